package com.privoza.networklibs.core.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * An HTTP success with a body goes to onSuccess; any other reply, or a failure, to onFailed. Both
 * run on the main thread.
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        // A success whose body converted to null counts as failed, so onSuccess never gets null.
        if (response.isSuccess() && response.body() != null) {
            onSuccess(response.body());
        } else {
            // E.g. "HTTP 404 Not Found".
            onFailed(new NetworkError("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        onFailed(new NetworkError(t));
    }
}
