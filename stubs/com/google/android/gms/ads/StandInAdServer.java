package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad servers behind both ad SDKs (AdMob and Facebook Audience Network); no such
 * class exists in either SDK. Every stand-in ad answers its load here, on the main thread, as a
 * "no fill" error. The two switches are for tests only: a test sets them to make loads fill and
 * shown rewarded videos reward; no main code touches them.
 */
public final class StandInAdServer {

    /** For tests only: loads fill instead of ending in a no-fill error. */
    public static boolean fill = false;

    /** For tests only: a shown rewarded video plays to its end and rewards. */
    public static boolean reward = false;

    private StandInAdServer() {
    }

    /** For tests only: back to no fill and no reward. */
    public static void reset() {
        fill = false;
        reward = false;
    }

    /** Answers a load on the main thread: onFill when a test set fill, else onNoFill. */
    public static void answer(final Runnable onFill, final Runnable onNoFill) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    onFill.run();
                } else {
                    onNoFill.run();
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
