/*
 * Connects TextColorFragment to its layout. The constructor looks up the two icons and the colour
 * list by id and stores them in the fragment's fields. It also attaches debouncing click listeners
 * to the close and finish containers, and both forward to onViewClicked. Those two containers are
 * kept in fields so unbind can detach their listeners. unbind clears the fragment's view fields
 * and both listeners, and a second call throws because the target is already null.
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

public class TextColorFragment_ViewBinding implements Unbinder {
  private TextColorFragment target;

  /**
   * Holds the close container so unbind can remove its click listener.
   */
  private View view2131296759;

  private View view2131296760;

  @UiThread public TextColorFragment_ViewBinding(final TextColorFragment target, View source) {
    this.target = target;

    View view;
    target.imgTextColorClose = Utils.findRequiredViewAsType(source, R.id.img_text_color_close, "field 'imgTextColorClose'", ImageView.class);
    target.imgTextColorFinish = Utils.findRequiredViewAsType(source, R.id.img_text_color_finish, "field 'imgTextColorFinish'", ImageView.class);
    target.rclTextColor = Utils.findRequiredViewAsType(source, R.id.rcl_text_color, "field 'rclTextColor'", CenterRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_text_color_close, "method 'onViewClicked'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_text_color_finish, "method 'onViewClicked'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper @Override public void unbind() {
    TextColorFragment target = this.target;
    // Clearing target first makes any later unbind call fail with this exception instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTextColorClose = null;
    target.imgTextColorFinish = null;
    target.rclTextColor = null;

    // Removing the listeners keeps the views from calling back into the fragment after unbinding.
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
  }
}
