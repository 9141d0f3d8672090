/*
 * Fills a side menu with promoted apps and can prompt the user to update this app. loadDataFromAPI
 * is the entry point. With no cached list, it requests one from the network when a connection
 * exists. With a cached list, it fetches two remote config counters and compares them with
 * counters stored in shared preferences: when both match it reuses the cache, and otherwise it
 * requests a fresh list. A runnable handed to timeoutUtils loads the cache if the fetch has not
 * completed first. Each load passes through updateApp, which may show the update dialog, and
 * setMenuListMoreApp, which drops installed apps and spreads the rest over three grids.
 * setFirebaseKeys has to be called before the remote config path runs.
 */
package com.raltavan.menuleft;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.model.MoreApp;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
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

public class MenuLeftFull {
    private final String SHARE_PREFS_MORE_APP = "SHARE_PREFS_MORE_APP";
    private static final String TAG = "MenuLeftActivity";
    /**
     * The fetch listener and the timeout runnable in checkFirebase share these flags. Whichever
     * runs first sets its own flag, so the other one does not load the menu a second time.
     * checkFirebase resets both flags at the start of every check.
     */
    private boolean timeout = false, isCompleted = false;

    private Activity activity;
    private LinearLayout layoutMenuLeft, layoutRecommended, layoutAmazing, layoutYouLike;
    private GridView gridViewRecommended, gridViewAmazing, gridViewYouLike;
    private RecommendedAdapter recommendedAdapter;
    /**
     * Layout resource ids for a single grid item, one per section, passed on to that section's
     * adapter.
     */
    private int layoutItemRecommended, layoutItemAmazing, layoutItemYouLike;
    private TimeoutUtils timeoutUtils;
    private FirebaseUtils firebaseUtils;

    private int mVersionCode = 1;
    /**
     * Not-installed apps are split by their position in the filtered list: indices 0 to 5 go to
     * recommended, 6 to 9 to amazing, and 10 onward to you-like.
     */
    private final int TOTAL_ITEM_RECOMMENDED = 6, TOTAL_ITEM_AMAZING = 4;


    private OnListAppMenuLeft onListAppMenuLeft;

    /**
     * layoutMenuLeft must already contain the tagged grids and section layouts, because they are
     * looked up only once, here, and setMenuListMoreApp then uses the stored results directly.
     */
    public MenuLeftFull(Activity activity, LinearLayout layoutMenuLeft, int layoutItemRecommended, int layoutItemAmazing, int layoutItemYouLike) {
        this.activity = activity;
        this.layoutMenuLeft = layoutMenuLeft;
        this.layoutItemAmazing = layoutItemAmazing;
        this.layoutItemYouLike = layoutItemYouLike;
        this.layoutItemRecommended = layoutItemRecommended;
        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(this.activity);
        findViewsByTag();
    }

