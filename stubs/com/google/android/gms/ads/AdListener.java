package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's AdListener: the events of a banner, native or interstitial ad,
 * each doing nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
