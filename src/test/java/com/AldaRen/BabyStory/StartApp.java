package com.AldaRen.BabyStory;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): mvn -B test -Dtest=StartApp
 * Starts the stand-in server and the app from the manifest's launcher, lets the splash hand over
 * to the menu, goes from there to the drawer, settings, make story (picker, editor with a sample
 * photo, save) and my photos, and writes a picture of each screen to target/screens/. The photo
 * it saves is removed at the end. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File out = new File("target/screens");

    @Test
    public void start() throws Exception {
        // This runs before any screen opens, so the server's replies can arrive during each
        // settle.
        AppServer.startOnce();
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher screen, and open would then fail.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        picture(splash, "1-splash");

        // The splash hands over on a timer. The 2000 ms in open plus these 2000 ms give 4000 ms of
        // clock, which covers the 3600 ms the menu tests allow.
        settle(2000);
        Activity menu = open(shadowOf(splash).getNextStartedActivity());
        settle(1000);
        picture(menu, "2-menu");

        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        // With no animation the drawer is fully open when pictured, and fully closed before the
        // next tap.
        drawer.openDrawer(Gravity.START, false);
        settle(1000);
        picture(menu, "3-menu-drawer");
        drawer.closeDrawer(Gravity.START, false);

        tap(menu, R.id.ln_menu_setting);
        picture(open(shadowOf(menu).getNextStartedActivity()), "4-settings");

        // Make story with a sample photo: the picker, then the editor with the picked photo.
        tap(menu, R.id.img_menu_make_story);
        // The picker is started for a result, and the result must come back through this same
        // intent.
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        picture(open(pick), "5-picker");
        File sample = new File(app.getCacheDir(), "sample.jpg");
        // A plain 640x480 colour is enough for a photo the editor can decode.
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(0xFF4FC3F7);
        try (FileOutputStream file = new FileOutputStream(sample)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The extra's key is the one the menu reads the picked path from.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", sample.getPath()));
        settle(1000);
        // The editor is started through the application, so it is read from there and not from the
        // menu.
        Activity editor = open(shadowOf(app).getNextStartedActivity());
        picture(editor, "6-editor");

        // Save, which the app writes to mnt/sdcard/BabyStory under the working folder.
        List<String> before = Arrays.asList(savedPhotos());
        editor.findViewById(R.id.img_photo_editor_save).performClick();
        settle(1000);
        picture(open(shadowOf(app).getNextStartedActivity()), "7-save");

        tap(menu, R.id.img_menu_my_photo);
        picture(open(shadowOf(app).getNextStartedActivity()), "8-my-photos");

        for (String name : savedPhotos()) {
            if (!before.contains(name)) {
                new File(AppConstant.PATH_FILE_SAVE_PHOTO, name).delete();
            }
        }
        // Finishing the menu and then idling lets its pending work run out before the test ends.
        menu.finish();
        shadowOf(getMainLooper()).idle();
        System.out.println("Screens written to " + out.getAbsolutePath());
    }

    private static String[] savedPhotos() {
        String[] names = new File(AppConstant.PATH_FILE_SAVE_PHOTO).list();
        // File.list() gives null when the folder is missing or unreadable. An empty array keeps
        // both loops working.
        return names == null ? new String[0] : names;
    }

    /** Starts the screen the intent names, as the system would, and lets it settle. */
    private static Activity open(Intent intent) throws Exception {
        // The intent must name its component; an implicit intent would fail here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(2000);
        return activity;
    }

    /** A finger down and up on the view, as a person taps it. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // The wait comes first because the menu drops taps that come too soon after the last one.
        settle(1000);
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Down and up at (1, 1) in the view's corner go through its touch handling, not just
        // performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle(1000);
    }

    /** Lets replies from the server and image loads come in while the clock runs. */
    private static void settle(long ms) throws InterruptedException {
        // Each 50 ms step of the clock sleeps 20 ms of real time so background threads can finish.
        // For example, 2000 ms is 40 steps, about 800 ms of wall time.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void picture(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The window must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
