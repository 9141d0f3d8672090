package com.AldaRen.BabyStory.utils;

import android.app.Activity;
import android.os.Build;

import lansatix.util.FunctionUtils;

public class Utils {

    public static int getCurrentAndroidVersion() {
        // The running device's API level, e.g. 24 on Android 7.0.
        return Build.VERSION.SDK_INT;
    }

    /**
     * The app's store page: the store app, or the web page when there is none.
     */
    public static void gotoGooglePlay(Activity activity, String packageName) {
        FunctionUtils.openMarket(activity, packageName);
    }
}
