/*
 * Places AdMob medium-rectangle banners into a container inside a given view tree, behind one
 * process-wide switch. getInstance lazily creates the single shared instance. Its isShow flag
 * starts true and gates every later add call: after setIsShow(false) those calls return without
 * creating any view. Load results only go to the log.
 */
package bazooka.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import lansatix.util.Lo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shared AdMob banners; setIsShow(false) turns them off.
 */
public class AdMobAd {

    private static final String TAG = "AdMobAd";

    private static AdMobAd adMobAd;

    private boolean isShow = true;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AdMobAd getInstance() {
        if (null == adMobAd) {
            adMobAd = new AdMobAd();
        }
        return adMobAd;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Adds a 300x250 banner to the container found in root, then requests it; the view sits empty
     * until the ad fills.
     */
    public void addAdView300x250_For_LayoutView(Activity activity, int containerId, View root, String adUnitId) {
        if (!isShow) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Lo.e(TAG, "AdMob : Load 300x250 done");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Lo.e(TAG, "AdMob : Load 300x250 error = " + errorCode);
            }
        });
        // If root has no view with containerId, adContainer is null and the next line throws a
        // NullPointerException.
        ViewGroup adContainer = root.findViewById(containerId);
        adContainer.addView(adView);
        // The view is attached before the request, so it already sits in the layout when the ad
        // fills.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
