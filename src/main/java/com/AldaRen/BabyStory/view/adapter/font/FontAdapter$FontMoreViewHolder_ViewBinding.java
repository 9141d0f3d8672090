/*
 * Connects the "more fonts" row's icon, label and container views to its holder by id, and fails
 * at once if any view is absent or of another type. unbind drops the holder reference and nulls
 * those three fields.
 */
package com.AldaRen.BabyStory.view.adapter.font;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class FontAdapter$FontMoreViewHolder_ViewBinding implements Unbinder {
    private FontAdapter.FontMoreViewHolder target;

    @UiThread
    public FontAdapter$FontMoreViewHolder_ViewBinding(FontAdapter.FontMoreViewHolder target, View source) {
        this.target = target;

        // Each lookup puts the holder field's name in its error message.
        target.imgFontMore = Utils.findRequiredViewAsType(source, R.id.img_font_more, "field 'imgFontMore'", ImageView.class);
        target.txtFontMore = Utils.findRequiredViewAsType(source, R.id.txt_font_more, "field 'txtFontMore'", TextView.class);
        target.lnMoreFont = Utils.findRequiredViewAsType(source, R.id.ln_more_font, "field 'lnMoreFont'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FontAdapter.FontMoreViewHolder target = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgFontMore = null;
        target.txtFontMore = null;
        target.lnMoreFont = null;
    }
}
