package com.facebook.ads;

import android.content.Context;

import com.google.android.gms.ads.StandInAdServer;

/**
 * Stand-in for Facebook Audience Network's RewardedVideoAd. Its load is answered by
 * StandInAdServer; a shown video is closed at once, having played to its end only when a test
 * set StandInAdServer.reward.
 */
public class RewardedVideoAd implements Ad {

    private RewardedVideoAdListener adListener;
    private boolean loaded = false;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        StandInAdServer.answer(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) adListener.onAdLoaded(RewardedVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onError(RewardedVideoAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        StandInAdServer.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                adListener.onLoggingImpression(RewardedVideoAd.this);
                if (StandInAdServer.reward) {
                    adListener.onRewardedVideoCompleted();
                }
                adListener.onRewardedVideoClosed();
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
