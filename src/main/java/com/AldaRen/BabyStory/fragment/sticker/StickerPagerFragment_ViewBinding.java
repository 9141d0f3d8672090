/*
 * Binds StickerPagerFragment's grid, overlay, button and icon fields to views by id, and routes
 * clicks on the unlock button to onUnlockSticker. unbind clears the fields and detaches that click
 * listener.
 */
package com.AldaRen.BabyStory.fragment.sticker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class StickerPagerFragment_ViewBinding implements Unbinder {
  private StickerPagerFragment target;

  private View unlockButtonView;

  @UiThread
  public StickerPagerFragment_ViewBinding(final StickerPagerFragment target, View source) {
    this.target = target;

    target.mGridStickers = Utils.findRequiredViewAsType(source, R.id.grid_sticker_image, "field 'mGridStickers'", GridView.class);
    target.rootUnlock = Utils.findRequiredViewAsType(source, R.id.frame_root_unlock, "field 'rootUnlock'", FrameLayout.class);
    // The button view is kept here so unbind can remove its click listener afterwards.
    unlockButtonView = Utils.findRequiredView(source, R.id.linear_btn_unlock_sticker, "field 'btnUnlockSticker' and method 'onUnlockSticker'");
    target.btnUnlockSticker = Utils.castView(unlockButtonView, R.id.linear_btn_unlock_sticker, "field 'btnUnlockSticker'", LinearLayout.class);
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap does not start two ad requests.
    unlockButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUnlockSticker(clickedView);
      }
    });
    target.iconUnlock = Utils.findRequiredViewAsType(source, R.id.image_icon_unlock_video, "field 'iconUnlock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerPagerFragment target = this.target;
    // A second unbind throws, since target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridStickers = null;
    target.rootUnlock = null;
    target.btnUnlockSticker = null;
    target.iconUnlock = null;

    // Clearing the listener drops the view's hold on the fragment through this binding.
    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
  }
}
