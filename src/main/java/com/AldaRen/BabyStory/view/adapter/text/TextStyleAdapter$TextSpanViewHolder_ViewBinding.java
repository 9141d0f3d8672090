/*
 * Butter Knife binding that fills the row holder's three view fields from the inflated row and
 * clears them again on unbind.
 */
package com.AldaRen.BabyStory.view.adapter.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class TextStyleAdapter$TextSpanViewHolder_ViewBinding implements Unbinder {
  private TextStyleAdapter.TextSpanViewHolder target;

  @UiThread
  public TextStyleAdapter$TextSpanViewHolder_ViewBinding(TextStyleAdapter.TextSpanViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the row layout must
    // contain all three views.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlRow = Utils.findRequiredViewAsType(source, R.id.rl_row, "field 'rlRow'", LinearLayout.class);
    target.imageSelectState = Utils.findRequiredViewAsType(source, R.id.img_select_style, "field 'imageSelectState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextStyleAdapter.TextSpanViewHolder target = this.target;
    // A second unbind finds target null and throws, so unbind can be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.rlRow = null;
    target.imageSelectState = null;
  }
}
