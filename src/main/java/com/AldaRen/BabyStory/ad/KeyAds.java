/*
 * Holds ad unit identifiers for AdMob and a second network as public static strings, which init
 * copies from string resources.
 */
package com.AldaRen.BabyStory.ad;

import android.content.Context;

import com.AldaRen.BabyStory.R;

public class KeyAds
{
    /**
     * Every field stays an empty string until init runs, so any code that reads a key before
     * SplashActivity.initControl gets an empty value.
     */
    public static String ID_ADMOB = "";

    public static String KEY_ADMOB_BANNER = "";
    public static String KEY_ADMOB_FULL_BANNER = "";
    public static String KEY_ADMOB_ADVANCED = "";
    public static String KEY_ADMOB_REWARDED = "";

    public static String KEY_FACEBOOK_BANNER  = "";
    public static String KEY_FACEBOOK_NATIVE = "";
    public static String KEY_FACEBOOK_NATIVE_BANNER  = "";
    public static String KEY_FACEBOOK_FULL = "";
    public static String KEY_FACEBOOK_REWARDED = "";


    /**
     * Overwrites all ten fields on each call; any Context works, because only string resources are
     * read.
     */
    public static void init(Context context)
    {
        ID_ADMOB = context.getString(R.string.admob_ad_app_id);

        KEY_ADMOB_BANNER = context.getString(R.string.id_admob_banner);
        KEY_ADMOB_FULL_BANNER = context.getString(R.string.id_admob_full);
        KEY_ADMOB_ADVANCED = context.getString(R.string.id_admob_native);
        KEY_ADMOB_REWARDED = context.getString(R.string.id_admob_rewarded);

        KEY_FACEBOOK_BANNER = context.getString(R.string.id_facebook_banner);
        KEY_FACEBOOK_NATIVE = context.getString(R.string.id_facebook_native);
        KEY_FACEBOOK_FULL = context.getString(R.string.id_facebook_full);
        KEY_FACEBOOK_REWARDED = context.getString(R.string.id_facebook_rewarded);
        KEY_FACEBOOK_NATIVE_BANNER = context.getString(R.string.id_facebook_native_banner);
    }

}
