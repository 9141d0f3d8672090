/*
 * Binds ColorFragment's colour row container to the LinearLayout with id linear_layout_color and
 * fails at bind time if the layout lacks it; unbind clears that field again and throws
 * IllegalStateException if called a second time.
 */
package com.AldaRen.BabyStory.fragment.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class ColorFragment_ViewBinding implements Unbinder {
  private ColorFragment target;

  @UiThread
  public ColorFragment_ViewBinding(ColorFragment target, View source) {
    this.target = target;

    target.mLinearColor = Utils.findRequiredViewAsType(source, R.id.linear_layout_color, "field 'mLinearColor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearColor = null;
  }
}
