/*
 * Binds the sticker fragment's view fields from a layout and releases them again, in the form
 * generated by ButterKnife. The constructor looks up each view in source by id and assigns it to
 * the matching field, failing at once if a view is missing or of another type. unbind nulls every
 * field and its own target reference, so a second call throws.
 */
package com.AldaRen.BabyStory.fragment.sticker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.customviews.CenterRecyclerView;
import com.AldaRen.BabyStory.customviews.CustomProgressBar;
import com.AldaRen.BabyStory.view.BabyTabIconIndicator;

public class StickerTabFragment_ViewBinding implements Unbinder {

    private StickerTabFragment target;

    @UiThread
    public StickerTabFragment_ViewBinding(StickerTabFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message raised when the lookup fails.
        target.tabSticker = Utils.findRequiredViewAsType(source, R.id.header_tab_sticker, "field 'tabSticker'", BabyTabIconIndicator.class);
        target.iconDone = Utils.findRequiredViewAsType(source, R.id.image_done_sticker, "field 'iconDone'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_sticker, "field 'viewPager'", ViewPager.class);
        target.layoutSticker = Utils.findRequiredViewAsType(source, R.id.linear_container_sticker, "field 'layoutSticker'", LinearLayout.class);
        target.buttonDone = Utils.findRequiredViewAsType(source, R.id.linear_sticker_done, "field 'buttonDone'", RelativeLayout.class);
        target.linerLayoutColor = Utils.findRequiredViewAsType(source, R.id.ll_container_color, "field 'linerLayoutColor'", LinearLayout.class);
        target.seekBarOpacity = Utils.findRequiredViewAsType(source, R.id.seekBar_sticker_opacity, "field 'seekBarOpacity'", SeekBar.class);
        target.tvOpacity = Utils.findRequiredViewAsType(source, R.id.txt_opacity_number_sticker, "field 'tvOpacity'", TextView.class);
        target.progressbarLoadSticker = Utils.findRequiredViewAsType(source, R.id.progressbar_load_sticker, "field 'progressbarLoadSticker'", CustomProgressBar.class);
        target.recyclerviewStickerColor = Utils.findRequiredViewAsType(source, R.id.recyclerview_sticker_color, "field 'recyclerviewStickerColor'", CenterRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StickerTabFragment target = this.target;
        // Clearing target first makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabSticker = null;
        target.iconDone = null;
        target.viewPager = null;
        target.layoutSticker = null;
        target.buttonDone = null;
        target.linerLayoutColor = null;
        target.seekBarOpacity = null;
        target.tvOpacity = null;
        target.progressbarLoadSticker = null;
        target.recyclerviewStickerColor = null;
    }
}