    /**
     * Views are located by tag strings taken from resources, so the host layout only has to set
     * matching android:tag values; a tag with no matching view leaves the field null.
     */
    private void findViewsByTag() {
        gridViewRecommended = (GridView) layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_grid_recommended));
        gridViewAmazing = (GridView) layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_grid_amazing));
        gridViewYouLike = (GridView) layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_grid_you_like));
        layoutRecommended = (LinearLayout) layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_recommended));
        layoutAmazing = (LinearLayout) layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_amazing));
        layoutYouLike = (LinearLayout) layoutMenuLeft.findViewWithTag(activity.getString(R.string.tag_layout_you_like));
    }

    /**
     * Fallback version code, used when the installed package info can't be read.
     */
    public void setCurrentVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    /**
     * KEY_RELOAD and KEY_UPDATE name the two remote config long values that checkFirebase compares
     * with the stored counters. DEFAULT_ID is passed to getRemoteConfig along with them.
     */
    public void setFirebaseKeys(String KEY_RELOAD, String KEY_UPDATE, HashMap<String, Object> DEFAULT_ID) {
        this.KEY_RELOAD = KEY_RELOAD;
        this.DEFAULT_ID = DEFAULT_ID;
        this.KEY_UPDATE = KEY_UPDATE;
    }


    /**
     * Start load data
     */
    public void loadDataFromAPI() {
        // getListAppFromCached returns an empty string when no list has been stored yet.
        String cachedListApp = getListAppFromCached();

        if (TextUtils.isEmpty(cachedListApp)) {//Không có dữ liệu cache
            if (FunctionUtils.haveNetworkConnection(activity)) {
                // Stores 1 as the reload counter, which is the same value getLastCached returns by
                // default. With no network connection and no cache, nothing is loaded at all.
                cachedReloadMenuLeft(1);
                requestMenuListApp();
            }
        } else { //Có dữ liệu cache

            //Check firebase
            checkFirebase();
        }

    }



    //Firebase
    private HashMap<String, Object> DEFAULT_ID;
    private String KEY_RELOAD, KEY_UPDATE;

    /**
     * Checks whether the cached list is still current. Example: the stored counters are reload 3
     * and update 1. If remote config returns 3 and 1, the cache is shown. If it returns 4 and 1,
     * both counters are stored as 4 and 1 and a fresh list is requested. A failed fetch also falls
     * back to the cache.
     */
    private void checkFirebase() {
        timeout = false;
        isCompleted = false;
        // The stored counters are read before the asynchronous fetch starts, so the comparison
        // uses the values saved by the previous check.
        final int lastCached = getLastCached();
        final int lastCachedUpdate = getLastCachedUpdate();
        Lo.d(TAG, "LAST CHANGED: " + lastCached);

        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, DEFAULT_ID);
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The whole body is skipped when the timeout runnable has already loaded the
                // cache, so the menu is not filled twice.
                if (!timeout) {
                    isCompleted = true;
                    // Fetched values are activated before getLong is called, so the reads below
                    // see them.
                    frc.activateFetched();
                    if (task.isSuccessful()) {
                        int changeFromFirebase = (int) frc.getLong(KEY_RELOAD);
                        int changeFromFirebaseUpdate = (int) frc.getLong(KEY_UPDATE);
                        Lo.d(TAG, "FB CHANGED: [" + changeFromFirebase + "][" + changeFromFirebaseUpdate + "]");
                        if (changeFromFirebase == lastCached && changeFromFirebaseUpdate == lastCachedUpdate) {
                            loadDataFromCache();
                        } else {
                            Lo.d(TAG, ">> REQUEST NEW...");
                            // Both counters are stored before the request is sent. A later check
                            // therefore compares against these new values even if this request
                            // fails, and onFailed then shows the old cached list.
                            cachedReloadMenuLeft(changeFromFirebase);
                            cachedReloadCheckUpdate(changeFromFirebaseUpdate);
                            requestMenuListApp();
                        }
                    } else {
                        Lo.d(TAG, "Task UNSUCCESSFUL: ");
                        loadDataFromCache();
                    }
                }
            }
        });

        // If this runnable runs before the fetch listener has completed, it marks the check as
        // timed out and shows the cache, so a slow remote config fetch does not leave the menu
        // empty.
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                if (!isCompleted) {
                    timeout = true;
                    Lo.d(TAG, "TIMES OUT");
                    loadDataFromCache();
                } else timeout = false;
            }
        });
    }

    /**
     * Falls back to a network request when nothing is cached. Otherwise it parses the stored JSON
     * with Gson back into a ListMoreApp and feeds it through the same two steps as a fresh
     * response.
     */
    private void loadDataFromCache() {
        String cachedListApp = getListAppFromCached();
        if (TextUtils.isEmpty(cachedListApp)) {
            requestMenuListApp();
        } else {
            ListMoreApp listMoreApp = new Gson().fromJson(cachedListApp, ListMoreApp.class);
            updateApp(activity, listMoreApp.getAppInfo());
            setMenuListMoreApp(listMoreApp.getListMoreApp());
            Lo.d(TAG, "loadDataFromCache");
        }

    }


    /**
     * SHARE_PREFS
     */

    private void cachedReloadMenuLeft(int changeFromFirebase) {
        SharePrefUtils.putInt(Constants.SHARF_RELOAD_MENU_LEFT, changeFromFirebase);
    }

    /**
     * Both counters default to 1 when they have never been stored, which matches the value
     * loadDataFromAPI stores before its first request.
     */
    private int getLastCached() {
        return SharePrefUtils.getInt(Constants.SHARF_RELOAD_MENU_LEFT, 1);
    }

    private void cachedReloadCheckUpdate(int changeFromFirebaseUpdate) {
        SharePrefUtils.putInt(Constants.SHARF_RELOAD_CHECK_UPDATE, changeFromFirebaseUpdate);
    }

    private int getLastCachedUpdate() {
        return SharePrefUtils.getInt(Constants.SHARF_RELOAD_CHECK_UPDATE, 1);
    }

    /**
     * Holds the whole server list, serialized with Gson. Every load path reads this single string.
     */
    private void cacheListApp(String json) {
        SharePrefUtils.putString(SHARE_PREFS_MORE_APP, json);
    }

    private String getListAppFromCached() {
        return SharePrefUtils.getString(SHARE_PREFS_MORE_APP, "");
    }


    /**
     * Client
     */
    private void requestMenuListApp() {
        Lo.d(TAG, "requestMenuListApp...");
        // Asks the server for this package's list in the device language code, for example "en".
        RestClient.getInstance().getService().getListMoreApp(activity.getPackageName(), Locale.getDefault().getLanguage()).enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
            @Override
            public void onSuccess(NetResponse<ListMoreApp> response) {
                ListMoreApp listMoreApp = response.getData();
                String json = new Gson().toJson(listMoreApp);
                // The list is cached before it is rendered, so the next checkFirebase can reuse it
                // when the counters still match.
                cacheListApp(json);
                updateApp(activity, listMoreApp.getAppInfo());
                setMenuListMoreApp(listMoreApp.getListMoreApp());

            }

            @Override
            public void onFailed(NetworkError error) {
                // A failed request renders the last cached list if one exists; with no cache,
                // nothing is shown.
                Lo.e("requestMenuListApp error = " + error);
                String cachedListApp = getListAppFromCached();
                if (!TextUtils.isEmpty(cachedListApp)) {
                    Lo.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");

                    ListMoreApp listMoreApp = new Gson().fromJson(cachedListApp, ListMoreApp.class);

                    updateApp(activity, listMoreApp.getAppInfo());
                    setMenuListMoreApp(listMoreApp.getListMoreApp());
                }
            }
        });
    }


    /**
     * Update Version App
     *
     * @param activity
     * @param appInfo
     */
    private void updateApp(Activity activity, AppInfo appInfo) {
        // A null appInfo skips both the listener call and the version check. Example: server
        // version 12 and installed version 10 shows the dialog, which is forced when
        // getForceUpdate equals "yes" in any letter case. Server 10 and installed 10 shows
        // nothing.
        if (appInfo != null) {
            if (onListAppMenuLeft != null) {
                onListAppMenuLeft.OnNameStoreChange(appInfo.getAcc());
            }

            int newVersionCode = appInfo.getVersionCode();
            Lo.d(TAG, "NEW VERSION: " + newVersionCode);

            // mVersionCode is used only if the package manager lookup below throws.
            int currentVersionCode = mVersionCode;
            try {
                PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                currentVersionCode = pinfo.versionCode;
                Lo.d(TAG, "currentVersionCode : " + currentVersionCode);
            } catch (PackageManager.NameNotFoundException ignore) {
                ignore.printStackTrace();
            }

            if (newVersionCode > currentVersionCode) {
                boolean forceUpdate = appInfo.getForceUpdate().equalsIgnoreCase("yes");
                showUpdateAppDialog(activity, appInfo, forceUpdate);
            }
        }
    }


    private void setMenuListMoreApp(List<MoreApp> listMoreApp) {
        // A null list leaves every section untouched. Example with 12 not-installed apps: 6 go to
        // recommended, 4 to amazing and 2 to you-like. With 5 apps, recommended gets all 5 and the
        // other two sections are hidden.
        if (listMoreApp != null) {
            // Installed apps are removed first, so the index thresholds below count only apps that
            // are not yet installed.
            List<MoreApp> listMoreAppNotInstalled = getAppNotInstalled(listMoreApp);
            List<MoreApp> recommendedList = new ArrayList<>();
            List<MoreApp> amazingList = new ArrayList<>();
            List<MoreApp> youLikeList = new ArrayList<>();

            int size = listMoreAppNotInstalled.size();
            for (int i = 0; i < size; i++) {
                MoreApp moreApp = listMoreAppNotInstalled.get(i);
                if (i < TOTAL_ITEM_RECOMMENDED) {
                    recommendedList.add(moreApp);
                } else if (i >= TOTAL_ITEM_RECOMMENDED && i < (TOTAL_ITEM_RECOMMENDED + TOTAL_ITEM_AMAZING)) {
                    amazingList.add(moreApp);
                } else {
                    youLikeList.add(moreApp);
                }
            }


            if (recommendedList.size() > 0) {
                // The recommended adapter is stored in a field, while the other two adapters live
                // only in their grid.
                recommendedAdapter = new RecommendedAdapter(activity, recommendedList, layoutItemRecommended);
                gridViewRecommended.setOnItemClickListener(new OnItemClickListener());
                gridViewRecommended.setAdapter(recommendedAdapter);
            } else {//ẩn đi
                layoutRecommended.setVisibility(View.GONE);
            }

            if (amazingList.size() > 0) {
                AmazingAdapter adapter = new AmazingAdapter(activity, amazingList, layoutItemAmazing);
                gridViewAmazing.setOnItemClickListener(new OnItemClickListener());
                gridViewAmazing.setAdapter(adapter);
            } else {//ẩn đi
                layoutAmazing.setVisibility(View.GONE);
            }

            if (youLikeList.size() > 0) {
                YouLikeAdapter adapter = new YouLikeAdapter(activity, youLikeList, layoutItemYouLike);
                gridViewYouLike.setOnItemClickListener(new OnItemClickListener());
                gridViewYouLike.setAdapter(adapter);
            } else {//ẩn đi
                layoutYouLike.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Click list App
     */
    private class OnItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Relies on the grid's adapter returning a MoreApp from getItem, as RecommendedAdapter
            // does.
            MoreApp moreApp = (MoreApp) parent.getAdapter().getItem(position);
            if (moreApp != null) {

                if (onListAppMenuLeft != null) {
                    onListAppMenuLeft.onClickDownload(moreApp);
                }

                String urlTarget = moreApp.getUrlTarget();
                if (FunctionUtils.isBlank(urlTarget)) {
                    FunctionUtils.openMarket(activity, moreApp.getPackageName());
                } else {
                    FunctionUtils.openBrowser(activity, urlTarget);
                }
            }
        }
    }


    /**
     * SUB FUNCTION
     */

    private boolean appInstalledOrNot(String uri, Context context, PackageManager pm) {
        // A null or empty package name, or a null context, counts as not installed, so that entry
        // stays in the menu. Otherwise the app is installed only if the package manager resolves
        // its name.
        if (uri == null || uri.length() == 0 || context == null) {
            return false;
        }
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    /**
     * Keeps the server's order, which later decides which section each app lands in.
     */
    private List<MoreApp> getAppNotInstalled(List<MoreApp> listApp) {
        List<MoreApp> list = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        for (int i = 0; i < listApp.size(); i++) {
            MoreApp moreApp = listApp.get(i);
            String packageName = moreApp.getPackageName();
            if (!appInstalledOrNot(packageName, activity, pm)) {
                list.add(moreApp);
            }
        }
        return list;
    }


    private boolean isLocaleVn() {
        return Locale.getDefault().getLanguage().equalsIgnoreCase("vi");
    }


    /**
     * DIALOG CHECK
     */

    private void showUpdateAppDialog(final Activity activity, final AppInfo appInfo, boolean forceUpdate) {


        // A forced update makes the dialog non-cancelable and hides the later button, so only the
        // update button can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(!forceUpdate);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_check_update, null, false);
        builder.setView(root);

        final AlertDialog dialog = builder.create();

        ScrollView scrollView = root.findViewById(R.id.scroll_dialog_update);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        // The scroll area is a quarter of the screen height; for example, a 1920 px screen gives
        // 480 px.
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.25);


        TextView textUpdateInfo = root.findViewById(R.id.text_update_info);

        String stringUpdate;
        // Language code "vi" selects getUpdateVi; any other language uses the English text.
        if (isLocaleVn()) {
            stringUpdate = appInfo.getUpdateVi();
        } else {
            stringUpdate = appInfo.getUpdateEn();
        }

        Spanned htmlString;
        // FROM_HTML_MODE_COMPACT needs API level N (24); older devices use the single-argument
        // fromHtml.
        if (FunctionUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.N)
            htmlString = Html.fromHtml(stringUpdate, Html.FROM_HTML_MODE_COMPACT);
        else htmlString = Html.fromHtml(stringUpdate);
        textUpdateInfo.setText(htmlString);


        TextView laterButton = root.findViewById(R.id.text_button_later);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        laterButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);

        TextView updateButton = root.findViewById(R.id.text_button_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A non-blank urlSwitch opens in a browser instead of this app's store page.
                String urlSwitch = appInfo.getUrlSwitch();
                if (FunctionUtils.isBlank(urlSwitch)) {
                    FunctionUtils.openMarket(activity, activity.getPackageName());
                } else {
                    FunctionUtils.openBrowser(activity, urlSwitch);
                }
            }
        });


        // The dialog is not shown for a finishing activity. The window attributes are set after
        // show() and replace all flags with FLAG_DIM_BEHIND alone, at 0.4 dim.
        if (!activity.isFinishing()) {
            // Window features must be requested before the dialog's content is added, which
            // happens on show().
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            WindowManager.LayoutParams layoutParam = dialog.getWindow().getAttributes();
            // The dialog is 90% of the screen width; for example, 1080 px gives 972 px.
            layoutParam.width = (int) (displayMetrics.widthPixels * 0.9);
            layoutParam.dimAmount = 0.4f;
            layoutParam.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            dialog.getWindow().setAttributes(layoutParam);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    public OnListAppMenuLeft getOnListAppMenuLeft() {
        return onListAppMenuLeft;
    }

    /**
     * The listener receives the store account name from updateApp and every tapped app. It may
     * stay null, since each call site checks for null.
     */
    public void setOnListAppMenuLeft(OnListAppMenuLeft onListAppMenuLeft) {
        this.onListAppMenuLeft = onListAppMenuLeft;
    }
}
