package com.facebook.ads;

import com.google.android.gms.ads.StandInAdServer;

/**
 * Part of the stand-in for Facebook Audience Network: what its InterstitialAd, RewardedVideoAd and
 * NativeAd share. A load is answered by StandInAdServer, on the main thread.
 */
abstract class StandInAd<L extends AdListener> implements Ad {

    L adListener;
    boolean loaded = false;

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        StandInAdServer.answer(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) adListener.onAdLoaded(StandInAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onError(StandInAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
