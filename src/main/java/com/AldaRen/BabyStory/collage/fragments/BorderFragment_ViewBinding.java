/*
 * Connects BorderFragment to its layout by finding five views by id in the inflated root and
 * writing each, cast to its widget type, into the fragment's package-visible fields. The
 * constructor throws when an id is missing or has the wrong type. unbind nulls the same fields and
 * drops the target so the views can be released.
 */
package com.AldaRen.BabyStory.collage.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class BorderFragment_ViewBinding implements Unbinder {
  private BorderFragment target;

  @UiThread
  public BorderFragment_ViewBinding(BorderFragment target, View source) {
    this.target = target;

    // The quoted field name only feeds the error message raised when this lookup fails.
    target.layoutBorder = Utils.findRequiredViewAsType(source, R.id.layoutBorder, "field 'layoutBorder'", LinearLayout.class);
    target.seekBarSizeBorder = Utils.findRequiredViewAsType(source, R.id.seekBarSizeBorder, "field 'seekBarSizeBorder'", SeekBar.class);
    target.seekBarCornerBorder = Utils.findRequiredViewAsType(source, R.id.seekBarCornerBorder, "field 'seekBarCornerBorder'", SeekBar.class);
    target.seekBarSpaceBorder = Utils.findRequiredViewAsType(source, R.id.seekBarSpaceBorder, "field 'seekBarSpaceBorder'", SeekBar.class);
    target.layoutBorderCorner = Utils.findRequiredViewAsType(source, R.id.layoutBorderCorner, "field 'layoutBorderCorner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorderFragment target = this.target;
    // A second unbind finds the target already null and throws, so unbind must run at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBorder = null;
    target.seekBarSizeBorder = null;
    target.seekBarCornerBorder = null;
    target.seekBarSpaceBorder = null;
    target.layoutBorderCorner = null;
  }
}
