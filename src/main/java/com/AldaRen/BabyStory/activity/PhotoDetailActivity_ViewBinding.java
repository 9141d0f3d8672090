/*
 * Connects PhotoDetailActivity's fields to the views in its layout and routes five clickable views
 * to the activity's single onViewClicked handler, which switches on the clicked view's id. Each
 * clickable view is kept in a private field, so unbind can detach its listener as well as null the
 * activity's fields. A binding is used once: after unbind it holds no activity, and a further
 * unbind throws.
 */
package com.AldaRen.BabyStory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The four view fields below serve
   * the same purpose for their views.
   */
  private View lnPhotoDetailEditView;

  private View lnPhotoDetailDeleteView;

  private View lnPhotoDetailShareView;

  private View lnPhotoDetailSetImageView;

  private View rlToolbarBackView;

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    // Searches the whole window from its decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.viewpagerPhotoDetail = Utils.findRequiredViewAsType(source, R.id.viewpager_photo_detail, "field 'viewpagerPhotoDetail'", ViewPager.class);
    target.imgGalleryBack = Utils.findRequiredViewAsType(source, R.id.img_gallery_back, "field 'imgGalleryBack'", ImageView.class);
    target.txtGalleryTitle = Utils.findRequiredViewAsType(source, R.id.txt_gallery_title, "field 'txtGalleryTitle'", TextView.class);
    target.imgGallreyEdit = Utils.findRequiredViewAsType(source, R.id.img_gallrey_edit, "field 'imgGallreyEdit'", ImageView.class);
    // findRequiredView followed by castView is used where a view is both stored in a field and
    // given a click listener. The quoted text names both uses, so an error for a missing id
    // reports each one.
    view = Utils.findRequiredView(source, R.id.ln_photo_detail_edit, "field 'lnPhotoDetailEdit' and method 'onViewClicked'");
    target.lnPhotoDetailEdit = Utils.castView(view, R.id.ln_photo_detail_edit, "field 'lnPhotoDetailEdit'", LinearLayout.class);
    lnPhotoDetailEditView = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so a double
    // tap does not open two dialogs or start the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGallreyDelete = Utils.findRequiredViewAsType(source, R.id.img_gallrey_delete, "field 'imgGallreyDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ln_photo_detail_delete, "field 'lnPhotoDetailDelete' and method 'onViewClicked'");
    target.lnPhotoDetailDelete = Utils.castView(view, R.id.ln_photo_detail_delete, "field 'lnPhotoDetailDelete'", LinearLayout.class);
    lnPhotoDetailDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGallreyShare = Utils.findRequiredViewAsType(source, R.id.img_gallrey_share, "field 'imgGallreyShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ln_photo_detail_share, "field 'lnPhotoDetailShare' and method 'onViewClicked'");
    target.lnPhotoDetailShare = Utils.castView(view, R.id.ln_photo_detail_share, "field 'lnPhotoDetailShare'", LinearLayout.class);
    lnPhotoDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGallreySetimage = Utils.findRequiredViewAsType(source, R.id.img_gallrey_setimage, "field 'imgGallreySetimage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ln_photo_detail_set_image, "field 'lnPhotoDetailSetImage' and method 'onViewClicked'");
    target.lnPhotoDetailSetImage = Utils.castView(view, R.id.ln_photo_detail_set_image, "field 'lnPhotoDetailSetImage'", LinearLayout.class);
    lnPhotoDetailSetImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lnPhotoDetailGallery = Utils.findRequiredViewAsType(source, R.id.ln_photo_detail_gallery, "field 'lnPhotoDetailGallery'", LinearLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.linear_ad_gallery_detail, "field 'layoutAds'", LinearLayout.class);
    // The toolbar back view gets a listener but no activity field, so only this binding holds a
    // reference to it. imgGalleryBack is bound separately.
    view = Utils.findRequiredView(source, R.id.rl_toolbar_back, "method 'onViewClicked'");
    rlToolbarBackView = view;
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
    PhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a second unbind throws instead of
    // touching the activity again.
    this.target = null;

    target.viewpagerPhotoDetail = null;
    target.imgGalleryBack = null;
    target.txtGalleryTitle = null;
    target.imgGallreyEdit = null;
    target.lnPhotoDetailEdit = null;
    target.imgGallreyDelete = null;
    target.lnPhotoDetailDelete = null;
    target.imgGallreyShare = null;
    target.lnPhotoDetailShare = null;
    target.imgGallreySetimage = null;
    target.lnPhotoDetailSetImage = null;
    target.lnPhotoDetailGallery = null;
    target.layoutAds = null;

    // Listeners are removed before the view references are dropped, because each listener captures
    // the activity and would keep it reachable from the views.
    lnPhotoDetailEditView.setOnClickListener(null);
    lnPhotoDetailEditView = null;
    lnPhotoDetailDeleteView.setOnClickListener(null);
    lnPhotoDetailDeleteView = null;
    lnPhotoDetailShareView.setOnClickListener(null);
    lnPhotoDetailShareView = null;
    lnPhotoDetailSetImageView.setOnClickListener(null);
    lnPhotoDetailSetImageView = null;
    rlToolbarBackView.setOnClickListener(null);
    rlToolbarBackView = null;
  }
}
