package bazooka.facebook;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdConfig {

    
    /**
     * Hàm khởi tạo đầu tiên
     */
    public static void initFacebookAd(Application app) {
        // This must run before any ad objects are created, typically once from
        // Application.onCreate.
        AudienceNetworkAds.initialize(app);
    }


    /**
     * Kiểm tra tiến trình hiện tại có phải là tiến trình quảng cáo của Facebook hay không.
     */
    public static boolean isInAdProcess(Application mApplication) {
        // Lets the app skip its own startup work when this process belongs to the ad SDK.
        return AudienceNetworkAds.isInAdsProcess(mApplication);
    }
}
