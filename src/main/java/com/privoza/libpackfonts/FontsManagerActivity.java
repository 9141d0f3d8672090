/*
 * Runs the font-pack store screen, which takes the unpack root, the zip folder and a remote-config
 * key from the intent. Startup chooses where the pack list comes from. With no cached JSON it
 * fetches from the server, or shows an empty list when offline. With a cache, remote config
 * decides between a refetch and the cache. Every path ends in setFontPackAdapter, which drops
 * packs that are already unpacked. A click plays a rewarded video, and the reward starts a
 * background download and unzip; the pack folder's contents then decide success.
 */
package com.privoza.libpackfonts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lansatix.util.DialogUtils;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.ThreadUtils;
import lansatix.util.To;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.libpackfonts.adapter.FontPackAdapter;
import com.privoza.libpackfonts.listener.OnItemFontClick;
import com.privoza.networklibs.core.model.FontPacks;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.ManagerRewardedVideoAd;
import lib.bazookastudio.admanager.MyRewardedVideoAdListenerShorted;

/**
 * Lists the server's font packs that are not unpacked yet. A pack is had for a rewarded video:
 * its zip is downloaded into PATH_TO_SAVE_ZIP and unpacked into its own folder (named by the
 * pack's md5) of PATH_TO_SAVE_FONT, where the caller reads the fonts one folder down.
 */
public class FontsManagerActivity extends BaseActivityLibFontPacks implements OnItemFontClick, View.OnClickListener {
    private static final String TAG = "FontsManagerActivity";
    /**
     * Preference key of the last pack list, stored as Gson JSON. An empty stored string means no
     * list has been fetched yet.
     */
    private static final String CACHE_FONT_PACKS = "CACHE_FONT_PACKS";
    /**
     * Preference key of the remote-config counter value last acted on. It defaults to 1, and the
     * first fetch stores 1.
     */
    private static final String RELOAD_FONT_PACKS = "RELOAD_FONT_PACKS";
    /**
     * Passed to each new FontPackAdapter together with the list.
     */
    private static final int INDEX_AD = 1;

    /**
     * The creation time in milliseconds makes this key differ per instance. onPause hands it to
     * AdManager.destroy when the activity is finishing.
     */
    public String keyManagerAdCategory = System.currentTimeMillis() + "FontPacks";

    private String pathToSaveFont;
    private String pathToSaveZip;
    /**
     * Remote-config key whose long value is compared with the stored RELOAD_FONT_PACKS counter.
     */
    private String keyFirebaseReloadData;
    /**
     * Default remote-config values given to FirebaseUtils when the config is obtained.
     */
    private HashMap<String, Object> firebaseDefaultId;

    private RecyclerView rclFontPacks;
    private LinearLayout layoutEmptyFonts;
    private FontPackAdapter fontPackAdapter;

