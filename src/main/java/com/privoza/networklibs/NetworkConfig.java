package com.privoza.networklibs;

/**
 * The server every ApiService call goes to. BabyApplication sets it once, before any call.
 */
public class NetworkConfig {
    /**
     * Read when RestClient is first built; calling init afterwards does not change that client.
     */
    private static String baseUrl;
    private static boolean debug;

    public static void init(String baseUrl, boolean debug) {
        NetworkConfig.baseUrl = baseUrl;
        NetworkConfig.debug = debug;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static boolean isDebug() {
        return debug;
    }
}
