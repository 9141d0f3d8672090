package com.facebook.ads;

import android.content.Context;

import com.google.android.gms.ads.StandInAdServer;

/**
 * Stand-in for Facebook Audience Network's RewardedVideoAd. Its load is answered by
 * StandInAdServer; a shown video is closed at once, having played to its end only when a test
 * set StandInAdServer.reward.
 */
public class RewardedVideoAd extends StandInAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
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
}