    /**
     * The remote-config answer and the timeout each check the other's flag before acting, so only
     * the first to run loads data. checkFirebase resets both flags.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;
    private TimeoutUtils timeoutUtils = TimeoutUtils.newInstance();

    /**
     * Needed for the unchecked cast of the serializable extra to HashMap.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts_manager);

        Intent intent = getIntent();
        // The two paths are the parents of every pack folder and zip file built later.
        pathToSaveFont = intent.getStringExtra("PATH_TO_SAVE_FONT");
        pathToSaveZip = intent.getStringExtra("PATH_TO_SAVE_ZIP");
        keyFirebaseReloadData = intent.getStringExtra("KEY_FIREBASE_RELOAD_DATA");
        firebaseDefaultId = (HashMap<String, Object>) intent.getSerializableExtra("FIREBASE_DEFAULT_ID");

        rclFontPacks = findViewById(R.id.recycler_font_packs);
        rclFontPacks.setLayoutManager(new LinearLayoutManager(this));
        layoutEmptyFonts = findViewById(R.id.linear_empty_font_packs);
        findViewById(R.id.image_back_fonts_manager).setOnClickListener(this);

        // Must come after the view lookups, because every branch ends in setFontPackAdapter, which
        // uses rclFontPacks and layoutEmptyFonts.
        loadFontPacks();
    }

    private void loadFontPacks() {
        // No cache means no list has been fetched yet. Storing 1 before the fetch means a later
        // checkFirebase compares remote config against 1.
        if (TextUtils.isEmpty(SharePrefUtils.getString(CACHE_FONT_PACKS, ""))) {
            if (FunctionUtils.haveNetworkConnection(this)) {
                cachedReloadFontPacks(1);
                requestListFontPacks();
            } else {
                // Offline with no cache, the user gets a message and an empty list, which shows
                // the empty view.
                To.show(R.string.fontpacks_no_network);
                setFontPackAdapter(null);
            }
        } else {
            checkFirebase();
        }
    }

    /**
     * A changed KEY_FIREBASE_RELOAD_DATA value from remote config forces a refetch; an equal
     * value, a failed fetch or a timeout loads from the cache.
     */
    private void checkFirebase() {
        // Clears flags left by an earlier check so they cannot block this one.
        timeout = false;
        isCompleted = false;

        // The default 1 matches the value loadFontPacks stores on a first fetch.
        final int lastCached = SharePrefUtils.getInt(RELOAD_FONT_PACKS, 1);
        Lo.d(TAG, "KEY: " + keyFirebaseReloadData + " LAST CHANGED: " + lastCached);

        final FirebaseRemoteConfig frc = FirebaseUtils.getInstance(this).getRemoteConfig(false, firebaseDefaultId);
        // The listener is registered with the activity, so the Task API drops it when the activity
        // stops.
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Skipped entirely once the timeout has already loaded the cache.
                        if (!timeout) {
                            isCompleted = true;
                            // Activation comes first so getLong returns the freshly fetched value,
                            // not the previously active one.
                            frc.activateFetched();
                            int timesChanged = (int) frc.getLong(keyFirebaseReloadData);
                            Lo.d(TAG, "TIMES CHANGED: " + timesChanged);
                            // Example: stored 1 and remote 2 stores 2 and refetches, while remote
                            // 1 reads the cache. A failed fetch always reads the cache.
                            if (task.isSuccessful() && timesChanged != lastCached) {
                                // The counter is saved before the request. If the request then
                                // fails, later launches still treat this value as handled and read
                                // the cache.
                                cachedReloadFontPacks(timesChanged);
                                requestListFontPacks();
                            } else {
                                loadDataFromCache();
                            }
                        }
                    }
                });

        // If remote config has not answered when this runs, the cache is shown and the later
        // answer is ignored.
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                if (!isCompleted) {
                    timeout = true;
                    Lo.d(TAG, "TIMES OUT");
                    loadDataFromCache();
                }
            }
        });
    }

    private void loadDataFromCache() {
        Lo.d(TAG, "LOAD [FONT PACKS] FROM CACHED");
        // Gson rebuilds the list from the JSON that requestListFontPacks wrote. The TypeToken
        // keeps the element type as FontPacks.
        List<FontPacks> listFontPacks = new Gson().fromJson(SharePrefUtils.getString(CACHE_FONT_PACKS, ""),
                new TypeToken<List<FontPacks>>() {
                }.getType());
        setFontPackAdapter(listFontPacks);
    }

    private void requestListFontPacks() {
        getWebService().getListFontPacks(getLocale()).enqueue(new NetworkCallback<NetResponse<List<FontPacks>>>() {
            @Override
            public void onSuccess(NetResponse<List<FontPacks>> response) {
                List<FontPacks> listFontPacks = response.getData();
                // The fresh list overwrites the cache before it is shown, so later launches and
                // failed refetches fall back to it.
                SharePrefUtils.putString(CACHE_FONT_PACKS, new Gson().toJson(listFontPacks));
                setFontPackAdapter(listFontPacks);
            }

            @Override
            public void onFailed(NetworkError error) {
                Lo.d(TAG, "GET LIST FONT PACKS FAILED: " + error.getMessage());
                // A failed request falls back to the older cache if there is one, else to an empty
                // list.
                if (TextUtils.isEmpty(SharePrefUtils.getString(CACHE_FONT_PACKS, ""))) {
                    setFontPackAdapter(null);
                } else {
                    loadDataFromCache();
                }
            }
        });
    }

    private void cachedReloadFontPacks(int reloadValue) {
        SharePrefUtils.putInt(RELOAD_FONT_PACKS, reloadValue);
    }

    /**
     * Shows the packs that are not unpacked yet, or the empty view when none is left.
     */
    private void setFontPackAdapter(List<FontPacks> listFull) {
        // The shown list is a filtered copy, so the cache keeps every pack, including unpacked
        // ones.
        List<FontPacks> listFontPacks = new ArrayList<>();
        if (listFull != null) {
            for (FontPacks fontPacks : listFull) {
                if (!isUnpacked(getFolderOfPack(fontPacks))) {
                    listFontPacks.add(fontPacks);
                }
            }
        }
        // A new adapter replaces any earlier one instead of adding to it.
        fontPackAdapter = new FontPackAdapter(this, listFontPacks, this, INDEX_AD);
        fontPackAdapter.setEmptyFonts(layoutEmptyFonts);
        rclFontPacks.setAdapter(fontPackAdapter);
        // INVISIBLE hides the empty view but keeps its space in the layout.
        layoutEmptyFonts.setVisibility(listFontPacks.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    private File getFolderOfPack(FontPacks fontPacks) {
        // The folder is named by the pack's md5, so a pack maps to the same folder on every
        // launch.
        return new File(pathToSaveFont, fontPacks.getMd5Code());
    }

    private boolean isUnpacked(File folder) {
        // list() gives null when the folder is missing or not a directory. An existing but empty
        // folder also counts as not unpacked.
        String[] files = folder.list();
        return files != null && files.length > 0;
    }

    /**
     * The pack is downloaded only once the rewarded video has rewarded.
     */
    @Override
    public void onFontItemClick(final FontPacks fontPacks, int position) {
        // Checked before any ad, so no video plays when the download could not follow.
        if (!FunctionUtils.haveNetworkConnection(this)) {
            To.show(R.string.fontpacks_no_network);
            return;
        }

        // Sets up the rewarded-ad manager when it holds no context, as after onDestroy released
        // it.
        if (ManagerRewardedVideoAd.getInstance().isContextNull()) {
            initRewardedAds();
        }

        // The loading dialog is closed on load, on show or on failure.
        DialogUtils.getInstance().showLoadingWithMessage(this, getString(R.string.fontpacks_loading_ads));

        ManagerRewardedVideoAd.getInstance().showRewardedVideo(new MyRewardedVideoAdListenerShorted() {
            @Override
            public void onRewarded() {
                Lo.d(TAG, "UNLOCKED. DOWNLOAD FONT PACK " + fontPacks.getName());
                // downloadFontPack opens a dialog before moving to the background, so it is
                // started through runOnUI.
                ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
                    @Override
                    public void onWork() {
                        downloadFontPack(fontPacks);
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                DialogUtils.getInstance().hideLoading(FontsManagerActivity.this);
            }

            @Override
            public void onAdShowed() {
                DialogUtils.getInstance().hideLoading(FontsManagerActivity.this);
            }

            @Override
            public void onFailed() {
                DialogUtils.getInstance().hideLoading(FontsManagerActivity.this);
                // Reloads the video so a later click has one to try.
                ManagerRewardedVideoAd.getInstance().reload();
                To.show(R.string.fontpacks_video_busy);
            }
        });
    }

    private void initRewardedAds() {
        // Test mode uses fixed ids. Otherwise the AdMob and Facebook ids come from AdManager's ad
        // parameters.
        if (AdManager.getInstance().isTestAd()) {
            ManagerRewardedVideoAd.getInstance().init(this, "ca-app-pub-3940256099942544/5224354917",
                    "YOUR_PLACEMENT_ID", true);
        } else {
            String admobUnitId = AdManager.getInstance().getKeyAdParameter().getKeyAdMobParameter().getKEY_ADMOB_REWARD();
            String facebookUnitId = AdManager.getInstance().getKeyAdParameter().getKeyFacebookParameter().getKEY_FACEBOOK_REWARD();
            ManagerRewardedVideoAd.getInstance().init(this, admobUnitId, facebookUnitId, false);
        }
    }

    /**
     * Downloads the zip into PATH_TO_SAVE_ZIP and unpacks it into the pack's folder; the pack
     * leaves the list when its folder holds the fonts.
     */
    private void downloadFontPack(final FontPacks fontPacks) {
        DialogUtils.getInstance().showLoadingWithMessage(this, getString(R.string.fontpacks_downloading));
        // The zip is named by md5 too, so downloading the same pack again overwrites the same
        // file.
        final File zip = new File(pathToSaveZip, fontPacks.getMd5Code() + ".zip");
        final File folder = getFolderOfPack(fontPacks);

        // Download and unzip run in doingBackground, and onCompleted then reports the outcome.
        ThreadUtils.getInstance().runBackground(new ThreadUtils.IBackground() {
            @Override
            public void doingBackground() {
                try {
                    downloadFile(fontPacks.getUrlZip(), zip);
                    ZipFileUtils.unzipFile(zip.getAbsolutePath(), folder.getAbsolutePath());
                } catch (IOException e) {
                    Lo.e(TAG, "DOWNLOAD FONT PACK FAILED: " + e.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                DialogUtils.getInstance().hideLoading(FontsManagerActivity.this);
                // Success means the pack folder has at least one entry. removeItemInList then
                // drops the pack by its md5.
                if (isUnpacked(folder)) {
                    fontPackAdapter.removeItemInList(fontPacks.getMd5Code());
                    To.show(R.string.fontpacks_download_done);
                } else {
                    To.show(R.string.fontpacks_download_failed);
                }
            }

            @Override
            public void onCancel() {
                DialogUtils.getInstance().hideLoading(FontsManagerActivity.this);
            }
        });
    }

    private void downloadFile(String url, File target) throws IOException {
        // The zip folder is created first so FileOutputStream can open the target.
        FunctionUtils.createFolder(target.getParent());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 throws, so a non-200 response body is never written to the
            // zip file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Closing the output stream finishes the file before unzipFile reads it.
                out.close();
                in.close();
            }
        } finally {
            // Disconnect runs even when the status check or the copy throws.
            connection.disconnect();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_back_fonts_manager) {
            onBackPressed();
        }
    }

    /**
     * The caller reloads its fonts on any result of its request.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ads are destroyed only when the activity is finishing, not on an ordinary pause.
        if (isFinishing()) {
            AdManager.getInstance().destroy(keyManagerAdCategory);
        }
    }

    /**
     * The rewarded video holds this activity as its context; the next screen that plays one
     * initialises it again.
     */
    @Override
    protected void onDestroy() {
        timeoutUtils.removeDelay();
        ManagerRewardedVideoAd.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
