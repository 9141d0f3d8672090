/*
 * Builds a minimal activity on BaseActivity and gives its support fragment manager two fragments.
 * It then calls removeFragment and drains the main looper before checking that no fragments
 * remain.
 */
package com.AldaRen.BabyStory.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BaseActivity.removeFragment, called by an activity of the test's own built on BaseActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /**
     * Supplies only what BaseActivity needs from a subclass: a platform layout, so inflation needs
     * no app resources, and empty init hooks.
     */
    public static class Host extends BaseActivity {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initControl() {
        }
    }

    @Test
    public void removeFragmentTakesOutEveryFragmentTheActivityHolds() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds both fragments synchronously, so the count of 2 is exact before removal
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(new Fragment(), "one").add(new Fragment(), "two").commitNow();
        assertEquals(2, host.getSupportFragmentManager().getFragments().size());

        host.removeFragment();
        // Draining runs any removal work posted to the main thread before the fragments are
        // counted.
        shadowOf(getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }
}
