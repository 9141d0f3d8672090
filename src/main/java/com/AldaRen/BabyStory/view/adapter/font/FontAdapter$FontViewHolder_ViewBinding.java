/*
 * Connects a font row's title, number and container views to its holder by id, and fails at once
 * if any view is absent or of another type. unbind clears the holder reference and those fields so
 * the row's views are no longer held, and it can run only once.
 */
package com.AldaRen.BabyStory.view.adapter.font;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class FontAdapter$FontViewHolder_ViewBinding implements Unbinder {
    private FontAdapter.FontViewHolder target;

    @UiThread
    public FontAdapter$FontViewHolder_ViewBinding(FontAdapter.FontViewHolder target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtNumberFont = Utils.findRequiredViewAsType(source, R.id.txt_number_font, "field 'txtNumberFont'", TextView.class);
        target.lnFontText = Utils.findRequiredViewAsType(source, R.id.ln_font_text, "field 'lnFontText'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FontAdapter.FontViewHolder target = this.target;
        // A second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtNumberFont = null;
        target.lnFontText = null;
    }
}
