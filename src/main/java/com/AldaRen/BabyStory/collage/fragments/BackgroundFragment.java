/*
 * Shows a panel with two horizontal strips for choosing a collage background: a fixed row of
 * preset colors and a row of background images whose list comes from a web service and is kept as
 * JSON in shared preferences. initView sizes the strips from the screen height, fills the color
 * strip, then loads the image list. With no cache it goes to the network; otherwise a remote
 * config counter decides between a fresh request and the cache, with a timer racing the fetch.
 * Taps return through onItemClicked, which forwards the chosen color or image URL to the host
 * activity.
 */
package com.AldaRen.BabyStory.collage.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.myinterface.OnRecyclerClickListener;
import lansatix.util.DialogUtils;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.FirebaseConstants;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.colorutils.DialogPickColor;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.RemoteConfigUtils;
import com.privoza.firebasetrackerlib.TimeoutUtils;
import com.privoza.networklibs.core.model.Background;
import com.privoza.networklibs.core.model.ListPhotoBackground;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for both adapters and the reload text, and as the result listener
 * for the color picker dialog.
 */
public class BackgroundFragment extends BaseFragment<MainEditorActivity> implements OnRecyclerClickListener, OnCustomClickListener,
        DialogPickColor.OnResultColorCode {
    private static final String TAG = "BackgroundFragment";
    /**
     * Joins domain, folder and file name with nothing between them, so any slash must already be
     * part of those values.
     */
    private static final String FORMAT_URL = "%s%s%s";
    /**
     * Share of the screen height, in percent, given to the container that holds both strips.
     */
    private static final float PERCENT_HEIGHT_LIST_BACKGROUND = 16f;
    @BindView(R.id.layout_background)
    LinearLayout layoutBackground;
    @BindView(R.id.linear_container_bkg)
    LinearLayout linearContainer;
    @BindView(R.id.recycle_list_bkg)
    RecyclerView mListBkg;
    @BindView(R.id.recycle_list_color)
    RecyclerView mListColor;
    @BindView(R.id.text_reload_bkg)
    TextView textReload;
    @BindView(R.id.progress_loading_bkg)
    ProgressBar progressLoading;

    /**
     * Side length in pixels of each square cell in both strips; init sets it and the adapters read
     * it when they are built, so init must run first.
     */
    private int listViewHeight = 0;
    private int colorBackgroundCollage = Color.BLACK;
    /**
     * Set when a preset color is tapped and consumed by the next image tap, which passes it to
     * downloadBackground and resets it.
     */
    private boolean isClickColor = false;
    private int widthScreen = 0, heightScreen = 0;

    private ListPhotoBackground mDataBkg;
    private DialogPickColor mPickColor;

    private TimeoutUtils timeoutUtils;
    /**
     * This flag and isCompleted settle the race in checkFireBase between the remote config fetch
     * and the timer: whichever runs first sets its flag, and the other then does nothing.
     */
    private boolean timeout = false;
    private FirebaseUtils firebaseUtils;
    private boolean isCompleted = false;

    public static BackgroundFragment newInstance() {
        return new BackgroundFragment();
    }

    @Override
    protected void initView() {
        timeoutUtils = TimeoutUtils.newInstance();
        firebaseUtils = FirebaseUtils.getInstance(activity);
        DisplayMetrics metrics = FunctionUtils.getDisplayInfo();
        widthScreen = metrics.widthPixels;
        heightScreen = metrics.heightPixels;
        // The screen size is read before init, which derives the cell size from it, and init runs
        // before loadColor and loadListBackground, which hand that size to the adapters.
        init();
        loadColor();
        loadListBackground();
    }

    private void init() {
        showReload(false);
        FunctionUtils.setOnCustomTouchViewScale(textReload, this);
        // For example, a 1920 pixel tall screen gives 1920 / 100 * 16 = 307.2, cut to 307 for the
        // container and to 153 by integer division for each cell side.
        int heightContainer = (int) (heightScreen / 100f * PERCENT_HEIGHT_LIST_BACKGROUND);
        linearContainer.getLayoutParams().height = heightContainer;
        listViewHeight = heightContainer / 2;
        LinearLayoutManager listColorManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mListColor.setHasFixedSize(true);
        mListColor.setLayoutManager(listColorManager);
        LinearLayoutManager listBkgManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mListBkg.setHasFixedSize(true);
        mListBkg.setLayoutManager(listBkgManager);
    }

    private void loadColor() {
        ListColorAdapter listColorAdapter = new ListColorAdapter(activity);
        listColorAdapter.setListener(this);
        listColorAdapter.setColumnWith(listViewHeight);
        mListColor.setAdapter(listColorAdapter);
    }

    private void loadListBackground() {
        // With nothing cached, the reload counter is stored as 1 before requesting, so a later
        // remote value of 1 counts as already loaded; offline, loadDataFromCache shows the reload
        // text if the cache is still blank and there is still no network.
        if (FunctionUtils.isBlank(getBackgroundDataCached())) {
            if (FunctionUtils.haveNetworkConnection(activity)) {
                cachedReloadBackground(1);
                requestListBackground();
            } else {
                loadDataFromCache();
            }
        } else {
            // A cached list exists, so the remote counter decides whether it is still current.
            checkFireBase();
        }

    }

    private void checkFireBase() {
        timeout = false;
        isCompleted = false;
        // Stored counter, or 1 when none was saved.
        final int lastCached = getLastCached();
        Lo.d(TAG, "LAST CHANGED: " + lastCached);
        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                // Skipped when the timer has already fallen back to the cache, so the list is not
                // filled a second time from this result.
                if (!timeout) {
                    isCompleted = true;
                    frc.activateFetched();
                    if (task.isSuccessful()) {
                        //the task succesful, so get the value from remote
                        final int times = (int) frc.getLong(FirebaseConstants.FBASE_LIST_BACKGROUND);
                        Lo.d(TAG, "TIMES CHANGED: " + times);
                        // For example, a stored 1 and a remote 2 store 2 and request the list
                        // again; equal values keep the cached list.
                        if (times != lastCached) {
                            Lo.d(TAG, ">> REQUEST NEW...");
                            cachedReloadBackground(times);
                            requestListBackground();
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

        // If the fetch has not completed when the timer fires, the cache is shown and the later
        // fetch result is ignored through the timeout flag.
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
        String content = getBackgroundDataCached();
        // With a blank cache this falls back to the network, or offline to the reload text, with a
        // toast only while the panel is on screen.
        if (FunctionUtils.isBlank(content)) {
            if (FunctionUtils.haveNetworkConnection(activity)) {
                requestListBackground();
            } else {
                if (layoutBackground.isShown()) {
                    To.show(R.string.message_not_connect_network);
                }
                showReload(true);
            }

        } else {
            Lo.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            showLoading();
            // The cached JSON is written before fillListBackground adds its header entry, so the
            // parsed list starts without one.
            mDataBkg = new Gson().fromJson(content, ListPhotoBackground.class);
            fillListBackground();
            hideLoading();
        }
    }

    private void cacheBackgroundData(String content) {
        SharePrefUtils.putString(AppConstant.SHARF_CACHE_BACKGROUND, content);
    }
    /**
     * Empty string when nothing is cached, which the blank checks treat as no data.
     */
    private String getBackgroundDataCached(){
       return SharePrefUtils.getString(AppConstant.SHARF_CACHE_BACKGROUND, "");
    }
    private int getLastCached() {
        return SharePrefUtils.getInt(AppConstant.SHARF_RELOAD_LIST_BACKGROUND,1);
    }
    private void cachedReloadBackground(int timesReload) {
        SharePrefUtils.putInt(AppConstant.SHARF_RELOAD_LIST_BACKGROUND, timesReload);
    }

    private void showLoading() {
        progressLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressLoading.setVisibility(View.GONE);
    }

    /**
     * Sends the list URL together with the lower-cased current locale and shows the spinner until
     * one of the callbacks hides it.
     */
    private void requestListBackground() {
        Lo.d(TAG, "loadListBackground STARTING...");
        showLoading();
        activity.getWebService().getListBackground(AppConstant.URL_LIST_BACKGROUND, FunctionUtils.getCurrentLocale().toLowerCase()).
                enqueue(new NetworkCallback<NetResponse<ListPhotoBackground>>() {
                    @Override
                    public void onSuccess(NetResponse<ListPhotoBackground> model) {
                        DialogUtils.getInstance().hideLoading(getActivity());
                        mDataBkg = model.getData();
                        // Serialised before fillListBackground adds the header entry, so the cache
                        // holds only the server's items.
                        String backgroundJson = new Gson().toJson(mDataBkg);
                        cacheBackgroundData(backgroundJson);
                        fillListBackground();
                        hideLoading();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        Lo.d(TAG, "loadListBackground failed > " + error.getMessage());
                        String cached = getBackgroundDataCached();
                        // On failure the last cached list is shown if there is one; otherwise the
                        // reload text appears.
                        if (!TextUtils.isEmpty(cached)) {
                            Lo.d(TAG, "LOAD PHOTO BACKGROUND FROM CACHED");
                            mDataBkg = new Gson().fromJson(cached, ListPhotoBackground.class);
                            fillListBackground();
                        } else {
                            showReload(true);
                            if (layoutBackground.isShown()) {
                                To.show(R.string.message_not_connect_network);
                            }
                        }
                        // Runs on both branches so the spinner is hidden after either outcome.
                        hideLoading();
                    }
                });
    }

    private void fillListBackground() {
        // Falls back to getContext when getActivity returns null.
        Context mContext = getActivity();
        if (mContext == null) {
            mContext = getContext();
        }
        if (mDataBkg != null) {
            Background blurBkg = new Background();
            blurBkg.setHeader(true);
            // Puts the entry for the activity's image picker at index 0 of the loaded list before
            // the adapter is built, so it is the first row.
            mDataBkg.getListBackground().add(0, blurBkg);
            showReload(false);
            // Every fill builds a new adapter that replaces the one already attached.
            ListBackgroundAdapter listBkgAdapter = new ListBackgroundAdapter(mContext, mDataBkg);
            listBkgAdapter.setListener(this);
            listBkgAdapter.setColumnWith(listViewHeight);
            mListBkg.setAdapter(listBkgAdapter);
        }
    }

    private void showReload(boolean show) {
        // INVISIBLE keeps the reload text's space in the layout, so the strips do not shift when
        // it appears.
        textReload.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemClicked(int position, View v, Object o) {
        // Color rows deliver a color string and image rows a Background, which is how the two
        // adapters are told apart here.
        if (o instanceof String) {
            String colorCode = (String) o;
            // The header entry of the color list opens the picker dialog instead of applying a
            // color.
            if (colorCode.equals(AppConstant.HEADER_COLOR)) {
                showDialogSelectColor();
            } else {
                isClickColor = true;
                activity.setCollageBackgroundColor(colorCode);
                Lo.d(TAG, "COLOR: " + colorCode);
            }

        } else {
            Background bkg = (Background) o;
            if (bkg.isHeader()) {
                activity.nextPicListImageForListBackground();
            } else {
                // The flag is read and cleared, so it affects only the first image tap after a
                // preset color tap.
                boolean isColor = isClickColor;
                isClickColor = false;
                // Full images come from the root folder, while the strip's thumbnails come from
                // the thumb folder.
                String path = String.format(Locale.getDefault(), FORMAT_URL, AppConstant.DOMAIN_IP, mDataBkg.getRootFolder(), bkg.getFileName());
                activity.downloadBackground(path, isColor);
                Lo.d(TAG, "Full path: " + path);
            }
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent m) {
        // Tapping reload repeats the whole load decision, including the remote config check when a
        // cache exists.
        if (v.getId() == R.id.text_reload_bkg) {
            loadListBackground();
        }
    }

    private void showDialogSelectColor() {
        mPickColor = new DialogPickColor(activity);
        mPickColor.showDiaologPickColor();
        // Once a color is picked, onResult applies it to the collage.
        mPickColor.setOnResultColoCode(this);
    }

    @Override
    public int onResult(int newColor) {
        activity.setCollageBackgroundColor(newColor);
        // The picker gets 0 whatever color was chosen.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_background;
    }

    /**
     * Lists the preset color strings in AppConstant.COLORS_CODE order; the entry equal to
     * HEADER_COLOR is drawn as a more button.
     */
    static class ListColorAdapter extends RecyclerView.Adapter<ListColorAdapter.ViewHolder> {
        private Context mContext;
        private OnRecyclerClickListener mListener;
        private int mColumnWith = 0;
        private List<String> colors;

        ListColorAdapter(Context context) {
            this.mContext = context;
            colors = Arrays.asList(AppConstant.COLORS_CODE);
        }

        void setListener(OnRecyclerClickListener listener) {
            mListener = listener;
        }

        /**
         * Must be set before the adapter is attached, since each new cell takes it as both width
         * and height; at the default 0 the cells would have no size.
         */
        void setColumnWith(int mColumnWith) {
            this.mColumnWith = mColumnWith;
        }

        @Override
        public ListColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_background_color, parent, false);
            view.getLayoutParams().width = mColumnWith;
            view.getLayoutParams().height = mColumnWith;
            return new ViewHolder(view);
        }

        /**
         * Each cell gets its own listener holding its position and item, so the fragment receives
         * the item itself without looking it up.
         */
        private OnCustomClickListener getClick(final int position, final Object obj) {
            return new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent m) {
                    if (mListener != null) {
                        mListener.onItemClicked(position, v, obj);
                    }
                }
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Uses the holder's adapter position rather than the position argument, for both the
            // lookup and the click.
            final int pos = holder.getAdapterPosition();
            String color = colors.get(pos);
            if (color.equals(AppConstant.HEADER_COLOR)) {
                holder.viewColor.setBackgroundResource(R.drawable.more_circle_color);
                FunctionUtils.setOnCustomTouchViewScale(holder.viewColor, getClick(pos, color));
            } else {
                String colorCode = colors.get(pos);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so every non-header entry must be a valid color string.
                holder.viewColor.setBackgroundColor(Color.parseColor(colorCode));
                FunctionUtils.setOnCustomTouchViewScale(holder.viewColor, getClick(pos, colorCode));
            }
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.view_color)
            View viewColor;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows the picker header followed by one thumbnail per background in the given list.
     */
    static class ListBackgroundAdapter extends RecyclerView.Adapter<ListBackgroundAdapter.Holder> {

        private Context mContext;
        private ListPhotoBackground listBkg;
        private OnRecyclerClickListener mListener;
        private List<Background> arrData;

        private int mColumnWith = 0;

        ListBackgroundAdapter(Context context, ListPhotoBackground photoBkg) {
            mContext = context;
            this.listBkg = photoBkg;
            // Rows are whatever getListBackground returns when the adapter is built, which in the
            // fragment is after the header has been added.
            arrData = this.listBkg.getListBackground();
        }

        void setColumnWith(int mColumnWith) {
            this.mColumnWith = mColumnWith;
        }

        void setListener(OnRecyclerClickListener listener) {
            mListener = listener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_background, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = mColumnWith;
            layoutParams.height = mColumnWith;
            // Reassigns the edited params so the square size takes effect on the inflated row.
            view.setLayoutParams(layoutParams);
            return new Holder(view);
        }

        private OnCustomClickListener getClick(final int position, final Object obj) {
            return (v, m) -> {
                if (mListener != null) {
                    mListener.onItemClicked(position, v, obj);
                }
            };
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final int pos = holder.getAdapterPosition();
            Background bkg = arrData.get(pos);
            if (bkg.isHeader()) {
                // The header row loads a bundled drawable through Glide with every disk cache
                // strategy, while other rows load a thumbnail from the server.
                holder.imgBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                FunctionUtils.setOnCustomTouchViewScale(holder.imgBackground, getClick(pos, bkg));
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter();
                Glide.with(mContext).asBitmap().load(R.drawable.btn_blur_background).apply(requestOptions).into(holder.imgBackground);
            } else {
                // Thumbnail URL is the domain, thumb folder and file name joined with no
                // separator; the same placeholder drawable is passed in both drawable arguments.
                String fullPathImage = String.format(Locale.getDefault(), FORMAT_URL, AppConstant.DOMAIN_IP, listBkg.getThumbFolder(), bkg.getFileName());
                FunctionUtils.setOnCustomTouchViewScale(holder.imgBackground, getClick(pos, bkg));
                FunctionUtils.displayImage(mContext, holder.imgBackground, fullPathImage, R.drawable.no_image_list_background, R.drawable.no_image_list_background);
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows when the list is null.
            return arrData == null ? 0 : arrData.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_background)
            ImageView imgBackground;

            Holder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
