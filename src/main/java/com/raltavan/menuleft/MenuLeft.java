/*
 * Builds a side-menu list of other apps from a server response that is cached as Gson JSON in
 * shared preferences, and may show an update dialog for this app. loadDataFromAPI starts the flow:
 * with no cached JSON it requests from the network, otherwise checkFirebase fetches two
 * remote-config integers and compares them with markers stored in preferences, reusing the cache
 * when both match and re-requesting when either differs. A timeout runnable races the
 * remote-config fetch, and the shared timeout and isCompleted flags let whichever runs first do
 * the loading while the later one skips it. Network, cache and fallback paths all end in updateApp
 * followed by setMenuListMoreApp.
 */
package com.raltavan.menuleft;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.google.android.gms.ads.AdSize;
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

public class MenuLeft {
    private final static String TAG = "MenuLeftActivity";
    private Activity activity;
    private ListView listView;
    /**
     * These four fields are not read by this class except to be passed unchanged into each new
     * ListAppMenuLeftAdapter.
     */
    private int indexAdsCategory;
    private AdSize adSize;
    private String keyNativeMenuLeft;
    private int layoutItem;

    /**
     * Replaced by a new adapter on every setMenuListMoreApp call with a non-null list.
     */
    private ListAppMenuLeftAdapter listAppMenuLeftAdapter;
    /**
     * Optional; every use is guarded by a null check, so leaving it unset only silences the
     * callbacks.
     */
    private OnListAppMenuLeft onListAppMenuLeft;

    //Time out from firebase
    private TimeoutUtils timeoutUtils;
    /**
     * Firebase access used only by checkFirebase.
     */
    private FirebaseUtils firebaseUtils;
    /**
     * KEY_RELOAD, DEFAULT_ID and KEY_UPDATE stay null until setFirebaseKeys, and checkFirebase
     * reads all three, so setFirebaseKeys must run before loadDataFromAPI whenever a cached list
     * exists.
     */
    private String KEY_RELOAD;
    private HashMap<String, Object> DEFAULT_ID;
    private String KEY_UPDATE;

    /**
     * Preference key for the serialized ListMoreApp; an empty string means nothing is cached and
     * sends loading to the network.
     */
    private final String SHARE_PREFS_MORE_APP = "SHARE_PREFS_MORE_APP";
    /**
     * Used as the installed version only if the package lookup in updateApp throws.
     */
    private int mVersionCode = 1;

    /**
     * Shared between the fetch callback and the timeout runnable, and reset at the start of every
     * checkFirebase call.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;

    public MenuLeft(Activity activity, ListView listView, String keyNativeMenuLeft, int indexAdsCategory, AdSize adSize, int layoutItem) {
        this.activity = activity;
        this.listView = listView;
        this.indexAdsCategory = indexAdsCategory;
        this.keyNativeMenuLeft = keyNativeMenuLeft;
        this.adSize = adSize;
        this.layoutItem = layoutItem;

        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(this.activity);
    }

    public void setCurrentVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public void setFirebaseKeys(String keyReload, String keyUpdate, HashMap<String, Object> defaultId) {
        this.KEY_RELOAD = keyReload;
        this.DEFAULT_ID = defaultId;
        this.KEY_UPDATE = keyUpdate;
    }

    /**
     * Example: on first launch with no cache and a connection, the reload marker is set to 1 and
     * the list is requested; with no cache and no connection nothing is loaded and the list view
     * is left as it is.
     */
    public void loadDataFromAPI() {
        if (TextUtils.isEmpty(getListAppFromCached())) {
            if (FunctionUtils.haveNetworkConnection(activity)) {
                // Storing 1 here means that if the remote reload value is also 1, a later launch
                // treats the cache as current.
                cachedReloadMenuLeft(1);
                requestMenuListApp();
            }
        } else {
            //check firebase value
            checkFirebase();
        }
    }

