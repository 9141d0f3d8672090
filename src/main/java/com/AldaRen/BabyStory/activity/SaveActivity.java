/*
 * Shows a just-saved photo with its storage path, a 300dp native ad, share buttons and an optional
 * rating prompt. The path comes in through the start() intent extra and drives display, sharing
 * and the full-screen viewer. The back key always opens a three-way confirmation instead of
 * closing the screen. The rate dialog's callbacks record a shared-preference flag that stops the
 * prompt from returning. keyManagerAdMain both creates the ad and destroys it in onPause and
 * onDestroy.
 */
package com.AldaRen.BabyStory.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lansatix.AdSizeAdvanced;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.FunctionUtils;
import lansatix.util.ShareAppUtils;
import lansatix.util.SharePrefUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.BabyApplication;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.ad.CustomLayoutAdvanced;
import com.AldaRen.BabyStory.utils.ShareUtils;
import com.AldaRen.BabyStory.utils.Utils;
import com.raltavan.Constants;
import com.raltavan.fragment.RateUsDialogFragment;

import java.io.File;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;

public class SaveActivity extends BaseActivity implements RateUsDialogFragment.OnClickDialogRate {
    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required. The path is passed as a
     * string extra for initControl to read.
     */
    public static void start(String path) {
        Intent i = new Intent(BabyApplication.getInstance(), SaveActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(AppConstant.KEY_BUNDLE_PHOTO_SAVE_FILE, path);
        BabyApplication.getInstance().startActivity(i);
    }

    /*View*/
    @BindView(R.id.img_share_facebook)
    ImageView imgShareFacebook;
    @BindView(R.id.img_share_twitter)
    ImageView imgShareTwitter;
    @BindView(R.id.img_share_google)
    ImageView imgShareGoogle;
    @BindView(R.id.img_share_instagram)
    ImageView imgShareInstagram;
    @BindView(R.id.img_share_snapchat)
    ImageView imgShareSnapchat;
    @BindView(R.id.img_share_messenger)
    ImageView imgShareMessenger;
    @BindView(R.id.img_share_zalo)
    ImageView imgShareZalo;
    @BindView(R.id.img_share_whats_app)
    ImageView imgShareWhatsApp;
    @BindView(R.id.img_share_more)
    ImageView imgShareMore;
    @BindView(R.id.img_home_share)
    ImageView imgHomeShare;
    @BindView(R.id.txt_share_sdcart)
    TextView txtShareSdcart;
    @BindView(R.id.img_save)
    ImageView imgSave;
    @BindView(R.id.img_share_back)
    ImageView imgShareBack;
    @BindView(R.id.linear_ad_save_photo)
    LinearLayout layoutAds;
    @BindView(R.id.img_share_success)
    ImageView imgShareSuccess;
    @BindView(R.id.ln_save_share_Zalo)
    LinearLayout lnSaveShareZalo;
    @BindView(R.id.ln_save_share_whats_app)
    LinearLayout lnSaveShareWhatsApp;

    /**
     * Per instance and computed when the activity is constructed: the current milliseconds with
     * "2" appended, for example 1000 gives "10002". Each new instance therefore uses its own ad
     * key.
     */
    private final String keyManagerAdMain = System.currentTimeMillis()+"2";
    /**
     * Stays "" when the intent has no extras. It becomes null if the extras lack the key, and the
     * append block below handles that case.
     */
    private String filePath = "";
    /**
     * Only the part of the path shown to the user is cut. sharing and viewing still use the full
     * filePath.
     */
    private String basePathEmulated = "/emulated/0";
    private RateUsDialogFragment rateUsDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_save;
    }

    @Override
    protected void initView() {
        resizeView(imgShareBack, 17, 29);
        resizeView(imgHomeShare, 38, 36);
        resizeView(imgShareZalo, 104, 104);
        resizeView(imgShareSnapchat, 104, 104);
        resizeView(imgShareMessenger, 104, 104);
        resizeView(imgShareFacebook, 104, 104);
        resizeView(imgShareTwitter, 104, 104);
        resizeView(imgShareGoogle, 104, 104);
        resizeView(imgShareInstagram, 104, 104);
        resizeView(imgShareMore, 104, 104);
        resizeView(imgShareWhatsApp, 104, 104);
        resizeView(imgShareSuccess, 80, 80);
    }

