/*
 * Drives the editor activity under Robolectric through two entry paths: the single temp photo that
 * MainEditorActivity.start opens, and a collage built from an intent that carries a list of picked
 * paths. Each test starts from an empty library, cleared preferences and a fresh 200 by 100 temp
 * JPEG. It opens the activity, drains the main looper, then checks views, stickers, navigation or
 * the file that saving writes. Saved output is measured by decoding only the JPEG bounds, so the
 * tests compare pixel sizes without loading whole bitmaps.
 */
package com.AldaRen.BabyStory.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.privoza.stickerview.TextStickerLayout;

import lansatix.util.SharePrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static com.AldaRen.BabyStory.activity.PhotoLibraryActivityTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainEditorActivityTest {

    @Before
    public void setUp() throws IOException {
        PhotoLibraryActivityTest.clearLibrary();
        // Clearing preferences means each test sees no stored saveHD or saveFast flags unless it
        // writes them itself.
        SharePrefUtils.clearAll();
        // The 200 by 100 size is what the width, aspect and full-size save assertions below
        // compare against.
        photo(AppConstant.FILE_SAVE_IMAGE_TEMP, 200, 100, 1000000L);
    }

    @After
    public void clean() {
        PhotoLibraryActivityTest.clearLibrary();
    }

    private MainEditorActivity open(Intent intent) {
        MainEditorActivity activity = Robolectric.buildActivity(MainEditorActivity.class, intent).setup().get();
        // Runs the work the activity posts during setup before callers inspect its views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private MainEditorActivity openPhoto() {
        MainEditorActivity.start();
        // start() is static and takes no context, so its intent is read from the application's
        // shadow rather than from an activity's.
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Saves, lets the (never filled) interstitial close, and returns the intent of the save screen.
     */
    private Intent save(MainEditorActivity activity) {
        activity.findViewById(R.id.img_photo_editor_save).performClick();
        // A plain idle() runs only tasks already due; idleFor advances the clock a second, so
        // delayed steps of the save run as well.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private BitmapFactory.Options size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    @Test
    public void showsTheTempPhotoTapOutsideUnfocusesStickersAndBackLeaves() {
        MainEditorActivity activity = openPhoto();
        assertEquals(200, ((BitmapDrawable) activity.imageview.getDrawable()).getBitmap().getWidth());
        // A 200 by 100 photo gives 200 / 100 = 2, so the sticker root must follow the photo's
        // aspect within 0.05.
        assertEquals(2f, (float) activity.layoutRootSticker.getWidth() / activity.layoutRootSticker.getHeight(), 0.05f);

        activity.addTextSticker();
        // The focused sticker is captured before the outside tap, because the tap may change which
        // sticker the layout tracks.
        TextStickerLayout sticker = activity.mLayoutSticker.onFocusTextView;
        activity.findViewById(R.id.rl_container).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(sticker.getisFocus());

        activity.findViewById(R.id.rl_photo_editor_back).performClick();
        // Lets ButterKnife's click debounce re-enable itself before the next test.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void collageLaysOutOneCellPerPhotoOnTheBackground() throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add(photo(AppConstant.PATH_FILE_SAVE_PHOTO + "/p" + i + ".jpg", 60, 60, 1000000L).getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainEditorActivity.class);
        intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", paths);
        intent.putExtra("BUNDLE_KEY_ACTION_PICK", 0);
        MainEditorActivity activity = open(intent);

        assertEquals(View.VISIBLE, activity.viewBackgroundCollage.getVisibility());
        assertEquals(AppConstant.BACKGROUND_COLOR_DEFAULT_OF_COLLAGE,
                ((ColorDrawable) activity.viewBackgroundCollage.getBackground()).getColor());
        assertEquals(3, activity.managerCollage.getChildCount());
        // The first arrangement for three: three cells side by side.
        int width = activity.managerCollage.getWidth();
        // With a manager width W, each of three side-by-side cells is W / 3 wide; for example, W =
        // 1080 gives 360, with 1 pixel allowed for integer division.
        assertEquals(width / 3, activity.managerCollage.getChildAt(2).getWidth(), 1);
        // A left edge above zero puts the third cell beside the others rather than stacked at the
        // origin.
        assertTrue(activity.managerCollage.getChildAt(2).getLeft() > 0);

        String path = save(activity).getStringExtra("finish");
        // A collage is saved as a WIDTH_STAND square whatever the 60 by 60 inputs; the height may
        // differ by 1 from rounding.
        assertEquals(AppConstant.WIDTH_STAND, size(path).outWidth);
        assertEquals(AppConstant.WIDTH_STAND, size(path).outHeight, 1);
    }

    @Test
    public void saveWritesTheShownPhotoFullSizeAndOpensTheSaveScreen() {
        Intent saveScreen = save(openPhoto());

        assertEquals(SaveActivity.class.getName(), saveScreen.getComponent().getClassName());
        String path = saveScreen.getStringExtra("finish");
        assertTrue(path.startsWith(AppConstant.PATH_FILE_SAVE_PHOTO + "/") && path.endsWith(".jpg"));
        // Full size means the temp photo's own 200 by 100 pixels, with the height allowed 1 pixel
        // of rounding.
        assertEquals(200, size(path).outWidth);
        assertEquals(100, size(path).outHeight, 1);
    }

    @Test
    public void saveFastWritesAHalfSizePhoto() {
        // With HD off and fast on, the output is half size: 200 by 100 becomes 100 by 50.
        SharePrefUtils.putBoolean("saveHD", false);
        SharePrefUtils.putBoolean("saveFast", true);
        String path = save(openPhoto()).getStringExtra("finish");
        assertEquals(100, size(path).outWidth);
        assertEquals(50, size(path).outHeight, 1);
    }
}