    private void checkFirebase() {
        timeout = false;
        isCompleted = false;
        // Captured before the fetch so the callback compares against the markers as they were when
        // this check began.
        final int lastCached = getLastCached();
        final int lastCachedUpdate = getLastCachedUpdate();
        Lo.d(TAG, "LAST CHANGED: " + lastCached);

        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, DEFAULT_ID);
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!timeout) {
                    isCompleted = true;
                    // Fetched values are activated whether or not the task succeeded.
                    frc.activateFetched();
                    if (task.isSuccessful()) {
                        final int remoteReload = (int) frc.getLong(KEY_RELOAD);
                        final int remoteUpdate = (int) frc.getLong(KEY_UPDATE);
                        Lo.d(TAG, "FB CHANGED: [" + remoteReload +"][" + remoteUpdate + "]");
                        // Example: stored markers 3 and 1 with remote values 3 and 1 use the
                        // cache; remote values 4 and 1 overwrite the markers with 4 and 1 and
                        // request a fresh list.
                        if (remoteReload == lastCached && remoteUpdate == lastCachedUpdate) {
                            loadDataFromCache();
                        } else {
                            //request new api
                            Lo.d(TAG, ">> REQUEST NEW...");
                            // Markers are written before the request completes, so if the request
                            // fails the next launch sees matching values and keeps using the cache
                            // until the remote values change again.
                            cachedReloadMenuLeft(remoteReload);
                            cachedReloadCheckUpdate(remoteUpdate);
                            requestMenuListApp();
                        }
                    } else {
                        Lo.d(TAG, "Task UNSUCCESSFUL: ");
                        loadDataFromCache();
                    }
                }

            }
        });
        // If the fetch callback has not run by the time this does, the cache is used and the later
        // callback does nothing because timeout is true.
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

    /**
     * An empty cache here falls through to a network request, so the menu can still fill after a
     * timeout.
     */
    private void loadDataFromCache() {
        String listAppFromCached = getListAppFromCached();
        if (TextUtils.isEmpty(listAppFromCached)) {
            requestMenuListApp();
        } else {
            ListMoreApp app = new Gson().fromJson(listAppFromCached, ListMoreApp.class);
            updateApp(activity, app.getAppInfo());
            setMenuListMoreApp(app.getListMoreApp());
            Lo.d(TAG, "loadDataFromCache");
        }
    }

    private void cachedReloadMenuLeft(int reload) {
        SharePrefUtils.putInt(Constants.SHARF_RELOAD_MENU_LEFT, reload);
    }

    private int getLastCached() {
        return SharePrefUtils.getInt(Constants.SHARF_RELOAD_MENU_LEFT, 1);
    }

    private void cachedReloadCheckUpdate(int update) {
        SharePrefUtils.putInt(Constants.SHARF_RELOAD_CHECK_UPDATE, update);
    }

    private int getLastCachedUpdate() {
        return SharePrefUtils.getInt(Constants.SHARF_RELOAD_CHECK_UPDATE, 1);
    }

    private void cacheListApp(String json) {
        SharePrefUtils.putString(SHARE_PREFS_MORE_APP, json);
    }

    private String getListAppFromCached() {
        return SharePrefUtils.getString(SHARE_PREFS_MORE_APP, "");
    }

    private void requestMenuListApp() {
        Lo.d(TAG, "requestMenuListApp...");
        // The list is requested for this app's package name and the device language code, such as
        // "en".
        RestClient.getInstance().getService().getListMoreApp(activity.getPackageName(), Locale.getDefault().getLanguage()).enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
            @Override
            public void onSuccess(NetResponse<ListMoreApp> model) {
                ListMoreApp data = model.getData();
                // The whole response is re-serialized and cached before display, so later launches
                // can rebuild the menu and the update check without the network.
                String json = new Gson().toJson(data);
                cacheListApp(json);
                updateApp(activity, data.getAppInfo());
                setMenuListMoreApp(data.getListMoreApp());
            }

            @Override
            public void onFailed(NetworkError error) {
                Lo.e("requestMenuListApp error = " + error);

                //load from cached
                String json = getListAppFromCached();
                if (!TextUtils.isEmpty(json)) {
                    Lo.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                    ListMoreApp data = new Gson().fromJson(json, ListMoreApp.class);
                    updateApp(activity, data.getAppInfo());
                    setMenuListMoreApp(data.getListMoreApp());
                }
            }
        });
    }

    /**
     * A null appInfo skips both the store-name callback and the version check.
     */
    private void updateApp(final Activity activity, final AppInfo appInfo) {
        if (appInfo != null) {

            if (onListAppMenuLeft != null) {
                onListAppMenuLeft.OnNameStoreChange(appInfo.getAcc());
            }

            int newVersion = appInfo.getVersionCode();
            Lo.d(TAG, "NEW VERSION: " + newVersion);
            int currentVersion = mVersionCode;
            try {
                // The installed versionCode replaces mVersionCode whenever the package lookup
                // succeeds.
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                currentVersion = pInfo.versionCode;
                Lo.d(TAG, "currentVersionCode : " + currentVersion);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Example: server version 12 against installed 10 shows the dialog; 10 against 10
            // shows nothing.
            if (newVersion > currentVersion) {
                // Only the value "yes", in any letter case, makes the update forced.
                boolean isForceUpdate = appInfo.getForceUpdate().equalsIgnoreCase("yes");
                showUpdateAppDialog(activity, appInfo, isForceUpdate);
            }
        }
    }

    private void setMenuListMoreApp(List<MoreApp> listMoreApp) {
        // A null list leaves the current adapter and click listener in place.
        if (listMoreApp != null) {
            listAppMenuLeftAdapter = new ListAppMenuLeftAdapter(this.activity
                    , getAppNotInstalled(listMoreApp)
                    , keyNativeMenuLeft
                    , indexAdsCategory
                    , adSize
                    , layoutItem);
            listView.setOnItemClickListener(new OnItemClickListener());
            listView.setAdapter(listAppMenuLeftAdapter);
        }
    }

    /**
     * Keeps only apps not installed on the device, in their original order; for example, three
     * apps with one installed leave two.
     */
    private List<MoreApp> getAppNotInstalled(List<MoreApp> listMoreApp) {
        List<MoreApp> list = new ArrayList<>();
        for (int i = 0; i < listMoreApp.size(); i++) {
            MoreApp moreApp = listMoreApp.get(i);
            if (!FunctionUtils.appInstalledOrNot(moreApp.getPackageName(), activity)) {
                list.add(moreApp);
            }
        }

        return list;
    }

    private class OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null item from the adapter is ignored.
            MoreApp moreApp = (MoreApp) parent.getAdapter().getItem(position);
            if (moreApp != null) {
                if (onListAppMenuLeft != null) {
                    onListAppMenuLeft.onClickDownload(moreApp);
                }
                // A blank target URL opens the store page for that app's package, otherwise the
                // URL opens in a browser.
                String urlTarget = moreApp.getUrlTarget();
                if (FunctionUtils.isBlank(urlTarget)) {
                    FunctionUtils.openMarket(activity, moreApp.getPackageName());
                } else {
                    FunctionUtils.openBrowser(activity, urlTarget);
                }
            }
        }
    }

    private boolean isLocaleVn() {
        // Compares only the language part of the default locale, so any "vi" locale picks the
        // Vietnamese update text.
        return Locale.getDefault().getLanguage().equalsIgnoreCase("vi");
    }

    private void showUpdateAppDialog(final Activity activity, final AppInfo appInfo, boolean forceUpdate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A forced update cannot be dismissed by back or outside touch, and its Later button is
        // hidden further down.
        builder.setCancelable(!forceUpdate);
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_check_update, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        ScrollView scrollView = view.findViewById(R.id.scroll_dialog_update);
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        // The scroll area is fixed at a quarter of the screen height, for example 480 pixels on a
        // 1920-pixel-high screen.
        params.height = (int) (outMetrics.heightPixels * 0.25);

        TextView textUpdateInfo = view.findViewById(R.id.text_update_info);
        String html;
        if (isLocaleVn()) {
            html = appInfo.getUpdateVi();
        } else {
            html = appInfo.getUpdateEn();
        }
        // The compact mode overload is used from API level N onward, and the single-argument form
        // is used below it.
        if (FunctionUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.N) {
            textUpdateInfo.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textUpdateInfo.setText(Html.fromHtml(html));
        }
        TextView textButtonLater = view.findViewById(R.id.text_button_later);
        textButtonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textButtonLater.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        TextView textButtonUpdate = view.findViewById(R.id.text_button_update);
        textButtonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update target follows the same rule as menu items: a blank switch URL opens
                // this app's store page.
                dialog.dismiss();
                String urlSwitch = appInfo.getUrlSwitch();
                if (FunctionUtils.isBlank(urlSwitch)) {
                    FunctionUtils.openMarket(activity, activity.getPackageName());
                } else {
                    FunctionUtils.openBrowser(activity, urlSwitch);
                }
            }
        });

        // Window features must be requested before the dialog's content is installed, so this
        // precedes show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        WindowManager.LayoutParams params1 = dialog.getWindow().getAttributes();
        // The width is set to 90% of the screen width, for example 972 pixels on a 1080-pixel-wide
        // screen.
        params1.width = (int) (outMetrics.widthPixels * 0.9);
        // Assigning flags replaces every existing window flag with just the dim-behind flag,
        // dimmed at 0.4.
        params1.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params1.dimAmount = 0.4f;
        dialog.getWindow().setAttributes(params1);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public OnListAppMenuLeft getOnListAppMenuLeft() {
        return onListAppMenuLeft;
    }

    public void setOnListAppMenuLeft(OnListAppMenuLeft onListAppMenuLeft) {
        this.onListAppMenuLeft = onListAppMenuLeft;
    }
}
