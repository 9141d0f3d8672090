/*
 * Initializes process-wide services once per process, before any activity runs. attachBaseContext
 * installs MultiDex first. onCreate then sets up the Facebook ad config and stops early when
 * FacebookAdConfig.isInAdProcess is true, so in that process the ad keys, utilities, preferences
 * and trackers are never initialized and getInstance returns null. Otherwise, the order matters:
 * the instance and debug flag are set first, and SharePrefUtils.init runs before any code that
 * reads preferences.
 */
package com.AldaRen.BabyStory;

import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import bazooka.facebook.FacebookAdConfig;

import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.ad.KeyAds;
import com.AldaRen.BabyStory.utils.ResourcesUtils;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.GoogleAnalyticsUtils;
import com.privoza.networklibs.NetworkConfig;

public class BabyApplication extends MultiDexApplication {
    /**
     * Copied from BuildConfig.DEV_MODE in onCreate, and stays false in a process that returns
     * early.
     */
    public static boolean IS_DEBUG_LOG;
    private static BabyApplication instance;

    public static BabyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FacebookAdConfig.initFacebookAd(this);

        // Everything below depends on this check, so code running in that process must not rely on
        // instance or SharePrefUtils.
        if (FacebookAdConfig.isInAdProcess(this)) return;

        KeyAds.init(this);

        instance = this;
        IS_DEBUG_LOG = BuildConfig.DEV_MODE;
        To.init(this);
        Lo.setDEBUG(IS_DEBUG_LOG);

        ResourcesUtils.init(this);
        NetworkConfig.init(AppConstant.DOMAIN_IP, IS_DEBUG_LOG);

        SharePrefUtils.init(this.getApplicationContext());

        FirebaseUtils.getInstance(this.getApplicationContext());
        FirebaseUtils.setLogCrashDebuggable(this.getApplicationContext(), IS_DEBUG_LOG);
        GoogleAnalyticsUtils.getInstance().initTracker(this.getApplicationContext(), AppConstant.G_ANALYTICS_ID);

        // A VmPolicy built with no detect or penalty options replaces any VM policy set earlier,
        // so no VM violations are reported.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public static boolean isDebugLog() {
        return IS_DEBUG_LOG;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
