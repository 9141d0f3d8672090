/*
 * Checks the launch screen against a local server that AppServer starts once per JVM, with
 * preferences wiped before each test. Tests start the splash through the package's launcher
 * intent, then advance Robolectric's paused main looper by exact durations to find when the menu
 * opens. Server replies arrive in real time, so waitFor alternates short sleeps with looper idling
 * until a condition holds. Ad keys are read back from the AdManager singleton, while the reload
 * counter and cached ad JSON come from shared preferences.
 */
package com.AldaRen.BabyStory.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.AldaRen.BabyStory.ad.KeyAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import lansatix.util.SharePrefUtils;
import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** The banner key of the navigate ad in stubs/server/data/apps.json. */
    private static final String SERVER_BANNER = "100000000000001_200000000000001";

    @Before
    public void startServer() throws Exception {
        AppServer.startOnce();
        // Clearing preferences keeps a cached navigate ad or reload counter from one test out of
        // the next.
        SharePrefUtils.clearAll();
    }

    /** The splash as the launcher starts it. */
    static ActivityController<SplashActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the launcher activity declared for this package, so
        // the start matches a real launcher start.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Idles the main looper until a server reply has done its work. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds of a 10 ms sleep, about 20 s of wall time, before the final assert
        // gives up.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Re-checked after the loop so a timeout fails here rather than in a later, less clear
        // assert.
        assertTrue(done.getAsBoolean());
    }

    private static KeyFacebookParameter fbKeys() {
        return AdManager.getInstance().getKeyAdParameter().getKeyFacebookParameter();
    }

    @Test
    public void onlineItTakesTheServersAdKeysAndOpensTheMenuWhenItsTimerEnds() throws Exception {
        SplashActivity splash = launch().get();
        waitFor(() -> SERVER_BANNER.equals(fbKeys().getKEY_FACEBOOK_BANNER()));
        // A successful fetch stores the reload counter in preferences; the third test shows it
        // follows the remote value.
        assertEquals(1, SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 0));

        // At 3300 ms the menu must not have opened yet, and 300 ms more (3600 ms in total) must
        // open it. The online timer therefore fires between those two points.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent menu = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertFalse(menu.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineItGoesOnAfter800msAndBackDoesNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch().get();

        // Back is pressed before the delay runs out; the asserts below show it neither finishes
        // the splash nor starts anything.
        splash.onBackPressed();
        // 700 ms falls short of the 800 ms offline delay, and the next 200 ms (900 ms in total)
        // passes it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cachedAdServesUntilTheRemoteCounterChangesAndOnlyItsChangedNonBlankKeysReplaceTheDefaults() throws Exception {
        // The cached JSON has a real banner key and a blank full-screen key; the blank one must
        // not replace the default.
        SharePrefUtils.putString("CACHE_NAVIGATE_APP", "{\"fbAdsBanner\":\"cached_banner\",\"fbAdsFull\":\" \"}");
        FirebaseRemoteConfig.getInstance().setRemoteValue("BABY_STORY_REQUEST_NAVIGATE_AD", 1);
        launch();
        // Keys are checked after a single idle, without waiting on the server, so they must come
        // from the cache.
        shadowOf(getMainLooper()).idle();
        assertEquals("cached_banner", fbKeys().getKEY_FACEBOOK_BANNER());
        assertEquals(KeyAds.KEY_FACEBOOK_FULL, fbKeys().getKEY_FACEBOOK_FULL());
        assertEquals(KeyAds.KEY_FACEBOOK_NATIVE, fbKeys().getKEY_FACEBOOK_ADVANCED());
        assertEquals(KeyAds.KEY_FACEBOOK_REWARDED, fbKeys().getKEY_FACEBOOK_REWARD());

        // Raising the remote counter to 2 makes the splash fetch again: the server's banner
        // replaces the cached one, and 2 is stored as the reload counter.
        FirebaseRemoteConfig.getInstance().setRemoteValue("BABY_STORY_REQUEST_NAVIGATE_AD", 2);
        launch();
        waitFor(() -> SERVER_BANNER.equals(fbKeys().getKEY_FACEBOOK_BANNER()));
        assertEquals(2, SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 0));
    }
}
