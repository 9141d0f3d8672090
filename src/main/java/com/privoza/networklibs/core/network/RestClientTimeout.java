package com.privoza.networklibs.core.network;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * A client of its own whose connect and read give up after the given number of seconds.
 */
public class RestClientTimeout extends RestClient {

    private RestClientTimeout(OkHttpClient client) {
        super(client);
    }

    /**
     * One value sets both timeouts: 10 gives up on a connect, and on a stalled read, after 10
     * seconds.
     */
    public static RestClientTimeout newInstance(int seconds) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(seconds, TimeUnit.SECONDS);
        client.setReadTimeout(seconds, TimeUnit.SECONDS);
        return new RestClientTimeout(client);
    }
}
