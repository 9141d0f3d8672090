/*
 * Looks up the five views of FilterFragment by id in the given root and stores them in its fields;
 * unbind clears them again. Each lookup throws if the id is missing from the layout or the view
 * has another type, so layout mismatches fail at binding time.
 */
package com.AldaRen.BabyStory.fragment.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.customviews.CustomProgressBar;

public class FilterFragment_ViewBinding implements Unbinder {
    private FilterFragment target;

    @UiThread
    public FilterFragment_ViewBinding(FilterFragment filterFragment, View view) {
        this.target = filterFragment;
        filterFragment.mRecyclerViewFilter = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view_filter, "field 'mRecyclerViewFilter'", RecyclerView.class);
        filterFragment.mLayoutFragment = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_filter_fragment, "field 'mLayoutFragment'", LinearLayout.class);
        filterFragment.mProgressLoadFilter = (CustomProgressBar) Utils.findRequiredViewAsType(view, R.id.progressbar_load_filter, "field 'mProgressLoadFilter'", CustomProgressBar.class);
        filterFragment.mLayoutAdjust = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_filter_adjust, "field 'mLayoutAdjust'", LinearLayout.class);
        filterFragment.mSeekbarAdjust = (SeekBar) Utils.findRequiredViewAsType(view, R.id.seekBar_filter_adjust, "field 'mSeekbarAdjust'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterFragment filterFragment = this.target;
        // A second unbind throws, since the first one cleared target.
        if (filterFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, marking these bindings as released.
        this.target = null;
        filterFragment.mRecyclerViewFilter = null;
        filterFragment.mLayoutFragment = null;
        filterFragment.mProgressLoadFilter = null;
        filterFragment.mLayoutAdjust = null;
        filterFragment.mSeekbarAdjust = null;
    }
}
