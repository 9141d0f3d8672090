/*
 * Tests RateUsDialogFragment's star choice and buttons through a listener that records each
 * callback as a string in calls. setUp builds a FragmentActivity, passes an app name under
 * KEY_APP_NAME_RATE, shows the dialog and keeps its root view, so each test starts with no star
 * chosen. The expected outcomes are these: five stars then submit go to onSubmitRate, fewer stars
 * go to onSubmit, and submit with no star goes to onNotSelectedStar. Not now reports the current
 * star count and dismisses the dialog.
 */
package com.raltavan.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.raltavan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rate dialog's five stars: five go to the store path, fewer to feedback, or "not now". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateUsDialogFragmentTest {
    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;
    private RateUsDialogFragment dialog;
    private View root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_APP_NAME_RATE", "Baby Story");
        dialog = RateUsDialogFragment.newInstance(bundle);
        dialog.setOnClickDialogRate(new RateUsDialogFragment.OnClickDialogRate() {
            @Override
            public void onNotNow(int numberStarRate) {
                calls.add("not now " + numberStarRate);
            }

            @Override
            public void onSubmitRate(int numberStarRate) {
                calls.add("store " + numberStarRate);
            }

            @Override
            public void onSubmit(int numberStarRate) {
                calls.add("feedback " + numberStarRate);
            }

            @Override
            public void onNotSelectedStar() {
                calls.add("no star");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "rate");
        shadowOf(getMainLooper()).idle();
        root = dialog.getView();
    }

    private void tap(int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void fiveStarsSubmitToTheStore() {
        // The title puts the bundle's app name into a fixed sentence.
        assertEquals("If you like Baby Story, please rate it five stars",
                ((TextView) root.findViewById(R.id.txt_rate_title)).getText().toString());
        tap(R.id.ln_rate_five);
        tap(R.id.txt_rate_submit);
        assertEquals(List.of("store 5"), calls);
    }

    @Test
    public void fewerStarsSubmitFeedbackNoStarSubmitsNothingAndNotNowCloses() {
        // Submit before any star gives "no star". Then five and three are tapped; the later tap
        // replaces the earlier one, so both submit and not now report 3.
        tap(R.id.txt_rate_submit);
        tap(R.id.ln_rate_five);
        tap(R.id.ln_rate_three);
        tap(R.id.txt_rate_submit);
        tap(R.id.txt_rate_not_now);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("no star", "feedback 3", "not now 3"), calls);
        // Not now also dismisses the dialog, so getDialog is null once the looper is idle.
        assertNull(dialog.getDialog());
    }

    @Test
    public void theSameDialogShowsAgainAfterNotNow() {
        // Not now with no star chosen reports 0.
        tap(R.id.txt_rate_not_now);
        shadowOf(getMainLooper()).idle();
        // The same fragment instance is shown again after not now dismissed it.
        dialog.show(activity.getSupportFragmentManager(), "rate");
        shadowOf(getMainLooper()).idle();
        tap(R.id.ln_rate_four);
        tap(R.id.txt_rate_submit);
        assertEquals(List.of("not now 0", "feedback 4"), calls);
    }
}
