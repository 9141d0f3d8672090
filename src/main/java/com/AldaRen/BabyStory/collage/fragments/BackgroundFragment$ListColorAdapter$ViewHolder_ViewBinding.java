/*
 * Attaches the view with id view_color in one color row to its holder's field and detaches it on
 * unbind; the view is taken as a plain View with no type check.
 */
package com.AldaRen.BabyStory.collage.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class BackgroundFragment$ListColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BackgroundFragment.ListColorAdapter.ViewHolder target;

  @UiThread
  public BackgroundFragment$ListColorAdapter$ViewHolder_ViewBinding(
      BackgroundFragment.ListColorAdapter.ViewHolder target, View source) {
    this.target = target;
    target.viewColor = Utils.findRequiredView(source, R.id.view_color, "field 'viewColor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundFragment.ListColorAdapter.ViewHolder target = this.target;
    // Target is cleared before the field, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
  }
}
