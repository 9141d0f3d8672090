/*
 * Stand-in for com.google.android.gms.tasks.Task (Google Play services Tasks), which can't be had
 * here. Only what the app calls: completion listeners run on the main thread, once the task is
 * complete.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> mListeners = new ArrayList<>();
    private boolean mComplete;
    private boolean mSuccessful;

    /**
     * Called by the stand-in that made the task, on the main thread.
     */
    public void complete(boolean successful) {
        mComplete = true;
        mSuccessful = successful;
        for (OnCompleteListener<TResult> listener : mListeners) {
            listener.onComplete(this);
        }
        mListeners.clear();
    }

    public boolean isSuccessful() {
        return mSuccessful;
    }

    /**
     * The activity is ignored; Play services drops such a listener once the activity stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        if (mComplete) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(Task.this);
                }
            });
        } else {
            mListeners.add(listener);
        }
        return this;
    }
}
