/*
 * Builds the editor's sticker panel: a tabbed pager of sticker categories, a horizontal color row,
 * and an opacity seek bar for the sticker currently selected in the activity. The category list
 * starts with three built-in asset categories. Server categories are then appended, either freshly
 * requested or read back from a JSON cache in shared preferences. A remote-config counter compared
 * with a stored counter decides whether the cache is stale, and a timeout falls back to the cache
 * if the fetch is slow. Once the list is final, setStickerAdapter reconciles per-tab unlock state
 * and builds the pages and tab icons.
 */
package com.AldaRen.BabyStory.fragment.sticker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.ThreadUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.FirebaseConstants;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.colorutils.DialogPickColor;
import com.AldaRen.BabyStory.customviews.CenterRecyclerView;
import com.AldaRen.BabyStory.customviews.CustomProgressBar;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.interfaces.sticker.ImageStickerStyleCallback;
import com.AldaRen.BabyStory.interfaces.sticker.StickerScrollCallback;
import com.AldaRen.BabyStory.models.Color;
import com.AldaRen.BabyStory.models.sticker.ListUnlock;
import com.AldaRen.BabyStory.models.sticker.Unlock;
import com.AldaRen.BabyStory.view.BabyTabIconIndicator;
import com.AldaRen.BabyStory.view.adapter.ColorAdapter;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.ListSticker;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.stickerview.ImageStickerLayout;
import com.privoza.stickerview.enums.TypeImageSticker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the listener for the activity's sticker-style and scroll callbacks, for the opacity
 * seek bar and for the tab indicator.
 */
public class StickerTabFragment extends BaseFragment<MainEditorActivity> implements ImageStickerStyleCallback, SeekBar.OnSeekBarChangeListener, BabyTabIconIndicator.OnTabListener, StickerScrollCallback {

    private static final String TAG = "StickerTabFragment";

    public static StickerTabFragment newInstance() {
        return new StickerTabFragment();
    }

    @BindView(R.id.header_tab_sticker)
    BabyTabIconIndicator tabSticker;
    @BindView(R.id.image_done_sticker)
    ImageView iconDone;
    @BindView(R.id.pager_sticker)
    ViewPager viewPager;
    @BindView(R.id.linear_container_sticker)
    LinearLayout layoutSticker;
    @BindView(R.id.linear_sticker_done)
    RelativeLayout buttonDone;
    @BindView(R.id.ll_container_color)
    LinearLayout linerLayoutColor;
    @BindView(R.id.seekBar_sticker_opacity)
    SeekBar seekBarOpacity;
    @BindView(R.id.txt_opacity_number_sticker)
    TextView tvOpacity;
    @BindView(R.id.progressbar_load_sticker)
    CustomProgressBar progressbarLoadSticker;
    @BindView(R.id.recyclerview_sticker_color)
    CenterRecyclerView recyclerviewStickerColor;

    /**
     * The sticker being styled; it is assigned only through onImageStickerListener with a non-null
     * layout, and updateStyle writes opacity to it.
     */
    private ImageStickerLayout mImageSticker;

    /**
     * Backs the pager: index order is tab order and also the order of the unlock list built from
     * it; loadListSticker recreates it, and the cache and network paths only append to it.
     */
    private List<ListSticker> mListSticker;

    private DialogPickColor mPickColor;
    private ColorAdapter mColorAdapter;
    /**
     * Rebuilt from mListSticker each time the adapter is set, and handed to every page fragment.
     */
    private ListUnlock listUnlock;
    private TimeoutUtils timeoutUtils;
    private FirebaseUtils firebaseUtils;

    /**
     * Receives the color chosen in the full picker dialog, which is opened by the "more" item of
     * the color row, and applies it to the sticker.
     */
    DialogPickColor.OnResultColorCode onResultColorCode = new DialogPickColor.OnResultColorCode() {
        @Override
        public int onResult(int colorCode) {
            activity.setColorSticker(colorCode);
            return 0;
        }
    };

