/*
 * Butter Knife binding for SplashActivity. The constructor finds the splash ImageView in a view
 * tree and stores it in the activity's field. unbind nulls that field and drops the activity, so a
 * second unbind throws.
 */
package com.AldaRen.BabyStory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

/**
 * Binds the splash image of SplashActivity's layout into its field and clears it on unbind.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // This binds against the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.imageSlash = Utils.findRequiredViewAsType(source, R.id.image_splash_image, "field 'imageSlash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSlash = null;
  }
}
