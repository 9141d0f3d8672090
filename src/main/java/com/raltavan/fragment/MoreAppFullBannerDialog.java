/*
 * Shows one promoted app as a banner image in a dialog, picked from a list that a web service
 * returns and that is cached as JSON in shared preferences, and closes itself when there is
 * nothing to show. onViewCreated starts loadAppFullBanner. With no cache it fetches at once when
 * online; with a cache, checkFirebase compares a Remote Config counter with the stored one and
 * either refetches or reuses the cache, falling back to the cache if TimeoutUtils fires before
 * Remote Config answers. Both paths end in fillDataToList, which drops installed apps, sizes the
 * layout from the image's aspect ratio and sets the tap action. Closes go through dismissDialog on
 * the UI thread, and dismiss notifies the OnClickDialog listener.
 */
package com.raltavan.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import lansatix.myinterface.IOnGlideResourceReady;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.ThreadUtils;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.MoreAppFullBanner;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClientTimeout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.raltavan.Constants;
import com.raltavan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MoreAppFullBannerDialog extends DialogFragment {
    private static final String TAG = "MoreAppFullBannerDialog";
    private RelativeLayout layoutContent;
    private ImageView image, btnClose;
    private ProgressBar loadingMoreAppFullBanner;
    /**
     * Static, so it is shared by all instances in the process; it is set once the image is ready
     * or the dialog is dismissed, and read through isBack().
     */
    private static boolean isBack;
    /**
     * Preference key recording that a newInstance gate has already been passed once.
     */
    private static final String IS_FIRST_SHOW = "IS_FIRST_SHOW";
    private TimeoutUtils timeoutUtils;
    private FirebaseUtils firebaseUtils;

    /**
     * Remote Config key whose long value is the reload counter; it is read from the arguments in
     * onCreateView.
     */
    private String KEY_RELOAD;
    /**
     * Default Remote Config values passed to getRemoteConfig, taken from the arguments.
     */
    private HashMap<String, Object> DEFAULT_ID;

    /**
     * Pixel sizes computed in onStart and used when the image arrives; both are zero until onStart
     * has run.
     */
    private int widthBtnClose = 0, widthLayoutContent = 0;


    /**
     * Set when no uninstalled app is left, so dismissDialog closes the dialog even when it is not
     * visible or not running.
     */
    private boolean isAllInstalled = false;

    /**
     * True from onStart until the first successful dismissal through dismissDialog.
     */
    private boolean running = false;
    /**
     * timeout and isCompleted decide the race between the Remote Config callback and the timeout
     * runnable: whichever runs first sets its flag, and the other then does nothing.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;

    /**
     * Preference key holding the last web response serialized as JSON.
     */
    private static final String SHARE_PREFS_FULL_BANNER_APP = "FULL_BANNER_APP";

    public MoreAppFullBannerDialog() {
    }

    /**
     * Returns null on the very first call, recording that in preferences, and afterwards returns a
     * dialog only when getRandomIndex(0, 1) returns 0, so callers must handle null.
     */
    public static MoreAppFullBannerDialog newInstance(Bundle args) {
        if (!SharePrefUtils.getBoolean(IS_FIRST_SHOW, false)) {
            SharePrefUtils.putBoolean(IS_FIRST_SHOW, true);
            return null;
        }

        int rand = FunctionUtils.getRandomIndex(0, 1);
        if (rand == 0) return newInstanceOrigin(args);
        else return null;
    }

    /**
     * Same first-call gate, with limit passed as the upper bound of getRandomIndex; a dialog is
     * returned only when that call returns 0.
     */
    public static MoreAppFullBannerDialog newInstance(int limit, Bundle args) {
        if (!SharePrefUtils.getBoolean(IS_FIRST_SHOW, false)) {
            SharePrefUtils.putBoolean(IS_FIRST_SHOW, true);
            return null;
        }

        int rand = FunctionUtils.getRandomIndex(0, limit);
        if (rand == 0) return newInstanceOrigin(args);
        else return null;
    }

    /**
     * Builds the dialog with neither the first-call gate nor the random gate.
     */
    public static MoreAppFullBannerDialog newInstanceOrigin(Bundle args) {
        MoreAppFullBannerDialog frag = new MoreAppFullBannerDialog();
        frag.setArguments(args);
        return frag;
    }

    protected void setNoTitle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press goes through dismissDialog, so it gets the same checks and listener
        // notification as the other ways of closing.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissDialog();
            }
        };
    }

    /**
     * Example: on a 1080 px wide screen the window is 972 px wide (90 percent), the close button
     * is 1080 / 100 * 11 = 118 px square after the int cast, and widthLayoutContent becomes 972.
     * btnClose is already set because onCreateView runs before onStart.
     */
    @Override
    public void onStart() {
        super.onStart();

        running = true;

        final DisplayMetrics displayMetrics = FunctionUtils.getDisplayInfo();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = (int) (width * 0.9d);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        widthBtnClose = (int) (width / 100f * 11);
        btnClose.getLayoutParams().width = widthBtnClose;
        btnClose.getLayoutParams().height = widthBtnClose;

        widthLayoutContent = params.width;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(getActivity());

        // Needs a non-null arguments bundle, as newInstanceOrigin gives when it is passed a
        // non-null args.
        KEY_RELOAD = getArguments().getString(Constants.KEY_RELOAD);
        DEFAULT_ID = (HashMap<String, Object>) getArguments().getSerializable(Constants.DEFAULT_ID);

        final View rootView = inflater.inflate(R.layout.dialog_more_app_full_banner, container, false);
        layoutContent = rootView.findViewById(R.id.layoutContent);
        // Content stays hidden, with the progress bar showing, until the image has loaded and been
        // sized.
        layoutContent.setVisibility(View.GONE);
        image = rootView.findViewById(R.id.image);
        loadingMoreAppFullBanner = rootView.findViewById(R.id.loadingMoreAppFullBanner);
        btnClose = rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal waits for the scale-out animation to end, so the dialog stays on
                // screen while it plays.
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_out);
                layoutContent.startAnimation(animation);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dismissDialog();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setNoTitle();

        loadAppFullBanner();
    }

    /**
     * With no cached JSON it stores 1 as the reload counter, the same default that getLastCached
     * returns, and fetches when online; offline it closes. With a cache, the decision passes to
     * checkFirebase.
     */
    private void loadAppFullBanner() {
        String cache = getFullBannerFromCached();

        if (TextUtils.isEmpty(cache)) {
            if (FunctionUtils.haveNetworkConnection(getContext())) {
                cachedReloadFullApp(1);
                getListMoreAppFullBanner();
            } else {
                ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
                    @Override
                    public void onWork() {
                        dismissDialog();
                    }
                });
            }
        } else {
            checkFirebase();
        }
    }

    private void checkFirebase() {
        // Both race flags are reset before the fetch and the timeout are started.
        timeout = false;
        isCompleted = false;

        final int lastChanged = getLastCached();

        Lo.d(TAG, "KEY: " + KEY_RELOAD);
        Lo.d(TAG, "LAST CHANGED: " + lastChanged);

        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, DEFAULT_ID);
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(getActivity(),
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                        // Ignored once the timeout has fired; otherwise it marks completion so
                        // that a later timeout does nothing.
                        if (!timeout) {
                            isCompleted = true;
                            // Activated before reading, so getLong sees the values just fetched.
                            frc.activateFetched();
                            if (task.isSuccessful()) {
                                // Example: stored counter 3 and Remote Config value 4 stores 4 and
                                // refetches the list, while equal values reuse the cache. The cast
                                // to int keeps only the low 32 bits of the long.
                                final int timesChanged = (int) frc.getLong(KEY_RELOAD);
                                Lo.d(TAG, "TIMES CHANGED: " + timesChanged);

                                if (timesChanged != lastChanged) {
                                    Lo.d(TAG, ">> REQUEST NEW...");
                                    cachedReloadFullApp(timesChanged);
                                    getListMoreAppFullBanner();
                                } else {
                                    loadDataFromCache();
                                }
                            } else {
                                Lo.d(TAG, "Task UNSUCCESSFUL: ");
                                loadDataFromCache();
                            }
                        }
                    }
                });

        // If the fetch has not completed when TimeoutUtils fires, timeout is set so the late
        // callback is ignored, and the cache is used.
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                if (!isCompleted) {
                    timeout = true;
                    Lo.d(TAG, "TIMES OUT");
                    loadDataFromCache();
                } else {
                    timeout = false;
                }
            }
        });
    }

    private void loadDataFromCache() {
        // Reads the cache again; when it is empty it fetches if online and closes if offline.
        String cache = SharePrefUtils.getString(SHARE_PREFS_FULL_BANNER_APP, "");

        if (TextUtils.isEmpty(cache)) {
            if (FunctionUtils.haveNetworkConnection(getContext())) {
                getListMoreAppFullBanner();
            } else {
                ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
                    @Override
                    public void onWork() {
                        dismissDialog();
                    }
                });
            }
        } else {
            Lo.d(TAG, "loadDataFromCache");
            MoreAppFullBanner rs = new Gson().fromJson(cache, MoreAppFullBanner.class);
            // A cached "null" response deserializes to null
            fillDataToList(getAppNotInstalled(rs != null ? rs.getMoreAppFullBanners() : null));
        }
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        // Builds a new client on each call, passing 3 to RestClientTimeout.newInstance.
        return RestClientTimeout.newInstance(3).getService();
    }

    private void fillDataToList(List<MoreAppFullBanner> list) {
        // Returns early when detached, because loading and sizing the image need the activity.
        if (getActivity() == null) return;
        if (!isAdded()) return;

        if (list != null && !list.isEmpty()) {

            // Only the first uninstalled entry is shown; a null or empty list falls through to the
            // else branch, which closes the dialog.
            final MoreAppFullBanner appFullBanner = list.get(0);

            Lo.d(TAG, "ADS URL: " + appFullBanner.getUrlImage());

            FunctionUtils.displayImage(getContext(), image, appFullBanner.getUrlImage(), new IOnGlideResourceReady() {
                @Override
                public void OnResourceReady(Drawable resource) {
                    try {
                        // The drawable is set as the background and the bitmap is cleared, so the
                        // image is drawn to fill whatever view size is set below.
                        FunctionUtils.setBackgroundDrawable(image, resource);
                        image.setImageBitmap(null);

                        int width = widthLayoutContent;
                        // Height follows the image's aspect ratio, multiplying before dividing to
                        // keep integer precision. Example: 972 px of content and an 800x400 image
                        // give 972 * 400 / 800 = 486 px. A zero intrinsic width throws
                        // ArithmeticException, which the catch below takes.
                        int height = widthLayoutContent * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();

                        layoutContent.getLayoutParams().width = width;
                        layoutContent.getLayoutParams().height = height;

                        // The image is smaller than the content by the close-button size on each
                        // axis. Example: 972x486 content with a 118 px button gives an 854x368
                        // image.
                        int widthImage = width - widthBtnClose;
                        int heightImage = height - widthBtnClose;

                        image.getLayoutParams().width = widthImage;
                        image.getLayoutParams().height = heightImage;

                        // Reveals the content only while the activity is still alive.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            loadingMoreAppFullBanner.setVisibility(View.GONE);

                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_in);
                            layoutContent.startAnimation(animation);

                            layoutContent.setVisibility(View.VISIBLE);
                        }

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when sizing threw, since it sits outside the try.
                    isBack = true;
                }

                @Override
                public void onLoadFailed() {

                }
            });


            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener hears of the tap first. Then an empty target URL opens the
                    // store page for the package, any other URL opens in a browser, and finally
                    // the dialog closes.
                    if (mOnClick != null) {
                        mOnClick.onDownload(appFullBanner.getName(), appFullBanner.getPackageName());
                    }
                    String targetUrl = appFullBanner.getUrlTarget();

                    if (TextUtils.isEmpty(targetUrl)) {
                        FunctionUtils.openMarket(getContext(), appFullBanner.getPackageName());
                    } else {
                        FunctionUtils.openBrowser(getContext(), targetUrl);
                    }

                    dismissDialog();
                }
            });

        } else {
            isAllInstalled = true;
            Lo.d(TAG, "ALL app was advertised is installed");
            dismissDialog();
        }
    }

    private void getListMoreAppFullBanner() {
        Lo.d(TAG, "getListMoreAppFullBanner ...");

        // Requests banners for the device language. On success the response data is cached as JSON
        // before filtering, even when it is null; on failure the dialog closes.
        getWebService().getMoreAppFullBanner(getLocale()).enqueue(new NetworkCallback<NetResponse<MoreAppFullBanner>>() {
            @Override
            public void onSuccess(NetResponse<MoreAppFullBanner> moreAppFullBannerNetResponse) {
                MoreAppFullBanner rs = moreAppFullBannerNetResponse.getData();
                String data = new Gson().toJson(rs);

                cacheData(data);

                if (rs != null) {
                    List<MoreAppFullBanner> list = getAppNotInstalled(rs.getMoreAppFullBanners());
                    fillDataToList(list);
                } else {
                    // Nothing to show, as for a cached "null": the dialog closes.
                    fillDataToList(null);
                }
            }

            @Override
            public void onFailed(NetworkError error) {
                Lo.d(TAG, "LIST ERROR: " + error.getMessage());
                dismissDialog();
            }
        });
    }


    private void cacheData(String data) {
        SharePrefUtils.putString(SHARE_PREFS_FULL_BANNER_APP, data);
    }

    private String getFullBannerFromCached() {
        return SharePrefUtils.getString(SHARE_PREFS_FULL_BANNER_APP, "");
    }

    /**
     * Stores the Remote Config reload counter that checkFirebase compares against.
     */
    private void cachedReloadFullApp(int times) {
        SharePrefUtils.putInt(Constants.SHARF_RELOAD_FULL_BANNER_APP, times);
    }

    private int getLastCached() {
        // Defaults to 1 when nothing has been stored yet.
        return SharePrefUtils.getInt(Constants.SHARF_RELOAD_FULL_BANNER_APP, 1);
    }

    /**
     * Returns a new list, empty for null input, that keeps the input order and drops null entries
     * and installed apps.
     */
    private List<MoreAppFullBanner> getAppNotInstalled(List<MoreAppFullBanner> list) {
        List<MoreAppFullBanner> notInstalled = new ArrayList<>();

        if (list == null) return notInstalled;

        for (int i = 0, size = list.size(); i < size; i++) {
            MoreAppFullBanner app = list.get(i);
            if (app == null) continue;

            String packageName = app.getPackageName();

            if (!isAppInstalled(packageName)) {
                notInstalled.add(app);
            }
        }

        return notInstalled;
    }

    private boolean isAppInstalled(String packageName) {
        // An empty package name, or a dialog detached from its activity, reports not installed, so
        // such an entry stays in the list.
        if (TextUtils.isEmpty(packageName)) return false;
        if (!isAdded()) return false;

        PackageManager pm = getActivity().getPackageManager();
        try {
            // getPackageInfo succeeding means installed; NameNotFoundException means absent.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void notifyClose() {
        if (mOnClick != null) mOnClick.onClose();
    }

    private void dismissDialog() {
        Lo.d(TAG, "dismissDialog ...");
        // Listeners hear onClose from dismiss() alone, so only a dismissal that happens tells them.
        ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
            @Override
            public void onWork() {
                // Acts only when visible and still running, or when isAllInstalled forces it;
                // running becomes false so later calls without that flag do nothing. If dismiss
                // throws IllegalStateException, the error is printed and running stays true.
                if ((isVisible() && running) || isAllInstalled) {
                    try {
                        dismiss();
                        running = false;
                        Lo.d(TAG, "dismissDialog()");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Asks timeoutUtils to drop its pending delay before marking isBack and telling the
        // listener.
        if (timeoutUtils != null) timeoutUtils.removeDelay();

        isBack = true;

        notifyClose();
    }

    /**
     * Reports the static flag, which is shared by all instances.
     */
    public boolean isBack() {
        return isBack;
    }


    private OnClickDialog mOnClick;

    /**
     * onDownload fires when the banner image is tapped, before the target opens; onClose fires
     * from dismiss.
     */
    public interface OnClickDialog {
        void onClose();

        void onDownload(String appName, String packageName);
    }

    /**
     * A null listener is allowed, since both places that call it check for null first.
     */
    public void setListener(OnClickDialog onClick) {
        this.mOnClick = onClick;
    }
}