    @Override
    protected void initView() {
        // Created here so that checkFirebase, which runs later from initData, can schedule its
        // timeout.
        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(activity);
        addLayoutColor();
        resizeTabLayout();
        // Lets the activity move and highlight the color selection through scrollPositionSticker
        // and onclickAddStickerScroll.
        activity.setStickerScrollCallback(this);
    }

    /**
     * Sizes the panel against a 1280-pixel reference height: the panel gets 360/1280 of the
     * screen, and the tab header and square done button get 80/1280. On a 1920-pixel screen that
     * gives 540 and 120 pixels.
     */
    private void resizeTabLayout() {
        int screenHeight = (FunctionUtils.getDisplayInfo().heightPixels);
        float heightScreenRatio = (float) 360 / (float) 1280;
        int heightStickerTab = (int) (screenHeight * heightScreenRatio);
        layoutSticker.getLayoutParams().height = heightStickerTab;

        // Multiplies before dividing; computing 80 / 1280 first in integer math would give 0.
        int heightTabHeader = screenHeight * 80 / 1280;
        LinearLayout.LayoutParams layoutTabStickerParams = (LinearLayout.LayoutParams) tabSticker.getLayoutParams();
        layoutTabStickerParams.height = heightTabHeader;
        tabSticker.setLayoutParams(layoutTabStickerParams);
        buttonDone.getLayoutParams().width = heightTabHeader;
        buttonDone.getLayoutParams().height = heightTabHeader;
    }


    private void addLayoutColor() {
        try {
            mPickColor = new DialogPickColor(activity);
            recyclerviewStickerColor.setHasFixedSize(true);
            mColorAdapter = new ColorAdapter(activity, setUpColorData());
            recyclerviewStickerColor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerviewStickerColor.setAdapter(mColorAdapter);
            // Positions follow setUpColorData: 0 is the "none" entry (transparent color), 1 opens
            // the picker dialog, and any higher index applies that palette entry's code.
            mColorAdapter.setOnItemClickListener((position) -> {
                if (position == 0) {
                    // none color
                    activity.setColorSticker(0x00000000);
                } else if (position == 1) {
                    // more color
                    mPickColor.showDiaologPickColor();
                } else {
                    // custom color
                    activity.setColorSticker(mColorAdapter.colors.get(position).getColorCode());
                }
                // The position is saved and highlighted in every branch, including the dialog
                // branch before any color has been picked.
                activity.saveColor(position);
                mColorAdapter.updateStateItemSelect(position);
            });
            mPickColor.setOnResultColoCode(onResultColorCode);
            // The color row starts hidden until showColorMode is called with true and a type.
            showColorMode(false, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Listeners and loading are wired only after this delay, so seek bar moves made earlier
        // are not reported.
        final int delayInMillis = 300;
        ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
            @Override
            public void onWork() {
                // The delayed work may run after the fragment has been detached, so it stops when
                // there is no host activity.
                if (getActivity() == null) return;
                // Keeps up to three pages on each side of the current one alive instead of
                // recreating them.
                viewPager.setOffscreenPageLimit(3);
                tabSticker.setListener(StickerTabFragment.this);
                seekBarOpacity.setOnSeekBarChangeListener(StickerTabFragment.this);

                if (activity == null) {
                    activity = (MainEditorActivity) getActivity();
                }
                activity.seOnImageStyleListener(StickerTabFragment.this);
                loadListSticker();
                // Hidden as soon as loading has been started, not when the asynchronous load
                // finishes.
                progressbarLoadSticker.setVisibility(View.INVISIBLE);
            }
        }, delayInMillis);

    }

