/*
 * Shows MoreAppSuggestDialog in a Robolectric FragmentActivity after starting AppServer, setting
 * NetworkConfig and wiping preferences; each test builds its own activity. The first test waits
 * for the ViewPager to get an adapter, then checks the page count, the indicator and the first
 * title. It then checks that install, cancel and exit reach the listener in click order, and that
 * install also starts a store page. The second test dismisses the dialog before any reply arrives
 * and waits for the "SUGGEST_APP" preference to fill. This shows that the reply is still stored
 * after the fragment is no longer added.
 */
package com.raltavan.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.AldaRen.BabyStory.AppConstant;
import com.privoza.networklibs.NetworkConfig;
import com.raltavan.R;

import lansatix.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/** The dialog the menu shows on back, with the stand-in server's suggestions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreAppSuggestDialogTest {

    @Before
    public void setUp() throws Exception {
        AppServer.startOnce();
        NetworkConfig.init(AppConstant.DOMAIN_IP, false);
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        SharePrefUtils.clearAll();
    }

    @Test
    public void suggestedAppsShowInAPagerAndItsButtonsReachTheListener() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        MoreAppSuggestDialog dialog = MoreAppSuggestDialog.newInstance(new Bundle());
        dialog.setListener(new MoreAppSuggestDialog.OnClickDialog() {
            @Override
            public void onExit() {
                calls.add("exit");
            }

            @Override
            public void onDownload(String link, String appId) {
                calls.add("download " + appId);
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "back");
        // Idling runs the show transaction, so getView is non-null before the pager is looked up.
        shadowOf(getMainLooper()).idle();
        View root = dialog.getView();
        ViewPager pager = root.findViewById(R.id.viewpager_more_app);
        // Polls up to 1500 times with 10 ms sleeps; if no adapter is ever set, the getCount call
        // below throws.
        for (int i = 0; i < 1500 && pager.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }

        // the server suggests three apps; this app itself is installed, so two are shown
        assertEquals(2, pager.getAdapter().getCount());
        // The page indicator is expected to be visible with these two pages.
        assertEquals(View.VISIBLE, root.findViewById(R.id.circle_indicator).getVisibility());
        assertEquals("Cat Face Camera", ((TextView) root.findViewById(R.id.text_app_title_name)).getText().toString());

        // Install starts the first page's store page and also reports onDownload with that package
        // as appId.
        root.findViewById(R.id.button_install_app).performClick();
        assertEquals("market://details?id=com.AldaRen.CatFace.PhotoEditor",
                shadowOf(activity).getNextStartedActivity().getDataString());
        root.findViewById(R.id.text_view_cancel).performClick();
        root.findViewById(R.id.text_view_exit).performClick();
        // List.of equality checks order and count: one download, then cancel, then exit, each
        // reported once.
        assertEquals(List.of("download com.AldaRen.CatFace.PhotoEditor", "cancel", "exit"), calls);
    }

    @Test
    public void aReplyThatComesAfterTheDialogWasDismissedIsOnlyCached() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        MoreAppSuggestDialog dialog = MoreAppSuggestDialog.newInstance(new Bundle());
        dialog.show(fragments, "back");
        // Running the transaction right away means dismiss acts on a fragment that is already
        // added.
        fragments.executePendingTransactions();
        // as the menu's cancel does, before the server's suggestions arrive
        dialog.dismiss();
        // The removal is completed before waiting, so any reply comes in after the dialog is gone.
        fragments.executePendingTransactions();
        // The loop watches the preference instead of the UI, because the dismissed dialog has no
        // view to fill; it ends once SUGGEST_APP holds any text.
        for (int i = 0; i < 1500 && SharePrefUtils.getString("SUGGEST_APP", "").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }

        assertFalse(dialog.isAdded());
        // The fragment is no longer added, yet the stored reply contains the expected package.
        assertTrue(SharePrefUtils.getString("SUGGEST_APP", "").contains("com.AldaRen.CatFace.PhotoEditor"));
    }
}
