/*
 * Home menu screen: it lays out a banner carousel and buttons, restores cached ad settings, fills
 * two native ad slots and a left drawer of suggested apps, and sends each button to the image
 * picker, the camera, a photo library, settings or a store page. Every click passes through one
 * shared one-second debounce in OnCustomClick before the switch on view id. Picker and camera
 * results come back through onActivityResult, which copies the chosen image to
 * AppConstant.FILE_SAVE_IMAGE_TEMP or keeps the collage paths, then hands off to gotoMainEditor or
 * gotoCollageEditor. Those methods, like openMyPhoto, use isShowFullAdHouse and the shared
 * InterstitialAdTimer to decide whether an interstitial plays first. A Timer started in
 * initControl advances the carousel while isRunTime is true, and the lifecycle methods toggle that
 * flag and release the timer and both ad slots.
 */
package com.AldaRen.BabyStory.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bazooka.facebook.FacebookAd;

import butterknife.BindView;

import lansatix.AdSizeAdvanced;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.DialogFullAD;
import lansatix.util.FileUtils;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.ThreadUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.FirebaseConstants;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.RequestCode;
import com.AldaRen.BabyStory.ad.CustomAdsFor;
import com.AldaRen.BabyStory.ad.CustomLayoutAdvanced;
import com.AldaRen.BabyStory.ad.SetupAdManagerForCustomAdvanced;
import com.AldaRen.BabyStory.utils.Utils;
import com.AldaRen.BabyStory.view.adapter.menu.ImageMenuViewPageAdapter;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.networklibs.core.model.Advertisement;
import com.google.gson.Gson;
import com.raltavan.Constants;
import com.raltavan.fragment.MoreAppFullBannerDialog;
import com.raltavan.fragment.MoreAppSuggestDialog;
import com.raltavan.menuleft.MenuLeftFull;
import com.dorrilia.activity.PickImageActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

import me.relex.circleindicator.CircleIndicator;

public class MenuActivity extends BaseActivity implements OnCustomClickListener {

    private static final String TAG = "MenuActivity";
    @BindView(R.id.rl_toolbar_menu)
    RelativeLayout rlToolbarMenu;
    @BindView(R.id.relative_root_top_menu)
    RelativeLayout screenview;
    @BindView(R.id.text_action_bar_title)
    TextView textTitleMenuLeft;
    @BindView(R.id.btnBackLeft)
    LinearLayout btnBackMenuLeft;
    @BindView(R.id.btnHomeLeft)
    TextView btnStoreMenuLeft;
    @BindView(R.id.viewpager_menu)
    ViewPager viewpagerMenu;
    @BindView(R.id.circleindicator_menu)
    CircleIndicator circleIndicatorMenu;
    @BindView(R.id.scrollView_menu)
    ScrollView scrollViewMenu;
    @BindView(R.id.layout_ad_menu)
    LinearLayout layoutAds;
    @BindView(R.id.img_menu_make_story)
    ImageView imgMenuMakeStory;
    @BindView(R.id.img_menu_title)
    ImageView imgMenuTitle;
    @BindView(R.id.img_menu_collage)
    ImageView imgMenuCollage;
    @BindView(R.id.img_menu_sweet_cam)
    ImageView imgMenuSweetCam;
    @BindView(R.id.ln_menu_setting)
    LinearLayout lnMenuSetting;
    @BindView(R.id.img_menu_setting)
    ImageView imgMenuSetting;
    @BindView(R.id.ln_menu_gift)
    LinearLayout lnMenuGift;
    @BindView(R.id.img_menu_gift)
    ImageView imgMenuGift;
    @BindView(R.id.ln_menu_start)
    LinearLayout lnMenuStart;
    @BindView(R.id.img_menu_start)
    ImageView imgMenuStart;
    @BindView(R.id.ln_menu_my_photo)
    LinearLayout lnMenuMyPhoto;
    @BindView(R.id.img_menu_my_photo)
    ImageView imgMenuMyPhoto;

    @BindView(R.id.img_menu_camera)
    ImageView imgMenuCamera;

