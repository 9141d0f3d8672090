package com.facebook.ads;

import android.content.Context;

import com.google.android.gms.ads.StandInAdServer;

/**
 * Stand-in for Facebook Audience Network's InterstitialAd. Its load is answered by
 * StandInAdServer; a shown ad is displayed and dismissed at once (as if the user closed it), on
 * the main thread.
 */
public class InterstitialAd extends StandInAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        StandInAdServer.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialDisplayed(InterstitialAd.this);
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
