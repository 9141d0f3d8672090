/*
 * Builds a strip of filter thumbnails, one per file in the filter asset folder, plus an original
 * tile, and reports choices and a strength slider to the host activity through OnListFilter.
 * initView sizes the strip from the screen height and starts loadFilter, which inflates the items
 * on a background thread and hands each one to displayFilter to load its thumbnail with Glide on
 * the UI thread. Tapping a thumbnail sends its 1-based index to the activity and resets and shows
 * the slider, whose percentage becomes a 0 to 255 alpha. Tapping the original tile clears the
 * stored filtered bitmap and hides the slider.
 */
package com.AldaRen.BabyStory.collage.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.BitmapUtils;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.ThreadUtils;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.collage.interfaces.OnListFilter;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;

public class FilterCollageFragment extends BaseFragment<MainEditorActivity> implements
        SeekBar.OnSeekBarChangeListener, OnCustomClickListener {
	
	private static final String TAG = "FilterCollageFragment";
	/**
	 * Decoded from a drawable in initView and only handed out through getMaskBitmap.
	 */
	private Bitmap maskBitmap;
    private int heightLayoutItem;
    private int widthLayoutItem;

    @BindView(R.id.txtAlphaFilter)
    TextView txtAlphaFilter;
    @BindView(R.id.loadingListFilter)
    ProgressBar loadingListFilter;
    @BindView(R.id.listFilter)
    LinearLayout listFilter;
    @BindView(R.id.bgOriginFilter)
    ImageView bgOriginFilter;
    @BindView(R.id.layoutListFilter)
    LinearLayout layoutListFilter;
    @BindView(R.id.txtTitleAlphaFilter)
    TextView txtTitleAlphaFilter;
    @BindView(R.id.layoutSeekBar)
    LinearLayout layoutSeekBar;
    @BindView(R.id.seekBarAlphaFilter)
    SeekBar seekBarAlphaFilter;
    @BindView(R.id.filterOriginal)
    RelativeLayout filterOriginal;
    private OnListFilter onListFilter;
    private int heightListFilter;
    /**
     * Percentage of the screen height given to the thumbnail strip.
     */
    private float PERCENT_HEIGHT_LIST_FILTER = 12;
    private boolean isClearFilter = false;
    /**
     * Last filtered bitmap passed to setCurrentPhotoFilter; set back to null when the original
     * tile is tapped.
     */
    private Bitmap currentPhotoFilter;
    private int widthScreen = 0;
    private int heightScreen = 0;

    public static FilterCollageFragment newInstance() {
        return new FilterCollageFragment();
    }

    @Override protected void initView() {
    	
    	DisplayMetrics displayMetrics = FunctionUtils.getDisplayInfo();
    	widthScreen = displayMetrics.widthPixels;
    	heightScreen = displayMetrics.heightPixels;

        FunctionUtils.setOnCustomTouchViewScale(filterOriginal, this);
        seekBarAlphaFilter.setOnSeekBarChangeListener(this);

        maskBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.mylibsutil_bg_null);

        setOnListFilter(activity);
        // On a 1920-pixel-high screen the strip is (1920 / 100) * 12 = 230.4, truncated to 230
        // pixels; each item is then 230 high and (230 / 10) * 8 = 184 wide, a 4:5 tile.
        heightListFilter = (int) ((heightScreen / 100f) * PERCENT_HEIGHT_LIST_FILTER);
        listFilter.getLayoutParams().height = heightListFilter;
        heightLayoutItem = heightListFilter;
        widthLayoutItem = (int) ((heightListFilter / 10f) * 8);
        filterOriginal.getLayoutParams().width = widthLayoutItem;
        filterOriginal.getLayoutParams().height = heightLayoutItem;

        loadFilter();
    }

    private void loadFilter() {
        // Views are inflated off the UI thread and only attached to the screen in onCompleted,
        // which is also when the loading spinner is hidden.
        ThreadUtils.getInstance().runBackground(new ThreadUtils.IBackground() {
            private LinearLayout mLinearLayout;

            @Override
            public void doingBackground() {
                int totalFilter = getTotalFilter();
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                mLinearLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_linearlayout,
                        null);
                // Indexes are 1-based, so the first item loads filter1.jpg and reports index 1
                // when tapped; with no asset files the loop does not run and only an empty row is
                // added.
                for (int i = 0; i < totalFilter; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) layoutInflater.inflate(
                            R.layout.item_filter_mainactivity, null);
                    setOnClickFilter(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);
                    displayFilter(mRelativeLayout, i + 1);
                }
            }

            @Override
            public void onCompleted() {
                loadingListFilter.setVisibility(View.GONE);
                listFilter.addView(mLinearLayout);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Glide requires into() to be called on the UI thread, so the request is posted there even
     * though this method runs inside the background loop.
     */
    private void displayFilter(final RelativeLayout mRelativeLayout, final int index) {
        final ImageView image_frame = mRelativeLayout.findViewById(R.id.image_frame);
        final ImageView image_selected = mRelativeLayout.findViewById(R.id.image_selected);
        final ImageView image_icon_check = mRelativeLayout.findViewById(R.id.image_icon_check);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                @Nullable Transition<? super Bitmap> transition) {
                            // The asset is scaled to a square of the item height, then shown in a
                            // frame of the narrower item width, for example 230 by 230 shown in
                            // 184 by 230.
                            resource = BitmapUtils.getResizedBitmap(resource, heightLayoutItem, heightLayoutItem);
                            image_frame.getLayoutParams().width = widthLayoutItem;
                            image_frame.getLayoutParams().height = heightLayoutItem;
                            image_frame.setImageBitmap(resource);
                            image_selected.getLayoutParams().width = widthLayoutItem;
                            image_selected.getLayoutParams().height = heightLayoutItem;
                            mRelativeLayout.getLayoutParams().width = widthLayoutItem;
                            mRelativeLayout.getLayoutParams().height = heightLayoutItem;
							// The check icon is a quarter of the item width, 46 pixels for a
							// 184-pixel item, and starts hidden.
							int checkSize = (int) ((widthLayoutItem / 100f) * 25);
                            image_icon_check.getLayoutParams().width = checkSize;
                            image_icon_check.getLayoutParams().height = checkSize;
                            image_icon_check.setVisibility(View.GONE);
                        }
                    };
                    Glide.with(activity)
                            .asBitmap()
                            .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .load(Uri.parse("file:///android_asset/filter/filter" + index
                                    + ".jpg"))
                            .into(simpleTarget);
                } catch (IllegalArgumentException e) {
                    // Glide throws IllegalArgumentException when the activity is already
                    // destroyed; that thumbnail is then skipped and only the message is logged.
                    Lo.d("displayFilter", e.getMessage());
                }
            }
        });
    }

    private void setOnClickFilter(RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity applies the filter first, and only then is the slider reset to the
                // default alpha and shown; nothing happens if no listener is set.
                ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
                    @Override
                    public void onWork() {
                        if (onListFilter != null) {
                            onListFilter.OnItemFilterClick(index);
                            seekBarAlphaFilter.setProgress(AppConstant.DEFAULT_FILTER_ALPHA);
                            layoutSeekBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts the entries in the filter asset folder; a null listing and an IOException both count
     * as zero filters.
     */
    private int getTotalFilter() {
        try {
            String[] files = activity.getAssets().list(AppConstant.ASSET_FOLDER_FILTER_NAME);
            if (files != null) {
                return files.length;
            } else {
                return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_collage;
    }

    private void setOnListFilter(OnListFilter onListFilter) {
        this.onListFilter = onListFilter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scales the percentage to a 0 to 255 alpha and truncates it: 50 gives 127 and 100 gives
        // 255. The label is only updated when a listener exists.
        int alpha = (int) (progress * 2.55f);
        Lo.d("PHOTOFILTER", "ALPHA: " + alpha);
        if (onListFilter != null) {
            Lo.d("PHOTOFILTER", "ALPHA: " + alpha);
            onListFilter.OnFilterAlpha(alpha);
            txtAlphaFilter.setText(progress + " %");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        // Only the original tile is registered for this touch callback in initView; the slider is
        // hidden because there is no filter left to fade.
        if (view.getId() == R.id.filterOriginal) {
            // show original photo
            currentPhotoFilter = null;
            layoutSeekBar.setVisibility(View.GONE);
            activity.showPhotoFilter(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks ThreadUtils to drop all background threads once the view is gone, which includes
        // the task started by loadFilter.
        ThreadUtils.getInstance().removeAllBackgroundThreads();
    }

    public void setCurrentPhotoFilter(Bitmap currentPhotoFilter) {
        this.currentPhotoFilter = currentPhotoFilter;
    }

    public Bitmap getPhotoFilter() {
        return currentPhotoFilter;
    }

    /**
     * Returns the inverse of isClearFilter, which starts false.
     */
    public boolean isShowFilter() {
        return !isClearFilter;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }
}