    private void loadListSticker() {
        // Recreated on each load so that the built-in categories are not added twice.
        mListSticker = new ArrayList<>();

        // Built-in categories flagged as asset files, so getStickerTabIcon picks the asset URL
        // formats for their icons.
        ListSticker s1 = new ListSticker("Alphabet", "Alphabet", "icon_Alphabet.png", 35, AppConstant.TYPE_STICKER_ARTWORK);
        s1.setAssetFile(true);
        ListSticker s2 = new ListSticker("Progress", "Progress", "icon_Progress.png", 35, AppConstant.TYPE_STICKER_ARTWORK);
        s2.setAssetFile(true);
        ListSticker s3 = new ListSticker("Time", "Time", "icon_Time.png", 24, AppConstant.TYPE_STICKER_ARTWORK);
        s3.setAssetFile(true);

        mListSticker.add(s1);
        mListSticker.add(s2);
        mListSticker.add(s3);

        loadStickerData();
    }

    /**
     * With no cache it stores counter 1 and requests when online, or shows only the built-in tabs
     * when offline. With a cache it lets remote config decide whether to refresh.
     */
    private void loadStickerData() {
        String listStickerCache = getListStickerFromCached();
        if (TextUtils.isEmpty(listStickerCache)) {
            if (FunctionUtils.haveNetworkConnection(activity)) {
                cachedReloadSticker(1);
                requestListStickers();
            } else {
                setStickerAdapter();
            }
        } else {
            checkFirebase();
        }
    }

    /**
     * Shared between the fetch listener and the timeout runnable, so that only the first of the
     * two loads data. If the fetch finishes first, the runnable sees isCompleted and does nothing.
     * If the timeout fires first, the late listener ignores its result.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;

    private void checkFirebase() {
        timeout = false;
        isCompleted = false;

        int lastCached = getLastCached();
        Lo.d(TAG, "KEY: BABY_STORY_REQUEST_LIST_STICKER");
        Lo.d(TAG, "LAST CHANGED: " + lastCached);

        FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!timeout) {
                            isCompleted = true;
                            // Fetched values are activated even when the task failed, before the
                            // result is checked.
                            frc.activateFetched();
                            if (task.isSuccessful()) {
                                // The remote long is cast to int and compared with the stored
                                // counter. For example, stored 3 and remote 4 stores 4 and
                                // requests a fresh list, while equal values reuse the cache.
                                int timesChanged = (int) frc.getLong(FirebaseConstants.FBASE_LIST_STICKER);
                                Lo.d(TAG, "TIMES CHANGED: " + timesChanged);
                                if (timesChanged != lastCached) {
                                    Lo.d(TAG, ">> REQUEST NEW...");
                                    cachedReloadSticker(timesChanged);
                                    requestListStickers();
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

        // The delay before this runnable fires is set inside the timeout helper.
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
     * Appends the cached server categories when a cache exists. Otherwise it requests them when
     * online, or builds the pager with the built-in tabs alone.
     */
    private void loadDataFromCache() {
        String cacheListSticker = SharePrefUtils.getString(AppConstant.SHARE_CACHE_STICKER, "");
        if (!TextUtils.isEmpty(cacheListSticker)) {
            Lo.d(TAG, "LOAD [STICKERS] FROM CACHED");
            // The stored JSON is a serialized Data written by requestListStickers; here its
            // categories are read through getListCateSticker.
            Data listStickerData = new Gson().fromJson(cacheListSticker, Data.class);
            mListSticker.addAll(listStickerData.getListCateSticker());
            setStickerAdapter();
        } else {
            if (FunctionUtils.haveNetworkConnection(activity)) {
                requestListStickers();
            } else {
                setStickerAdapter();
            }
        }
    }

    private void requestListStickers() {
        // The request carries the activity's locale; both callbacks end in setStickerAdapter, so
        // the built-in tabs show even when nothing else loads.
        activity.getWebService().getListSticker(AppConstant.URL_GET_LIST_STICKER, activity.getLocale()).enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> response) {
                Data data = response.getData();
                mListSticker.addAll(data.getListStickers());
                Lo.d(TAG, "GET LIST STICKER SUCCESS ");
                // The whole Data response is cached, not only the appended list.
                String jsonCacheData = new Gson().toJson(data);
                cacheData(jsonCacheData);
                setStickerAdapter();
            }

