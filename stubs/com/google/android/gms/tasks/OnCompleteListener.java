/*
 * Stand-in for com.google.android.gms.tasks.OnCompleteListener (Google Play services Tasks),
 * which can't be had here. Only what the app calls.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
