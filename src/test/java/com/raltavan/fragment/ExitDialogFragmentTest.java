/*
 * Shows ExitDialogFragment in a Robolectric FragmentActivity, with an AdsInfo and a banner id in
 * its arguments. Before each test, AppServer is started, NetworkConfig is set to
 * AppConstant.DOMAIN_IP and preferences are wiped. The show helper polls until the more-apps
 * RecyclerView has rows. The test then checks the header, the ad container, the first strip item's
 * text and colours, and the store URI that each tap starts. It ends by closing through cancel and
 * then through close, checking each time that the fragment is removed and that only close finishes
 * the activity.
 */
package com.raltavan.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AldaRen.BabyStory.AppConstant;
import com.google.gson.Gson;
import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.model.AdsInfo;
import com.raltavan.R;
import lansatix.util.SharePrefUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import server.AppServer;

/** The exit dialog, shown by a host activity as a caller would, with its strip of the server's more apps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitDialogFragmentTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        AppServer.startOnce();
        // NetworkConfig is set again before each test because another test points it at its own
        // server and only restores it in a finally.
        NetworkConfig.init(AppConstant.DOMAIN_IP, false);
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        SharePrefUtils.clearAll();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Shows the dialog and waits for the more-apps strip to fill. */
    private View show(Bundle args) throws InterruptedException {
        ExitDialogFragment dialog = ExitDialogFragment.newInstance(args);
        dialog.show(activity.getSupportFragmentManager(), "exit");
        // The loop runs up to 500 rounds of idling plus 10 ms sleeps and stops once the view
        // exists and the strip has a child; if the strip never fills, the view is still returned
        // and the assertions below fail.
        for (int i = 0; i < 500 && (dialog.getView() == null || this.<ViewGroup>find(dialog.getView(), R.id.recycler_more_app).getChildCount() == 0); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return dialog.getView();
    }

    /**
     * The type parameter lets callers get the view already cast; the this.<ViewGroup> form is used
     * where the result feeds an expression directly.
     */
    private <T extends View> T find(View view, int id) { return view.findViewById(id); }

    private String tapAndSeeWhatOpens(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        // Throws if the tap started nothing, since getNextStartedActivity then returns null.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void itShowsTheAppTheAdAndTheMoreAppsInItsColoursAndItsButtonsWork() throws Exception {
        Bundle args = new Bundle();  // as a caller gives them: the promoted app and the banner id
        args.putSerializable("ADS_INFO", new Gson().fromJson("{\"urlImage\":\"\",\"urlTarget\":\"\",\"packageName\":\"app.promoted\"}", AdsInfo.class));
        args.putString("ADMOB_BANNER", "ca-app-pub-1/2");
        View view = show(args);
        assertEquals(View.VISIBLE, find(view, R.id.linear_top_exit).getVisibility());
        // Exactly one child is expected in the ad container when a banner id is given.
        assertEquals(1, this.<ViewGroup>find(view, R.id.linear_ads).getChildCount());
        RecyclerView strip = find(view, R.id.recycler_more_app);
        TextView name = find(strip.getChildAt(0), R.id.text_app_name);
        assertEquals("Cat Face Camera", name.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_text_exit_dialog), name.getCurrentTextColor());
        // The strip's parent carries the dialog's background colour as a ColorDrawable, compared
        // with the resource value.
        assertEquals(activity.getResources().getColor(R.color.color_bg_exit_dialog), ((ColorDrawable) ((View) strip.getParent()).getBackground()).getColor());

        // The default image opens the promoted app's store page, built from the AdsInfo
        // packageName, not from the host package.
        assertEquals("market://details?id=app.promoted", tapAndSeeWhatOpens(find(view, R.id.image_app_default)));
        assertEquals("market://details?id=" + activity.getPackageName(), tapAndSeeWhatOpens(find(view, R.id.button_rate)));
        // A tap on the second strip item opens a confirmation dialog, and its positive button
        // leads to that app's store page.
        strip.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.puzzle",
                tapAndSeeWhatOpens(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)));

        // cancel only dismisses; shown again (its inner fragment was let go), close also ends the activity
        assertEquals(false, close(view, R.id.button_cancel));
        // show builds a new fragment through newInstance from the same args, so the dialog can be
        // shown again after cancel.
        assertEquals(true, close(show(args), R.id.button_close));
    }

    /** Taps the button; the dialog is gone after it; says if the activity is finishing. */
    private boolean close(View view, int button) {
        find(view, button).performClick();
        shadowOf(getMainLooper()).idle();
        // A null lookup by the "exit" tag means the dismissal transaction has run by the time the
        // looper is idle.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit"));
        return activity.isFinishing();
    }
}
