/*
 * Binds each annotated view field of SettingActivity to the view with the matching id in the
 * layout and clears those fields again on unbind. No listeners are attached here: the activity
 * registers its own click handling in initControl, so unbind has only fields to null.
 */
package com.AldaRen.BabyStory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null on unbind, which lets a repeated call be detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is not the expected type. A layout change therefore fails here instead of at the first use
    // of the field.
    target.btnSaveModeSetting = Utils.findRequiredViewAsType(source, R.id.btnSaveModeSetting, "field 'btnSaveModeSetting'", LinearLayout.class);
    target.btnPrivacySetting = Utils.findRequiredViewAsType(source, R.id.btnPrivacySetting, "field 'btnPrivacySetting'", LinearLayout.class);
    target.btnRateSetting = Utils.findRequiredViewAsType(source, R.id.btnRateSetting, "field 'btnRateSetting'", LinearLayout.class);
    target.btnFeedbackSetting = Utils.findRequiredViewAsType(source, R.id.btnFeedbackSetting, "field 'btnFeedbackSetting'", LinearLayout.class);
    target.btnShareSetting = Utils.findRequiredViewAsType(source, R.id.btnShareSetting, "field 'btnShareSetting'", LinearLayout.class);
    target.btnFollowFacebookSetting = Utils.findRequiredViewAsType(source, R.id.btnFollowFacebookSetting, "field 'btnFollowFacebookSetting'", LinearLayout.class);
    target.btnCheckUpdateSetting = Utils.findRequiredViewAsType(source, R.id.btnCheckUpdateSetting, "field 'btnCheckUpdateSetting'", LinearLayout.class);
    target.pathSavePhoto = Utils.findRequiredViewAsType(source, R.id.pathSavePhoto, "field 'pathSavePhoto'", TextView.class);
    target.txtRateSetting = Utils.findRequiredViewAsType(source, R.id.txtRateSetting, "field 'txtRateSetting'", TextView.class);
    target.txtShareSetting = Utils.findRequiredViewAsType(source, R.id.txtShareSetting, "field 'txtShareSetting'", TextView.class);
    target.txtCurrentVersionSetting = Utils.findRequiredViewAsType(source, R.id.txtCurrentVersionSetting, "field 'txtCurrentVersionSetting'", TextView.class);
    target.txtSaveModeSetting = Utils.findRequiredViewAsType(source, R.id.txtSaveModeSetting, "field 'txtSaveModeSetting'", TextView.class);
    target.imgPhotoEditorBack = Utils.findRequiredViewAsType(source, R.id.img_photo_editor_back, "field 'imgPhotoEditorBack'", ImageView.class);
    // rlBack is the back container whose id onClick answers with finish.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_photo_editor_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; the listeners the activity set on these views are left in place.
    target.btnSaveModeSetting = null;
    target.btnPrivacySetting = null;
    target.btnRateSetting = null;
    target.btnFeedbackSetting = null;
    target.btnShareSetting = null;
    target.btnFollowFacebookSetting = null;
    target.btnCheckUpdateSetting = null;
    target.pathSavePhoto = null;
    target.txtRateSetting = null;
    target.txtShareSetting = null;
    target.txtCurrentVersionSetting = null;
    target.txtSaveModeSetting = null;
    target.imgPhotoEditorBack = null;
    target.rlBack = null;
  }
}
