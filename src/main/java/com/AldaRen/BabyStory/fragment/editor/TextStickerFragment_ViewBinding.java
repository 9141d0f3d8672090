/*
 * Binds TextStickerFragment's list and frame fields to views in the inflated layout by id, and
 * clears them again on unbind.
 */
package com.AldaRen.BabyStory.fragment.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.customviews.CenterRecyclerView;

public class TextStickerFragment_ViewBinding implements Unbinder {
  private TextStickerFragment target;

  @UiThread
  public TextStickerFragment_ViewBinding(TextStickerFragment target, View source) {
    this.target = target;

    // Fails at bind time if either id is missing or has another view type, so initView can use
    // both fields without null checks.
    target.recyclerviewTextMain = Utils.findRequiredViewAsType(source, R.id.recyclerview_text_main, "field 'recyclerviewTextMain'", CenterRecyclerView.class);
    target.framlayoutText = Utils.findRequiredViewAsType(source, R.id.framlayout_text, "field 'framlayoutText'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextStickerFragment target = this.target;
    // A second unbind throws, because the target reference is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewTextMain = null;
    target.framlayoutText = null;
  }
}
