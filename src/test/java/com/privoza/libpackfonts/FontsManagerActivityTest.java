/*
 * Tests FontsManagerActivity, which lists downloadable font packs fetched from AppServer, against
 * the zip files kept under ZIPS. Each pack is known by the MD5 of its zip, and a folder named by
 * that MD5 in the fonts folder keeps the pack off the list. Tests start the activity through open
 * with temp folders for fonts and zips, then poll with waitFor, which sleeps and idles the main
 * looper, until the adapter or the files change. Ad behaviour is steered through StandInAdServer
 * flags, which are reset after each test along with the rewarded-ad manager.
 */
package com.privoza.libpackfonts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.FirebaseConstants;
import com.google.android.gms.ads.StandInAdServer;
import com.privoza.networklibs.NetworkConfig;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import lansatix.util.SharePrefUtils;
import lansatix.util.To;
import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.ManagerRewardedVideoAd;
import server.AppServer;

/** FontsManagerActivity opened as FontTextFragmentStyle opens it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontsManagerActivityTest {
    /**
     * The server's pack zips; the tests list and hash the same files to know what the activity
     * should show.
     */
    private static final File ZIPS = new File("stubs/server/data/files/App/PhotoEditor/Fonts/Zip");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * fonts is created empty for each test, while packs is only named, so a test can check that
     * the activity never created it.
     */
    private File fonts;
    private File packs;

    @Before
    public void setUp() throws Exception {
        // The server starts once per run; the other calls give each test fresh ad, network, toast
        // and preference state.
        AppServer.startOnce();
        AdManager.clear();
        Application app = RuntimeEnvironment.getApplication();
        NetworkConfig.init(AppConstant.DOMAIN_IP, false);
        To.init(app);
        SharePrefUtils.init(app);
        SharePrefUtils.clearAll();
        fonts = tmp.newFolder("Fonts");
        packs = new File(tmp.getRoot(), "Pack");
    }

    @After
    public void tearDown() {
        // The rewarded-ad singleton is destroyed and the ad flags reset, so one test's ad state
        // does not reach the next.
        ManagerRewardedVideoAd.getInstance().onDestroy(null);
        StandInAdServer.reset();
    }

    private ActivityController<FontsManagerActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontsManagerActivity.class);
        intent.putExtra("PATH_TO_SAVE_FONT", fonts.getPath());
        intent.putExtra("PATH_TO_SAVE_ZIP", packs.getPath());
        intent.putExtra("KEY_FIREBASE_RELOAD_DATA", FirebaseConstants.FBASE_LIST_FONT_PACKS);
        intent.putExtra("FIREBASE_DEFAULT_ID", FirebaseConstants.getDefaultValues());
        // setup() takes the activity through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(FontsManagerActivity.class, intent).setup();
    }

    private static RecyclerView list(ActivityController<FontsManagerActivity> controller) {
        return controller.get().findViewById(R.id.recycler_font_packs);
    }

    private static int shown(ActivityController<FontsManagerActivity> controller) {
        RecyclerView.Adapter adapter = list(controller).getAdapter();
        // -1 means no adapter is set yet, which lets waitFor tell a list that is not loaded from
        // an empty list of 0.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Idles the main looper while the server or the download thread answers. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 1000 times, 20 ms apart (about 20 s), and returns quietly on timeout,
        // leaving the caller's assertions to fail.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> md5OfZips() throws Exception {
        List<String> md5s = new ArrayList<>();
        File[] zips = ZIPS.listFiles((d, n) -> n.endsWith(".zip"));
        // Sorting by file name fixes the order, so index 0 names the same zip on every call and in
        // every test.
        Arrays.sort(zips);
        for (File zip : zips) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(zip.toPath()))) {
                // Each digest byte becomes two lowercase hex digits, so byte 0x0A gives "0a" and
                // the 16 bytes give a 32-character folder name.
                hex.append(String.format("%02x", b));
            }
            md5s.add(hex.toString());
        }
        return md5s;
    }

    private static void unpacked(File folder) throws Exception {
        // Makes the MD5-named folder holding an empty font.ttf; mkdirs must succeed, so the folder
        // must not exist yet.
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "font.ttf").createNewFile());
    }

    @Test
    public void listsTheServerPacksLessTheUnpackedOnesAndShowsTheEmptyViewWhenNoneIsLeft() throws Exception {
        List<String> md5s = md5OfZips();
        // At least two zips are needed, so that one pack can be hidden while others still show.
        assertTrue(md5s.size() >= 2);
        unpacked(new File(fonts, md5s.get(0)));

        ActivityController<FontsManagerActivity> first = open();
        // Waits only until an adapter is set, even an empty one.
        waitFor(() -> shown(first) >= 0);
        // One of N packs is already unpacked, so N - 1 rows show and the empty view stays
        // invisible.
        assertEquals(md5s.size() - 1, shown(first));
        assertEquals(View.INVISIBLE, first.get().findViewById(R.id.linear_empty_font_packs).getVisibility());
        first.pause().stop().destroy();

        // The second opening reads the cached list.
        for (String md5 : md5s.subList(1, md5s.size())) {
            // Marks every remaining pack as unpacked before the second activity opens.
            unpacked(new File(fonts, md5));
        }
        ActivityController<FontsManagerActivity> second = open();
        waitFor(() -> shown(second) >= 0);
        // With all packs unpacked the list is empty and the empty view shows.
        assertEquals(0, shown(second));
        assertEquals(View.VISIBLE, second.get().findViewById(R.id.linear_empty_font_packs).getVisibility());
    }

    @Test
    public void aRewardedVideoUnpacksThePackIntoItsFolderAndTakesItOffTheList() throws Exception {
        // With fill and reward both set, watching the ad is expected to start the download.
        StandInAdServer.fill = true;
        StandInAdServer.reward = true;
        ActivityController<FontsManagerActivity> controller = open();
        waitFor(() -> shown(controller) > 0);
        int before = shown(controller);
        shadowOf(Looper.getMainLooper()).idle();

        // Taps the watch-ad area of the first row, which holds the first sorted zip.
        list(controller).getChildAt(0).findViewById(R.id.relative_root_watch_ad).performClick();
        // The row count dropping is the sign that the pack has been unpacked.
        waitFor(() -> shown(controller) < before);

        // The first row is the first zip of the server's data.
        File[] zips = ZIPS.listFiles((d, n) -> n.endsWith(".zip"));
        Arrays.sort(zips);
        List<String> names = new ArrayList<>();
        // Reads the entry names of the first zip with zip4j; getFileHeaders returns a raw list,
        // hence the cast.
        for (Object header : new ZipFile(zips[0]).getFileHeaders()) {
            names.add(((FileHeader) header).getFileName());
        }
        // The folder named by that zip's MD5 must hold exactly those entries, compared as sorted
        // arrays.
        String[] got = new File(fonts, md5OfZips().get(0)).list();
        Arrays.sort(got);
        assertArrayEquals(names.stream().sorted().toArray(), got);
        assertEquals(before - 1, shown(controller));
        // Only that one folder exists in fonts.
        assertEquals(1, fonts.list().length);

        // Back after a download finishes the activity with RESULT_OK.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void withoutTheRewardNothingIsDownloaded() throws Exception {
        StandInAdServer.fill = true;
        ActivityController<FontsManagerActivity> controller = open();
        waitFor(() -> shown(controller) > 0);
        int before = shown(controller);
        shadowOf(Looper.getMainLooper()).idle();

        list(controller).getChildAt(0).findViewById(R.id.relative_root_watch_ad).performClick();
        // There is no change to wait for here, so the test idles a fixed 20 rounds of 20 ms (about
        // 400 ms) before checking that nothing happened.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, fonts.list().length);
        // The zip folder was never created, so no pack was fetched.
        assertFalse(packs.exists());
        assertEquals(before, shown(controller));
    }

    @Test
    public void withoutNetworkItSaysSoAndListsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity toast fontpacks_no_network and set an empty
        // adapter during setup, so no waiting is needed.
        shadowOf(cm).setActiveNetworkInfo(null);

        ActivityController<FontsManagerActivity> controller = open();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fontpacks_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(controller));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.linear_empty_font_packs).getVisibility());
    }
}
