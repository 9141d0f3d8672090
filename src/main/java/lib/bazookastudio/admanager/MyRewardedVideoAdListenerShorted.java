package lib.bazookastudio.admanager;

/**
 * What ManagerRewardedVideoAd tells the screen that asked for a rewarded video.
 */
public interface MyRewardedVideoAdListenerShorted {
    /**
     * The reward has its own callback, apart from the load and show events.
     */
    void onRewarded();

    void onAdLoaded();

    void onAdShowed();

    void onFailed();
}
