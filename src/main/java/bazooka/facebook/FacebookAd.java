/*
 * Wraps the Facebook Audience Network SDK for one interstitial slot and any number of banners,
 * shared through the lazily created instance from getInstance. initInterstitialAd creates and
 * requests the interstitial and forwards each SDK callback to whatever mMyInterstitialAdListener
 * holds at that moment; the show methods then display it on the UI thread.
 * addAdView_For_LayoutView drives the single adView field, reporting to mMyAdViewAdListener, while
 * loadBanner builds a sized banner, inserts it only after it loads, and files it under keyManager
 * so destroy(keyManager) can release it. initInterstitialAd must run before
 * showInterstitialAd_And_Finish_Activity, which reads interstitialAd without a null check.
 */
package bazooka.facebook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.ThreadUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

public class FacebookAd {

    public static final String KEY_FACEBOOK_FULL_TEST = "YOUR_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_BANNER_TEST = "YOUR_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_REWARDED_TEST = "YOUR_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_ADVANCED_TEST = "YOUR_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_ADVANCED_BANNER_TEST = "YOUR_PLACEMENT_ID";

    private final String TAG = "AdManager";

    /**
     * Maps each keyManager to the banner loadBanner created for it; only loadBanner adds entries
     * and only destroy removes them.
     */
    private HashMap<String, AdView> adViewHashMap = new HashMap<>();


    public FacebookAd() {
        adViewHashMap = new HashMap<>();
    }

    public static FacebookAd facebookAds;


    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares the listener fields, the interstitial and the banner map.
     */
    public static FacebookAd getInstance() {
        if (null == facebookAds) {
            facebookAds = new FacebookAd();
        }

        return facebookAds;
    }

    public interface MyInterstitialAdListener {
        void onInterstitialDisplayed();

        void onInterstitialDismissed();

        void onAdLoaded();

        void onAdClicked();

        void onError();
    }

    public interface MyAdViewAdListener {
        void onAdLoaded();

        void onAdClicked();

        void onError();
    }

    public InterstitialAd interstitialAd;

    /**
     * Both listener fields are read when each SDK callback fires, not when the ad is created, so
     * replacing one redirects later events of ads already loading.
     */
    public MyInterstitialAdListener mMyInterstitialAdListener;
    public MyAdViewAdListener mMyAdViewAdListener;


    public void initInterstitialAd(final Activity activity, String keyId) {
        // A loaded interstitial is kept as is; one that is missing, still loading or failed is
        // replaced by a fresh request with a new listener.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            return;
        }
        interstitialAd = new InterstitialAd(activity, keyId);
        // Set listeners for the Interstitial Ad
        InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onInterstitialDisplayed();

