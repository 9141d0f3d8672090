/*
 * Holds fixture helpers that the other activity tests import, along with tests of the photo
 * library grid. photo writes a real JPEG of a chosen size and modification time. clearLibrary
 * empties the library folder and removes the editor's temp file, and answer clicks a button of the
 * latest dialog and drains the looper. The tests cover newest-first order, opening the detail
 * screen at the tapped position, the toast and close on an empty library, and long-press deletion.
 */
package com.AldaRen.BabyStory.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.view.adapter.photo.PhotoLibraryAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoLibraryActivityTest {

    /**
     * Writes a w x h JPEG into the library folder (or at path), last modified at the given time.
     */
    static File photo(String path, int w, int h, long modified) throws IOException {
        File file = new File(path);
        // Creating parent folders lets the same helper write into the library folder or at the
        // temp path.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A blank ARGB_8888 bitmap compressed at quality 90 keeps its width and height, so decoded
        // bounds match the requested size.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The time is set after the stream closes, so the write cannot move it again.
        file.setLastModified(modified);
        return file;
    }

    static File photo(String name, long modified) throws IOException {
        // A 40 by 30 default suits tests that care only about order and existence.
        return photo(AppConstant.PATH_FILE_SAVE_PHOTO + "/" + name, 40, 30, modified);
    }

    /**
     * The library starts and ends empty (the temp photo of the editor too).
     */
    static void clearLibrary() {
        // listFiles returns null when the folder does not exist yet, so the loop is guarded.
        File[] files = new File(AppConstant.PATH_FILE_SAVE_PHOTO).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only the files inside are deleted; the folder itself stays.
                file.delete();
            }
        }
        new File(AppConstant.FILE_SAVE_IMAGE_TEMP).delete();
    }

    /**
     * Presses a button (android.R.id.button1..3) of the dialog on screen.
     */
    static void answer(int button) {
        // Assumes a dialog is on screen; with none, there is nothing to click.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Before
    @After
    public void clean() {
        clearLibrary();
    }

    private PhotoLibraryActivity open() {
        PhotoLibraryActivity activity = Robolectric.buildActivity(PhotoLibraryActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private View item(PhotoLibraryActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null until the item is laid out, which is why
        // open drains the looper.
        return activity.recyclerLibrary.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsPhotosNewestFirstAndTapOpensDetailAtIt() throws IOException {
        File older = photo("a.jpg", 1000000L);
        File newer = photo("b.jpg", 2000000L);
        PhotoLibraryActivity activity = open();

        PhotoLibraryAdapter adapter = (PhotoLibraryAdapter) activity.recyclerLibrary.getAdapter();
        // b.jpg has the later time and so comes first.
        assertEquals(newer.getPath(), adapter.get(0).getPhotoLibrary());
        assertEquals(older.getPath(), adapter.get(1).getPhotoLibrary());

        item(activity, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped position goes to the detail screen as "load", where it becomes the opening
        // page.
        assertEquals(1, detail.getIntExtra("load", -1));
    }

    @Test
    public void withoutPhotosSaysNoPhotoAndCloses() {
        PhotoLibraryActivity activity = open();
        // With no photos, the screen shows a toast and finishes during setup.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressAsksAndDeletesWithoutOpening() throws IOException {
        File older = photo("a.jpg", 1000000L);
        File newer = photo("b.jpg", 2000000L);
        PhotoLibraryActivity activity = open();

        // true means the long press was handled, and no screen is started before the answer.
        assertTrue(item(activity, 0).performLongClick());
        assertNull(shadowOf(activity).getNextStartedActivity());
        answer(android.R.id.button1);

        assertFalse(newer.exists());
        assertTrue(older.exists());
        // The adapter drops the deleted item, so one of two remains.
        assertEquals(1, activity.recyclerLibrary.getAdapter().getItemCount());
    }
}
