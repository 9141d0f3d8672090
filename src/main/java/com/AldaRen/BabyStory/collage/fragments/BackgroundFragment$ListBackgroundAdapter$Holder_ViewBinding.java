/*
 * Binds the image view with id image_background inside one background row to its holder's field,
 * and clears that field on unbind so the holder stops referencing the row's view.
 */
package com.AldaRen.BabyStory.collage.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class BackgroundFragment$ListBackgroundAdapter$Holder_ViewBinding implements Unbinder {
  private BackgroundFragment.ListBackgroundAdapter.Holder target;

  @UiThread
  public BackgroundFragment$ListBackgroundAdapter$Holder_ViewBinding(
      BackgroundFragment.ListBackgroundAdapter.Holder target, View source) {
    this.target = target;
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imgBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundFragment.ListBackgroundAdapter.Holder target = this.target;
    // Clearing target first means a second unbind call finds null and throws, so unbind may run
    // only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
  }
}
