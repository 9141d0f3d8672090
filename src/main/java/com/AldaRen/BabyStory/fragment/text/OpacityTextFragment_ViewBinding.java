/*
 * Wires OpacityTextFragment's four view fields and routes taps on the close and finish containers
 * to onViewClicked.
 */
package com.AldaRen.BabyStory.fragment.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class OpacityTextFragment_ViewBinding implements Unbinder {
  private OpacityTextFragment target;

  /**
   * Kept so that unbind can remove the click listener from this container.
   */
  private View view7f0b01fa;

  private View view7f0b01fb;

  @UiThread
  public OpacityTextFragment_ViewBinding(final OpacityTextFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, if the id is missing or the view
    // has the wrong type.
    target.imgOpacityClose = Utils.findRequiredViewAsType(source, R.id.img_opacity_close, "field 'imgOpacityClose'", ImageView.class);
    target.txtOpacityNumber = Utils.findRequiredViewAsType(source, R.id.txt_opacity_number, "field 'txtOpacityNumber'", TextView.class);
    target.seekBarTextOpacity = Utils.findRequiredViewAsType(source, R.id.seekBar_text_opacity, "field 'seekBarTextOpacity'", SeekBar.class);
    target.imgOpacityFinish = Utils.findRequiredViewAsType(source, R.id.img_opacity_finish, "field 'imgOpacityFinish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_opacity_close, "method 'onViewClicked'");
    view7f0b01fa = view;
    // The debouncing listener ignores a tap that arrives right after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_opacity_finish, "method 'onViewClicked'");
    view7f0b01fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpacityTextFragment target = this.target;
    // A second unbind throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOpacityClose = null;
    target.txtOpacityNumber = null;
    target.seekBarTextOpacity = null;
    target.imgOpacityFinish = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // old fragment.
    view7f0b01fa.setOnClickListener(null);
    view7f0b01fa = null;
    view7f0b01fb.setOnClickListener(null);
    view7f0b01fb = null;
  }
}
