/*
 * Runs the settings screen: it fills labels from string resources and routes every row's click
 * through one onClick switch. From there it opens outside targets: a browser page, the store
 * listing, a mail composer or a share sheet. The save-quality choice is stored as two boolean
 * preferences through SharePrefUtils, and the label reads only the HD flag. A SaveDialog created
 * in initControl reports the user's pick back through the SaveOnclickListener callbacks, which
 * write the flags and refresh the label.
 */
package com.AldaRen.BabyStory.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.dialog.SaveDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SaveDialog.SaveOnclickListener {

    private static final String TAG = "SettingActivity";

    @BindView(R.id.btnSaveModeSetting)
    LinearLayout btnSaveModeSetting;
    @BindView(R.id.btnPrivacySetting)
    LinearLayout btnPrivacySetting;
    @BindView(R.id.btnRateSetting)
    LinearLayout btnRateSetting;
    @BindView(R.id.btnFeedbackSetting)
    LinearLayout btnFeedbackSetting;
    @BindView(R.id.btnShareSetting)
    LinearLayout btnShareSetting;
    @BindView(R.id.btnFollowFacebookSetting)
    LinearLayout btnFollowFacebookSetting;
    @BindView(R.id.btnCheckUpdateSetting)
    LinearLayout btnCheckUpdateSetting;
    @BindView(R.id.pathSavePhoto)
    TextView pathSavePhoto;
    @BindView(R.id.txtRateSetting)
    TextView txtRateSetting;
    @BindView(R.id.txtShareSetting)
    TextView txtShareSetting;
    @BindView(R.id.txtCurrentVersionSetting)
    TextView txtCurrentVersionSetting;
    @BindView(R.id.txtSaveModeSetting)
    TextView txtSaveModeSetting;
    @BindView(R.id.img_photo_editor_back)
    ImageView imgPhotoEditorBack;
    @BindView(R.id.rl_photo_editor_back)
    RelativeLayout rlBack;
    /**
     * Created once at the end of initControl and reused for every press of the save-mode row; it
     * is null before that.
     */
    private SaveDialog saveDialog;

    @Override
    protected void initView() {
        resizeView(imgPhotoEditorBack, 17, 29);
    }

    @Override
    protected void initControl() {
        // A fixed path string; it is not read from storage or from any setting.
        pathSavePhoto.setText("mnt/sdcard/BabyStory");
        // Each label is a localized format string with the app name substituted, so a pattern such
        // as "Rate %s" becomes that text with the app's name in place of %s.
        txtRateSetting.setText(String.format(getString(R.string.text_setting_rate_app), getString(R.string.app_name)));
        txtShareSetting.setText(String.format(getString(R.string.text_setting_share_app), getString(R.string.app_name)));
        // The version shown is the literal "1.5"; it is not read from the installed package.
        txtCurrentVersionSetting.setText(String.format(getString(R.string.text_setting_current_version), "1.5"));

        // Every row shares this activity as its listener, so onClick needs a case for each id
        // registered here.
        btnSaveModeSetting.setOnClickListener(this);
        btnPrivacySetting.setOnClickListener(this);
        btnRateSetting.setOnClickListener(this);
        btnFeedbackSetting.setOnClickListener(this);
        btnShareSetting.setOnClickListener(this);
        btnFollowFacebookSetting.setOnClickListener(this);
        btnCheckUpdateSetting.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        // Sets the mode label from the stored preference before the dialog exists, so the screen
        // opens showing the current choice.
        changeTextTypeSaveMode();
        saveDialog = new SaveDialog(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_setting;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. An id with no case is ignored without any effect.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSaveModeSetting:
                // The callback target is attached before show so the choice comes back to this
                // activity. After the dialog is shown, false is passed to hideButtonDontAskAgain.
                saveDialog.setSaveOnclickListener(this);
                saveDialog.show();
                saveDialog.hideButtonDontAskAgain(false);
                break;
            case R.id.btnPrivacySetting:
                FunctionUtils.openBrowser(this, AppConstant.URL_PRIVACY);
                break;
            case R.id.btnRateSetting:
                FunctionUtils.openMarket(this, getPackageName());
                break;
            case R.id.btnFeedbackSetting:
                // Any failure while starting the mail intent, such as no activity for the pinned
                // package, is only printed to the log. The user sees nothing.
                try {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConstant.EMAIL_FEEDBACK});
                    // The subject is the constant prefix followed by this app's package name, so
                    // feedback for each package can be told apart.
                    email.putExtra(Intent.EXTRA_SUBJECT, AppConstant.MAIL_SUBJECT + getPackageName());
                    email.putExtra(Intent.EXTRA_TEXT, "");
                    // The message/rfc822 type combined with setPackage limits the intent to that
                    // one mail app, so no app chooser appears.
                    email.setType("message/rfc822");
                    email.setPackage("com.google.android.gm");
                    startActivity(email);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnShareSetting:
                // Shares the store link built by appending this package name to the store base
                // URL.
                FunctionUtils.shareTextViaIntent(this, AppConstant.BASE_GOOGLE_PLAY + getPackageName(), true);
                break;
            case R.id.btnFollowFacebookSetting:
                try {
                    // Tries the app deep link first. Only ActivityNotFoundException leads to the
                    // web URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001")));
                } catch (ActivityNotFoundException e) {
                    // Facebook app not installed, open the page in a browser instead
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstant.URL_FOLLOW_FACEBOOK)));
                }
                break;
            case R.id.btnCheckUpdateSetting:
                // Opens the same store listing as the rate row; there is no separate update check.
                FunctionUtils.openMarket(this, getPackageName());
                break;
            case R.id.rl_photo_editor_back:
                finish();
                break;
        }
    }

    /**
     * Reads the HD flag with a default of true, so when nothing has been stored yet the label
     * shows HD mode.
     */
    private void changeTextTypeSaveMode() {
        String mode;
        if (SharePrefUtils.getBoolean(AppConstant.KEY_SHARED_SAVE_HD, true)) {
            Lo.d("SAVE", "Save HD Mode");
            mode = getString(R.string.text_setting_hd_mode);
        } else {
            Lo.d("SAVE", "Save Fast Mode");
            mode = getString(R.string.text_setting_fast_mode);
        }

        txtSaveModeSetting.setText(mode);
    }

    @Override
    public void onClickSaveFast() {
        // Both flags are written so they stay opposite. The label follows the HD flag, so after
        // this call it shows fast mode.
        SharePrefUtils.putBoolean(AppConstant.KEY_SHARED_SAVE_FAST, true);
        SharePrefUtils.putBoolean(AppConstant.KEY_SHARED_SAVE_HD, false);
        changeTextTypeSaveMode();
    }

    @Override
    public void onClickSaveHd() {
        // Mirror of onClickSaveFast: HD is set true and fast false, so the refreshed label reads
        // HD mode.
        SharePrefUtils.putBoolean(AppConstant.KEY_SHARED_SAVE_HD, true);
        SharePrefUtils.putBoolean(AppConstant.KEY_SHARED_SAVE_FAST, false);
        changeTextTypeSaveMode();
    }

    @Override
    public void saveDontGain(boolean isChecked) {
    }
}