                Lo.e("FacebookAd", "initInterstitialAd onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onInterstitialDismissed();

                Lo.e("FacebookAd", "initInterstitialAd onInterstitialDismissed");
                // Interstitial ad dismissed from screen, request another ad
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onError();

                Lo.e("FacebookAd", "initInterstitialAd onError = " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onAdLoaded();

                Lo.e("FacebookAd", "initInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onAdClicked();

                Lo.e("FacebookAd", "initInterstitialAd onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        interstitialAd.setAdListener(mInterstitialAdListener);

        // call loadAd to initiate the ad request
        interstitialAd.loadAd();
    }

    /**
     * When nothing is loaded, onInterstitialDismissed is reported instead, so a caller waiting for
     * the ad to close carries on as if it had been shown and closed.
     */
    public void showInterstitialAd() {
        ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
            @Override
            public void onWork() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    if (mMyInterstitialAdListener != null)
                        mMyInterstitialAdListener.onInterstitialDismissed();
                }
            }
        });
    }

    /**
     * Shows the interstitial ad only when a random index drawn from 0 to limit is 0.
     */
    public void showInterstitialAdRandom(int limit) {
        if (FunctionUtils.getRandomIndex(0, limit) == 0) {
            showInterstitialAd();
        }
    }

    /**
     * After the delay this calls showInterstitialAd, which posts its own work to the UI thread
     * again, so the ad appears no earlier than millis from now.
     */
    public void showInterstitialAdDelay(int millis) {
        ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
            @Override
            public void onWork() {
                showInterstitialAd();
            }
        }, millis);
    }

    /**
     * With no loaded ad the activity finishes at once; otherwise the listener is replaced so
     * either dismissal or an error finishes it. The replacement stays in the field, so later
     * interstitial events also reach this activity until another listener is set.
     */
    public void showInterstitialAd_And_Finish_Activity(final Activity mActivity) {
        if (!interstitialAd.isAdLoaded()) {
            mActivity.finish();
            return;
        }

        mMyInterstitialAdListener = new MyInterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed() {

            }

            @Override
            public void onInterstitialDismissed() {
                mActivity.finish();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onError() {
                mActivity.finish();
            }
        };
        showInterstitialAd();
    }

    /**
     * Overwritten by each addAdView_For_LayoutView call, so only the most recent banner from those
     * calls is reachable here.
     */
    public AdView adView;

    /**
     * Always uses the 50-high banner format; the size argument of loadBanner does not apply here.
     */
    private void initAdView(Activity mActivity, String keyId) {
        adView = new AdView(mActivity, keyId, AdSize.BANNER_HEIGHT_50);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdLoaded();

                Lo.e("FacebookAd", "initAdView onAdLoaded");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onError();

                Lo.e("FacebookAd", "initAdView onError");
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdClicked();

                Lo.e("FacebookAd", "initAdView onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * The view is added before loading, so the container holds it while the request runs; the
     * container is looked up in the activity's own layout.
     */
    public void addAdView_For_LayoutView(Activity mActivity, int linearLayoutId, String keyId) {
        initAdView(mActivity, keyId);
        LinearLayout adContainer = mActivity.findViewById(linearLayoutId);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Same as the overload above, but the container is searched inside the given view instead of
     * the activity layout.
     */
    public void addAdView_For_LayoutView(Activity mActivity, int linearLayoutId, View view, String keyId) {
        initAdView(mActivity, keyId);

        LinearLayout adContainer = view.findViewById(linearLayoutId);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Only the interstitial is released; banners in adView or the map are left to
     * destroy(keyManager).
     */
    public void destroyFullAds() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }


    /**
     * Passes a null size, which picks the 50-high format, and no listener.
     */
    private void loadBanner(final Activity activity, final String keyFacebook, final LinearLayout vgMain, String keyManager) {
        loadBanner(activity, keyFacebook, vgMain, null, null, keyManager);
    }

    /**
     * Passes no listener, so load success and failure are only logged.
     */
    private void loadBanner(final Activity activity, final String keyFacebook, final LinearLayout vgMain, AdSizeBanner adSizeBanner, String keyManager) {
        loadBanner(activity, keyFacebook, vgMain, adSizeBanner, null, keyManager);
    }

    public void loadBanner(final Activity activity, final String keyFacebook, final LinearLayout vgMain, AdSizeBanner adSizeBanner, final OnAdsListener listener, final String keyManager) {

        Lo.e(TAG, "Facebook : Start load banner");

        final AdView adView;
        // Size mapping: null or HEIGHT_50DP gives BANNER_HEIGHT_50, HEIGHT_100DP gives
        // BANNER_HEIGHT_90, and any other value falls through to RECTANGLE_HEIGHT_250.
        if (adSizeBanner == null || adSizeBanner == AdSizeBanner.HEIGHT_50DP) {
            adView = new AdView(activity, keyFacebook, AdSize.BANNER_HEIGHT_50);
        } else if (adSizeBanner == AdSizeBanner.HEIGHT_100DP) {
            adView = new AdView(activity, keyFacebook, AdSize.BANNER_HEIGHT_90);
        } else {
            adView = new AdView(activity, keyFacebook, AdSize.RECTANGLE_HEIGHT_250);
        }

        AdListener adFacebookListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Lo.e(TAG, "Facebook : Load banner error keyManager = " + keyManager + "\t " + "AdError = " + adError.getErrorMessage());
                if (listener != null) {
                    listener.OnLoadFail();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Lo.e(TAG, "Facebook : Load banner done keyManager = " + keyManager);

                // Android throws IllegalStateException when a view that already has a parent is
                // added elsewhere, so the banner is detached first; vgMain is then cleared so it
                // holds only this banner.
                ViewGroup adViewParent = (ViewGroup) adView.getParent();
                if (adViewParent != null) {
                    adViewParent.removeView(adView);
                    Lo.e(TAG, "Facebook : Remove adView");
                }
                vgMain.removeAllViews();
                vgMain.addView(adView);

                if (listener != null) {
                    listener.OnLoaded(AdNetworks.FACEBOOK);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        adView.setAdListener(adFacebookListener);
        adView.loadAd();

        // A null or empty keyManager leaves the banner unregistered, so destroy cannot reach it.
        // Reusing a key replaces the earlier entry without destroying that banner.
        if (keyManager != null && keyManager.length() > 0) {
            adViewHashMap.put(keyManager, adView);
        }
    }


    /**
     * An unknown key does nothing; a known one has its children removed and the view destroyed,
     * and its entry is removed even if those calls threw a NullPointerException.
     */
    public void destroy(String keyManager) {
        if (adViewHashMap == null)
            return;
        AdView adView = adViewHashMap.get(keyManager);
        if (null != adView) {
            try {
                adView.removeAllViews();
                adView.destroy();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            Lo.e(TAG, "Facebook : Destroy adView");
            adViewHashMap.remove(keyManager);
        }
    }


    public MyAdViewAdListener getMyAdViewAdListener() {
        return mMyAdViewAdListener;
    }

    public void setMyAdViewAdListener(MyAdViewAdListener mMyAdViewAdListener) {
        this.mMyAdViewAdListener = mMyAdViewAdListener;
    }

    public MyInterstitialAdListener getMyInterstitialAdListener() {
        return mMyInterstitialAdListener;
    }

    /**
     * showInterstitialAd_And_Finish_Activity overwrites this same field, so set it again after
     * using that method if other handling is wanted.
     */
    public void setMyInterstitialAdListener(MyInterstitialAdListener mMyInterstitialAdListener) {
        this.mMyInterstitialAdListener = mMyInterstitialAdListener;
    }

}
