package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.StandInAdServer;

/**
 * Stand-in for Facebook Audience Network's banner AdView: an empty RelativeLayout whose load is
 * answered by StandInAdServer (no fill unless a test set it to fill).
 */
public class AdView extends RelativeLayout implements Ad {

    private AdListener adListener;

    /**
     * The placement id and size are ignored; Audience Network uses them to load.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        StandInAdServer.answer(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdLoaded(AdView.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onError(AdView.this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
