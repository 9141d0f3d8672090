/*
 * Exercises MoreDialog's static helpers against a Robolectric Activity and reads the data URI of
 * each intent they start through the shadow activity. Preferences are initialised on the
 * application and wiped before each test, so a "don't ask again" flag saved in one test can't
 * carry into the next. The answer helper drives the latest AlertDialog: it sets the skip_dialog
 * box, presses a button, runs the looper and resets the shadow. After that reset, a null from
 * getLatestAlertDialog proves that no new dialog was shown. The tests cover a download skip that
 * holds for one call, a menu app with a target URL, and a rating skip that persists.
 */
package com.raltavan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.privoza.networklibs.core.model.MoreApp;
import lansatix.util.SharePrefUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** MoreDialog's store helpers and their "don't ask again" box, called from a host activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        // Wiping right after init gives every test empty preferences, whatever earlier tests
        // saved.
        SharePrefUtils.clearAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Gson fills only the fields present in the JSON; an empty urlTarget versus a real URL decides
     * between the store page and the target page below.
     */
    private static MoreApp app(String json) {
        return new Gson().fromJson(json, MoreApp.class);
    }

    /** Ticks the box (or not) of the dialog just shown and presses one of its buttons. */
    private void answer(boolean dontAskAgain, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.skip_dialog)).setChecked(dontAskAgain);
        dialog.getButton(button).performClick();
        // Idling lets the button's click handling run before the shadow is reset.
        shadowOf(getMainLooper()).idle();
        // Clearing the latest dialog means a later assertNull proves that no new dialog appeared.
        ShadowAlertDialog.reset();
    }

    private String nextStarted() {
        // If nothing was started, getNextStartedActivity returns null and this throws, so it is
        // only used where a start is expected.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void dontAskAgainOnADownloadSkipsTheQuestionOnceThenItIsAskedAgain() {
        MoreApp puzzle = app("{\"packageName\":\"com.example.puzzle\",\"urlTarget\":\"\"}");
        MoreDialog.downloadHorizontalApp(activity, puzzle, R.string.text_title_download_app, R.string.message_download_app);
        answer(true, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.puzzle", nextStarted());

        MoreDialog.downloadHorizontalApp(activity, puzzle, R.string.text_title_download_app, R.string.message_download_app);
        // On the second call there is no dialog, yet the store page still opens: the ticked box
        // skipped the question.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("market://details?id=com.example.puzzle", nextStarted());

        // On the third call the dialog appears again (answer would throw on a null dialog); a
        // negative answer with the box clear starts nothing.
        MoreDialog.downloadHorizontalApp(activity, puzzle, R.string.text_title_download_app, R.string.message_download_app);
        answer(false, AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMenuAppWithATargetOpensItsPageInsteadOfTheStore() {
        // A non-empty urlTarget is opened as it is, in place of a store URI.
        MoreDialog.downloadMenuApp(activity, app("{\"packageName\":\"a.b\",\"urlTarget\":\"https://example.com/a\"}"), "Download", "Open?");
        answer(false, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://example.com/a", nextStarted());
    }

    @Test
    public void dontAskAgainOnRatingHoldsForGoodWhileTheMoreAppsPageAsksEachTime() {
        MoreDialog.rateMyApp(activity, R.string.text_title_exit, R.string.message_confirm_exit_app);
        ((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.skip_dialog)).setChecked(true);
        // The dialog is cancelled rather than answered with a button; the loop after it shows that
        // the ticked box still counts.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(getMainLooper()).idle();
        ShadowAlertDialog.reset();
        for (int i = 0; i < 2; i++) {
            // The String overload is honoured by the same skip set through the resource-id
            // overload, on both calls, each opening this app's own store page.
            MoreDialog.rateMyApp(activity, "Rate", "Rate us?");
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("market://details?id=" + activity.getPackageName(), nextStarted());
        }

        for (int i = 0; i < 2; i++) {
            MoreDialog.openMoreAppInStore(activity, "Example+Developer", "More", "More apps?");
            answer(false, AlertDialog.BUTTON_POSITIVE);
            assertEquals("market://search?q=pub:Example+Developer", nextStarted());
        }
    }
}
