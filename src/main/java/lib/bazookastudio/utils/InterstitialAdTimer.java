/*
 * Singleton countdown that decides when an interstitial ad may be shown. start() runs an Android
 * CountDownTimer, whose onFinish marks time up; canbeShown() is true before any start or after
 * expiry, and resetTime() cancels and drops the timer.
 */
package lib.bazookastudio.utils;

import android.os.CountDownTimer;

import lansatix.util.Lo;

public class InterstitialAdTimer {

    /**
     * Defaults to 10000 ms; init changes it only for timers created by later start calls.
     */
    private int mTotalTime = 10 * 1000; // 10 seconds
    private boolean isTimeUp = false;
    private boolean isRunning = false;
    private CountDownTimer timer;

    private static final String TAG = "FbAdTimer";
    private static InterstitialAdTimer mSelf;

    private InterstitialAdTimer() {
        resetTime();

    }

    public static InterstitialAdTimer getInstance() {
        if (mSelf == null)
            mSelf = new InterstitialAdTimer();
        return mSelf;
    }

    public void init(int totalTime) {
        mTotalTime = totalTime;
    }

    public void start() {
        // A timer still counting down is left running, so repeated start calls do not restart the
        // wait.
        if (!isTimeUp && timer != null)
            return;
        resetTime();
        timer = new CountDownTimer(mTotalTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                Lo.d(TAG, "onTick");
            }

            @Override
            public void onFinish() {
                isRunning = false;
                isTimeUp = true;
                Lo.d(TAG, "TIME UP!!!");
            }
        };
        timer.start();
        isRunning = true;

    }

    public void resetTime() {
        Lo.d(TAG, "resetTime");
        isTimeUp = false;
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    public boolean canbeShown() {
        // Also true right after resetTime, since that clears the timer.
        return isTimeUp || timer == null;

    }

    public boolean isRunning() {
        return isRunning && !isTimeUp;

    }

}
