/*
 * Wires StylesTextFragmentStyle's three view fields and routes taps on the close and finish
 * containers to onViewClicked.
 */
package com.AldaRen.BabyStory.fragment.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.customviews.CenterRecyclerView;

public class StylesTextFragmentStyle_ViewBinding implements Unbinder {
  private StylesTextFragmentStyle target;

  /**
   * Kept so that unbind can remove the click listener from this container.
   */
  private View view7f0b00df;

  private View view7f0b00e0;

  @UiThread
  public StylesTextFragmentStyle_ViewBinding(final StylesTextFragmentStyle target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has the
    // wrong type.
    target.imgStyleClose = Utils.findRequiredViewAsType(source, R.id.img_style_close, "field 'imgStyleClose'", ImageView.class);
    target.recyclerTextStyle = Utils.findRequiredViewAsType(source, R.id.recycler_text_style, "field 'recyclerTextStyle'", CenterRecyclerView.class);
    target.imgStyleFinish = Utils.findRequiredViewAsType(source, R.id.img_style_finish, "field 'imgStyleFinish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_style_close, "method 'onViewClicked'");
    view7f0b00df = view;
    // The debouncing listener ignores a tap that arrives right after another, so a double tap
    // removes the panel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_style_finish, "method 'onViewClicked'");
    view7f0b00e0 = view;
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
    StylesTextFragmentStyle target = this.target;
    // A second unbind throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStyleClose = null;
    target.recyclerTextStyle = null;
    target.imgStyleFinish = null;

    // Listeners are removed before the references are dropped, so the containers stop calling into
    // the old fragment.
    view7f0b00df.setOnClickListener(null);
    view7f0b00df = null;
    view7f0b00e0.setOnClickListener(null);
    view7f0b00e0 = null;
  }
}
