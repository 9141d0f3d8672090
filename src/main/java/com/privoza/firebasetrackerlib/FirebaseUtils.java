/*
 * Wraps Firebase Analytics, Remote Config and Crashlytics behind one lazily created instance. The
 * first getInstance call fetches the analytics and remote-config objects, and the logging methods
 * and remote-config accessors reuse them. The Crashlytics methods are static and go through
 * Fabric, which setLogCrashDebuggable sets up.
 */
package com.privoza.firebasetrackerlib;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class FirebaseUtils {
    private static FirebaseUtils sSelf;
    private FirebaseAnalytics fa;
    private FirebaseRemoteConfig frc;

    /**
     * Only the context from the first call is used; later contexts are ignored because the
     * instance already exists.
     */
    public static FirebaseUtils getInstance(Context context) {
        if (sSelf == null) {
            sSelf = new FirebaseUtils(context);
        }
        return sSelf;
    }

    private FirebaseUtils(Context context) {
        initFirebase(context);
    }

    private void initFirebase(Context context) {
        fa = FirebaseAnalytics.getInstance(context);
        frc = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Builds a bundle holding an item name and id
     */
    public Bundle setupBundleForDownloadApp(String name, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        return bundle;
    }

    /**
     * Logs a tracking event
     */
    public void setAction(TrackActions action, Bundle bundle) {
        if (fa != null) {
            // The event name is whatever toString returns for the action.
            fa.logEvent(action.toString(), bundle);
        }
    }

    public void setAction(String action, Bundle bundle) {
        if (fa != null) {
            fa.logEvent(action, bundle);
        }
    }


    /**
     * Setup Crashlytics
     *
     * @param context
     * @param isDebuggale true or false
     */
    public static void setLogCrashDebuggable(Context context, boolean isDebuggale) {
        Fabric.with(new Fabric.Builder(context).kits(new Crashlytics()).debuggable(isDebuggale).build());
    }

    /**
     * Logging Exception / Debug event
     *
     * @param e exception to report
     */
    public static void logException(Throwable e) {
        Crashlytics.logException(e);
    }

    /**
     * Log a crash message
     *
     * @param tag
     * @param message
     */
    public static void logCrash(String tag, String message) {
        // Tag and message are joined into one line; for example, tag Upload and message timeout
        // give "Upload Error: timeout".
        Crashlytics.log(tag + " Error: " + message);
    }

    public static void forceCrashed() {
        Crashlytics.getInstance().crash();
    }

    /**
     * Setup Remote Config
     *
     * @param DEBUGABLE
     * @param resXML
     * @return the configured remote config
     */
    public FirebaseRemoteConfig getRemoteConfig(boolean DEBUGABLE, int resXML) {
        // Applies the debug-dependent settings before the defaults. Each call reconfigures the one
        // shared instance that every getRemoteConfig overload returns.
        frc.setConfigSettings(RemoteConfigUtils.getRemoteConfigDefaultSetting(DEBUGABLE));
        frc.setDefaults(resXML);
        return frc;
    }

    public FirebaseRemoteConfig getRemoteConfig(boolean DEBUGABLE, HashMap<String,Object> defaults) {
        frc.setConfigSettings(RemoteConfigUtils.getRemoteConfigDefaultSetting(DEBUGABLE));
        frc.setDefaults(defaults);
        return frc;
    }

    /**
     * Returns the shared instance as last configured, or with no settings or defaults applied here
     * if neither overload above has run.
     */
    public FirebaseRemoteConfig getRemoteConfig() {
        return frc;
    }

}
