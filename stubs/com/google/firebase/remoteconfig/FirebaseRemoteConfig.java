/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config),
 * which can't be had here. There is no Firebase server: it keeps the defaults it is given, and
 * fetch() completes successfully on the main thread with no remote values unless a test has put
 * some with setRemoteValue. activateFetched() makes the fetched values current; getLong answers
 * the current value or else the default.
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig sInstance;
    private final Map<String, Object> mDefaults = new HashMap<>();
    private final Map<String, Object> mRemote = new HashMap<>();
    private final Map<String, Object> mFetched = new HashMap<>();
    private final Map<String, Object> mActive = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    private FirebaseRemoteConfig() {
    }

    /**
     * For tests only: a value that the next fetch() brings back from the "server".
     */
    public void setRemoteValue(String key, Object value) {
        mRemote.put(key, value);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        Log.d(TAG, "setConfigSettings developerMode=" + settings.isDeveloperModeEnabled());
    }

    public void setDefaults(Map<String, Object> defaults) {
        mDefaults.putAll(defaults);
    }

    /**
     * Defaults from an XML resource: not read by the stand-in (it has no Context), only logged.
     */
    public void setDefaults(int resourceId) {
        Log.d(TAG, "setDefaults from resource " + resourceId);
    }

    /**
     * The cache expiration is ignored and each call fetches anew, where Firebase may serve cached
     * values.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final Task<Void> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mFetched.putAll(mRemote);
                task.complete(true);
            }
        });
        return task;
    }

    public boolean activateFetched() {
        if (mFetched.isEmpty()) {
            return false;
        }
        mActive.putAll(mFetched);
        mFetched.clear();
        return true;
    }

    public long getLong(String key) {
        Object value = mActive.containsKey(key) ? mActive.get(key) : mDefaults.get(key);
        if (value == null) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }
}
