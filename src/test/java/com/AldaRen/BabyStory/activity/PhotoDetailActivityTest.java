/*
 * Tests the photo detail pager over a library of two JPEGs, with b.jpg newer than a.jpg, opened at
 * the position given in the "load" extra. Each click on edit, delete, share or set-as is followed
 * by a looper drain. Outcomes are read from files on disk, the confirm dialog, the started intents
 * and the result the activity sets. A library emptied after setup checks that edit and share then
 * start nothing.
 */
package com.AldaRen.BabyStory.activity;

import android.content.Intent;
import android.net.Uri;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.view.adapter.photo.ImageViewpageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static com.AldaRen.BabyStory.activity.PhotoLibraryActivityTest.answer;
import static com.AldaRen.BabyStory.activity.PhotoLibraryActivityTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    private File older;
    private File newer;

    @Before
    public void setUp() throws IOException {
        PhotoLibraryActivityTest.clearLibrary();
        // Modification times set the page order, newest first, so position 0 is b.jpg and position
        // 1 is a.jpg.
        older = photo("a.jpg", 1000000L);
        newer = photo("b.jpg", 2000000L);
    }

    @After
    public void clean() {
        PhotoLibraryActivityTest.clearLibrary();
    }

    private PhotoDetailActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class);
        intent.putExtra("load", position);
        return Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
    }

    private void click(PhotoDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the looper so any work posted by the click has run before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pagesThroughThePhotosFromTheTappedOne() {
        PhotoDetailActivity activity = open(1);
        ImageViewpageAdapter adapter = (ImageViewpageAdapter) activity.viewpagerPhotoDetail.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(1, activity.viewpagerPhotoDetail.getCurrentItem());
        // The page opened at position 1 is the older photo, which confirms the newest-first order.
        assertEquals(older.getPath(), adapter.getListData().get(1).getPhotoLibrary());
    }

    @Test
    public void editCopiesThePhotoToTheTempFileAndOpensTheEditor() {
        PhotoDetailActivity activity = open(0);
        click(activity, R.id.ln_photo_detail_edit);

        // Equal lengths show the photo at position 0 was copied to the editor's temp file.
        assertEquals(newer.length(), new File(AppConstant.FILE_SAVE_IMAGE_TEMP).length());
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainEditorActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void deleteAsksAndDeletesAndTheLastOneClosesTheScreen() {
        PhotoDetailActivity activity = open(0);
        click(activity, R.id.ln_photo_detail_delete);
        // button1 is the dialog's positive button; the first delete removes the newest photo and
        // leaves the screen open because one photo remains.
        answer(android.R.id.button1);
        assertFalse(newer.exists());
        assertFalse(activity.isFinishing());

        click(activity, R.id.ln_photo_detail_delete);
        answer(android.R.id.button1);
        assertFalse(older.exists());
        // Deleting the last photo finishes the screen and sets 4 under "finish" in its result.
        assertTrue(activity.isFinishing());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("finish", 0));
    }

    @Test
    public void shareAndSetAsSendTheirIntents() {
        PhotoDetailActivity activity = open(0);
        click(activity, R.id.ln_photo_detail_share);
        // Share goes through a chooser, so the real send intent sits under EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream is the file URI of the photo at position 0, the newer one.
        assertEquals(Uri.fromFile(newer), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(activity, R.id.ln_photo_detail_set_image);
        Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    }

    @Test
    public void withNoPhotosEditAndShareOpenNothing() {
        // Clearing again after setUp leaves the pager with nothing at position 0.
        PhotoLibraryActivityTest.clearLibrary();
        PhotoDetailActivity activity = open(0);
        click(activity, R.id.ln_photo_detail_edit);
        click(activity, R.id.ln_photo_detail_share);
        // Neither the application's nor the activity's shadow recorded a start.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
