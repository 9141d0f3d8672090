/*
 * Connects AlignTextFragment to its inflated layout. It looks up the five icon views by id and
 * assigns them to the fragment's fields, and it routes taps on the three alignment icons and on
 * the close and finish containers to onViewClicked. Every view that received a listener is also
 * kept in a field of this binder so unbind can detach the listener later. Construction happens on
 * the UI thread, and unbind may run only once.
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

public class AlignTextFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AlignTextFragment target;

  /**
   * Click-wired views are held so unbind can clear their listeners; the close and finish
   * containers are held only here, not on the fragment.
   */
  private View view2131296743;

  private View view2131296494;

  private View view2131296493;

  private View view2131296744;

  private View view2131296490;

  @UiThread
  public AlignTextFragment_ViewBinding(final AlignTextFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not an
    // ImageView, so a layout change that drops or retypes one of these ids fails at bind time.
    target.imgAlignClose = Utils.findRequiredViewAsType(source, R.id.img_align_close, "field 'imgAlignClose'", ImageView.class);
    // For views that are both fields and click targets, the view is looked up once, cast for the
    // field, stored in the binder and then given a listener.
    view = Utils.findRequiredView(source, R.id.img_align_left, "field 'imgAlignLeft' and method 'onViewClicked'");
    target.imgAlignLeft = Utils.castView(view, R.id.img_align_left, "field 'imgAlignLeft'", ImageView.class);
    view2131296493 = view;
    // The debouncing listener suppresses a click that arrives while a previous click is still
    // being handled, then passes the tapped view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_align_center, "field 'imgAlignCenter' and method 'onViewClicked'");
    target.imgAlignCenter = Utils.castView(view, R.id.img_align_center, "field 'imgAlignCenter'", ImageView.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_align_right, "field 'imgAlignRight' and method 'onViewClicked'");
    target.imgAlignRight = Utils.castView(view, R.id.img_align_right, "field 'imgAlignRight'", ImageView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close and finish icons are bound as fields only; their taps are handled by the
    // surrounding rl_align_close and rl_align_finish containers below.
    target.imgAlignFinish = Utils.findRequiredViewAsType(source, R.id.img_align_finish, "field 'imgAlignFinish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_align_close, "method 'onViewClicked'");
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_align_finish, "method 'onViewClicked'");
    view2131296744 = view;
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
    AlignTextFragment target = this.target;
    // A second call throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment instance lives on.
    target.imgAlignClose = null;
    target.imgAlignLeft = null;
    target.imgAlignCenter = null;
    target.imgAlignRight = null;
    target.imgAlignFinish = null;

    // Each listener is removed before its reference is dropped, so the anonymous listeners, which
    // capture target, no longer link the views to the fragment.
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
  }
}
