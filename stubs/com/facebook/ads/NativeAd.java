package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network's NativeAd. Its load is answered by StandInAdServer;
 * only a filled load (which a test asks for) gives it texts, plain placeholders.
 */
public class NativeAd extends StandInAd<NativeAdListener> {

    public NativeAd(Context context, String placementId) {
    }

    public String getAdHeadline() {
        return loaded ? "Test ad" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Test ad body" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    /**
     * This is empty, so no clicks or impressions are tracked.
     */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }
}
