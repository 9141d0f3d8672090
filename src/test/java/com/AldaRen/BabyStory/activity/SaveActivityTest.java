/*
 * Tests the screen shown after a save, opened through SaveActivity.start with the path of one
 * library JPEG. Each test stores the rate flag as true so the rate dialog stays away, except the
 * last test, which turns it off. Button clicks are followed by a looper drain and checked through
 * the next intent the activity starts: the viewer, eight app-specific shares, a chooser, the menu,
 * and the three-button back dialog.
 */
package com.AldaRen.BabyStory.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.AldaRen.BabyStory.R;
import com.raltavan.fragment.RateUsDialogFragment;

import lansatix.util.SharePrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static com.AldaRen.BabyStory.activity.PhotoLibraryActivityTest.answer;
import static com.AldaRen.BabyStory.activity.PhotoLibraryActivityTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private File saved;

    @Before
    public void setUp() throws IOException {
        PhotoLibraryActivityTest.clearLibrary();
        saved = photo("saved.jpg", 1000000L);
        // With the flag true the rate dialog never appears, as the last test checks, so it cannot
        // cover the other tests' buttons.
        SharePrefUtils.putBoolean("SHARED_SAVE_RATE", true);
    }

    @After
    public void clean() {
        PhotoLibraryActivityTest.clearLibrary();
    }

    private SaveActivity open() {
        SaveActivity.start(saved.getPath());
        // start takes only the path and no context, so its intent is read from the application's
        // shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private Intent click(SaveActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // Returns the next intent started by the activity after the click, or null if none was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheSavedPhotoAndItsFolderAndOpensItInTheViewer() {
        SaveActivity activity = open();
        TextView folder = activity.findViewById(R.id.txt_share_sdcart);
        // The label is the string followed directly by the full path, with no separator.
        assertEquals(activity.getString(R.string.save_photos_in) + saved.getPath(), folder.getText().toString());

        Intent view = click(activity, R.id.img_save);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(saved), view.getData());
        // The viewer gets the file URI with an explicit image/jpeg type.
        assertEquals("image/jpeg", view.getType());
    }

    @Test
    public void eachShareButtonSendsThePhotoToItsApp() {
        SaveActivity activity = open();
        // buttons and packages are parallel arrays: buttons[i] must send to packages[i], so a new
        // button needs its package at the same index.
        int[] buttons = {R.id.ln_save_share_facebook, R.id.ln_save_share_messenger, R.id.ln_save_share_twitter,
                R.id.ln_save_share_Zalo, R.id.ln_save_share_whats_app, R.id.ln_save_share_google,
                R.id.ln_save_share_instagram, R.id.ln_save_share_snapchat};
        String[] packages = {"com.facebook.katana", "com.facebook.orca", "com.twitter.android", "com.zing.zalo",
                "com.whatsapp", "com.google.android.apps.plus", "com.instagram.android", "com.snapchat.android"};
        for (int i = 0; i < buttons.length; i++) {
            Intent share = click(activity, buttons[i]);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        Intent chooser = click(activity, R.id.ln_save_share_more);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The "more" share has no package, so the chooser can offer any app that accepts
        // ACTION_SEND.
        assertNull(more.getPackage());
        assertEquals(Uri.fromFile(saved), more.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeGoesToTheMenu() {
        SaveActivity activity = open();
        Intent home = click(activity, R.id.rl_home_share);
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task when the menu starts.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void backAsksEditorHomeOrStay() {
        SaveActivity activity = open();
        activity.onBackPressed();
        // button2, the negative button, keeps the screen; button3 starts the menu; button1
        // finishes it.
        answer(android.R.id.button2);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        answer(android.R.id.button3);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        answer(android.R.id.button1);
        assertTrue(activity.isFinishing());
    }

    /**
     * Shown on some opens (a random one in three) until the user has rated, then never.
     */
    @Test
    public void rateDialogShowsOnSomeOpensUntilRated() {
        String tag = RateUsDialogFragment.class.getCanonicalName();
        SharePrefUtils.putBoolean("SHARED_SAVE_RATE", false);
        boolean shown = false;
        boolean hidden = false;
        // Each open is shown with a chance of one in three, so 30 opens miss a shown case with
        // probability (2/3)^30, about 5 in a million; the loop stops once both cases have been
        // seen.
        for (int i = 0; i < 30 && !(shown && hidden); i++) {
            // Each call to open() builds a fresh activity, so the random choice is made again.
            if (open().getSupportFragmentManager().findFragmentByTag(tag) != null) {
                shown = true;
            } else {
                hidden = true;
            }
        }
        assertTrue(shown && hidden);

        SharePrefUtils.putBoolean("SHARED_SAVE_RATE", true);
        // Once rating is stored, ten opens in a row must all come up without the dialog.
        for (int i = 0; i < 10; i++) {
            assertNull(open().getSupportFragmentManager().findFragmentByTag(tag));
        }
    }
}
