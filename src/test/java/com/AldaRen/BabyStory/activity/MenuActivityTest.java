/*
 * Exercises the home menu under Robolectric with AppServer started. Each test launches the splash,
 * lets its timer run out, and builds the menu from the intent the splash starts. Every controller
 * built is kept, so teardown can finish and pause each menu, including the extra ones some tests
 * open. Taps are real touch events spaced a second apart, and the drawer is settled by drawing
 * frames while the clock advances. Results are read from the next intent that the menu or the
 * application starts, or from the permission it asks for.
 */
package com.AldaRen.BabyStory.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.dorrilia.activity.PickImageActivity;
import com.raltavan.fragment.MoreAppFullBannerDialog;
import com.raltavan.fragment.MoreAppSuggestDialog;

import lansatix.util.SharePrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

import static android.os.Looper.getMainLooper;
import static com.AldaRen.BabyStory.activity.SplashActivityTest.launch;
import static com.AldaRen.BabyStory.activity.SplashActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Holds every menu controller in build order; index 0 is the one openMenu built, which the
     * recreate test reuses.
     */
    private final List<ActivityController<MenuActivity>> menus = new ArrayList<>();
    private MenuActivity menu;

    @Before
    public void openMenu() throws Exception {
        AppServer.startOnce();
        // Cleared preferences make the first menu of each test a first open, which the full-banner
        // test relies on.
        SharePrefUtils.clearAll();
        menu = open(launch().get());
    }

    @After
    public void closeMenus() {
        // Finishing before the pause stops each menu's banner Timer.
        for (ActivityController<MenuActivity> controller : menus) {
            controller.get().finish();
            controller.pause();
        }
        // The camera and make-story tests write the editor's temp file, and deleting it keeps
        // their bytes out of later tests.
        new File(AppConstant.FILE_SAVE_IMAGE_TEMP).delete();
    }

    /** Lets the splash's timer run out and opens the menu it asks for. */
    private MenuActivity open(SplashActivity splash) {
        idle(3600);
        // setup() takes the menu through create, start and resume; recording the controller lets
        // closeMenus finish it.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        menus.add(controller);
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger down and up on the view, a second after the last tap (the menu drops quicker ones). */
    private void tap(int id) {
        idle(1000);
        View view = menu.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Both events use the current uptime as down time and event time, at local point (1, 1),
        // so the view sees a plain tap; the idle after them runs the click and whatever it posts.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    private Intent next() {
        return shadowOf(menu).getNextStartedActivity();
    }

    private static Intent nextFromApp() {
        // Screens started through the application context are recorded on the application's
        // shadow, not the menu's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        // The three bytes are no real image; the tests only check that they are copied byte for
        // byte.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Draws the window while the clock runs, so the drawer's slide finishes. */
    private void settleDrawer() {
        View decor = menu.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Forty frames of 20 ms each advance 800 ms of clock while drawing, which lets the
        // drawer's animation run.
        for (int i = 0; i < 40; i++) {
            idle(20);
            decor.draw(canvas);
        }
    }

    @Test
    public void bannerTurnsByItself() throws Exception {
        ViewPager pager = menu.findViewById(R.id.viewpager_menu);
        assertEquals(3, pager.getAdapter().getCount());
        // The banner uses a java.util.Timer, which runs in real time, so the test sleeps for real
        // to let it fire, then idles the looper to apply any page change posted from it.
        Thread.sleep(2300);
        idle(2100);
        assertTrue(pager.getCurrentItem() > 0);
    }

    @Test
    public void aMenuRecreatedWithoutFinishingStopsItsBannerTimer() throws Exception {
        // The private timer is read by reflection before recreating, so the old menu's instance
        // can be probed afterwards.
        java.lang.reflect.Field field = MenuActivity.class.getDeclaredField("timer");
        field.setAccessible(true);
        java.util.Timer timer = (java.util.Timer) field.get(menu);
        menus.get(0).recreate();
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
            // the throw below means the old timer is still alive.
            timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            throw new AssertionError("the old menu's timer still runs");
        } catch (IllegalStateException cancelled) {
            // The recreated menu must hold a timer of its own.
            assertNotNull(field.get(menus.get(0).get()));
        }
    }

    @Test
    public void drawerOpensFromBackAndGiftHoldsTheMoreAppListsAndBackClosesItThenAsksBeforeExit() throws Exception {
        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        GridView recommended = drawer.findViewWithTag(menu.getString(R.string.tag_layout_grid_recommended));
        // The drawer checks only mean something once the recommended grid has an adapter with
        // items in it.
        waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() > 0);

        // Both buttons must open the drawer at the start edge, and a back press while it is open
        // must close it rather than leave.
        for (int button : new int[]{R.id.btnBackLeft, R.id.ln_menu_gift}) {
            tap(button);
            settleDrawer();
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            menu.onBackPressed();
            settleDrawer();
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }

        // With the drawer closed, back shows the MoreAppSuggestDialog, whose exit button finishes
        // the menu; 100 ms lets the dialog commit.
        menu.onBackPressed();
        idle(100);
        DialogFragment ask = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(MoreAppSuggestDialog.class.getCanonicalName());
        ask.getView().findViewById(R.id.text_view_exit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void drawerIsAsWideAsItsListsAndTheRecommendedGridShowsAllItsApps() throws Exception {
        // The next menu reads the cache, as the Remote Config counter has not moved
        StringBuilder json = new StringBuilder("{\"listMoreApp\":[");
        // Thirteen apps are cached, yet the test expects the recommended grid to hold six, so the
        // menu caps that list.
        for (int i = 0; i < 13; i++) {
            json.append(i > 0 ? "," : "").append("{\"packageName\":\"app.p").append(i).append("\",\"name\":\"P").append(i).append("\"}");
        }
        SharePrefUtils.putString("SHARE_PREFS_MORE_APP", json.append("]}").toString());
        menu = open(launch().get());
        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        GridView recommended = drawer.findViewWithTag(menu.getString(R.string.tag_layout_grid_recommended));
        waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 6);

        tap(R.id.ln_menu_gift);
        settleDrawer();
        View lists = menu.findViewById(R.id.layoutMenuLeft);
        // Child 1 of the DrawerLayout is the drawer panel, whose width must match the lists inside
        // it.
        assertEquals(lists.getWidth(), drawer.getChildAt(1).getWidth());
        // All six apps must be laid out as child views, not just present in the adapter.
        assertEquals(6, recommended.getChildCount());
    }

    @Test
    public void settingsStoreRateAndSweetCamOpenTheirPages() {
        tap(R.id.ln_menu_setting);
        assertOpens(SettingActivity.class, next());
        tap(R.id.btnHomeLeft);
        // btnHomeLeft opens a store search by publisher, and ln_menu_start opens the app's own
        // store page.
        assertTrue(next().getDataString().startsWith("market://search?q=pub:"));
        tap(R.id.ln_menu_start);
        assertEquals("market://details?id=" + menu.getPackageName(), next().getDataString());
        tap(R.id.img_menu_sweet_cam);
        assertEquals("market://details?id=com.example.sweetcam", next().getDataString());
    }

    @Test
    public void makeStoryCopiesThePickedPhotoAndOpensTheEditor() throws Exception {
        tap(R.id.img_menu_make_story);
        // The picker is started for a result; KEY_ACTION 1 is the single-photo mode.
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertOpens(PickImageActivity.class, pick);
        assertEquals(1, pick.getIntExtra("KEY_ACTION", -1));

        File picked = photo(new File(menu.getCacheDir(), "picked.jpg"));
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", picked.getPath()));
        // One second of clock lets the copy and the editor start run after the result arrives.
        idle(1000);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(AppConstant.FILE_SAVE_IMAGE_TEMP).toPath()));
        assertOpens(MainEditorActivity.class, nextFromApp());
    }

    @Test
    public void collageOpensThePickerForOneToNinePhotosAndTheEditorWithThem() {
        tap(R.id.img_menu_collage);
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        // Collage uses KEY_ACTION 0 with a range of 1 to 9 photos.
        assertEquals(0, pick.getIntExtra("KEY_ACTION", -1));
        assertEquals(1, pick.getIntExtra("KEY_LIMIT_MIN_IMAGE", -1));
        assertEquals(9, pick.getIntExtra("KEY_LIMIT_MAX_IMAGE", -1));

        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg"));
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", paths));
        idle(1000);
        Intent editor = next();
        assertOpens(MainEditorActivity.class, editor);
        // The picked paths reach the editor unchanged, in the same order.
        assertEquals(paths, editor.getStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK"));
    }

    @Test
    public void cameraAsksForItsPermissionThenEditsTheTakenPhoto() throws Exception {
        tap(R.id.img_menu_camera);
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        // 111 is the request code that onRequestPermissionsResult must be called back with.
        assertEquals(111, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric shows no permission dialog, so the test grants the permission on the shadow
        // and calls the callback itself.
        menu.onRequestPermissionsResult(111, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture writes through a content URI for temp/image.jpg; the test then fills the
        // matching files/Temp/image.jpg directly.
        assertEquals("content://com.AldaRen.BabyStory.provider/temp/image.jpg",
                capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());

        photo(new File(menu.getFilesDir(), "Temp/image.jpg"));
        // The result carries no data, as with a camera that writes to EXTRA_OUTPUT.
        shadowOf(menu).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle(1000);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(AppConstant.FILE_SAVE_IMAGE_TEMP).toPath()));
        assertOpens(MainEditorActivity.class, nextFromApp());
    }

    @Test
    public void myPhotoOpensThePhotoLibrary() {
        tap(R.id.img_menu_my_photo);
        assertOpens(PhotoLibraryActivity.class, nextFromApp());
    }

    @Test
    public void onlyANonFirstOpenMayShowTheFullBannerDialog() {
        String fullBanner = MoreAppFullBannerDialog.class.getCanonicalName();
        assertNull(menu.getSupportFragmentManager().findFragmentByTag(fullBanner));
        // The first menu has already stored FIRST_OPEN_APP as false.
        assertFalse(SharePrefUtils.getBoolean("FIRST_OPEN_APP", true));

        SplashActivity again = launch().get();
        idle(3600);
        Intent second = shadowOf(again).getNextStartedActivity();
        // The second splash, seeing a non-first open, passes the full-dialog flag to its menu.
        assertTrue(second.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", false));
        // The dialog's own rule skips its first call and then shows one time in three.
        for (int i = 0; i < 40 && menu.getSupportFragmentManager().findFragmentByTag(fullBanner) == null; i++) {
            // Every extra menu is built from the same intent and recorded for teardown; the loop
            // stops at the first one that adds the dialog.
            ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, second).setup();
            menus.add(controller);
            menu = controller.get();
        }
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag(fullBanner));
    }
}
