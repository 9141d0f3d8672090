/*
 * Shows a splash screen while it loads the navigate advertisement, then opens MenuActivity and
 * finishes. initControl sets up ad keys and services, starts loadDataNavigateAd, and schedules
 * navigation: a SplashCountDownTimer when online, or an 800 ms delay when offline. The ad comes
 * either from a network request or from JSON cached in shared preferences. The choice is made by
 * comparing a stored counter with a remote-config value fetched under a timeout. The flags timeout
 * and isCompleted decide whether the fetch callback or the timeout runnable acts, and
 * isNextActivity tells the timer that navigation already happened.
 */
package com.AldaRen.BabyStory.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.ThreadUtils;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.FirebaseConstants;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.ad.KeyAds;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    private TimeoutUtils timeoutUtils;
    private FirebaseUtils firebaseUtils;

    /**
     * Package-visible so SplashCountDownTimer can cancel it before navigating; it stays null when
     * the device was offline at start.
     */
    CountDownTimer timer = null;
    /**
     * Read by SplashCountDownTimer on every tick; once true, the timer cancels itself and
     * navigates early.
     */
    boolean isLoadFbStackDone = false;

    /**
     * Set by gotoMenuScreen so the timer's onFinish can tell that navigation already happened.
     */
    boolean isNextActivity = false;


    @BindView(R.id.image_splash_image) ImageView imageSlash;


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_layout_splash;
    }

    @Override
    protected void initView()
    {
        resizeView(imageSlash,692,336);
    }



    @Override
    protected void initControl()
    {
        // Fills the static ad keys from resources before initAds runs, since those fields hold
        // empty strings until then.
        KeyAds.init(this);

        timeoutUtils = TimeoutUtils.newInstance();

        firebaseUtils = FirebaseUtils.getInstance(this);

        InterstitialAdTimer.getInstance().init(AppConstant.TIME_TO_SHOW_FB_FULL);

        initAds();

        loadDataNavigateAd();

        // Defaults to true when nothing is stored, so on a first launch nextScreen passes false
        // and the full dialog is not requested.
        final boolean isFirstOpenApp = SharePrefUtils.getBoolean(AppConstant.SHARF_FIRST_OPEN_APP, true);
        if (FunctionUtils.haveNetworkConnection(this))
        {
            gotoMainWithDelayTime(isFirstOpenApp);
        }
        else
        {
            // Offline there is no countdown; the menu opens after 800 ms and timer stays null.
            ThreadUtils.getInstance().runUIDelay(() -> nextScreen(isFirstOpenApp), 800);
        }
    }

    private void gotoMainWithDelayTime(boolean isFirstOpenApp) {
        // Runs for 3500 ms with 500 ms ticks, so there are about seven chances to leave early
        // before onFinish forces navigation.
        timer = new SplashCountDownTimer(this,3500, 500, isFirstOpenApp);
        timer.start();
    }

    @Override
    public void onBackPressed() {
        // disable back button
    }

    /**
     * Package-visible because SplashCountDownTimer calls it; the full dialog flag is true only
     * when the stored first-open value is false.
     */
    final void nextScreen(boolean isFirstOpenApp)
    {
        gotoMenuScreen(!isFirstOpenApp);
    }


    private void gotoMenuScreen(boolean isShowFullDialogMyAds)
    {
        isNextActivity = true;

        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra(AppConstant.BUNDLE_KEY_IS_SHOW_FULL_DIALOG_AD_HOUSE, isShowFullDialogMyAds);

        startActivity(intent);

        // finish removes the splash from the back stack, so Back from the menu does not return
        // here.
        finish();
    }

    /**
     * Shared by the fetch callback and the timeout runnable in checkFirebase; whichever runs first
     * acts, and the other sees the flag and leaves the ad alone.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;

    private void loadDataNavigateAd()
    {
        // With an empty cache it stores counter 1 and requests online, or passes null to initAd
        // when offline; with a cached ad, checkFirebase decides whether it is stale.
        if (TextUtils.isEmpty(getCacheAd()))
        {
            if (FunctionUtils.haveNetworkConnection(this))
            {
                // Seeds the counter with the same value getLastCached defaults to, so a later
                // remote value of 1 counts as unchanged.
                cachedReloadNavigateAd(1);
                requestNavigateAd();
            }
            else
            {
                initAd(null);
            }
        }
        else
        {
            checkFirebase();
        }
    }

    private void checkFirebase()
    {
        // Resets both race flags so a previous run cannot suppress this one.
        timeout = false;
        isCompleted = false;

        int lastCached = getLastCached();

        Lo.d(TAG, "LAST CHANGED: " + lastCached);

        FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
        Task<Void> task = frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED);
        task.addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!timeout)
                {
                    isCompleted = true;

                    // Activated before reading so getLong sees the newly fetched value rather than
                    // the previously active one.
                    frc.activateFetched();

                    if (task.isSuccessful())
                    {
                        int requestAdTimes = (int) frc.getLong(FirebaseConstants.FBASE_NAVIGATE_AD);
                        Lo.d(TAG, "TIMES CHANGED: " + requestAdTimes);

                        // Example: stored counter 1 and remote value 2 stores 2 and requests a
                        // fresh ad; a remote value of 1 reuses the cached JSON.
                        if (requestAdTimes != lastCached)
                        {
                            Lo.d(TAG, ">> REQUEST NEW...");

                            cachedReloadNavigateAd(requestAdTimes);

                            requestNavigateAd();
                        }
                        else
                        {
                            loadDataFromCache();
                        }
                    }
                    else
                    {
                        Lo.d(TAG, "Task UNSUCCESSFUL: ");

                        loadDataFromCache();
                    }
                }
            }
        });

        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                // If the fetch already completed, only the timeout flag is cleared; otherwise the
                // cache is used, or a fresh request if the cache is empty, and any later fetch
                // result is ignored.
                if (!isCompleted)
                {
                    timeout = true;

                    Lo.d(TAG, "TIMES OUT");

                    loadDataFromCache();
                }
                else
                {
                    timeout = false;
                }
            }
        });
    }

    private void getCurrentCountryISO(final Advertisement ad)
    {
        // Fetches the device's country as plain text from an external lookup service. On success
        // with a non-null ad, it stores the country on the ad, hands the ad to AdManager and saves
        // it as JSON, which is the only place the cache is written. On failure, AdManager's
        // advertisement is cleared.
        getWebService().getLocalISO("https://ipinfo.io/country").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                if (ad != null) {
                    ad.setLocal(response.body());

                    AdManager.getInstance().setAdvertisement(ad);

                    String adJson = new Gson().toJson(ad);
                    setCacheAd(adJson);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AdManager.getInstance().setAdvertisement(null);
            }
        });
    }

    private void requestNavigateAd()
    {
        Lo.d(TAG, "requestNavigateAd...");

        getWebService().getNavigateAds(getPackageName()).enqueue(new NetworkCallback<NetResponse<Advertisement>>()
        {
            @Override
            public void onSuccess(NetResponse<Advertisement> response)
            {
                // initAd gets the ad before its country is known; the lookup below later updates
                // AdManager and the cache.
                Advertisement advertisement = response.getData().getAdvertisement();
                initAd(advertisement);

                getCurrentCountryISO(advertisement);
            }

            @Override
            public void onFailed(NetworkError error)
            {
                Lo.d(TAG, "GET FAILED: " + error.getMessage());

                initAd(null);
            }
        });
    }

    private void setCacheAd(String adJson)
    {
        SharePrefUtils.putString(AppConstant.SHARE_PREFS_CACHE_NAVIGATE_APP, adJson);
    }

    private String getCacheAd()
    {
        return SharePrefUtils.getString(AppConstant.SHARE_PREFS_CACHE_NAVIGATE_APP, "");
    }

    private int getLastCached()
    {
        return SharePrefUtils.getInt(AppConstant.SHARF_RELOAD_NAVIGATE_AD, 1);
    }

    private void cachedReloadNavigateAd(int times)
    {
        SharePrefUtils.putInt(AppConstant.SHARF_RELOAD_NAVIGATE_AD, times);
    }


    private void loadDataFromCache()
    {
        String cacheAd = getCacheAd();

        // Also reached after a timeout or a failed fetch, so an empty cache still falls back to a
        // request or to initAd(null).
        if (TextUtils.isEmpty(cacheAd))
        {
            if (FunctionUtils.haveNetworkConnection(this))
            {
                requestNavigateAd();
            }
            else
            {
                initAd(null);
            }
        }
        else
        {
            Lo.d(TAG, "LOAD [NAVIGATE AD] FROM CACHED");

            Advertisement advertisement = new Gson().fromJson(cacheAd, Advertisement.class);

            // The null check only guards the log line; initAd receives the parsed value either
            // way.
            if (advertisement != null)
            {
                Lo.d(TAG, "LOCAL CACHED: " + advertisement.getLocal());
            }

            initAd(advertisement);
        }
    }




}
