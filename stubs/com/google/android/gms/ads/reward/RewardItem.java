package com.google.android.gms.ads.reward;

/**
 * Stand-in for the AdMob SDK's RewardItem: the type and amount of a reward.
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
