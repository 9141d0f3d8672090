/*
 * Builds MenuLeftFull over an inflated layout_menu_left_full and checks how it fills its
 * recommended, amazing and you-like grids, found by tag strings. The data comes from the server or
 * from a cached "SHARE_PREFS_MORE_APP" preference. load() passes in the three item layouts, two
 * keys with defaults of 1, and a listener that records store-name changes and taps. It then calls
 * loadDataFromAPI and polls until the recommended grid has an adapter or its section is hidden.
 * Installed packages are registered on the shadow package manager before load. The tests check
 * that installed apps are left out, that the list splits six, four and the rest, and that only a
 * non-forced update can be put off.
 */
package com.raltavan.menuleft;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.AldaRen.BabyStory.AppConstant;
import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.model.MoreApp;
import com.raltavan.R;

import lansatix.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.AppServer;

/** The left drawer's more-apps lists, hosted as MenuActivity hosts them, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuLeftFullTest {
    private Activity activity;
    private LinearLayout root;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppServer.startOnce();
        NetworkConfig.init(AppConstant.DOMAIN_IP, false);
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        SharePrefUtils.clearAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is inflated with no parent and then set as the content view, and root is kept
        // so that every tag lookup searches this tree.
        root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_menu_left_full, null);
        activity.setContentView(root);
    }

    private void load() throws InterruptedException {
        MenuLeftFull menu = new MenuLeftFull(activity, root, R.layout.item_recommended_menu_left,
                R.layout.item_amazing_menu_left, R.layout.item_you_like_menu_left);
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("H4B_RELOAD", 1);
        defaults.put("H4B_UPDATE", 1);
        menu.setFirebaseKeys("H4B_RELOAD", "H4B_UPDATE", defaults);
        menu.setOnListAppMenuLeft(new OnListAppMenuLeft() {
            @Override
            public void OnNameStoreChange(String acc) {
                events.add("store " + acc);
            }

            @Override
            public void onClickDownload(MoreApp moreApp) {
                events.add("tap " + moreApp.getPackageName());
            }
        });
        menu.loadDataFromAPI();
        // Up to 500 rounds of idling then 10 ms sleeps; the loop stops at either of the two states
        // the tests wait for, a filled recommended grid or a hidden recommended section.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (grid(R.string.tag_layout_grid_recommended).getAdapter() != null
                    || section(R.string.tag_layout_recommended).getVisibility() == View.GONE) {
                break;
            }
            Thread.sleep(10);
        }
    }

    private GridView grid(int tag) {
        // grid and section do the same tag lookup and differ only in return type, so the tag
        // string alone decides which view comes back.
        return root.findViewWithTag(activity.getString(tag));
    }

    private View section(int tag) {
        return root.findViewWithTag(activity.getString(tag));
    }

    private String firstTitle(int tag) {
        GridView grid = grid(tag);
        // The first item's view is built straight from the adapter, so no layout pass is needed;
        // its title is found by its own tag.
        View item = grid.getAdapter().getView(0, null, grid);
        return ((TextView) item.findViewWithTag(activity.getString(R.string.tag_title_app_menu_left))).getText().toString();
    }

    private List<String> packages(int tag) {
        List<String> list = new ArrayList<>();
        GridView grid = grid(tag);
        // A null adapter gives an empty list, so a grid that was never filled reads as no apps.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            list.add(((MoreApp) grid.getAdapter().getItem(i)).getPackageName());
        }
        return list;
    }

    private static PackageInfo installed(String packageName) {
        // A PackageInfo holding only a packageName is enough for the shadow package manager to
        // list that package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        return info;
    }

    @Test
    public void serverAppsNotInstalledFillTheListsAndATapOpensTheStorePage() throws Exception {
        shadowOf(activity.getPackageManager()).installPackage(installed("com.AldaRen.CatFace.PhotoEditor"));
        load();

        // With the first app installed, only com.example.puzzle is left from the server's list,
        // and the other two sections are hidden.
        assertEquals(List.of("com.example.puzzle"), packages(R.string.tag_layout_grid_recommended));
        assertEquals(View.GONE, section(R.string.tag_layout_amazing).getVisibility());
        assertEquals(View.GONE, section(R.string.tag_layout_you_like).getVisibility());
        // the server's versionCode is the app's own: no update dialog
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        grid(R.string.tag_layout_grid_recommended).performItemClick(null, 0, 0);
        // Clicking item 0 reports the store name first, then the tap, and then that app's store
        // page is started.
        assertEquals(List.of("store Example+Developer", "tap com.example.puzzle"), events);
        assertEquals("market://details?id=com.example.puzzle",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void listsSplitSixFourAndTheRestLeavingOutInstalledApps() throws Exception {
        // Thirteen cached apps, p0 to p12, with p3 installed, leave 12. The first six (p0, p1, p2,
        // p4, p5, p6) go to recommended, the next four (p7 to p10) to amazing, and the last two to
        // you-like, so installed apps are removed before the split.
        StringBuilder json = new StringBuilder("{\"listMoreApp\":[");
        for (int i = 0; i < 13; i++) {
            json.append(i > 0 ? "," : "").append("{\"packageName\":\"app.p").append(i).append("\",\"name\":\"P").append(i).append("\"}");
        }
        // The cached JSON is stored under the preference key before load, and the grids are
        // expected to be built from it.
        SharePrefUtils.putString("SHARE_PREFS_MORE_APP", json.append("]}").toString());
        shadowOf(activity.getPackageManager()).installPackage(installed("app.p3"));
        load();

        assertEquals(List.of("app.p0", "app.p1", "app.p2", "app.p4", "app.p5", "app.p6"), packages(R.string.tag_layout_grid_recommended));
        assertEquals(List.of("app.p7", "app.p8", "app.p9", "app.p10"), packages(R.string.tag_layout_grid_amazing));
        assertEquals(List.of("app.p11", "app.p12"), packages(R.string.tag_layout_grid_you_like));
        assertEquals("P0 P7 P11", firstTitle(R.string.tag_layout_grid_recommended) + " "
                + firstTitle(R.string.tag_layout_grid_amazing) + " " + firstTitle(R.string.tag_layout_grid_you_like));
    }

    @Test
    public void aHigherServerVersionAsksToUpdateAndAForcedUpdateCannotBePutOff() throws Exception {
        // versionCode 7 is above this app's own version, so a dialog is expected; forceUpdate is a
        // %s slot filled per case.
        String cached = "{\"appInfo\":{\"versionCode\":7,\"forceUpdate\":\"%s\",\"updateEn\":\"<b>New</b>\",\"urlSwitch\":\"\"},\"listMoreApp\":[]}";
        SharePrefUtils.putString("SHARE_PREFS_MORE_APP", String.format(cached, "no"));
        load();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // With "no", the dialog can be cancelled, its later button is visible, and pressing later
        // dismisses it.
        assertTrue(shadowOf(dialog).isCancelable());
        View later = dialog.findViewById(R.id.text_button_later);
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        assertFalse(dialog.isShowing());

        // With "YES", the dialog can't be cancelled and has no later button; update dismisses it
        // and opens this app's own store page.
        SharePrefUtils.putString("SHARE_PREFS_MORE_APP", String.format(cached, "YES"));
        load();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.text_button_later).getVisibility());
        dialog.findViewById(R.id.text_button_update).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