    @BindView(R.id.txtMessageNetworkNotConnection)
    TextView txtMessageNetworkNotConnection;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.layoutMenuLeft)
    LinearLayout layoutMenuLeft;
    @BindView(R.id.layoutScrollMenuLeft)
    ScrollView layoutScrollMenuLeft;

    @BindView(R.id.layoutAdMenuLeft)
    LinearLayout layoutAdMenuLeft;
    /**
     * Drawable ids shown by the carousel, in page order; the auto-advance takes its size as a
     * modulus, so it must not be empty.
     */
    private ArrayList<Integer> listImage;
    private ImageMenuViewPageAdapter imageMenuViewPageAdapter;
    /**
     * The Timer and its task drive the carousel; onPause cancels the timer when finishing, and
     * onDestroy always cancels it.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Gate for the carousel auto-advance: page selection and dragging clear it, an idle scroll
     * state and onResume set it, and onPause clears it.
     */
    private boolean isRunTime;
    /**
     * Set when the full-screen house ad dialog was shown at launch, so the next trip to an editor
     * or the photo library skips the interstitial; nextToPhotoEditor and nextToCollage reset it.
     */
    private boolean isShowFullAdHouse = false;
    /**
     * The keys are built by string concatenation, so a clock of 1000 ms gives "10002" here and
     * "10001" below; the last characters differ, so the two slots never share a key even when both
     * read the same time.
     */
    private final String keyManagerAdMenuLeft = System.currentTimeMillis() + "" + 2;
    private final String keyManagerAdMain = System.currentTimeMillis() + "" + 1;
    /**
     * Remembers which picker mode was launched, because onActivityResult reads the result
     * differently for the single and collage modes.
     */
    private int actionPickPhoto = PickImageActivity.ACTION_SINGLE;

    /**
     * Collage paths held between gotoCollageEditor and nextToCollage, which may run later from the
     * ad close callback.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Absolute path of the file the camera app writes into; onActivityResult copies it after a
     * successful capture.
     */
    private String pathSaveImageFromCamera;
    private MoreAppSuggestDialog mDialogBack;
    private MoreAppFullBannerDialog appFullBannerDialog;

    @Override
    protected void initView() {
        // resizeView comes from the base class and gets a width and height pair for each view; the
        // full image row comes first, then the container at 720 by 699.
        resizeView(imgMenuCollage, 342, 148);
        resizeView(imgMenuSweetCam, 342, 149);
        resizeView(imgMenuMakeStory, 694, 196);
        resizeView(imgMenuTitle, 201, 50);
        resizeView(imgMenuSetting, 43, 46);
        resizeView(imgMenuGift, 80, 80);
        resizeView(imgMenuCamera, 182, 183);
        resizeView(imgMenuStart, 64, 63);
        resizeView(imgMenuMyPhoto, 63, 55);
        resizeView(screenview,720,699);
        // Posting waits until the scroll view has been laid out, so getHeight returns a real size;
        // ScrollView clamps scrollTo to its range, so passing the full height leaves the view at
        // the bottom.
        scrollViewMenu.post(new Runnable() {
            @Override
            public void run() {
                scrollViewMenu.scrollTo(0, scrollViewMenu.getHeight());
            }
        });
        // Restore ads from the cached advertisement when none is loaded
        if (AdManager.getInstance().getAdvertisement() == null) {
            Lo.d(TAG, "RESET_ADS_IF_ADS_NULL");
            // A blank or missing cache skips the restore; a cache that fails to parse is logged to
            // Firebase instead of crashing the screen.
            String data = SharePrefUtils.getString(AppConstant.SHARE_PREFS_CACHE_NAVIGATE_APP, "");
            if (!FunctionUtils.isBlank(data)) {
                try {
                    initAds();
                    Advertisement advertisement = new Gson().fromJson(data, Advertisement.class);
                    initAd(advertisement);
                } catch (Exception e) {
                    FirebaseUtils.logException(e);
                }
            }
        }
        // Clears the first-open flag every time this screen builds its views.
        SharePrefUtils.putBoolean(AppConstant.SHARF_FIRST_OPEN_APP,false);
        // Prepares the interstitial that showFullAd plays later.
        AdManager.getInstance().initInterstitialAd(this);
        Bundle extras = getIntent().getExtras();
        // The house ad dialog appears only when the launching intent asked for it with a true
        // extra.
        if (extras != null && extras.getBoolean(AppConstant.BUNDLE_KEY_IS_SHOW_FULL_DIALOG_AD_HOUSE, false)) {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.KEY_RELOAD, FirebaseConstants.FBASE_REQUEST_MORE_APP);
            bundle.putSerializable(Constants.DEFAULT_ID, FirebaseConstants.getDefaultValues ());
            appFullBannerDialog = MoreAppFullBannerDialog.newInstance(2, bundle);
            if (appFullBannerDialog != null) {
                // Setting the flag before showing the dialog means the first navigation after it
                // does not stack an interstitial on top.
                isShowFullAdHouse = true;
                appFullBannerDialog.setListener(onCloseFullDialog);
                showDialog(appFullBannerDialog);
            }
        }
        textTitleMenuLeft.setText(getString(R.string.text_title_menu_left));
        btnStoreMenuLeft.setText(getString(R.string.text_button_store));
        /** Load UI banner menu left */
        DisplayMetrics displayMetrics = FunctionUtils.getDisplayInfo();
        // Makes the drawer panel as wide as the screen, in pixels.
        layoutMenuLeft.getLayoutParams().width = displayMetrics.widthPixels;
        int version = 6;
        // The drawer content is built from three item layouts, is told the version code and
        // Firebase keys, and then fetches its list from the API.
        MenuLeftFull menuLeftFull = new MenuLeftFull(MenuActivity.this, layoutMenuLeft, R.layout.item_recommended_menu_left, R.layout.item_amazing_menu_left, R.layout.item_you_like_menu_left);
        menuLeftFull.setCurrentVersionCode(version);
        menuLeftFull.setFirebaseKeys(FirebaseConstants.FBASE_REQUEST_MORE_APP, FirebaseConstants.FBASE_CHECK_UPDATE, FirebaseConstants.getDefaultValues ());
        menuLeftFull.loadDataFromAPI();
    }

    @Override
    protected void initControl() {
        // The adapter is set before the indicator is attached, because the indicator reads its
        // page count from the pager's adapter.
        listImage = getListImage();
        imageMenuViewPageAdapter = new ImageMenuViewPageAdapter(MenuActivity.this, listImage);
        viewpagerMenu.setAdapter(imageMenuViewPageAdapter);
        circleIndicatorMenu.setViewPager(viewpagerMenu);
        setViewPager();
        // Turning the flag on lets the timer from setViewPager start advancing pages.
        isRunTime = true;
        checkAndRequestPermissions();
        setOnClickView();
        loadAdMenuLeft();
        loadBannerNative();
    }

    /**
     * Fills the drawer's ad slot under keyManagerAdMenuLeft; that key is what onPause and
     * onDestroy use to release it.
     */
    private void loadAdMenuLeft() {
        AdManager.getInstance().createAdvancedAndAddView(MenuActivity.this,
                layoutAdMenuLeft,
                CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(this),
                CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(this),
                AdSizeAdvanced.HEIGHT_300DP,
                new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {
                        // Only a loaded ad opens the slot, to 300 dp converted to pixels; at a
                        // density of 2.0 that is 600 px. The cast requires the slot's parent to be
                        // a LinearLayout.
                        int heightItemSize = (int) FunctionUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), MenuActivity.this);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutAdMenuLeft.getLayoutParams();
                        layoutParams.height = heightItemSize;
                        layoutAdMenuLeft.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnCloseAds() {

                    }
                },
                keyManagerAdMenuLeft);
    }

    /**
     * Fills the main native ad slot under keyManagerAdMain.
     */
    private void loadBannerNative() {
        AdManager.getInstance().createAdvancedAndAddView(MenuActivity.this,
                layoutAds,
                CustomLayoutAdvanced.getAdMobView300dp(this),
                CustomLayoutAdvanced.getFacebookView300dp(this),
                AdSizeAdvanced.HEIGHT_300DP,
                new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {
                        // On load it is the screenview container, not layoutAds, that gets the 300
                        // dp height, which replaces the 699 height given in initView; the cast
                        // requires RelativeLayout layout params.
                        int heightItemSize = (int) FunctionUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), MenuActivity.this);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenview.getLayoutParams();
                        layoutParams.height = heightItemSize;
                        screenview.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void OnCloseAds() {

                    }

                    @Override
                    public void OnLoadFail() {

                    }
                },
                keyManagerAdMain);
    }

    /**
     * Three fixed banners, so the carousel cycles through pages 0, 1 and 2.
     */
    private ArrayList<Integer> getListImage() {
        ArrayList<Integer> listImage = new ArrayList<>();
        listImage.add(R.drawable.img_banner1);
        listImage.add(R.drawable.img_banner2);
        listImage.add(R.drawable.img_banner3);
        return listImage;
    }

    /**
     * Each view registered here reports through OnCustomClick with the scale touch effect, and its
     * id must match a case in that switch to do anything.
     */
    private void setOnClickView() {
        FunctionUtils.setOnCustomTouchViewScaleNotOther(btnBackMenuLeft, this);
        FunctionUtils.setOnCustomTouchViewScaleNotOther(btnStoreMenuLeft, this);
        FunctionUtils.setOnCustomTouchViewScaleNotOther(lnMenuSetting, this);
        FunctionUtils.setOnCustomTouchViewScaleNotOther(lnMenuGift, this);
        FunctionUtils.setOnCustomTouchViewScaleNotOther(imgMenuMakeStory, this);
        FunctionUtils.setOnCustomTouchViewScaleNotOther(imgMenuCollage, this);
        FunctionUtils.setOnCustomTouchViewScaleNotOther(imgMenuSweetCam, this);
        FunctionUtils.setOnCustomTouchViewScaleNotOther(imgMenuCamera, this);
        FunctionUtils.setOnCustomTouchViewScaleNotOther(lnMenuStart, this);
        FunctionUtils.setOnCustomTouchViewScaleNotOther(imgMenuMyPhoto, this);
    }

    /**
     * Time of the last accepted click on the elapsedRealtime clock; starting at 0 lets the first
     * click through.
     */
    private long mLastClickTime = 0;

    /**
     * Debounce shared by all menu buttons. With a click accepted at 5000 ms, one at 5600 is
     * rejected (600 < 1000) and does not move the mark, and one at 6100 is accepted.
     */
    private boolean canTouch() {
        final long CLICK_DELAY = 1000L;  // 1 seconds

        if ((SystemClock.elapsedRealtime() - mLastClickTime) < CLICK_DELAY) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {

        // The debounce runs before the switch, so a tap on any button blocks taps on every other
        // button for one second.
        if (!canTouch()) {
            return;
        }
        switch (view.getId()) {
            // The back button and the gift button both open or close the drawer.
            case R.id.btnBackLeft:
                toggleSlideMenu();
                break;
            case R.id.btnHomeLeft:
                // Opens the store search for a fixed developer query.
                FunctionUtils.openGoogleStore(MenuActivity.this, "Example+Studio");
                break;
            case R.id.ln_menu_setting:
                startActivity(new Intent(MenuActivity.this, SettingActivity.class));
                break;
            case R.id.ln_menu_gift:
                toggleSlideMenu();
                break;
            case R.id.img_menu_make_story:
                pickImage(PickImageActivity.ACTION_SINGLE);
                break;
            case R.id.img_menu_collage:
                pickImage(PickImageActivity.ACTION_COLLAGE);
                break;
            case R.id.img_menu_sweet_cam:
                // Sends the user to the store page of a fixed package; the start button below uses
                // this app's own package name.
                Utils.gotoGooglePlay(MenuActivity.this, "com.example.sweetcam");
                break;

            case R.id.img_menu_camera:
                // The camera only starts after permission; if it is already granted,
                // askForPermission calls callCamera at once.
                askForPermission(Manifest.permission.CAMERA, RequestCode.REQUEST_CODE_CAMERA);
                break;

            case R.id.ln_menu_start:
                Utils.gotoGooglePlay(MenuActivity.this, getPackageName());
                break;
            case R.id.img_menu_my_photo:
                openMyPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * The order of the checks matters: a house ad shown at launch skips the interstitial, a
     * running InterstitialAdTimer skips it, and otherwise the ad plays only if the timer allows
     * it. On the ad path the screen opens only from OnCloseAds.
     */
    private void openMyPhoto() {
        if (isShowFullAdHouse) {
            nextMyPhotoScreen();
        } else if (InterstitialAdTimer.getInstance().isRunning()) {
            nextMyPhotoScreen();
        } else if (InterstitialAdTimer.getInstance().canbeShown()) {
            showFullAd(new OnAdsListener() {
                @Override
                public void OnLoaded(AdNetworks adNetworks) {

                }

                @Override
                public void OnLoadFail() {

                }

                @Override
                public void OnCloseAds() {
                    nextMyPhotoScreen();
                }
            });
        } else {
            nextMyPhotoScreen();
        }
    }

    /**
     * Starting the timer before leaving means the next interstitial has to wait for it.
     */
    private void nextMyPhotoScreen() {
        InterstitialAdTimer.getInstance().start();
        PhotoLibraryActivity.start();
    }

    /**
     * Page selection, whether by hand or by the timer, clears isRunTime; the following idle state
     * sets it again, and dragging clears it.
     */
    private void setViewPager() {
        viewpagerMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                isRunTime = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        isRunTime = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isRunTime = false;
                        break;

                    default:
                        break;
                }
            }
        });

        // The TimerTask runs on the Timer's background thread, so it posts to the pager to reach
        // the UI thread before reading isRunTime and touching views.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                viewpagerMenu.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRunTime) {
                            // The advance runs after one more TIME_DELAY_MENU_IMAGE, so the first
                            // page change comes about two delays after scheduling. With three
                            // images, index 2 goes to (2 + 1) % 3 = 0 and wraps to the first
                            // banner.
                            ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
                                @Override
                                public void onWork() {
                                    viewpagerMenu.setCurrentItem((viewpagerMenu.getCurrentItem() + 1) % listImage.size());
                                }
                            }, AppConstant.TIME_DELAY_MENU_IMAGE);

                        }
                    }
                });

            }
        };
        timer = new Timer();
        // The first tick comes after one delay, and then one tick comes per delay.
        timer.schedule(timerTask, AppConstant.TIME_DELAY_MENU_IMAGE, AppConstant.TIME_DELAY_MENU_IMAGE);
    }

    // Opens the image picker for the given action
    private void pickImage(int runAction) {
        // Saved before launch so that onActivityResult can tell a single-image result from a
        // collage list.
        actionPickPhoto = runAction;
        // Sets up the picker's custom ad slots for the category and detail screens before the
        // picker opens.
        SetupAdManagerForCustomAdvanced.setCustomAdsFor(this, CustomAdsFor.PICK_IMAGE_CATEGORY, CustomAdsFor.PICK_IMAGE_DETAIL);

        int colorBannerAds = FunctionUtils.getColor(this, R.color.color_background_ads_facebook);

        // The four picker ad views are given the same background color; the casts expect the AdMob
        // root mainView to be a LinearLayout and the Facebook one to be a RelativeLayout.
        LinearLayout admobLayoutBanner = (LinearLayout) AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Category().findViewById(R.id.mainView);
        admobLayoutBanner.setBackgroundColor(colorBannerAds);

        LinearLayout admobLayout = (LinearLayout) AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Detail().findViewById(R.id.mainView);
        admobLayout.setBackgroundColor(colorBannerAds);

        RelativeLayout facebookLayoutBanner = (RelativeLayout) AdManager.getInstance().getAdViewFacebook100dpForLibPicImage_Category().findViewById(R.id.mainView);
        facebookLayoutBanner.setBackgroundColor(colorBannerAds);

        RelativeLayout facebookLayout = (RelativeLayout) AdManager.getInstance().getAdViewFacebook100dpForLibPicImage_Detail().findViewById(R.id.mainView);
        facebookLayout.setBackgroundColor(colorBannerAds);

        Intent intent = new Intent(MenuActivity.this, PickImageActivity.class);
        // The picker is limited to between MIN_SIZE_SELECT_PHOTO and MAX_SIZE_SELECT_PHOTO images,
        // and the result comes back under RequestCode.PICK_IMAGE.
        intent.putExtra(PickImageActivity.KEY_LIMIT_MAX_IMAGE, AppConstant.MAX_SIZE_SELECT_PHOTO);
        intent.putExtra(PickImageActivity.KEY_LIMIT_MIN_IMAGE, AppConstant.MIN_SIZE_SELECT_PHOTO);
        intent.putExtra(PickImageActivity.KEY_ACTION, runAction);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, which the platform gives when a request is interrupted, ends
        // the method before permissions[0] is read.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // The permission is checked again on the activity and also in grantResults[0] before
        // acting, so a denial from either source falls to the toast branch or does nothing.
        if (ActivityCompat.checkSelfPermission(MenuActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case RequestCode.REQUEST_CODE_CAMERA:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callCamera();
                    }
                    break;
                case RequestCode.REQUEST_CODE_FOLDER:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // A folder grant opens the system image picker, and its result returns
                        // under REQUEST_CODE_FOLDER.
                        Intent openGallery = new Intent(Intent.ACTION_PICK);
                        openGallery.setType("image/*");
                        startActivityForResult(openGallery, RequestCode.REQUEST_CODE_FOLDER);
                    }
                    break;
            }
        } else {
            // A denial only shows a toast for the camera or folder request; any other request code
            // is ignored.
            switch (requestCode) {
                case RequestCode.REQUEST_CODE_CAMERA:
                    To.show(R.string.You_do_not_allow_camera_rights);
                    break;
                case RequestCode.REQUEST_CODE_FOLDER:
                    To.show(R.string.You_do_no_allow_directory_access);
                    break;
            }
        }
    }

    private void callCamera() {
        // Sets the shared FileProvider authority to this package plus ".provider"; it has to match
        // the provider declared in the manifest, or getUriForFile throws.
        AppConstant.PROVIDER = getPackageName() + ".provider";
        // The capture always goes to Temp/image.jpg in internal storage, so each capture
        // overwrites the one before.
        File filesDirTemp = new File(getFilesDir(), "Temp");
        FunctionUtils.createFolder(filesDirTemp.getAbsolutePath());
        File saveImage = new File(filesDirTemp, "image.jpg");
        pathSaveImageFromCamera = saveImage.getAbsolutePath();
        FunctionUtils.createFolder(AppConstant.FOLDER_TEMP);
        //intent action capture camera
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //get the uri save image capture
        Uri uri = FileProvider.getUriForFile(MenuActivity.this, AppConstant.PROVIDER, saveImage);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Each camera app that can handle the intent gets read and write access to the content
        // URI, so it can save into the app's private file.
        List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            this.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // With no camera app installed, the start throws ActivityNotFoundException, which shows an
        // error toast instead of crashing.
        try {
            startActivityForResult(intent, RequestCode.REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            To.show(R.string.error_pick_camera);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results skip straight to super.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.PICK_IMAGE) {
                try {
                    // Single mode copies the cropped file to the shared editor temp file and then
                    // opens the editor, while a null path does nothing; collage mode passes the
                    // path list on.
                    if (data.getExtras() != null) {
                        switch (actionPickPhoto) {
                            case PickImageActivity.ACTION_SINGLE:
                                String pathImageCrop = data.getExtras().getString(PickImageActivity.KEY_PATH_IMAGE_RESULT);
                                Lo.d(TAG, "PATH FILE PICK: " + pathImageCrop);
                                if (pathImageCrop != null) {
                                    File fromFileCrop = new File(pathImageCrop);

                                    File toFileCrop = new File(AppConstant.FILE_SAVE_IMAGE_TEMP);

                                    FileUtils.copyFile(fromFileCrop, toFileCrop);
                                    gotoMainEditor();
                                }
                                break;
                            case PickImageActivity.ACTION_COLLAGE:
                                ArrayList<String> listPathImage = data.getExtras().getStringArrayList(PickImageActivity.KEY_DATA_RESULT);
                                gotoCollageEditor(listPathImage);
                                break;
                        }
                    }
                    // A handled pick returns here without calling super; only an IOException from
                    // the copy falls through to it.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == RequestCode.REQUEST_CODE_CAMERA) {
                try {
                    // The camera branch copies the capture from the path stored by callCamera into
                    // the shared editor temp file; any failure is logged to Firebase, and the
                    // editor does not open.
                    File fromFile = new File(pathSaveImageFromCamera);
                    File toFile = new File(AppConstant.FILE_SAVE_IMAGE_TEMP);
                    FileUtils.copyFile(fromFile, toFile);
                    gotoMainEditor();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseUtils.logCrash(TAG, "REQUEST_CODE_CAMERA = " + e.getMessage());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the Facebook interstitial is the one to show, a loading dialog covers
     * FACEBOOK_TIME_DELAY first and is dismissed just before the ad; otherwise the ad shows at
     * once. Either way the caller's listener gets the ad callbacks.
     */
    private void showFullAd(final OnAdsListener listener) {
        if (AdManager.getInstance().isShowInterstitialFacebook()) {
            final AlertDialog loadingDialog = DialogFullAD.showLoadingDialog(this);
            ThreadUtils.getInstance().runUIDelay(() -> {
                DialogFullAD.dismissDialog(MenuActivity.this, loadingDialog);
                AdManager.getInstance().showInterstitialAd(listener);
            }, AppConstant.FACEBOOK_TIME_DELAY);
        } else {
            AdManager.getInstance().showInterstitialAd(listener);
        }
    }

    /**
     * Uses the same three-way decision as openMyPhoto, and on the ad path the editor opens from
     * OnCloseAds.
     */
    private void gotoMainEditor() {
        if (isShowFullAdHouse) {
            nextToPhotoEditor();
        } else if (InterstitialAdTimer.getInstance().isRunning()) {
            nextToPhotoEditor();
        } else if (InterstitialAdTimer.getInstance().canbeShown()) {
            showFullAd(new OnAdsListener() {
                @Override
                public void OnLoaded(AdNetworks adNetworks) {

                }

                @Override
                public void OnLoadFail() {

                }

                @Override
                public void OnCloseAds() {
                    nextToPhotoEditor();
                }
            });
        } else {
            nextToPhotoEditor();
        }

    }

    /**
     * Clears the house ad flag so that the following navigations are back under the interstitial
     * rules, then starts the cooldown timer.
     */
    private void nextToPhotoEditor() {
        isShowFullAdHouse = false;
        InterstitialAdTimer.getInstance().start();
        MainEditorActivity.start();
    }

    /**
     * The list is kept in a field because nextToCollage may run later from the ad callback. This
     * path checks only the house ad flag and canbeShown, not isRunning.
     */
    private void gotoCollageEditor(ArrayList<String> pathListS) {
        this.pathList = pathListS;
        if (isShowFullAdHouse) {
            nextToCollage();
        } else if (InterstitialAdTimer.getInstance().canbeShown()) {
            showFullAd(new OnAdsListener() {
                @Override
                public void OnLoaded(AdNetworks adNetworks) {

                }

                @Override
                public void OnLoadFail() {

                }

                @Override
                public void OnCloseAds() {
                    nextToCollage();
                }
            });
        } else {
            nextToCollage();
        }

    }

    private void nextToCollage() {
        isShowFullAdHouse = false;
        InterstitialAdTimer.getInstance().start();
        Intent intent = new Intent(MenuActivity.this, MainEditorActivity.class);
        // The editor reads the paths and the action value under these literal keys.
        intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", this.pathList);
        intent.putExtra("BUNDLE_KEY_ACTION_PICK", 0);
        startActivity(intent);
    }

    /**
     * When the permission is missing, it is requested on API 23 and above, and the result comes
     * back in onRequestPermissionsResult under the same requestCode; when it is already granted,
     * the action runs at once.
     */
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(MenuActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    if (Utils.getCurrentAndroidVersion() >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{permission}, requestCode);
                    }
                } else {
                    if (Utils.getCurrentAndroidVersion() >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{permission}, requestCode);
                    }
                }
            }
        } else {
            switch (requestCode) {
                case RequestCode.REQUEST_CODE_CAMERA:
                    callCamera();
                    break;
                case RequestCode.REQUEST_CODE_FOLDER:
                    Intent openGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    openGallery.setType("image/*");
                    startActivityForResult(openGallery, RequestCode.REQUEST_CODE_FOLDER);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the carousel; onResume turns it back on.
        isRunTime = false;
        // Only a finishing activity releases the timer and both ad slots here.
        if (isFinishing()) {
            isRunTime = false;

            if (timer != null) {
                timer.cancel();
            }
            AdManager.getInstance().destroy(keyManagerAdMain);
            AdManager.getInstance().destroy(keyManagerAdMenuLeft);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunTime = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finishing (e.g. rotated), the timer would keep ticking and the ads
        // would stay loaded for this screen; the next one starts its own under new keys.
        if (timer != null) {
            timer.cancel();
        }
        AdManager.getInstance().destroy(keyManagerAdMain);
        AdManager.getInstance().destroy(keyManagerAdMenuLeft);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu_container;
    }

    /**
     * Asks only for the storage permissions not yet granted, together and under request code 1;
     * when both are held, no dialog appears.
     */
    private void checkAndRequestPermissions() {
        String permissionStorageWrite = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String permissionStorageRead = Manifest.permission.READ_EXTERNAL_STORAGE;

        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String permission : new String[]{permissionStorageWrite, permissionStorageRead}) {
            if (ContextCompat.checkSelfPermission(MenuActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(MenuActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        }
    }

    /**
     * Opens or closes the drawer anchored at the start edge, depending on its current state.
     */
    public void toggleSlideMenu() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * The exit dialog's buttons: exit closes the app through exitApp, cancel dismisses the dialog,
     * and download does nothing here.
     */
    private MoreAppSuggestDialog.OnClickDialog onBackClick = new MoreAppSuggestDialog.OnClickDialog() {
        @Override
        public void onExit() {
            exitApp();
        }

        @Override
        public void onDownload(String link, String appId) {

        }

        @Override
        public void onCancel() {
            if (mDialogBack != null) {
                mDialogBack.dismiss();
            }
        }
    };

    private MoreAppFullBannerDialog.OnClickDialog onCloseFullDialog = new MoreAppFullBannerDialog.OnClickDialog() {
        @Override
        public void onClose() {
        }

        @Override
        public void onDownload(String link, String appId) {
        }
    };

    /**
     * Releases the Facebook full-screen ads and resets the interstitial timer before finishing.
     */
    private void exitApp(){
        FacebookAd.getInstance().destroyFullAds();
        InterstitialAdTimer.getInstance().resetTime();
        finish();
    }
    /**
     * The dialog is loaded with the same Firebase key and defaults as the house ad, and it is not
     * cancelable, so only its buttons close it.
     */
    private void showDialogBack() {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_RELOAD, FirebaseConstants.FBASE_REQUEST_MORE_APP);
        bundle.putSerializable(Constants.DEFAULT_ID, FirebaseConstants.getDefaultValues ());
        mDialogBack = MoreAppSuggestDialog.newInstance(bundle);
        mDialogBack.setListener(onBackClick);
        mDialogBack.setCancelable(false);

        showDialog(mDialogBack);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. If the house ad dialog was never created, the exit
        // dialog shows; if it was created, the exit dialog shows only when isBack() is true, and
        // otherwise the press does nothing.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            toggleSlideMenu();
        } else {
            //check show full ad house
            if (appFullBannerDialog != null && appFullBannerDialog.isBack()) {
                showDialogBack();
            } else if (appFullBannerDialog == null){
                showDialogBack();
            }
        }
    }
}
