/*
 * getInstance creates the one instance on its first call; initTracker stores the tracking id that
 * sendTracker later writes to the log, so calling sendTracker before initTracker logs null.
 */
package com.privoza.firebasetrackerlib;

import android.content.Context;

import lansatix.util.Lo;

/**
 * The app's analytics tracker. There is no analytics service here: the calls are only logged.
 */
public class GoogleAnalyticsUtils {
    private static final String TAG = "GoogleAnalyticsUtils";
    private static GoogleAnalyticsUtils mSelf;
    private String mTrackingId;

    public static GoogleAnalyticsUtils getInstance() {
        if (mSelf == null) {
            mSelf = new GoogleAnalyticsUtils();
        }
        return mSelf;
    }

    /**
     * Being private, the constructor leaves getInstance as the only way to get an instance.
     */
    private GoogleAnalyticsUtils() {
    }

    public void initTracker(Context context, String trackingId) {
        mTrackingId = trackingId;
        Lo.d(TAG, "initTracker " + trackingId);
    }

    public void sendTracker() {
        Lo.d(TAG, "sendTracker " + mTrackingId);
    }
}
