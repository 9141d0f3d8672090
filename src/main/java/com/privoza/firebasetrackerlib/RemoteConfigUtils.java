package com.privoza.firebasetrackerlib;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigUtils {
    /**
     * Seconds a fetched remote config stays cached before fetch() asks the server again.
     */
    public static long DEFAULT_CACHING_EXPIRED = 3600;

    /**
     * Developer mode (frequent fetches allowed) follows the debug flag.
     */
    public static FirebaseRemoteConfigSettings getRemoteConfigDefaultSetting(boolean debug) {
        // Only developer mode is set; every other setting keeps Firebase's default. 3600 s is one
        // hour.
        return new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(debug)
                .build();
    }
}
