/*
 * Attaches EffectTextFragment to its layout. The four toggle icons are bound both as fields and as
 * click targets, the close and finish icons as fields only, and the rl_effect_close and
 * rl_effect_finish containers as click targets only. Every click goes to onViewClicked with the
 * tapped view. Each click-wired view is kept in a field here so unbind can later detach its
 * listener and release the fragment's view fields.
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

public class EffectTextFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are already released, and a further unbind
   * throws.
   */
  private EffectTextFragment target;

  /**
   * These six views carry click listeners and are held only so unbind can detach them.
   */
  private View view2131296748;

  private View view2131296501;

  private View view2131296502;

  private View view2131296500;

  private View view2131296747;

  private View view2131296497;

  @UiThread
  public EffectTextFragment_ViewBinding(final EffectTextFragment target, View source) {
    this.target = target;

    View view;
    // Each toggle is looked up, cast, stored and given a listener, in that order. A missing id, or
    // a view that is not an ImageView, throws at bind time with the quoted field and method names
    // in the message.
    view = Utils.findRequiredView(source, R.id.img_effect_bold, "field 'mImageViewBold' and method 'onViewClicked'");
    target.mImageViewBold = Utils.castView(view, R.id.img_effect_bold, "field 'mImageViewBold'", ImageView.class);
    view2131296497 = view;
    // The debouncing listener suppresses a click that arrives while a previous click is still
    // being handled, and passes the view on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_effect_italic, "field 'mImageViewItalic' and method 'onViewClicked'");
    target.mImageViewItalic = Utils.castView(view, R.id.img_effect_italic, "field 'mImageViewItalic'", ImageView.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_effect_underline, "field 'mImageViewUnderline' and method 'onViewClicked'");
    target.mImageViewUnderline = Utils.castView(view, R.id.img_effect_underline, "field 'mImageViewUnderline'", ImageView.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_effect_strikethrough, "field 'mImageViewStrikeThrough' and method 'onViewClicked'");
    target.mImageViewStrikeThrough = Utils.castView(view, R.id.img_effect_strikethrough, "field 'mImageViewStrikeThrough'", ImageView.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The finish and close icons receive no listener of their own; their taps reach the handler
    // through the containers bound next.
    target.mViewFinish = Utils.findRequiredViewAsType(source, R.id.img_effect_finish, "field 'mViewFinish'", ImageView.class);
    target.mViewClose = Utils.findRequiredViewAsType(source, R.id.img_effect_close, "field 'mViewClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_effect_close, "method 'onViewClicked'");
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_effect_finish, "method 'onViewClicked'");
    view2131296748 = view;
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
    // Copying target into a local before clearing the field lets the rest of the method null the
    // fragment's views after this binder has been marked released.
    EffectTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewBold = null;
    target.mImageViewItalic = null;
    target.mImageViewUnderline = null;
    target.mImageViewStrikeThrough = null;
    target.mViewFinish = null;
    target.mViewClose = null;

    // Listeners are detached view by view before each reference is dropped, so no view keeps a
    // listener that captures the fragment.
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
  }
}
