/*
 * Wraps one native express ad view whose size, unit id and listener are set in the constructor.
 * Use it by constructing, calling loadAds, then asking for the view. The listener sets isLoaded on
 * success. getNativeExpressAdView gates on that flag, so it returns null before a load succeeds
 * and after a failure.
 */
package bazooka.admob;

import android.app.Activity;

import lansatix.util.Lo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * One native express ad view, requested by loadAds and handed out only once it has loaded.
 */
public class CustomNativeExpressAdView {

    private static final String TAG = "CustomNativeExpressAdView";

    private NativeExpressAdView nativeExpressAdView;
    /**
     * Written only by the listener's onAdLoaded and never reset, so once true the view keeps being
     * handed out.
     */
    private boolean isLoaded = false;

    public CustomNativeExpressAdView(Activity activity, String adUnitId, AdSize adSize) {
        nativeExpressAdView = new NativeExpressAdView(activity);
        nativeExpressAdView.setAdSize(adSize);
        nativeExpressAdView.setAdUnitId(adUnitId);
        nativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Lo.e(TAG, "AdMob : Native express loaded");
                isLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Lo.e(TAG, "AdMob : Native express error = " + errorCode);
            }
        });
    }

    /**
     * Each call sends a fresh request on the same view.
     */
    public void loadAds() {
        nativeExpressAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Null until the ad has loaded.
     */
    public NativeExpressAdView getNativeExpressAdView() {
        return isLoaded ? nativeExpressAdView : null;
    }
}
