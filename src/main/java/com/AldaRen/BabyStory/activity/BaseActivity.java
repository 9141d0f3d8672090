/*
 * Base activity that fixes the launch order: onCreate clears any saved state, goes full screen,
 * inflates the subclass layout, binds views with ButterKnife, then calls initView, initControl and
 * initData in that order. Subclasses may call initAds to configure the shared AdManager singleton,
 * then initAd to swap in Facebook keys from a server Advertisement. Helpers wrap fragment swaps,
 * dialogs, the REST service and view sizing, and every start, return and back press applies the
 * app's custom slide animations.
 */
package com.AldaRen.BabyStory.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import bazooka.admob.AdMobAd;
import bazooka.admob.AdMobAdConfig;

import butterknife.ButterKnife;

import lansatix.util.FunctionUtils;
import lansatix.util.Lo;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.ad.KeyAds;
import com.privoza.firebasetrackerlib.GoogleAnalyticsUtils;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.network.RestClient;

import java.util.List;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Layout inflated by onCreate; it must contain every view the subclass binding expects, or
     * bind fails.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Runs after setContentView and ButterKnife.bind, so bound fields are already set here.
     */
    protected abstract void initView();

    /**
     * Runs after initView, so any views it configures are already prepared.
     */
    protected abstract void initControl();

    /**
     * Optional last step of onCreate; the default does nothing.
     */
    protected void initData() {
    }

    /**
     * Design width in pixels that resizeView scales from.
     */
    public static final int widthStand = 720;
    public static final int heightStand = 1280;
    private String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the bundle before super.onCreate hands the framework an empty bundle, so
        // nothing saved by an earlier instance is restored.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        Lo.e("cuongph", "savedInstanceState");
        // Window features must be requested before setContentView; Android throws if this runs
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);

        initView();

        initControl();

        initData();
    }

    protected void initAds() {
        KeyAds.init(this);

        // Resets the singleton first so keys and flags from an earlier call do not carry over.
        AdManager.clear();
        AdManager.getInstance().setTestAd(false);
        AdManager.getInstance().setAdvanced(true);
        AdMobAd.getInstance().setIsShow(true);
        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();
        // The test flag picks placeholder IDs or the KeyAds values for each slot; only the
        // non-test Facebook branch sets a reward key.
        if (AdManager.getInstance().isTestAd()) {
            keyAdMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-3940256099942544/6300978111");
            keyAdMobParameter.setKEY_ADMOB_FULL("ca-app-pub-3940256099942544/1033173712");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-3940256099942544/2247696110");
            keyAdMobParameter.setKEY_ADMOB_REWARD("ca-app-pub-3940256099942544/5224354917");
        } else {
            keyAdMobParameter.setKEY_ADMOB_BANNER(KeyAds.KEY_ADMOB_BANNER);
            keyAdMobParameter.setKEY_ADMOB_FULL(KeyAds.KEY_ADMOB_FULL_BANNER);
            keyAdMobParameter.setKEY_ADMOB_ADVANCED(KeyAds.KEY_ADMOB_ADVANCED);
            keyAdMobParameter.setKEY_ADMOB_REWARD(KeyAds.KEY_ADMOB_REWARDED);
        }
        KeyFacebookParameter keyFacebookParameter = new KeyFacebookParameter();
        if (AdManager.getInstance().isTestAd()) {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE("YOUR_PLACEMENT_ID");

        } else {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER(KeyAds.KEY_FACEBOOK_BANNER);
            keyFacebookParameter.setKEY_FACEBOOK_FULL(KeyAds.KEY_FACEBOOK_FULL);
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(KeyAds.KEY_FACEBOOK_NATIVE);
            keyFacebookParameter.setKEY_FACEBOOK_REWARD(KeyAds.KEY_FACEBOOK_REWARDED);
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE(KeyAds.KEY_FACEBOOK_NATIVE_BANNER);
        }
        // Pairs the two key sets into one object that the manager reads when it requests ads.
        KeyAdParameter keyAdParameter = new KeyAdParameter(keyAdMobParameter, keyFacebookParameter);
        AdManager.getInstance().setKeyAdParameter(keyAdParameter);
        AdManager.getInstance().setShowFull(true);
        AdManager.getInstance().setShowAdvanced(true);
        AdManager.getInstance().setShowBanner(true);
        if (AdManager.getInstance().isTestAd()) {
            AdMobAdConfig.initAdMob(this, "ca-app-pub-3940256099942544~3347511713");
        } else {
            AdMobAdConfig.initAdMob(this, KeyAds.ID_ADMOB);
        }

        // Starts preloading Facebook ads, with AppConstant.NUM_REQUEST_FB_AD_FIRST as the request
        // count.
        AdManager.getInstance().loadingFacebookAdStack(this, AppConstant.NUM_REQUEST_FB_AD_FIRST);
    }

    /**
     * Stores the server's ad config, even null, then in non-test mode overrides each Facebook key
     * the server changed. Comparison is against the KeyAds defaults, not the current keys, so a
     * value equal to the default is never applied.
     */
    protected void initAd(Advertisement ads) {
        AdManager.getInstance().setAdvertisement(ads);

        if (ads != null) {
            if (!AdManager.getInstance().isTestAd()) {
                KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
                KeyFacebookParameter params = keyAdParameter.getKeyFacebookParameter();

                boolean change = false;

                boolean changeBanner = isAdsChanged(ads.getFbAdsBanner(), KeyAds.KEY_FACEBOOK_BANNER);
                boolean changeFullscreen = isAdsChanged(ads.getFbAdsFull(), KeyAds.KEY_FACEBOOK_FULL);
                boolean changeNative = isAdsChanged(ads.getFbAdsNative(), KeyAds.KEY_FACEBOOK_NATIVE);
                boolean changeReward = isAdsChanged(ads.getFbAdsRewarded(), KeyAds.KEY_FACEBOOK_REWARDED);
                if (changeBanner) {
                    Lo.d(TAG, "FACEBOOK [KEY BANNER]: CHANGED");
                    params.setKEY_FACEBOOK_BANNER(ads.getFbAdsBanner());
                }
                if (changeFullscreen) {
                    Lo.d(TAG, "FACEBOOK [KEY FULL]: CHANGED");
                    params.setKEY_FACEBOOK_FULL(ads.getFbAdsFull());
                }
                if (changeNative) {
                    Lo.d(TAG, "FACEBOOK [KEY NATIVE]: CHANGED");
                    params.setKEY_FACEBOOK_ADVANCED(ads.getFbAdsNative());
                }
                if (changeReward) {
                    Lo.d(TAG, "FACEBOOK [KEY REWARDED]: CHANGED");
                    params.setKEY_FACEBOOK_REWARD(ads.getFbAdsRewarded());
                }
                // Keys are only re-registered when at least one of the four slots differs.
                if (changeBanner || changeFullscreen || changeNative || changeReward) {
                    change = true;
                }
                if (change) {
                    Lo.d(TAG, "FACEBOOK: RESET KEYS...");
                    // Reset Ads key
                    AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdParameter.getKeyAdMobParameter(), params));
                }
            }
        }
    }

    /**
     * True only for a non-blank value that differs from the default: with default "A", server
     * value "B" gives true, "A" gives false and a blank value gives false.
     */
    private boolean isAdsChanged(String fbAds, String defAds) {
        return !FunctionUtils.isBlank(fbAds) && !fbAds.equals(defAds);
    }

    /**
     * A null dialog is ignored; the tag is the dialog's canonical class name.
     */
    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment == null) {
            return;
        }
        try {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /**
     * Language code only, such as "en", without the country.
     */
    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Replaces the fragment in the container with slide animations for enter, exit and back-stack
     * pops. The transaction joins the back stack only when backStack is false.
     */
    public void replaceFragment(@IdRes int container, @NonNull Fragment fragment, @NonNull String tag, @Nullable boolean backStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up,
                R.anim.slide_in_up, R.anim.slide_out_up);
        transaction.replace(container, fragment, tag);
        if (!backStack) {
            transaction.addToBackStack(null);
        }
        // Allowing state loss keeps a late commit from throwing, but the change may be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes each non-null fragment in its own transaction, using commit(), unlike
     * replaceFragment.
     */
    protected void removeFragment() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the enter animation on every start, including a return from another activity.
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_edit);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must follow the start call to replace the default animation.
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_edit);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_edit);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.startActivityForResult(intent, requestCode, options);
        }
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_edit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses a different animation pair from the forward transitions.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    protected DisplayMetrics getDisplayInfo() {
        // System metrics describe the whole device display, not this activity's configuration.
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Scales a width given for the 720-pixel design to the screen and keeps its aspect ratio. With
     * a 1080-pixel screen, width1 360 and height1 200: newWidth = 1080*360/720 = 540, newHeight =
     * 540*200/360 = 300. Integer division truncates, width1 must not be zero, and the view must
     * already have layout params.
     */
    protected void resizeView(View view, int width1, int height1) {
        int newWidth = getDisplayInfo().widthPixels * width1 / widthStand;
        int newHeight = newWidth * height1 / width1;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
    }


    static {
        // Loads the native library once, when the class is first initialized and before any
        // subclass runs; a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the tracker on every resume, not only on first display.
        GoogleAnalyticsUtils.getInstance().sendTracker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Lo.i(TAG,"onDestroy");
    }
}
