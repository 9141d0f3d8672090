package com.google.android.gms.ads.formats;

/**
 * Stand-in for the AdMob SDK's UnifiedNativeAd: the texts of a native ad. Only a filled stand-in
 * load (which a test asks for) makes one, so its texts are plain placeholders.
 */
public class UnifiedNativeAd {

    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "Test ad body";
    }

    public String getCallToAction() {
        return "Open";
    }

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
