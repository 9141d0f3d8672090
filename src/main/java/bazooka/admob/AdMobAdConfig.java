package bazooka.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class AdMobAdConfig {

    /**
     * Run once before any AdMob ad is requested.
     */
    public static void initAdMob(Context context, String appId) {
        // Gives the app's AdMob id to the Mobile Ads SDK. No ad is requested here.
        MobileAds.initialize(context, appId);
    }
}
