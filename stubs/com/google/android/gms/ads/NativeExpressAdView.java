package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's NativeExpressAdView: a real (empty) FrameLayout, loaded like the
 * stand-in banner AdView.
 */
public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
