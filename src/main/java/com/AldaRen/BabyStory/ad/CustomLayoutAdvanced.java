/*
 * Inflates custom native-ad layouts for two ad networks in two sizes, plus a menu-left-or-save
 * variant of the 300dp size. Each call returns a new view that AdManager slots can hold.
 */
package com.AldaRen.BabyStory.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.AldaRen.BabyStory.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class CustomLayoutAdvanced
{

    public static UnifiedNativeAdView getAdMobView300dp(Activity activity)
    {
        // Inflated with a null parent, so the root's XML layout params are dropped until the view
        // is added to a parent. The cast throws ClassCastException if the layout root is not a
        // UnifiedNativeAdView.
        return (UnifiedNativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.admob_custom_ad_app_install_300dp, null);
    }

    public static UnifiedNativeAdView getAdMobView300dpForMenuLeftOrSave(Activity activity)
    {
        return (UnifiedNativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.admob_custom_ad_app_install_300dp_for_menuleft_or_save, null);
    }

    public static UnifiedNativeAdView getAdMobView100dp(Activity activity)
    {
        return (UnifiedNativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.admob_custom_ad_app_install_100dp, null);
    }

    public static RelativeLayout getFacebookView300dp(Activity activity)
    {
        // The same null-parent inflation applies here, but the layout root must be a
        // RelativeLayout for the cast to succeed.
        return (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.facebook_custom_advanced_layout_300dp, null);
    }

    public static RelativeLayout getFacebookView300dpForMenuLeftOrSave(Activity activity)
    {
        return (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.facebook_custom_advanced_layout_300dp_for_menuleft_or_save, null);
    }

    /**
     * Uses the generic native layout rather than one named for 100dp.
     */
    public static RelativeLayout getFacebookView100dp(Activity activity)
    {
        return (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.facebook_custom_advanced_layout_native, null);
    }


}
