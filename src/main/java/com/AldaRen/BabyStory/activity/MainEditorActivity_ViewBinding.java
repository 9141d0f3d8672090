/*
 * ButterKnife binding for MainEditorActivity: the constructor finds sixteen views in the source
 * view and stores them in the activity's fields. It also gives three views debounced click
 * listeners that all forward to the activity's onClick. unbind reverses both steps and throws if
 * called again.
 */
package com.AldaRen.BabyStory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.collage.customs.FrameView;
import com.AldaRen.BabyStory.collage.customs.ScaleImageView;
import com.privoza.stickerview.CanvasLayout;
import com.collage.ManagerCollage;

/**
 * Holds the activity and the three clickable views so unbind can detach their listeners.
 */
public class MainEditorActivity_ViewBinding implements Unbinder {
  private MainEditorActivity target;

  private View view7f090340;

  private View view7f090341;

  private View view7f0900f5;

  @UiThread
  public MainEditorActivity_ViewBinding(MainEditorActivity target) {
    // With no source view, lookups start from the window's decor view, which spans the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainEditorActivity_ViewBinding(final MainEditorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the ID is absent or the
    // view has another type.
    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.layoutTabContent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'layoutTabContent'", FrameLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.place_holder_imageview, "field 'imageview'", ImageView.class);
    target.mRelativeParent = Utils.findRequiredViewAsType(source, R.id.relative_layout_parent, "field 'mRelativeParent'", RelativeLayout.class);
    target.mLayoutSticker = Utils.findRequiredViewAsType(source, R.id.layout_contain_sticker, "field 'mLayoutSticker'", CanvasLayout.class);
    target.mProgressbarLoadFiler = Utils.findRequiredViewAsType(source, R.id.progressbar_load, "field 'mProgressbarLoadFiler'", ProgressBar.class);
    target.imgPhotoEditorBack = Utils.findRequiredViewAsType(source, R.id.img_photo_editor_back, "field 'imgPhotoEditorBack'", ImageView.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.linear_ad_main_editor, "field 'layoutAds'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.photoFilter = Utils.findRequiredViewAsType(source, R.id.photo_filter_overlay, "field 'photoFilter'", ScaleImageView.class);
    target.layoutRootSticker = Utils.findRequiredViewAsType(source, R.id.root_layout_sticker_view, "field 'layoutRootSticker'", RelativeLayout.class);
    target.managerCollage = Utils.findRequiredViewAsType(source, R.id.managerCollage, "field 'managerCollage'", ManagerCollage.class);
    target.viewBackgroundCollage = Utils.findRequiredViewAsType(source, R.id.viewBackgroundCollage, "field 'viewBackgroundCollage'", RelativeLayout.class);
    target.frameView = Utils.findRequiredViewAsType(source, R.id.frameView, "field 'frameView'", FrameView.class);
    target.layoutZoom = Utils.findRequiredViewAsType(source, R.id.layout_zoom_photo, "field 'layoutZoom'", RelativeLayout.class);
    // The description names onClick so a missing view reports the method that needed it.
    view = Utils.findRequiredView(source, R.id.rl_photo_editor_back, "method 'onClick'");
    view7f090340 = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap runs onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo_editor_save, "method 'onClick'");
    view7f090341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'onClick'");
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainEditorActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind always reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHost = null;
    target.mRootView = null;
    target.layoutTabContent = null;
    target.imageview = null;
    target.mRelativeParent = null;
    target.mLayoutSticker = null;
    target.mProgressbarLoadFiler = null;
    target.imgPhotoEditorBack = null;
    target.layoutAds = null;
    target.horizontalScrollView = null;
    target.photoFilter = null;
    target.layoutRootSticker = null;
    target.managerCollage = null;
    target.viewBackgroundCollage = null;
    target.frameView = null;
    target.layoutZoom = null;

    // Listeners are removed so the views no longer reference the activity.
    view7f090340.setOnClickListener(null);
    view7f090340 = null;
    view7f090341.setOnClickListener(null);
    view7f090341 = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
