/*
 * Each test starts AppServer, points NetworkConfig at it, clears shared prefs and builds a fresh
 * activity whose whole content is a bare ListView. load() then builds a MenuLeft over that list,
 * records its two callbacks as strings in events, and polls the main looper until an adapter is
 * set. The first test installs one of the server's apps through the shadow package manager, then
 * checks the filtered list and the store intent that a tap starts. The second seeds a cached JSON
 * list with StandInAdServer.fill on, then checks the ad row and the forced-update dialog. tearDown
 * resets StandInAdServer so the fill flag doesn't leak into the next test.
 */
package com.raltavan.menuleft;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.AldaRen.BabyStory.AppConstant;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.StandInAdServer;
import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.model.MoreApp;
import com.raltavan.R;
import lansatix.util.SharePrefUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;
import server.AppServer;

/** The ListView variant of the drawer's more apps, in a host activity's list, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuLeftTest {
    private Activity activity;
    private ListView list;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server must be up before load() calls loadDataFromAPI, which reaches it through the
        // domain that NetworkConfig receives on the next line.
        AppServer.startOnce();
        NetworkConfig.init(AppConstant.DOMAIN_IP, false);
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        // Cleared so each test starts with no cached list; the second test seeds its own under
        // SHARE_PREFS_MORE_APP.
        SharePrefUtils.clearAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
        activity.setContentView(list);
    }

    @After
    public void tearDown() { StandInAdServer.reset(); }

    private void load() throws InterruptedException {
        // The 2 places the ad at the second row, which is the row the second test expects to hold
        // the ad.
        MenuLeft menu = new MenuLeft(activity, list, "ca-app-pub-1/3", 2, new AdSize(320, 132), R.layout.item_list_app_menu_left);
        menu.setFirebaseKeys("H10_RELOAD", "H10_UPDATE", new HashMap<>(Map.of("H10_RELOAD", 1, "H10_UPDATE", 1)));
        menu.setOnListAppMenuLeft(new OnListAppMenuLeft() {
            public void OnNameStoreChange(String acc) { events.add("store " + acc); }
            public void onClickDownload(MoreApp app) { events.add("tap " + app.getPackageName()); }
        });
        menu.loadDataFromAPI();
        // Up to 500 rounds of 10 ms, about 5 s: the sleep gives the load's work time to finish and
        // idle runs whatever it posted back. The final idle runs tasks queued after the adapter
        // appeared, such as the update dialog.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Inflates a fresh view for the position, with no convertView, and finds the child carrying
     * the given string resource as its tag; findViewWithTag gives null when no child has it.
     */
    private View row(int position, int tag) {
        return list.getAdapter().getView(position, null, list).findViewWithTag(activity.getString(tag));
    }

    @Test
    public void serverAppsNotInstalledFillTheListAndATapOpensTheStorePage() throws Exception {
        PackageInfo installed = new PackageInfo();  // one of the server's two apps is on the device
        installed.packageName = "com.AldaRen.CatFace.PhotoEditor";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        load();
        // The server lists two apps and the installed one is dropped, leaving one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Picture Puzzle", ((TextView) row(0, R.string.tag_title_app_menu_left)).getText().toString());
        // Unlike in the second test, no dialog came up during this load.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The expected events show that the listener reports the store account before the tapped
        // package.
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("store Example+Developer", "tap com.example.puzzle"), events);
        // The started intent's data is a market: URI naming the tapped package.
        assertEquals("market://details?id=com.example.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCachedListShowsTheFilledNativeAdInItsOneRowAndAForcedUpdateCannotBePutOff() throws Exception {
        StandInAdServer.fill = true;
        // Three cached apps give three rows, and the appInfo block marks a forced update, which
        // the dialog checks below rely on.
        SharePrefUtils.putString("SHARE_PREFS_MORE_APP", "{\"appInfo\":{\"versionCode\":7,\"forceUpdate\":\"yes\",\"updateEn\":\"New\",\"urlSwitch\":\"\"},"
                + "\"listMoreApp\":[{\"packageName\":\"a.p0\"},{\"packageName\":\"a.p1\"},{\"packageName\":\"a.p2\"}]}");
        load();
        int ads = R.string.tag_linear_root_ads_menu_left;  // row 1 (index 2, 1-based) holds the ad, the others hide the slot
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), Arrays.asList(row(0, ads).getVisibility(), row(1, ads).getVisibility(), row(2, ads).getVisibility()));
        // The filled native ad is the single child of that row's ad layout.
        assertEquals(1, ((ViewGroup) row(1, R.string.tag_layout_ads_menu_left)).getChildCount());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // The dialog can't be cancelled and has no later button, so update is the only way out.
        assertEquals(View.GONE, dialog.findViewById(R.id.text_button_later).getVisibility());
        dialog.findViewById(R.id.text_button_update).performClick();
        // Update opens the store page of this app's own package, not of a listed app.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
