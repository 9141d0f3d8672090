/*
 * Manages one rewarded video ad shared by the app. It tries Facebook first and falls back to AdMob
 * when a Facebook load fails with any error other than 7004. getInstance returns the shared
 * object, and init must give it an activity and keys before startLoadingAds. showRewardedVideo
 * plays whichever network has a loaded ad; if neither is ready it sets forceShow, so the next load
 * callback of either network shows the ad at once. Facebook load attempts run through reload,
 * which is capped by COUNT_RELOAD_ADS. onDestroy releases everything and clears the shared
 * instance, so the next getInstance builds a fresh one.
 */
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.content.Context;

import lansatix.util.Lo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class ManagerRewardedVideoAd {
    private static final String TAG = "ManagerRewardedVideoAd";

    /**
     * Limits Facebook loadAd calls made through reload. For example, a 7004 error loop goes
     * countLoad 0 to 1, then rebuild to 2, then the next reload sees 2 >= 2 and stops. The count
     * is reset on a successful load, in init, in both release paths, and when a show request has
     * to reload.
     */
    private static final int COUNT_RELOAD_ADS = 2;

    private Activity mContext;
    private RewardedVideoAd rewardedVideoAdmob;
    private com.facebook.ads.RewardedVideoAd rewardedVideoFacebook;
    private MyRewardedVideoAdListenerShorted myRewardedVideoAdListenerShorted;

    private String keyRewardedVideoAdmob;
    private String keyRewardedVideoFacebook;

    /**
     * Only changes the Facebook placement. The AdMob request always uses keyRewardedVideoAdmob.
     */
    private boolean isTestMode = false;

    /**
     * Created lazily by getInstance and set back to null by releaseAllDefault.
     */
    private static ManagerRewardedVideoAd managerRewardedVideoAd;

    private enum AdNetworks {
        ADMOB,
        FACEBOOK;
    }

    private int countLoad = 0;
    /**
     * Set when a show is requested before any ad is loaded. It is cleared by the next load success
     * of either network, which then shows the ad, or by an AdMob load failure.
     */
    private boolean forceShow = false;
    /**
     * Set by onDestroy so that handlerSwitchAds builds a new Facebook ad even if the old object
     * reports itself loaded.
     */
    private boolean isDestroyed = false;
    /**
     * Tells showRewardedVideo that a load is already in flight, so it waits instead of starting
     * another reload.
     */
    private boolean isAdLoading = false;

    private ManagerRewardedVideoAd() {
    }

    public static ManagerRewardedVideoAd getInstance() {
        if (managerRewardedVideoAd == null) {
            managerRewardedVideoAd = new ManagerRewardedVideoAd();
        }

        return managerRewardedVideoAd;
    }

    /**
     * Resets only the reload count besides storing its arguments. forceShow and any waiting
     * listener are left as they are. Returns this so it can be chained after getInstance.
     */
    public ManagerRewardedVideoAd init(Activity mContext, String keyRewardedVideoAdmob, String keyRewardedVideoFacebook, boolean isTestMode) {
        Lo.d(TAG,"Ad Init");

        countLoad = 0;

        this.isTestMode = isTestMode;
        this.mContext = mContext;
        this.keyRewardedVideoAdmob = keyRewardedVideoAdmob;
        this.keyRewardedVideoFacebook = keyRewardedVideoFacebook;

        return this;
    }

    public void startLoadingAds() {
        handlerSwitchAds();
    }

    private void handlerSwitchAds() {
        // A fresh Facebook ad is built whenever none is ready, which replaces any object already
        // held; a loaded ad is kept.
        if(rewardedVideoFacebook == null || !rewardedVideoFacebook.isAdLoaded() || isDestroyed) {
            loadVideoFacebook();
        }
    }

    /**
     * With no activity, everything is released instead of loading. Otherwise any previous Facebook
     * ad is destroyed before it is replaced, and the final reload issues the actual loadAd, which
     * counts toward COUNT_RELOAD_ADS.
     */
    private void loadVideoFacebook() {
        if(mContext == null){
            stopReloadAndLoopAds();
            return;
        }

        isDestroyed = false;
        isAdLoading = true;

        String placementId = isTestMode ? "YOUR_PLACEMENT_ID" : keyRewardedVideoFacebook;
        if (rewardedVideoFacebook != null) rewardedVideoFacebook.destroy();
        rewardedVideoFacebook = new com.facebook.ads.RewardedVideoAd(mContext, placementId);

        rewardedVideoFacebook.setAdListener(new RewardedVideoAdListener() {
            // Reload keeps this listener on the same ad, so the flag is cleared on each close and
            // only a reward reported during the current showing counts.
            private boolean isReward = false;

            // Ad clicked callback
            @Override
            public void onAdClicked(Ad ad) {
                Lo.d(TAG,"onAdClicked");
            }

            // Rewarded video ad closed callback
            @Override
            public void onRewardedVideoClosed() {
                Lo.d(TAG,"Facebook : onRewardedVideoClosed >>>");

                if (isReward) {
                    isReward = false;
                    if (myRewardedVideoAdListenerShorted != null) {
                        myRewardedVideoAdListenerShorted.onRewarded();
                    }
                }

                reload();
            }

            // Ad error callback
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Lo.d(TAG,"Facebook : Failed onError: " + error.getErrorMessage() + "; code = " + error.getErrorCode());

                // Error 7004 rebuilds the Facebook ad through startLoadingAds. Any other code
                // switches to AdMob and leaves the failed Facebook object in place, where
                // showRewardedVideo will skip it because it is not loaded.
                if (error.getErrorCode() == 7004) {
                    Lo.d(TAG,"Facebook ERROR: TRY RELOAD 7004");
                    startLoadingAds();
                } else {
                    Lo.d(TAG,"Facebook : LOAD ADMOB");
                    loadVideoAdmob();
                }

            }

            // Ad loaded callback
            @Override
            public void onAdLoaded(Ad ad) {
                isAdLoading = false;

                countLoad = 0;
                Lo.d(TAG,"Facebook : onAdLoaded >> READY FOR SHOW ADS");

                if (myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onAdLoaded();
                }

                // A show request made while nothing was ready is served here, as soon as the ad
                // arrives.
                if (forceShow) {
                    forceShow = false;
                    if (rewardedVideoFacebook != null) {
                        Lo.d(TAG,"Facbook: FORCE SHOW ADS");
                        rewardedVideoFacebook.show();
                    }
                }
            }

            // Rewarded video completed callback; the reward is delivered when the ad is closed
            @Override
            public void onRewardedVideoCompleted() {
                Lo.d(TAG,"Facebook : onRewardedVideoCompleted Video DONE >>>");

                isReward = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video View is shown to user
                Lo.d(TAG,"Facebook : onLoggingImpression Start Video >>>");

                if (myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onAdShowed();
                }

            }
        });

        reload();
    }

    /**
     * Gets the AdMob ad from the MobileAds shared instance. This load is not counted in countLoad,
     * and a failure is not retried.
     */
    private void loadVideoAdmob() {
        if(mContext == null){
            stopReloadAndLoopAds();
            return;
        }

        rewardedVideoAdmob = MobileAds.getRewardedVideoAdInstance(mContext);
 
        rewardedVideoAdmob.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            // Cleared when an ad opens or starts, so a reward from an earlier showing cannot be
            // counted again.
            private boolean isReward = false;

            @Override
            public void onRewardedVideoCompleted() {
                Lo.d(TAG,"Ad onRewardedVideoCompleted");
                isReward = true;
            }

            @Override
            public void onRewarded(RewardItem reward) {
                isReward = true;

                Lo.d(TAG,"Ad Rewarded");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Lo.d(TAG,"Admob Loaded");
                isAdLoading = false;

                countLoad = 0;

                if (myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onAdLoaded();
                }

                if (forceShow) {
                    forceShow = false;
                    if (rewardedVideoAdmob != null) {
                        Lo.d(TAG,"Admob: FORCE SHOW ADS");
                        rewardedVideoAdmob.show();
                    }
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Lo.d(TAG,"Admob Opened");
                isReward = false;

                if (myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onAdShowed();
                }
            }

            @Override
            public void onRewardedVideoStarted() {
                Lo.d(TAG,"Admob Started");
                isReward = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Lo.d(TAG,"Admob Closed");

                // Unlike the Facebook listener, the flag is not cleared here; the next open or
                // start clears it.
                if (isReward) {
                    if (myRewardedVideoAdListenerShorted != null) {
                        myRewardedVideoAdListenerShorted.onRewarded();
                    }
                }

                // reload only handles the Facebook ad, so after an AdMob ad closes the next load
                // attempt goes to Facebook.
                reload();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Lo.d(TAG,"Admob Left Application");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                isAdLoading = false;

                Lo.d(TAG,"Admob Failed");

                if (myRewardedVideoAdListenerShorted != null) {
                    // Failure is reported to the caller only when a show was waiting for this
                    // load.
                    if (forceShow) {
                        myRewardedVideoAdListenerShorted.onFailed();
                    }
                }

                forceShow = false;
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        rewardedVideoAdmob.loadAd(keyRewardedVideoAdmob, adRequest);
    }

    /**
     * Drops the ad references without destroying them, and keeps the activity, keys and forceShow.
     * Because the Facebook reference becomes null, a later reload starts over through
     * startLoadingAds.
     */
    private void stopReloadAndLoopAds(){
        Lo.d(TAG,"stopReloadAndLoopAds");

        countLoad = 0;
        rewardedVideoAdmob = null;
        rewardedVideoFacebook = null;
        myRewardedVideoAdListenerShorted = null;
        isAdLoading = false;
    }

    public void reload() {
        Lo.d(TAG,"call RELOAD ADS() ");

        // Once the cap is reached, every further reload stops here, until something resets
        // countLoad.
        if(countLoad >= COUNT_RELOAD_ADS){
            // stop all loops and drop the listener
            stopReloadAndLoopAds();
            return;
        }

        // An already loaded Facebook ad is left alone. A non-null Facebook object that is not
        // loaded gets another loadAd attempt.
        if (rewardedVideoFacebook != null && !rewardedVideoFacebook.isAdLoaded()) {
            isAdLoading = true;
            countLoad++ ;

            try{
                rewardedVideoFacebook.loadAd();
            } catch (IllegalStateException e){
                e.printStackTrace();
                startLoadingAds();
            }
            Lo.d(TAG,"RELOAD ADS: " + countLoad);
        } else if(rewardedVideoFacebook == null){
            startLoadingAds();
        }
    }

    /**
     * The listener is stored before anything else, so callbacks from an ad shown later, including
     * a forced show, reach it.
     */
    public void showRewardedVideo(MyRewardedVideoAdListenerShorted myRewardedVideoAdListenerShorted) {

        this.myRewardedVideoAdListenerShorted = myRewardedVideoAdListenerShorted;

        if (rewardedVideoFacebook != null && rewardedVideoFacebook.isAdLoaded()) {
            rewardedVideoFacebook.show();
        } else if (rewardedVideoAdmob != null && rewardedVideoAdmob.isLoaded()) {
            rewardedVideoAdmob.show();
        } else {
            Lo.d(TAG,"showRewardedVideo > Waiting for ad load ELSSE: " + (rewardedVideoFacebook != null));
            forceShow = true;
            // A load in flight will honour forceShow when it finishes, so no second request is
            // started.
            if (isAdLoading) {
                return;
            } else {
                Lo.d(TAG,"showRewardedVideo > RELOAD");
                // Resetting the count gives a user-requested show a full set of reload attempts,
                // even after an earlier loop had stopped.
                countLoad = 0;
                reload();
            }

        }
    }

    public void onResume(Context context) {
        if (rewardedVideoAdmob != null) {
            rewardedVideoAdmob.resume(context);
            Lo.d(TAG,"Ad onResume");
        }
    }

    public void onPause(Context context) {
        if (rewardedVideoAdmob != null) {
            rewardedVideoAdmob.pause(context);
            Lo.d(TAG,"Ad onPause");
        }
    }

    /**
     * Destroys the AdMob ad with the stored activity, not the argument. It then clears the shared
     * instance, so isDestroyed stays true only on this old object.
     */
    public void onDestroy(Context context) {
        isDestroyed = true;

        if (rewardedVideoAdmob != null) {
            rewardedVideoAdmob.destroy(mContext);
        }
        if (rewardedVideoFacebook != null) {
            rewardedVideoFacebook.destroy();
        }

        releaseAllDefault();

        Lo.d(TAG,"Ad onDestroy");
    }

    private void releaseAllDefault(){
        countLoad = 0;
        mContext = null;
        rewardedVideoAdmob = null;
        rewardedVideoFacebook = null;
        myRewardedVideoAdListenerShorted = null;
        isAdLoading = false;

        managerRewardedVideoAd = null;
    }

    public RewardedVideoAd getRewardedVideoAdmob() {
        return rewardedVideoAdmob;
    }

    public com.facebook.ads.RewardedVideoAd getRewardedVideoFacebook() {
        return rewardedVideoFacebook;
    }

    /**
     * True when either network has an ad ready, checking Facebook first, in the same order
     * showRewardedVideo uses.
     */
    public boolean isAdLoaded(){
        return (rewardedVideoFacebook != null && rewardedVideoFacebook.isAdLoaded()) || (rewardedVideoAdmob != null && rewardedVideoAdmob.isLoaded());
    }

    /**
     * True before init and after onDestroy. stopReloadAndLoopAds keeps the activity.
     */
    public boolean isContextNull(){
        return mContext == null;
    }

}
