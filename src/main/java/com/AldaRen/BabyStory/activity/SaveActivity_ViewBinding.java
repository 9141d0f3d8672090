/*
 * Connects SaveActivity's view fields and click handling to its layout, and later disconnects
 * them. The constructor looks up each required view in the source hierarchy and stores the typed
 * ones into the activity's fields. It routes every clickable view to the activity's single
 * onClick(View), so that method has to tell them apart by view id. Each clickable view is also
 * kept in a private field here so unbind can detach its listener. unbind may run only once, and
 * only after the constructor has finished.
 */
package com.AldaRen.BabyStory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class SaveActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SaveActivity target;

  /**
   * Views that received a click listener, kept so unbind can clear each one. The save image and
   * the first two share rows are also written into activity fields; the remaining rows live only
   * here.
   */
  private View imgSaveRef;
  private View lnSaveShareWhatsAppRef;
  private View lnSaveShareZaloRef;
  private View lnSaveShareFacebookRefHolder;
  private View lnSaveShareInstagramRef;
  private View lnSaveShareTwitterRef;
  private View lnSaveShareMoreRef;
  private View lnSaveShareGoogleRef;
  private View lnSaveShareSnapchatRef;
  private View lnSaveShareMessengerRef;
  private View rlHomeShareRef;
  private View rlShareBackRef;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public SaveActivity_ViewBinding(SaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveActivity_ViewBinding(SaveActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, optionally cast into an activity field,
    // remembered in a private field and given a listener.
    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent
    // from the hierarchy. castView likewise fails if the found view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_save, "field 'imgSave' and method 'onClick'");
    target.imgSave = Utils.castView(view, R.id.img_save, "field 'imgSave'", ImageView.class);
    imgSaveRef = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched. Otherwise it forwards the clicked view to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound with a type check and get no listener, so unbind only has to
    // null their fields.
    target.imgShareBack = Utils.findRequiredViewAsType(source, R.id.img_share_back, "field 'imgShareBack'", ImageView.class);
    target.imgHomeShare = Utils.findRequiredViewAsType(source, R.id.img_home_share, "field 'imgHomeShare'", ImageView.class);
    target.imgShareSuccess = Utils.findRequiredViewAsType(source, R.id.img_share_success, "field 'imgShareSuccess'", ImageView.class);
    target.txtShareSdcart = Utils.findRequiredViewAsType(source, R.id.txt_share_sdcart, "field 'txtShareSdcart'", TextView.class);
    target.imgShareZalo = Utils.findRequiredViewAsType(source, R.id.img_share_zalo, "field 'imgShareZalo'", ImageView.class);
    target.imgShareSnapchat = Utils.findRequiredViewAsType(source, R.id.img_share_snapchat, "field 'imgShareSnapchat'", ImageView.class);
    target.imgShareMessenger = Utils.findRequiredViewAsType(source, R.id.img_share_messenger, "field 'imgShareMessenger'", ImageView.class);
    target.imgShareFacebook = Utils.findRequiredViewAsType(source, R.id.img_share_facebook, "field 'imgShareFacebook'", ImageView.class);
    target.imgShareTwitter = Utils.findRequiredViewAsType(source, R.id.img_share_twitter, "field 'imgShareTwitter'", ImageView.class);
    target.imgShareGoogle = Utils.findRequiredViewAsType(source, R.id.img_share_google, "field 'imgShareGoogle'", ImageView.class);
    target.imgShareInstagram = Utils.findRequiredViewAsType(source, R.id.img_share_instagram, "field 'imgShareInstagram'", ImageView.class);
    target.imgShareMore = Utils.findRequiredViewAsType(source, R.id.img_share_more, "field 'imgShareMore'", ImageView.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.linear_ad_save_photo, "field 'layoutAds'", LinearLayout.class);
    // Only the icon is stored here; the clickable row around it is bound separately just below.
    target.imgShareWhatsApp = Utils.findRequiredViewAsType(source, R.id.img_share_whats_app, "field 'imgShareWhatsApp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ln_save_share_whats_app, "field 'lnSaveShareWhatsApp' and method 'onClick'");
    target.lnSaveShareWhatsApp = Utils.castView(view, R.id.ln_save_share_whats_app, "field 'lnSaveShareWhatsApp'", LinearLayout.class);
    lnSaveShareWhatsAppRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_save_share_Zalo, "field 'lnSaveShareZalo' and method 'onClick'");
    target.lnSaveShareZalo = Utils.castView(view, R.id.ln_save_share_Zalo, "field 'lnSaveShareZalo'", LinearLayout.class);
    lnSaveShareZaloRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the rows are needed only for their clicks. Each view is kept in a private
    // field for unbind and is never written into the activity.
    view = Utils.findRequiredView(source, R.id.ln_save_share_facebook, "method 'onClick'");
    lnSaveShareFacebookRefHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_save_share_instagram, "method 'onClick'");
    lnSaveShareInstagramRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_save_share_twitter, "method 'onClick'");
    lnSaveShareTwitterRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_save_share_more, "method 'onClick'");
    lnSaveShareMoreRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_save_share_google, "method 'onClick'");
    lnSaveShareGoogleRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_save_share_snapchat, "method 'onClick'");
    lnSaveShareSnapchatRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_save_share_messenger, "method 'onClick'");
    lnSaveShareMessengerRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The home and back containers also feed the same onClick, which separates them from the share
    // rows by id.
    view = Utils.findRequiredView(source, R.id.rl_home_share, "method 'onClick'");
    rlHomeShareRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_back, "method 'onClick'");
    rlShareBackRef = view;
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
    // Copies the target into a local before clearing the field, so the guard is armed while the
    // activity's fields can still be nulled through the local.
    SaveActivity target = this.target;
    // A second call finds null and throws instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields that the constructor wrote into the activity are nulled. The rows bound
    // solely for clicks have no activity field to clear.
    target.imgSave = null;
    target.imgShareBack = null;
    target.imgHomeShare = null;
    target.imgShareSuccess = null;
    target.txtShareSdcart = null;
    target.imgShareZalo = null;
    target.imgShareSnapchat = null;
    target.imgShareMessenger = null;
    target.imgShareFacebook = null;
    target.imgShareTwitter = null;
    target.imgShareGoogle = null;
    target.imgShareInstagram = null;
    target.imgShareMore = null;
    target.layoutAds = null;
    target.imgShareWhatsApp = null;
    target.lnSaveShareWhatsApp = null;
    target.lnSaveShareZalo = null;

    // Each listener is removed so the view no longer holds an anonymous listener that captures the
    // target activity. The reference is then dropped.
    imgSaveRef.setOnClickListener(null);
    imgSaveRef = null;
    lnSaveShareWhatsAppRef.setOnClickListener(null);
    lnSaveShareWhatsAppRef = null;
    lnSaveShareZaloRef.setOnClickListener(null);
    lnSaveShareZaloRef = null;
    lnSaveShareFacebookRefHolder.setOnClickListener(null);
    lnSaveShareFacebookRefHolder = null;
    lnSaveShareInstagramRef.setOnClickListener(null);
    lnSaveShareInstagramRef = null;
    lnSaveShareTwitterRef.setOnClickListener(null);
    lnSaveShareTwitterRef = null;
    lnSaveShareMoreRef.setOnClickListener(null);
    lnSaveShareMoreRef = null;
    lnSaveShareGoogleRef.setOnClickListener(null);
    lnSaveShareGoogleRef = null;
    lnSaveShareSnapchatRef.setOnClickListener(null);
    lnSaveShareSnapchatRef = null;
    lnSaveShareMessengerRef.setOnClickListener(null);
    lnSaveShareMessengerRef = null;
    rlHomeShareRef.setOnClickListener(null);
    rlHomeShareRef = null;
    rlShareBackRef.setOnClickListener(null);
    rlShareBackRef = null;
  }
}
