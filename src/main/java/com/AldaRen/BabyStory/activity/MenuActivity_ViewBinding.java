/*
 * Looks up each view that MenuActivity needs inside a root view, stores it in the activity's
 * fields, and clears those fields again on unbind. Callers either pass only the activity, in which
 * case the window's decor view is searched, or pass an explicit root. A binding is one-shot: it
 * holds its activity until unbind, which drops that reference and nulls every field it set, so the
 * activity must not touch these views after unbind.
 */
package com.AldaRen.BabyStory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

import me.relex.circleindicator.CircleIndicator;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in. The constructor sets it and unbind nulls it, and unbind
   * uses that null to detect a second call.
   */
  private MenuActivity target;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // Uses the decor view as the search root so every id in the whole window can be found,
    // including those inside the drawer. The activity's content must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    // Stored first so unbind can later reach the same activity.
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is missing
    // from source or the view is not of the given class, and the quoted field name appears in that
    // error message. Ids and field names do not always match, e.g. btnHomeLeft is stored in
    // btnStoreMenuLeft and relative_root_top_menu in screenview, so a rename must update both
    // sides.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.textTitleMenuLeft = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitleMenuLeft'", TextView.class);
    target.btnBackMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnBackLeft, "field 'btnBackMenuLeft'", LinearLayout.class);
    target.btnStoreMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnHomeLeft, "field 'btnStoreMenuLeft'", TextView.class);
    target.layoutScrollMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutScrollMenuLeft, "field 'layoutScrollMenuLeft'", ScrollView.class);
    target.txtMessageNetworkNotConnection = Utils.findRequiredViewAsType(source, R.id.txtMessageNetworkNotConnection, "field 'txtMessageNetworkNotConnection'", TextView.class);
    target.layoutMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutMenuLeft, "field 'layoutMenuLeft'", LinearLayout.class);
    target.layoutAdMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutAdMenuLeft, "field 'layoutAdMenuLeft'", LinearLayout.class);
    target.viewpagerMenu = Utils.findRequiredViewAsType(source, R.id.viewpager_menu, "field 'viewpagerMenu'", ViewPager.class);
    target.circleIndicatorMenu = Utils.findRequiredViewAsType(source, R.id.circleindicator_menu, "field 'circleIndicatorMenu'", CircleIndicator.class);
    target.lnMenuGift = Utils.findRequiredViewAsType(source, R.id.ln_menu_gift, "field 'lnMenuGift'", LinearLayout.class);
    target.rlToolbarMenu = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_menu, "field 'rlToolbarMenu'", RelativeLayout.class);
    target.screenview = Utils.findRequiredViewAsType(source, R.id.relative_root_top_menu, "field 'screenview'", RelativeLayout.class);
    target.imgMenuMakeStory = Utils.findRequiredViewAsType(source, R.id.img_menu_make_story, "field 'imgMenuMakeStory'", ImageView.class);
    target.imgMenuCollage = Utils.findRequiredViewAsType(source, R.id.img_menu_collage, "field 'imgMenuCollage'", ImageView.class);
    target.imgMenuSweetCam = Utils.findRequiredViewAsType(source, R.id.img_menu_sweet_cam, "field 'imgMenuSweetCam'", ImageView.class);
    target.imgMenuTitle = Utils.findRequiredViewAsType(source, R.id.img_menu_title, "field 'imgMenuTitle'", ImageView.class);
    target.lnMenuSetting = Utils.findRequiredViewAsType(source, R.id.ln_menu_setting, "field 'lnMenuSetting'", LinearLayout.class);
    target.lnMenuStart = Utils.findRequiredViewAsType(source, R.id.ln_menu_start, "field 'lnMenuStart'", LinearLayout.class);
    target.imgMenuCamera = Utils.findRequiredViewAsType(source, R.id.img_menu_camera, "field 'imgMenuCamera'", ImageView.class);
    target.lnMenuMyPhoto = Utils.findRequiredViewAsType(source, R.id.ln_menu_my_photo, "field 'lnMenuMyPhoto'", LinearLayout.class);
    target.scrollViewMenu = Utils.findRequiredViewAsType(source, R.id.scrollView_menu, "field 'scrollViewMenu'", ScrollView.class);
    target.imgMenuSetting = Utils.findRequiredViewAsType(source, R.id.img_menu_setting, "field 'imgMenuSetting'", ImageView.class);
    target.imgMenuGift = Utils.findRequiredViewAsType(source, R.id.img_menu_gift, "field 'imgMenuGift'", ImageView.class);
    target.imgMenuStart = Utils.findRequiredViewAsType(source, R.id.img_menu_start, "field 'imgMenuStart'", ImageView.class);
    target.imgMenuMyPhoto = Utils.findRequiredViewAsType(source, R.id.img_menu_my_photo, "field 'imgMenuMyPhoto'", ImageView.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ad_menu, "field 'layoutAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local before clearing it, so the nulling below still reaches the
    // activity while the binding itself already counts as cleared.
    MenuActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view tree be released even if the activity object
    // lingers. Any MenuActivity code that runs after unbind will see nulls in these fields.
    target.mDrawerLayout = null;
    target.textTitleMenuLeft = null;
    target.btnBackMenuLeft = null;
    target.btnStoreMenuLeft = null;
    target.layoutScrollMenuLeft = null;
    target.txtMessageNetworkNotConnection = null;
    target.layoutMenuLeft = null;
    target.layoutAdMenuLeft = null;
    target.viewpagerMenu = null;
    target.circleIndicatorMenu = null;
    target.lnMenuGift = null;
    target.rlToolbarMenu = null;
    target.screenview = null;
    target.imgMenuMakeStory = null;
    target.imgMenuCollage = null;
    target.imgMenuSweetCam = null;
    target.imgMenuTitle = null;
    target.lnMenuSetting = null;
    target.lnMenuStart = null;
    target.imgMenuCamera = null;
    target.lnMenuMyPhoto = null;
    target.scrollViewMenu = null;
    target.imgMenuSetting = null;
    target.imgMenuGift = null;
    target.imgMenuStart = null;
    target.imgMenuMyPhoto = null;
    target.layoutAds = null;
  }
}
