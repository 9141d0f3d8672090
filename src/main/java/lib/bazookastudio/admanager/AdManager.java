/*
 * Keeps one shared AdManager that picks Facebook or AdMob for each format, loads the ads and puts
 * native ones into the caller's container. A format goes to Facebook only when an advertisement is
 * set and that format's Facebook key is not blank; otherwise the AdMob unit id from the same
 * KeyAdParameter is used. Banners are the exception: they always go to FacebookAd. Loaded native
 * ads and the views that show them are recorded under the caller's key, and destroy(key) releases
 * them and asks FacebookAd to release that key too. A stack of preloaded Facebook native ads
 * serves the 300dp slots first. When a showX flag is off, that format's create or show call
 * reports failure or close at once.
 */
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bazooka.facebook.FacebookAd;

import lansatix.AdSizeAdvanced;
import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.privoza.networklibs.core.model.Advertisement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shared entry point of the screens' ads: the interstitial, native (advanced) ads put into a
 * container, and banners. The served advertisement (the navigate-ads answer that carries the
 * Facebook placement ids) switches a format to Facebook when its Facebook key is set; without it
 * AdMob serves. Ads created for a key are released by destroy(key).
 */
public class AdManager {

    private static final String TAG = "AdManager";

    /** The native-ad layouts mark the views that are filled with these tags. */
    public static final String TAG_HEADLINE = "ad_headline";
    public static final String TAG_BODY = "ad_body";
    public static final String TAG_CALL_TO_ACTION = "ad_call_to_action";

    private static AdManager adManager;

    private boolean testAd = false;
    private boolean advanced = false;
    /**
     * These start true, so every format is on until a setShowX call turns it off.
     */
    private boolean showFull = true;
    private boolean showAdvanced = true;
    private boolean showBanner = true;

    /**
     * keyAdMob and keyFacebook read this afresh on every call, so a replacement from
     * setKeyAdParameter applies to the next load.
     */
    private KeyAdParameter keyAdParameter = new KeyAdParameter(new KeyAdMobParameter(), new KeyFacebookParameter());
    /**
     * Null until setAdvertisement is called; while it is null, isFacebook is false for every key
     * and AdMob serves the native and interstitial formats.
     */
    private Advertisement advertisement;

    private InterstitialAd interstitialAdMob;
    /**
     * Set by showInterstitialAd and taken and cleared by onAdClosed, so each shown AdMob
     * interstitial reports to the screen that asked for it.
     */
    private OnAdsListener interstitialListener;

    /**
     * The stack uses the application context, so preloaded ads do not hold the activity that asked
     * for them; stackSize is the count that fillFacebookAdStack refills up to.
     */
    private Context stackContext;
    private int stackSize = 0;
    /**
     * Holds ads that are still loading and loaded ads that have not been handed out yet; onError
     * removes failed ones.
     */
    private List<NativeAd> facebookAdStack = new ArrayList<>();

    /**
     * One entry per key, so a later load under the same key takes the earlier entry's place in the
     * map.
     */
    private HashMap<String, NativeAd> facebookNativeAds = new HashMap<>();
    private HashMap<String, UnifiedNativeAd> admobNativeAds = new HashMap<>();
    /**
     * The view put into a container under each key, kept so destroy can take it out of its parent.
     */
    private HashMap<String, View> adViews = new HashMap<>();

