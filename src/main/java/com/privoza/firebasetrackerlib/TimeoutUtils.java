/*
 * Runs one delayed task at a time. run cancels any pending task, then posts the new one after the
 * configured delay, which is 3000 ms unless delay changed it.
 */
package com.privoza.firebasetrackerlib;

import android.os.Handler;

import lansatix.util.Lo;

public class TimeoutUtils {
    private static final String TAG = "TimeoutUtils";
    private Handler mHandler;
    private Runnable mRunnable;
    private long delayMilis = 3000;
    private TimeoutUtils mSelf;

    private TimeoutUtils() {
    }

    public static TimeoutUtils newInstance() {
        return new TimeoutUtils();
    }

    public TimeoutUtils delay(long delay) {
        this.delayMilis = delay;
        return this;
    }

    public void run(Runnable runnable) {
        if (mHandler != null || mRunnable != null) {
            removeDelay();
        }
        mRunnable = runnable;
        // The no-argument Handler posts to the calling thread's Looper, so run must be called from
        // a thread that has one.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, delayMilis);
    }

    public void removeDelay() {
        Lo.d(TAG, "Remove CallBack");
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = null;
        mRunnable = null;
    }


}
