/*
 * Drives the settings screen under Robolectric by clicking its rows and inspecting what each click
 * produced. Most rows are checked through the intent they started, popped from the activity
 * shadow's queue and compared by data URI, MIME type or extras. The save-mode row opens a dialog
 * whose buttons write two preference flags and relabel the row. The second test registers only a
 * browser for the page's web URL and turns on activity checking, so the follow row must fall back
 * to that URL.
 */
package com.AldaRen.BabyStory.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.AldaRen.BabyStory.R;

import lansatix.util.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    /**
     * Clicks the view and pops the next intent the activity started. If the click started nothing
     * this returns null, and callers that read it then fail with a NullPointerException.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Expects the row click to show a dialog; getLatestDialog returns the most recently shown one,
     * and the assert fails if the click showed nothing.
     */
    private void chooseSaveMode(int button) {
        activity.findViewById(R.id.btnSaveModeSetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
    }

    @Test
    public void rowsDoTheirJobs() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.txtSaveModeSetting);
        chooseSaveMode(R.id.btn_save_dialog_fast);
        // Each default is the opposite of the expected value, so the assert fails if the key was
        // never written.
        assertFalse(SharePrefUtils.getBoolean("saveHD", true));
        assertTrue(SharePrefUtils.getBoolean("saveFast", false));
        assertEquals("Fast (smaller file)", label.getText().toString());
        chooseSaveMode(R.id.btn_save_dialog_hd);
        assertTrue(SharePrefUtils.getBoolean("saveHD", false));
        assertEquals("HD (best quality)", label.getText().toString());

        String pkg = activity.getPackageName();
        assertEquals("https://privacy.example/privacy-policy/", click(R.id.btnPrivacySetting).getDataString());
        assertEquals("market://details?id=" + pkg, click(R.id.btnRateSetting).getDataString());
        assertEquals("market://details?id=" + pkg, click(R.id.btnCheckUpdateSetting).getDataString());
        Intent mail = click(R.id.btnFeedbackSetting);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The started intent carries the actual share intent as its EXTRA_INTENT extra, and the
        // store link is read from that inner intent.
        Intent share = click(R.id.btnShareSetting).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));
        // Activity checking is off in this test, so the app-scheme link is recorded even though
        // nothing in the sandbox resolves it.
        assertEquals("fb://page/100000000000001", click(R.id.btnFollowFacebookSetting).getDataString());

        // The back arrow row finishes the screen.
        activity.findViewById(R.id.rl_photo_editor_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followOpensTheWebPageWithoutTheFacebookApp() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL intent gets a resolver; the app-scheme page link has none.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so a started intent here means the row fell back to the web
        // URL.
        shadowOf(activity.getApplication()).checkActivities(true);

        assertEquals(web.getDataString(), click(R.id.btnFollowFacebookSetting).getDataString());
    }
}