    private UnifiedNativeAdView adViewAdMob100dpForLibPicImage_Category;
    private UnifiedNativeAdView adViewAdMob100dpForLibPicImage_Detail;
    private UnifiedNativeAdView adViewAdMob100dpForSticker;
    private RelativeLayout adViewFacebook100dpForLibPicImage_Category;
    private RelativeLayout adViewFacebook100dpForLibPicImage_Detail;
    private RelativeLayout adViewFacebook100dpForSticker;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }

    /**
     * Drops the shared instance, so the next getInstance starts from the defaults.
     */
    public static void clear() {
        // Only the reference is dropped; the old instance's loaded ads and interstitial are not
        // released by this call.
        adManager = null;
    }

    private KeyAdMobParameter keyAdMob() {
        return keyAdParameter.getKeyAdMobParameter();
    }

    private KeyFacebookParameter keyFacebook() {
        return keyAdParameter.getKeyFacebookParameter();
    }

    /**
     * For example, a filled key with an advertisement set gives true, while the same key with the
     * advertisement null gives false.
     */
    private boolean isFacebook(String keyFacebook) {
        return advertisement != null && !FunctionUtils.isBlank(keyFacebook);
    }

    public boolean isShowInterstitialFacebook() {
        return isFacebook(keyFacebook().getKEY_FACEBOOK_FULL());
    }

    /**
     * Loads the interstitial of the configured network; a ready AdMob one is kept.
     */
    public void initInterstitialAd(Activity activity) {
        // When full ads are off nothing is loaded, and showInterstitialAd then closes at once as
        // well.
        if (!showFull) {
            return;
        }
        // FacebookAd owns the Facebook interstitial; any AdMob interstitial already made is left
        // untouched.
        if (isShowInterstitialFacebook()) {
            FacebookAd.getInstance().initInterstitialAd(activity, keyFacebook().getKEY_FACEBOOK_FULL());
            return;
        }
        // A loaded AdMob ad is kept, so repeated calls from screens do not discard an ad ready to
        // show; one that is still loading is replaced by a new request.
        if (interstitialAdMob != null && interstitialAdMob.isLoaded()) {
            return;
        }
        interstitialAdMob = new InterstitialAd(activity);
        interstitialAdMob.setAdUnitId(keyAdMob().getKEY_ADMOB_FULL());
        interstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Lo.e(TAG, "AdMob : Load full error = " + errorCode);
            }

            @Override
            public void onAdClosed() {
                Lo.e(TAG, "AdMob : Full closed");
                // The listener is cleared before it is called, so an OnCloseAds that shows again
                // at once sets a fresh listener that this close does not then wipe.
                OnAdsListener listener = interstitialListener;
                interstitialListener = null;
                if (listener != null) {
                    listener.OnCloseAds();
                }
                // Request the next one
                interstitialAdMob.loadAd(new AdRequest.Builder().build());
            }
        });
        // The listener is attached before the first load, so it covers this request and every
        // reload after a close.
        interstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial and calls OnCloseAds when it closes; when none is ready (or
     * full ads are off) OnCloseAds comes at once, so callers that move on there always move on.
     */
    public void showInterstitialAd(final OnAdsListener listener) {
        // Every path calls the listener, so it must not be null.
        if (!showFull) {
            listener.OnCloseAds();
            return;
        }
        if (isShowInterstitialFacebook()) {
            // FacebookAd reports onInterstitialDismissed also when nothing is loaded.
            FacebookAd.getInstance().setMyInterstitialAdListener(new FacebookAd.MyInterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed() {
                }

                @Override
                public void onInterstitialDismissed() {
                    // The listener removes itself before calling back, so a later dismissal
                    // reaches only the listener set for that show.
                    FacebookAd.getInstance().setMyInterstitialAdListener(null);
                    listener.OnCloseAds();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onError() {
                }
            });
            FacebookAd.getInstance().showInterstitialAd();
            return;
        }
        // isLoaded is false while a request is still in flight, so a show right after
        // initInterstitialAd closes at once and the screen moves on without an ad.
        if (interstitialAdMob != null && interstitialAdMob.isLoaded()) {
            interstitialListener = listener;
            interstitialAdMob.show();
        } else {
            Lo.e(TAG, "AdMob : Full not ready");
            listener.OnCloseAds();
        }
    }

    /**
     * Keeps up to count Facebook native ads loading with the advanced key, for the 300dp slots;
     * one that fails leaves the stack.
     */
    public void loadingFacebookAdStack(Activity activity, int count) {
        // Calling this again with a smaller count queues nothing new and keeps the ads already in
        // the stack.
        stackContext = activity.getApplicationContext();
        stackSize = count;
        fillFacebookAdStack();
    }

    private void fillFacebookAdStack() {
        String placementId = keyFacebook().getKEY_FACEBOOK_ADVANCED();
        // Nothing is queued before loadingFacebookAdStack has run or while the advanced key is
        // blank; unlike isFacebook, this check does not look at the advertisement.
        if (stackContext == null || FunctionUtils.isBlank(placementId)) {
            return;
        }
        // For example, count 3 with one ad left queues two loads; ads still loading count toward
        // the size, so calls made while they load add nothing.
        while (facebookAdStack.size() < stackSize) {
            final NativeAd nativeAd = new NativeAd(stackContext, placementId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Lo.e(TAG, "Facebook : Stack ad error = " + adError.getErrorMessage());
                    // The failed ad leaves the stack, and the next fillFacebookAdStack call
                    // replaces it; nothing is refilled from this callback.
                    facebookAdStack.remove(nativeAd);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Lo.e(TAG, "Facebook : Stack ad loaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // Added before loadAd, so the ad counts toward stackSize from the start.
            facebookAdStack.add(nativeAd);
            nativeAd.loadAd();
        }
    }

    private NativeAd pollLoadedFacebookAd() {
        // Only ads reporting isAdLoaded are handed out, scanning in insertion order, so the oldest
        // loaded ad goes first and ads still loading stay.
        Iterator<NativeAd> iterator = facebookAdStack.iterator();
        while (iterator.hasNext()) {
            NativeAd nativeAd = iterator.next();
            if (nativeAd.isAdLoaded()) {
                iterator.remove();
                return nativeAd;
            }
        }
        return null;
    }

    /**
     * Loads a native ad on the configured network, fills the matching view, puts it into the
     * container (alone) and calls OnLoaded with the network; OnLoadFail when none comes.
     */
    public void createAdvancedAndAddView(Activity activity, final LinearLayout container, final UnifiedNativeAdView admobView,
                                         final RelativeLayout facebookView, AdSizeAdvanced adSizeAdvanced,
                                         final OnAdsListener listener, final String key) {
        // OnLoadFail comes synchronously when advanced ads are off; the other paths call the
        // listener from the ad callbacks.
        if (!showAdvanced) {
            listener.OnLoadFail();
            return;
        }
        // The 100dp slots use the native-banner placement, the 300dp ones the advanced one.
        final String keyFacebookNative = adSizeAdvanced == AdSizeAdvanced.HEIGHT_100DP
                ? keyFacebook().getKEY_FACEBOOK_BANNER_NATIVE() : keyFacebook().getKEY_FACEBOOK_ADVANCED();
        // For example, a HEIGHT_100DP slot with an advertisement and a filled native-banner key
        // goes to Facebook even when the advanced key is blank.
        if (isFacebook(keyFacebookNative)) {
            loadFacebookAdvanced(activity, keyFacebookNative, container, facebookView, adSizeAdvanced, listener, key);
        } else {
            // AdMob ignores adSizeAdvanced; the admobView passed in sets the look.
            loadAdMobAdvanced(activity, container, admobView, listener, key);
        }
    }

    private void loadFacebookAdvanced(Activity activity, String placementId, final LinearLayout container, final RelativeLayout facebookView,
                                      AdSizeAdvanced adSizeAdvanced, final OnAdsListener listener, final String key) {
        // Only 300dp slots draw from the stack, because the stack is loaded with the advanced key
        // that those slots use.
        if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
            NativeAd stacked = pollLoadedFacebookAd();
            if (stacked != null) {
                Lo.e(TAG, "Facebook : Advanced from stack keyManager = " + key);
                // Tracked under the key before it is shown, so destroy(key) can release it.
                track(facebookNativeAds, key, stacked);
                showFacebookAdvanced(stacked, container, facebookView, listener, key);
                // Refilled after this ad left the stack, so the stack climbs back to stackSize.
                fillFacebookAdStack();
                return;
            }
        }

        // This ad is built with the activity, unlike the stack's ads, and is tracked before it
        // loads, so destroy(key) also reaches one that never finishes loading.
        final NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Lo.e(TAG, "Facebook : Load advanced error keyManager = " + key + "\t AdError = " + adError.getErrorMessage());
                // The ad stays tracked under the key after a failure and is released by
                // destroy(key) like a loaded one.
                listener.OnLoadFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Lo.e(TAG, "Facebook : Load advanced done keyManager = " + key);
                showFacebookAdvanced(nativeAd, container, facebookView, listener, key);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        track(facebookNativeAds, key, nativeAd);
        nativeAd.loadAd();
    }

    private void showFacebookAdvanced(NativeAd nativeAd, LinearLayout container, RelativeLayout facebookView,
                                      OnAdsListener listener, String key) {
        // setText fills only the views in facebookView that carry these tags; a tag that is
        // missing or not on a TextView is skipped.
        setText(facebookView, TAG_HEADLINE, nativeAd.getAdHeadline());
        setText(facebookView, TAG_BODY, nativeAd.getAdBodyText());
        setText(facebookView, TAG_CALL_TO_ACTION, nativeAd.getAdCallToAction());
        // Registration makes facebookView the view that takes this ad's clicks and impressions.
        nativeAd.registerViewForInteraction(facebookView);
        // addToContainer empties the container first, so it shows this ad alone.
        addToContainer(container, facebookView, key);
        listener.OnLoaded(AdNetworks.FACEBOOK);
    }

    private void loadAdMobAdvanced(Activity activity, final LinearLayout container, final UnifiedNativeAdView admobView,
                                   final OnAdsListener listener, final String key) {
        AdLoader adLoader = new AdLoader.Builder(activity, keyAdMob().getKEY_ADMOB_ADVANCED())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Lo.e(TAG, "AdMob : Load advanced done keyManager = " + key);
                        // An AdMob ad is tracked only once it loads; a failed request leaves
                        // nothing under the key.
                        track(admobNativeAds, key, unifiedNativeAd);
                        // setText returns the tagged view, so the same view is filled and
                        // registered as the asset view; if the tag is missing, null is passed on.
                        admobView.setHeadlineView(setText(admobView, TAG_HEADLINE, unifiedNativeAd.getHeadline()));
                        admobView.setBodyView(setText(admobView, TAG_BODY, unifiedNativeAd.getBody()));
                        admobView.setCallToActionView(setText(admobView, TAG_CALL_TO_ACTION, unifiedNativeAd.getCallToAction()));
                        // The native ad is set last, after the asset views are in place.
                        admobView.setNativeAd(unifiedNativeAd);
                        addToContainer(container, admobView, key);
                        listener.OnLoaded(AdNetworks.ADMOB);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Lo.e(TAG, "AdMob : Load advanced error keyManager = " + key + "\t errorCode = " + errorCode);
                        listener.OnLoadFail();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A Facebook banner of the given size into the container (FacebookAd.loadBanner).
     */
    public void createBanner(Activity activity, LinearLayout container, AdSizeBanner adSizeBanner, OnAdsListener listener, String key) {
        // Unlike the native path, this does not check isFacebook: banners go to FacebookAd with
        // the Facebook banner key even when no advertisement is set.
        if (!showBanner) {
            listener.OnLoadFail();
            return;
        }
        FacebookAd.getInstance().loadBanner(activity, keyFacebook().getKEY_FACEBOOK_BANNER(), container, adSizeBanner, listener, key);
    }

    /**
     * Releases the native ad and banner created under this key and takes the native view out of
     * its container; other keys' ads stay.
     */
    public void destroy(String key) {
        // Each map is handled on its own, because a key may hold a Facebook ad, an AdMob ad, a
        // view, or several of these.
        NativeAd nativeAd = facebookNativeAds.remove(key);
        if (nativeAd != null) {
            // unregisterView before destroy detaches the ad from facebookView, which may be reused
            // for the next ad.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        UnifiedNativeAd unifiedNativeAd = admobNativeAds.remove(key);
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        View view = adViews.remove(key);
        if (view != null) {
            // Only AdMob views have their own destroy; Facebook views are plain RelativeLayouts
            // and are only detached.
            if (view instanceof UnifiedNativeAdView) {
                ((UnifiedNativeAdView) view).destroy();
            }
            // The view is taken out of its parent, so the container is empty after destroy.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            Lo.e(TAG, "Destroy advanced keyManager = " + key);
        }
        // FacebookAd is asked to release what it holds under the same key.
        FacebookAd.getInstance().destroy(key);
    }

    // Null or empty keys are not tracked, as in FacebookAd.
    private <T> void track(HashMap<String, T> map, String key, T value) {
        // An ad or view passed with a null or empty key is not stored, so destroy can never
        // release it.
        if (key != null && key.length() > 0) {
            map.put(key, value);
        }
    }

    private void addToContainer(LinearLayout container, View adView, String key) {
        // A view can have only one parent, so an ad view reused from another container is detached
        // first; otherwise addView would throw.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        // Anything already in the container, including an earlier ad, is removed, so each
        // container shows one ad.
        container.removeAllViews();
        container.addView(adView);
        track(adViews, key, adView);
    }

    private static View setText(View adView, String tag, String text) {
        // findViewWithTag searches adView and all its descendants and matches the tag with equals.
        View view = adView.findViewWithTag(tag);
        // A tagged view that is not a TextView is returned unfilled, so it can still be registered
        // as an asset view.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return view;
    }

    public boolean isTestAd() {
        return testAd;
    }

    public void setTestAd(boolean testAd) {
        this.testAd = testAd;
    }

    public boolean isAdvanced() {
        return advanced;
    }

    public void setAdvanced(boolean advanced) {
        this.advanced = advanced;
    }

    public void setShowFull(boolean showFull) {
        this.showFull = showFull;
    }

    public void setShowAdvanced(boolean showAdvanced) {
        this.showAdvanced = showAdvanced;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public KeyAdParameter getKeyAdParameter() {
        return keyAdParameter;
    }

    /**
     * The new key set applies to the next load; ads already loaded keep the keys they were made
     * with.
     */
    public void setKeyAdParameter(KeyAdParameter keyAdParameter) {
        this.keyAdParameter = keyAdParameter;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    /**
     * Setting or clearing this switches the network for the next interstitial and native loads
     * that have a Facebook key.
     */
    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public UnifiedNativeAdView getAdViewAdMob100dpForLibPicImage_Category() {
        return adViewAdMob100dpForLibPicImage_Category;
    }

    public void setAdViewAdMob100dpForLibPicImage_Category(UnifiedNativeAdView adView) {
        this.adViewAdMob100dpForLibPicImage_Category = adView;
    }

    public UnifiedNativeAdView getAdViewAdMob100dpForLibPicImage_Detail() {
        return adViewAdMob100dpForLibPicImage_Detail;
    }

    public void setAdViewAdMob100dpForLibPicImage_Detail(UnifiedNativeAdView adView) {
        this.adViewAdMob100dpForLibPicImage_Detail = adView;
    }

    public void setAdViewAdMob100dpForSticker(UnifiedNativeAdView adView) {
        this.adViewAdMob100dpForSticker = adView;
    }

    public RelativeLayout getAdViewFacebook100dpForLibPicImage_Category() {
        return adViewFacebook100dpForLibPicImage_Category;
    }

    public void setAdViewFacebook100dpForLibPicImage_Category(RelativeLayout adView) {
        this.adViewFacebook100dpForLibPicImage_Category = adView;
    }

    public RelativeLayout getAdViewFacebook100dpForLibPicImage_Detail() {
        return adViewFacebook100dpForLibPicImage_Detail;
    }

    public void setAdViewFacebook100dpForLibPicImage_Detail(RelativeLayout adView) {
        this.adViewFacebook100dpForLibPicImage_Detail = adView;
    }

    public void setAdViewFacebook100dpForSticker(RelativeLayout adView) {
        this.adViewFacebook100dpForSticker = adView;
    }
}
