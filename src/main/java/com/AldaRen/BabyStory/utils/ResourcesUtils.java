package com.AldaRen.BabyStory.utils;

import android.content.Context;

/**
 * Reads resources where no Context is at hand; init() runs once in the Application.
 */
public class ResourcesUtils {
    private static Context mContext;

    public static void init(Context context) {
        // Only the application context is held, so no Activity passed in is kept after it closes.
        mContext = context.getApplicationContext();
    }

    public static String getString(int resId) {
        return mContext.getString(resId);
    }
}