            @Override
            public void onFailed(NetworkError error) {
                Lo.d(TAG, "GET LIST STICKER FAILED: " + error.getMessage());
                // On failure it falls back to whatever cached JSON exists.
                String cacheListSticker = SharePrefUtils.getString(AppConstant.SHARE_CACHE_STICKER, "");
                if (!TextUtils.isEmpty(cacheListSticker)) {
                    Lo.d(TAG, "LOAD STICKERS FROM CACHED");
                    Data listStickerData = new Gson().fromJson(cacheListSticker, Data.class);
                    mListSticker.addAll(listStickerData.getListCateSticker());
                    setStickerAdapter();
                } else {
                    setStickerAdapter();
                }

            }

        });
    }

    private void cacheData(String json) {
        SharePrefUtils.putString(AppConstant.SHARE_CACHE_STICKER, json);
    }

    /**
     * The default of 1 equals the value stored before the first download, so a remote counter of 1
     * reuses that first cache.
     */
    private int getLastCached() {
        return SharePrefUtils.getInt(AppConstant.SHARE_CACHED_RELOAD_LIST_STICKER, 1);
    }

    private void cachedReloadSticker(int reloadValue) {
        SharePrefUtils.putInt(AppConstant.SHARE_CACHED_RELOAD_LIST_STICKER, reloadValue);
    }

    private String getListStickerFromCached() {
        return SharePrefUtils.getString(AppConstant.SHARE_CACHE_STICKER, "");
    }

    private void setStickerAdapter() {
        // Returns early when the list has not been built yet or is empty.
        if (mListSticker == null || mListSticker.isEmpty()) return;
        // Computed before the adapter is created so that each page fragment receives the current
        // unlock state.
        listUnlock = getListStickerUnlocked();
        if (viewPager != null) {
            // A new adapter on the child fragment manager each time, because the pages live inside
            // this fragment.
            ListStickerAdapter stickerAdapter = new ListStickerAdapter(getChildFragmentManager());
            viewPager.setAdapter(stickerAdapter);
            tabSticker.setViewPager(viewPager);
            tabSticker.addTabsFromUrl(getStickerTabIcon());
            tabSticker.setVisibility(View.VISIBLE);
            tabSticker.display();
        }
    }

    /**
     * Chooses one of four URL formats by the asset flag and the artwork type. Categories with an
     * empty type get no icon, so this list can be shorter than the page list.
     */
    private List<String> getStickerTabIcon() {
        List<String> list = new ArrayList<>();
        String urlFormat = "";
        for (ListSticker sticker : mListSticker) {
            if (sticker.isAssetFile()) {
                String typeSticker = sticker.getTypeSticker();
                if (!TextUtils.isEmpty(typeSticker)) {
                    if (typeSticker.equals(AppConstant.TYPE_STICKER_ARTWORK))
                        urlFormat = AppConstant.URL_TAB_STICKER_ICON_ARTWORK_ASSET;
                    else
                        urlFormat = AppConstant.URL_TAB_STICKER_ICON_ASSET;

                    // The category's icon name is substituted into the chosen format.
                    list.add(String.format(Locale.getDefault(), urlFormat, sticker.getIcon()));
                }
            } else {
                String typeSticker = sticker.getTypeSticker();
                if (!TextUtils.isEmpty(typeSticker)) {
                    if (typeSticker.equals(AppConstant.TYPE_STICKER_ARTWORK))
                        urlFormat = AppConstant.URL_TAB_STICKER_ICON_ARTWORK;
                    else
                        urlFormat = AppConstant.URL_TAB_STICKER_ICON;

                    list.add(String.format(Locale.getDefault(), urlFormat, sticker.getIcon()));
                }
            }
        }
        return list;
    }

    /**
     * Page positions map directly onto mListSticker; each page gets its category and the shared
     * unlock list.
     */
    private class ListStickerAdapter extends FragmentPagerAdapter {
        public ListStickerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ListSticker item = mListSticker.get(position);
            return StickerPagerFragment.newInstance(item, listUnlock);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mListSticker.get(position).getName();
        }

        @Override
        public int getCount() {
            return mListSticker.size();
        }
    }

    @Override
    public void onImageStickerListener(ImageStickerLayout mImageSticker) {
        if (mImageSticker != null) {
            this.mImageSticker = mImageSticker;
            // Opacity is stored as a fraction and shown as a percent, so 0.5 becomes 50.
            updateStyle((int) (this.mImageSticker.getStickerStyle().getOpacity() * 100));
        }
    }

    /**
     * The cast relies on the LinearLayoutManager set in addLayoutComponent-free setup in
     * addLayoutColor.
     */
    private void scrollToPosition(int index, int offset) {
        ((LinearLayoutManager) recyclerviewStickerColor.getLayoutManager()).scrollToPositionWithOffset(index, offset);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker_screen_tab;
    }

    /**
     * Sets the label, the seek bar and the sticker together; 75 becomes 0.75 on the sticker.
     * Setting progress from code reports fromUser as false, so onProgressChanged does not call
     * back in here.
     */
    private void updateStyle(int alpha) {
        try {
            tvOpacity.setText(String.valueOf(alpha));
            seekBarOpacity.setProgress(alpha);
            mImageSticker.adjustOpacity(alpha / 100f);
        } catch (Exception e) {
            e.printStackTrace();
            To.show("err");
        }
    }

    @Override
    public void onTabChanged(int index) {

    }

    @Override
    public void onTabClicked(int index) {
        // do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the controls with the sticker's stored opacity after the fragment returns to
        // the foreground.
        if (mImageSticker != null) {
            updateStyle((int) (mImageSticker.getStickerStyle().getOpacity() * 100));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the sticker; changes made from code are ignored.
        if (fromUser) {
            updateStyle(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void scrollPositionSticker(int position) {
        // Centers the color row on the given entry and highlights it.
        recyclerviewStickerColor.center(position);
        mColorAdapter.updateStateItemSelect(position);
    }

    @Override
    public void onclickAddStickerScroll() {
        // Resets the color row to its first entry, the "none" item.
        scrollToPosition(0, 0);
        mColorAdapter.updateStateItemSelect(0);
    }

    public void showListSticker(boolean isShow) {
        if (isShow) layoutSticker.setVisibility(View.VISIBLE);
        else layoutSticker.setVisibility(View.GONE);
    }

    public boolean isStickerShown() {
        return layoutSticker.getVisibility() == View.VISIBLE;
    }

    /**
     * Hiding ignores the type. Showing with a null type changes nothing. COLOR shows the container
     * without the palette row, and ARTWORK shows both.
     */
    public void showColorMode(boolean isShow, @Nullable TypeImageSticker typeSticker) {
        if (!isShow) {
            linerLayoutColor.setVisibility(View.GONE);
        } else {
            if (typeSticker != null) {
                linerLayoutColor.setVisibility(View.VISIBLE);
                switch (typeSticker) {
                    case COLOR:
                        recyclerviewStickerColor.setVisibility(View.GONE);
                        break;
                    case ARTWORK:
                        recyclerviewStickerColor.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    public boolean isColorShown() {
        return linerLayoutColor.getVisibility() == View.VISIBLE;
    }

    /**
     * Entry 0 is "none" and entry 1 is "more", followed by each palette code parsed into a color,
     * which is the index layout that the click handler in addLayoutColor relies on.
     */
    private List<Color> setUpColorData() {
        List<Color> mListColor = new ArrayList<>();
        mListColor.add(new Color(0, activity.getResources().getDrawable(R.drawable.none_color_sticker), false));
        mListColor.add(new Color(1, activity.getResources().getDrawable(R.drawable.more_circle_color), false));

        for (String color : AppConstant.COLORS_CODE) {
            // "header" entries are section markers, not colors
            if (!color.equals(AppConstant.HEADER_COLOR)) {
                mListColor.add(new Color(2, android.graphics.Color.parseColor(color), false));
            }
        }

        return mListColor;
    }

    private class StickerClick {
        private int position;
        private ListSticker data;

        public StickerClick(int position, ListSticker data) {
            this.position = position;
            this.data = data;
        }

        public int getPosition() {
            return position;
        }

        public ListSticker getData() {
            return data;
        }
    }

    /**
     * Unlock state is kept as JSON under its own key; this returns null when that value is blank.
     */
    private ListUnlock getListUnlockedCached() {
        Gson gson = new Gson();
        String listUnlock = SharePrefUtils.getString("SAVE_UNLOCK_STICKER", "");
        if (!FunctionUtils.isBlank(listUnlock)) {
            return gson.fromJson(listUnlock, ListUnlock.class);
        }
        return null;
    }

    private void cacheUnlockData(String json) {
        SharePrefUtils.putString("SAVE_UNLOCK_STICKER", json);
    }

    /**
     * With no cache, one entry per category is created and stored. With a cache of different size,
     * entries are rebuilt by tab name: matching names keep their unlocked flag and new names get
     * false, so cached [A unlocked, B] against [A, B, C] gives A unlocked, B as cached and C
     * false. With a cache of the same size, it is returned unchanged.
     */
    private ListUnlock getListStickerUnlocked() {
        ListUnlock listUnlockCached = getListUnlockedCached();
        if (listUnlockCached == null) {
            List<Unlock> listUnlocked = new ArrayList<>();
            int stickerSize = mListSticker.size();
            for (int i = 0; i < stickerSize; i++) {
                listUnlocked.add(new Unlock(mListSticker.get(i).getName()));
            }
            listUnlockCached = new ListUnlock();
            listUnlockCached.setListUnlocked(listUnlocked);
            String json = new Gson().toJson(listUnlockCached, ListUnlock.class);
            cacheUnlockData(json);
        } else {
            Lo.d(TAG, "CACHE STICKER SIZE: " + listUnlockCached.getListUnlocked().size());
            if (listUnlockCached.getListUnlocked().size() != mListSticker.size()) {
                Lo.d(TAG, "STICKER SIZE CHANGED");
                List<Unlock> listUnlocked = new ArrayList<>();
                int stickerSize = mListSticker.size();
                int cacheSize = listUnlockCached.getListUnlocked().size();
                for (int i = 0; i < stickerSize; i++) {
                    String stickerName = mListSticker.get(i).getName();
                    boolean isCached = false;
                    for (int row = 0; row < cacheSize; row++) {
                        // Get cache element
                        Unlock unlockItem = listUnlockCached.getListUnlocked().get(row);
                        String nameFromCache = unlockItem.getTabName();
                        // The first cached entry with an equal name wins.
                        if (stickerName.equals(nameFromCache)) {
                            isCached = unlockItem.isUnlocked();
                            break;
                        }
                    }
                    Unlock unlock = new Unlock(stickerName);
                    unlock.setUnlocked(isCached);
                    listUnlocked.add(unlock);
                }
                Lo.d(TAG, "STICKER CHANGED: " + listUnlocked.size());
                listUnlockCached = new ListUnlock();
                listUnlockCached.setListUnlocked(listUnlocked);
                String json = new Gson().toJson(listUnlockCached, ListUnlock.class);
                cacheUnlockData(json);
            }

        }
        return listUnlockCached;
    }
}
