/*
 * Filter tab of the image editor: decodes the temp image file, builds a list of filter thumbnails
 * on a background task and shows them in a horizontal list. Tapping a thumbnail hands the filter
 * to the host activity and, for any filter but the first, shows a seek bar whose value is sent to
 * the host as a brightness offset. The host calls imageChange when the image changes, which
 * re-decodes the file and rebuilds the thumbnails. The shared ThumbnailsManager list is cleared
 * and refilled on each build.
 */
package com.AldaRen.BabyStory.fragment.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.customviews.CustomProgressBar;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.interfaces.filters.ThumbnailFilterCallback;
import com.AldaRen.BabyStory.interfaces.image.ImageChangeCallback;
import com.AldaRen.BabyStory.models.filters.ThumbnailItem;
import com.AldaRen.BabyStory.utils.ImageUtil;
import com.AldaRen.BabyStory.utils.ResizeView;
import com.AldaRen.BabyStory.utils.ResourcesUtils;
import com.AldaRen.BabyStory.utils.ThumbnailsManager;
import com.AldaRen.BabyStory.view.adapter.ThumbnailFilterAdapter;
import com.privoza.libImageFilter.imagefilters.FilterPack;
import com.privoza.libImageFilter.imagefilters.imageprocessors.Filter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment<MainEditorActivity> implements ThumbnailFilterCallback, ImageChangeCallback {
    public static final String TAG = "com.AldaRen.BabyStory.fragment.editor.FilterFragment";
    @BindView(R.id.ll_filter_adjust)
    LinearLayout mLayoutAdjust;
    @BindView(R.id.ll_filter_fragment)
    LinearLayout mLayoutFragment;
    @BindView(R.id.progressbar_load_filter)
    CustomProgressBar mProgressLoadFilter;
    @BindView(R.id.recycler_view_filter)
    RecyclerView mRecyclerViewFilter;
    @BindView(R.id.seekBar_filter_adjust)
    SeekBar mSeekbarAdjust;
    private ThumbnailFilterAdapter adapter;
    private Bitmap mBitmap;
    private EditFilterListener listener;
    private List<ThumbnailItem> thumbnailItems = new ArrayList<>();

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement EditFilterListener, or this cast throws
        // ClassCastException on attach.
        listener = (EditFilterListener) context;
    }

    @Override
    protected void initView() {
        // 720x180 is the collapsed size without the adjust row; onThumbnailClick switches to
        // 720x250 when the row shows.
        ResizeView.resizeView(mLayoutFragment, 720, 180);
        mRecyclerViewFilter.setHasFixedSize(true);
        mRecyclerViewFilter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Registers for imageChange; activity is already set because onCreate runs before
        // onCreateView.
        activity.setOnImageChangeListener(this);
        mSeekbarAdjust.setMax(AppConstant.BRIGHTNESS_ADJUST_MAX_VAL);
        mSeekbarAdjust.setProgress(AppConstant.BRIGHTNESS_DEFAULT);
    }

    @Override
    protected void initControl() {
        super.initControl();
        // The bitmap must be decoded before the task starts, since doInBackground reads mBitmap.
        mBitmap = ImageUtil.decodeFile(new File(AppConstant.FILE_SAVE_IMAGE_TEMP));
        new BindData(this).execute();
        mSeekbarAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Progress is offset by the default so that position sends 0; e.g. progress
                    // BRIGHTNESS_DEFAULT + 20 sends +20. This also fires for programmatic
                    // setProgress, since fromUser is not checked.
                    listener.onBrightnessChanged(progress - AppConstant.BRIGHTNESS_DEFAULT);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void onThumbnailClick(int position, Filter filter) {
        activity.onFiler(filter);
        // Position 0 is the unfiltered item that BindData adds first, so the adjust row is hidden
        // for it.
        if (position == 0) {
            mLayoutAdjust.setVisibility(View.GONE);
            ResizeView.resizeView(mLayoutFragment, 720, 180);
        } else {
            mLayoutAdjust.setVisibility(View.VISIBLE);
            ResizeView.resizeView(mLayoutFragment, 720, 250);
            // Moves the seek bar to the filter's own level; the change listener then reports that
            // level to the host.
            mSeekbarAdjust.setProgress(filter.getAdjust());
        }

    }

    @Override
    public void imageChange(boolean status) {
        // A false status leaves the current thumbnails untouched.
        if (status) {
            mBitmap = ImageUtil.decodeFile(new File(AppConstant.FILE_SAVE_IMAGE_TEMP));
            // Rebuilds only once a first build has set an adapter; before that, the build started
            // in initControl is still pending or produced no items.
            if (adapter != null)
                new BindData(this).execute();
        }
    }

    /**
     * A WeakReference keeps the task from holding the fragment alive; only onPostExecute checks
     * that it is still there. The application context is kept for the background work, since
     * the fragment's activity is cleared when it detaches.
     */
    private static class BindData extends AsyncTask<Void, Void, Void> {
        private WeakReference<FilterFragment> filterFragmentWeakReference;
        private Context context;

        BindData(FilterFragment filterFragment) {
            this.filterFragmentWeakReference = new WeakReference<>(filterFragment);
            // Must be constructed while the fragment's activity is non-null.
            this.context = filterFragment.activity.getApplicationContext();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground.
            filterFragmentWeakReference.get().mProgressLoadFilter.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Thumbnails are cleared when the task runs; tasks run one at a time, so each run
            // starts from an empty list.
            ThumbnailsManager.clearThumbs();
            // Every thumbnail gets the same source bitmap; the filter is applied later by
            // processThumbs.
            Bitmap bitmap = filterFragmentWeakReference.get().mBitmap;
            List<Filter> filters = FilterPack.getFilterPack(context);
            // The first item has no filter and gets the normal label; it becomes position 0 in the
            // adapter.
            ThumbnailItem tI = new ThumbnailItem();
            tI.setFilterName(ResourcesUtils.getString(R.string.label_nomal));
            tI.setImage(bitmap);
            ThumbnailsManager.addThumb(tI);
            for (Filter filter : filters) {
                ThumbnailItem item = new ThumbnailItem();
                item.setImage(bitmap);
                item.setFilterName(filter.getName());
                item.setFilter(filter);
                ThumbnailsManager.addThumb(item);
            }
            // The result is stored on the fragment from the background thread and read in
            // onPostExecute.
            filterFragmentWeakReference.get().thumbnailItems = ThumbnailsManager.processThumbs(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Skips the UI updates if the fragment was collected or is being removed; the progress
            // bar then stays as it is.
            if (filterFragmentWeakReference.get() == null || filterFragmentWeakReference.get().isRemoving()) {
                return;
            }
            // An empty result leaves the previous adapter in place; the progress bar is hidden
            // either way.
            if (!filterFragmentWeakReference.get().thumbnailItems.isEmpty()) {
                filterFragmentWeakReference.get().adapter = new ThumbnailFilterAdapter(filterFragmentWeakReference.get().activity, filterFragmentWeakReference.get(), filterFragmentWeakReference.get().thumbnailItems);
                filterFragmentWeakReference.get().mRecyclerViewFilter.setAdapter(filterFragmentWeakReference.get().adapter);
            }
            filterFragmentWeakReference.get().mProgressLoadFilter.setVisibility(View.GONE);
        }
    }


    /**
     * Must be implemented by the host activity; within this file only onBrightnessChanged is
     * called.
     */
    public interface EditFilterListener {
        void onContrastChanged(float contrast);

        void onBrightnessChanged(int brightness);

        void onSaturationChanged(float saturation);

        void onEditStarted();

        void onEditCompleted();
    }


}
