/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics), which can't be had here.
 * Reports are only logged.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static Crashlytics sInstance;

    public static Crashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new Crashlytics();
        }
        return sInstance;
    }

    public static void logException(Throwable throwable) {
        Log.d(TAG, "logException", throwable);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * This only logs, whereas Crashlytics throws here to crash the app.
     */
    public void crash() {
        Log.d(TAG, "crash");
    }
}
