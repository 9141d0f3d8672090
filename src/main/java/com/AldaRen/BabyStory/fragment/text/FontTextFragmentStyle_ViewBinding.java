/*
 * Connects FontTextFragmentStyle's three view fields to views in an inflated layout and clears
 * them again on unbind.
 */
package com.AldaRen.BabyStory.fragment.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.customviews.CenterRecyclerView;

public class FontTextFragmentStyle_ViewBinding implements Unbinder {
  private FontTextFragmentStyle target;

  @UiThread
  public FontTextFragmentStyle_ViewBinding(FontTextFragmentStyle target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.rclFont = Utils.findRequiredViewAsType(source, R.id.rcl_font, "field 'rclFont'", CenterRecyclerView.class);
    target.rlFontText = Utils.findRequiredViewAsType(source, R.id.rl_font_text, "field 'rlFontText'", RelativeLayout.class);
    target.progressbrLoadFont = Utils.findRequiredViewAsType(source, R.id.progressbar_load_font, "field 'progressbrLoadFont'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontTextFragmentStyle target = this.target;
    // A second unbind throws; target is cleared first, so the fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclFont = null;
    target.rlFontText = null;
    target.progressbrLoadFont = null;
  }
}
