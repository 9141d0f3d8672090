/*
 * Builds one ApiService on first use and returns it to every caller. The constructor reads
 * NetworkConfig, so NetworkConfig.init must run before the first getInstance. In debug mode each
 * call is logged.
 */
package com.privoza.networklibs.core.network;

import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.ApiService;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lansatix.util.Lo;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * The shared client on NetworkConfig's base URL. Replies are handed to the callbacks on the main
 * thread (Retrofit's Android callback executor).
 */
public class RestClient {
    private static final String TAG = "RestClient";
    private static RestClient instance;
    private final ApiService service;

    protected RestClient(OkHttpClient client) {
        if (NetworkConfig.isDebug()) {
            // Added to the given client's interceptors, it logs method and URL before each call
            // and the status after it.
            client.interceptors().add(chain -> {
                Request request = chain.request();
                Lo.d(TAG, "--> " + request.method() + " " + request.urlString());
                Response response = chain.proceed(request);
                Lo.d(TAG, "<-- " + response.code() + " " + request.urlString());
                return response;
            });
        }
        // Retrofit asks converter factories in the order they were added, so
        // StringConverterFactory is asked before Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConfig.getBaseUrl())
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * Built on the first call from the NetworkConfig values at that moment. Later calls return the
     * same instance even if NetworkConfig changes.
     */
    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient(new OkHttpClient());
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
