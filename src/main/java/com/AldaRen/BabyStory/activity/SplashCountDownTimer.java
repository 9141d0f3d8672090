/*
 * Drives the online splash delay for SplashActivity. On each tick it checks the activity's
 * isLoadFbStackDone flag and, once it is set, cancels the timer and opens the next screen on the
 * UI thread. When time runs out, onFinish navigates unless loading finished and navigation already
 * happened.
 */
package com.AldaRen.BabyStory.activity;

import android.os.CountDownTimer;

import lansatix.util.Lo;

class SplashCountDownTimer extends CountDownTimer {

    final SplashActivity activity;
    final boolean isFirstOpenApp;

    SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval, boolean isFirstOpenApp) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.isFirstOpenApp = isFirstOpenApp;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isLoadFbStackDone) {

            activity.runOnUiThread(() -> {
                if (activity.timer != null) {
                    activity.timer.cancel();
                }

                activity.nextScreen(isFirstOpenApp);
            });
        }
    }

    @Override
    public void onFinish() {
        Lo.d("SplashActivity", "TIMER STICK: DONE => ");
        if (!activity.isLoadFbStackDone || !activity.isNextActivity){
            activity.runOnUiThread(() -> activity.nextScreen(isFirstOpenApp));
        }
    }
}
