package com.privoza.networklibs.core.network;

/**
 * The server's JSON envelope: the answer sits under "data".
 */
public class NetResponse<T> {
    /**
     * Null when the JSON has no data key; onSuccess still receives the envelope.
     */
    private T data;

    public T getData() {
        return data;
    }
}