    @Override
    protected void initControl() {
        loadBannerNative();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            filePath = bundle.getString(AppConstant.KEY_BUNDLE_PHOTO_SAVE_FILE);
        }

        FunctionUtils.displayImage(this, imgSave, filePath);
        txtShareSdcart.setText(R.string.save_photos_in);

        // Only a Vietnamese default locale swaps which of the two locale-dependent share rows is
        // visible. Other languages keep the layout's own visibility.
        if (Locale.getDefault().getLanguage().equals("vi")) {
            lnSaveShareWhatsApp.setVisibility(View.GONE);
            lnSaveShareZalo.setVisibility(View.VISIBLE);
        }
        if (filePath != null) {
            // The marker is removed wherever it appears, for example
            // "/storage/emulated/0/Pictures/a.jpg" is shown as "/storage/Pictures/a.jpg".
            if (filePath.contains(basePathEmulated)) {
                txtShareSdcart.append(filePath.replace(basePathEmulated, ""));

            } else {
                txtShareSdcart.append(filePath);

            }
        }

        // The prompt shows only when the user hasn't yet rated or sent feedback and the random
        // index comes out as 0, so repeated saves show it only some of the time.
        boolean isRated = SharePrefUtils.getBoolean(AppConstant.SHARED_SAVE_RATE, false);
        int number = FunctionUtils.getRandomIndex(0 , 2);
        if (!isRated && number == 0 ) {
            showDialogRate();
        }
    }

    /*
    * load Ad Banner
    * */
    private void loadBannerNative() {
        // Final so that the anonymous listener can read it, and the same size feeds both the ad
        // request and the height set in OnLoaded.
        final AdSizeAdvanced adSizeAdvanced = AdSizeAdvanced.HEIGHT_300DP;
        AdManager.getInstance().createAdvancedAndAddView(this, layoutAds
                , CustomLayoutAdvanced.getAdMobView300dp(this)
                , CustomLayoutAdvanced.getFacebookView300dp(this)
                , adSizeAdvanced, new OnAdsListener() {
                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnLoaded(AdNetworks ad) {

                        // Unlike the library screen, any network's successful load resizes the
                        // container to the pixel value of the 300dp size.
                        int heightPixel = (int) FunctionUtils.convertDpToPixel(adSizeAdvanced.getValue(), SaveActivity.this);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutAds.getLayoutParams();
                        params.height = heightPixel;
                        layoutAds.setLayoutParams(params);

                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, keyManagerAdMain);

    }


    @OnClick({R.id.ln_save_share_twitter, R.id.ln_save_share_facebook, R.id.ln_save_share_google, R.id.ln_save_share_snapchat
            , R.id.ln_save_share_instagram, R.id.ln_save_share_messenger, R.id.ln_save_share_Zalo, R.id.ln_save_share_whats_app
            , R.id.ln_save_share_more, R.id.rl_share_back, R.id.rl_home_share, R.id.img_save})
    public void onClick(View view) {
        // Each share case passes a fixed target package name and the saved file to ShareUtils. The
        // "more" case lets ShareUtils offer any app, and tapping the preview opens the system
        // viewer.
        switch (view.getId()) {
            case R.id.rl_share_back:
                onBackPressed();
                break;
            case R.id.rl_home_share:
                gotoHome();
                break;
            case R.id.ln_save_share_facebook:
                ShareUtils.getInstance().sendShareApplication(this , "com.facebook.katana" , filePath);
                break;
            case R.id.ln_save_share_messenger:
                ShareUtils.getInstance().sendShareApplication(this , "com.facebook.orca" , filePath);
                break;
            case R.id.ln_save_share_twitter:
                ShareUtils.getInstance().sendShareApplication(this , "com.twitter.android" , filePath);
                break;
            case R.id.ln_save_share_Zalo:
                ShareUtils.getInstance().sendShareApplication(this , "com.zing.zalo" , filePath);
                break;
            case R.id.ln_save_share_whats_app:
                ShareUtils.getInstance().sendShareApplication(this , "com.whatsapp" , filePath);
                break;
            case R.id.ln_save_share_google:
                ShareUtils.getInstance().sendShareApplication(this , "com.google.android.apps.plus" , filePath);
                break;
            case R.id.ln_save_share_instagram:
                ShareUtils.getInstance().sendShareApplication(this , "com.instagram.android" , filePath);
                break;
            case R.id.ln_save_share_snapchat:
                ShareUtils.getInstance().sendShareApplication(this , "com.snapchat.android" , filePath);
                break;
            case R.id.ln_save_share_more:
                ShareUtils.getInstance().sendShareMore(this , filePath);
                break;
            case R.id.img_save:
                showImage(filePath);
                break;
        }
    }

    // Override onBackPressed
    @Override
    public void onBackPressed() {
        // super is never called, so the key alone can't close the screen. Only the dialog's
        // buttons decide.
        showDialogConfirmBack();
    }

    /**
     * show dialog confirm
     */
    private void showDialogConfirmBack() {
        // "Yes" finishes back to the previous screen, the neutral button goes home, and "no" or a
        // cancel keeps the user here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.message_confirm_back_to_editor);
        builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNeutralButton(R.string.text_button_home, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoHome();
            }
        });
        builder.setNegativeButton(R.string.text_button_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // The title feature is requested on the dialog window before show(), because window
        // features must be set before the dialog's content is installed.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    /**
     * goto home
     */
    private void gotoHome() {
        Intent intent = new Intent(this, MenuActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so the menu becomes its only activity
        // and back from there won't return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // Override onDestroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finishing (e.g. rotated), the next screen loads its ad under a new key.
        AdManager.getInstance().destroy(keyManagerAdMain);
    }

    // Override onPause

    @Override
    protected void onPause() {
        super.onPause();

        // Releases the ad only when the activity is leaving. onDestroy also calls destroy with the
        // same key, so both paths can run for one instance.
        if (isFinishing()) {
            AdManager.getInstance().destroy(keyManagerAdMain);
        }
    }

    /**
     * @param path duong dan
     */
    private void showImage(String path) throws ActivityNotFoundException {

        // Called before the file Uri is built and the viewer is started, so it is in effect for
        // this start.
        ShareUtils.getInstance().disableExposure();

        File imageFileToShare = new File(path);
        Uri photoUri = Uri.fromFile(imageFileToShare);
        Intent previewIntent = new Intent(Intent.ACTION_VIEW, photoUri);
        // The image/jpeg type is set whatever the file's extension. setDataAndType replaces the
        // data given to the constructor with the same Uri.
        previewIntent.setDataAndType(photoUri, "image/jpeg");

        // This throws ActivityNotFoundException if no app can view images, and the method passes
        // that on to onClick, which doesn't catch it.
        startActivity(previewIntent);

    }

    private void showDialogRate(){
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_APP_NAME_RATE , getString(R.string.app_name));
        rateUsDialogFragment = RateUsDialogFragment.newInstance(bundle);
        rateUsDialogFragment.setOnClickDialogRate(SaveActivity.this);
        // Not cancelable, so the dialog closes only through one of the callbacks below calling
        // dismiss or through the fragment's own buttons.
        rateUsDialogFragment.setCancelable(false);
        showDialog(rateUsDialogFragment);
    }

    @Override
    public void onSubmit(int countStar) {

        // Setting the flag before the email step means a failed email attempt still stops the
        // prompt from returning.
        SharePrefUtils.putBoolean(AppConstant.SHARED_SAVE_RATE, true);
        if (rateUsDialogFragment != null) {
            rateUsDialogFragment.dismiss();
        }
        try {
            // Any exception from the compose call, such as having no mail app, is caught and shown
            // as a toast asking the user to install one.
            ShareAppUtils.getInstance().SendEmailMore(this, new String[]{AppConstant.EMAIL_FEEDBACK}, getString(R.string.text_send_email_feedback_babystory, getString(R.string.app_name)), null);
        } catch (Exception ex) {
            ex.printStackTrace();
            To.show(getString(R.string.install_application_email));
        }

    }

    @Override
    public void onSubmitRate(int countStar) {
        // The rated flag is saved before leaving for the store page of this app's own package
        // name.
        SharePrefUtils.putBoolean(AppConstant.SHARED_SAVE_RATE, true);
        if (rateUsDialogFragment != null) {
            rateUsDialogFragment.dismiss();
        }
        Utils.gotoGooglePlay(this, getPackageName());
    }

    /**
     * These two callbacks leave the rated flag unset, so initControl may show the prompt again on
     * a later visit.
     */
    @Override
    public void onNotSelectedStar() {

    }

    @Override
    public void onNotNow(int countStar) {
    }

}
