/*
 * Exercises PickImageActivity against a content provider registered under the "media" authority
 * that returns three fixed image rows. The open helper starts the activity with action and limit
 * extras, checks the album list built from those rows and enters the first album, so each test
 * begins in the Camera album's grid. The tests then tap grid cells through the adapter and check
 * the result intent, toasts, ad slots and back handling. Action 1 returns a single tapped path at
 * once, while action 0 collects paths until done is pressed.
 */
package com.dorrilia.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorrilia.R;
import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import lib.bazookastudio.admanager.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {

    /** MediaStore's images as the test lists them: path and folder, newest first. */
    public static class Photos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Serves only a path column and a folder column, whatever projection, selection or
            // sort order the activity asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "bucket_display_name"});
            // Two of the three rows share the Camera folder, which gives one album with two photos
            // and one with a single photo.
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/b.jpg", "Pictures"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/c.jpg", "Camera"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // "media" is the MediaStore authority, so the activity's image queries reach Photos.
        Robolectric.setupContentProvider(Photos.class, "media");
        // No opener prepared the picker's ad views.
        AdManager.clear();
    }

    /**
     * Opens the picker with the given action and min/max limits, checks the album list and enters
     * the Camera album.
     */
    private PickImageActivity open(int action, int min, int max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class)
                // As the editor opens it: the result waits for the full-screen ad (none here).
                .putExtra("SHOW_FULL_AD_ON_RESULT", action == 1)
                .putExtra("KEY_ACTION", action)
                .putExtra("KEY_LIMIT_MIN_IMAGE", min)
                .putExtra("KEY_LIMIT_MAX_IMAGE", max);
        PickImageActivity activity = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
        ListView albums = activity.findViewById(R.id.piclist_list_album);
        // Albums are labelled with their photo count: the two Camera rows give "Camera (2)", which
        // comes first here.
        assertEquals("Camera (2)", albums.getAdapter().getItem(0));
        assertEquals("Pictures (1)", albums.getAdapter().getItem(1));
        // Position 0 opens Camera, whose grid holds a.jpg at 0 and c.jpg at 1.
        albums.performItemClick(null, 0, 0);
        return activity;
    }

    private void tapPhoto(PickImageActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.piclist_grid_detail);
        // Builds a fresh cell from the adapter and clicks it directly, so the grid needs no layout
        // pass.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    @Test
    public void singlePhotoTapReturnsItsPath() {
        PickImageActivity activity = open(1, 1, 9);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.piclist_grid_detail).getVisibility());
        // Position 1 in Camera is c.jpg, which must come back under KEY_PATH_IMAGE_RESULT as the
        // activity finishes.
        tapPhoto(activity, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/Camera/c.jpg", shadowOf(activity).getResultIntent().getStringExtra("KEY_PATH_IMAGE_RESULT"));
    }

    @Test
    public void collageDoneReturnsThePickedPaths() {
        PickImageActivity activity = open(0, 1, 9);
        // The result keeps tap order, not grid order: c.jpg is tapped first, so it comes before
        // a.jpg.
        tapPhoto(activity, 1);
        tapPhoto(activity, 0);
        activity.findViewById(R.id.piclist_btn_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/c.jpg", "/sdcard/DCIM/Camera/a.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT"));
    }

    @Test
    public void collageOutsideTheLimitsSaysSoAndStays() {
        // Min and max are both 2, so done after one pick only toasts and the activity stays open.
        PickImageActivity activity = open(0, 2, 2);
        tapPhoto(activity, 0);
        activity.findViewById(R.id.piclist_btn_done).performClick();
        assertEquals("Pick at least 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second pick reaches the limit, and tapping a.jpg once more is refused with the
        // maximum toast, so done returns two paths.
        tapPhoto(activity, 1);
        tapPhoto(activity, 0);
        assertEquals("You can pick at most 2 photos", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.piclist_btn_done).performClick();
        assertEquals(2, shadowOf(activity).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT").size());
    }

    @Test
    public void showsThePickerAdsTheMenuPrepared() {
        Context app = RuntimeEnvironment.getApplication();
        UnifiedNativeAdView category = new UnifiedNativeAdView(app);
        UnifiedNativeAdView detail = new UnifiedNativeAdView(app);
        // Prepared ad views for both picker slots go into AdManager; the activity must move the
        // AdMob views into its category and detail layouts.
        AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Category(category);
        AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Category(new RelativeLayout(app));
        AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Detail(detail);
        AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Detail(new RelativeLayout(app));
        // The flag stays set for the whole test and is reset in the finally block, so a failed
        // assertion cannot carry it into other tests.
        StandInAdServer.fill = true;
        try {
            PickImageActivity activity = open(1, 1, 9);
            // Idling runs the posted ad callbacks before the slots are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(category, ((ViewGroup) activity.findViewById(R.id.piclist_layout_ad_category)).getChildAt(0));
            assertSame(detail, ((ViewGroup) activity.findViewById(R.id.piclist_layout_ad_detail)).getChildAt(0));
        } finally {
            StandInAdServer.reset();
        }
    }

    @Test
    public void backLeavesTheAlbumThenCancels() {
        PickImageActivity activity = open(1, 1, 9);
        // Back inside an album returns to the album list without finishing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.piclist_list_album).getVisibility());
        assertFalse(activity.isFinishing());

        // The back button on the album list then finishes the activity with RESULT_CANCELED.
        activity.findViewById(R.id.piclist_btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
