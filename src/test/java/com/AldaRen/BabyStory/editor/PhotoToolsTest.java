/*
 * Drives the editor's single-photo tabs under Robolectric. Setup writes a 200 x 100 PNG of one
 * colour to AppConstant.FILE_SAVE_IMAGE_TEMP and then builds the editor without intent extras; the
 * tests show that photo in the placeholder ImageView. The activity controller is kept so one test
 * can run the closing lifecycle. After each test the rewarded-ad manager is destroyed and
 * StandInAdServer is reset, so ad flags do not carry over. Helpers switch tabs, click views or
 * RecyclerView rows and idle the main looper, and waitFor adds real sleeps for asynchronous
 * filter, sticker and image work.
 */
package com.AldaRen.BabyStory.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.AldaRen.BabyStory.*;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.models.sticker.*;
import com.dorrilia.activity.PickImageActivity;
import com.google.android.gms.ads.StandInAdServer;
import com.google.gson.Gson;
import com.privoza.stickerview.*;
import com.yalantis.ucrop.*;
import lansatix.util.SharePrefUtils;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import java.io.*;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import lib.bazookastudio.admanager.ManagerRewardedVideoAd;
import server.AppServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo tabs of the editor, opened as MenuActivity opens it on a 200 x 100 photo. Legacy graphics like the
 * other activity tests: BaseActivity's native library loads in one Robolectric sandbox per JVM only.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so a test can drive pause, stop and destroy on the same activity.
     */
    private org.robolectric.android.controller.ActivityController<MainEditorActivity> editor;
    private MainEditorActivity activity;
    private CanvasLayout canvas;

    @Before
    public void setUp() throws IOException {
        AppServer.startOnce();
        SharePrefUtils.clearAll();
        // Written before the activity is built, because the editor opens the photo at this path.
        photo(new File(AppConstant.FILE_SAVE_IMAGE_TEMP), 200, 100, Color.rgb(200, 120, 60));
        editor = Robolectric.buildActivity(MainEditorActivity.class).setup();
        activity = editor.get();
        canvas = activity.findViewById(R.id.layout_contain_sticker);
        idle();
    }

    @After
    public void tearDown() {
        // The rewarded-ad manager is a singleton, so it is destroyed and the ad server's flags are
        // reset to keep one test's reward from reaching the next.
        ManagerRewardedVideoAd.getInstance().onDestroy(null);
        StandInAdServer.reset();
    }

    private static String photo(File file, int w, int h, int color) throws IOException {
        // Creates the parent folders, which may not exist in a fresh sandbox.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so any sampled point has the given colour.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle() { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the tab and returns the view of the given id. */
    private <T extends View> T tab(String tag, int id) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        idle();
        return activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(); // also lets ButterKnife's debounced clicks through again
    }

    /**
     * A drawable that is not a BitmapDrawable throws ClassCastException and fails the test.
     */
    private Bitmap shown() { return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.place_holder_imageview)).getDrawable()).getBitmap(); }

    private static void clickItem(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first gets the row bound, and the wait covers the layout pass that creates its
        // holder.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void imageTabTurnsCropsAndChangesThePhoto() throws Exception {
        tab(AppConstant.TAB_IMAGE, R.id.ln_image_rotate).performClick();
        // Rotating turns 200 x 100 into 100 x 200, and the rotated image is also written back to
        // the temp file, as the next check shows.
        assertEquals(Arrays.asList(100, 200), Arrays.asList(shown().getWidth(), shown().getHeight()));
        try (InputStream in = new FileInputStream(AppConstant.FILE_SAVE_IMAGE_TEMP)) {
            assertEquals(100, BitmapFactory.decodeStream(in).getWidth());
        }
        idle();
        View shownView = activity.findViewById(R.id.root_layout_sticker_view);
        // The sticker root follows the photo's shape: 100 / 200 = 0.5, within 0.05.
        assertEquals(0.5f, (float) shownView.getWidth() / shownView.getHeight(), 0.05f);

        click(R.id.ln_image_crop);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The output URI is read from the crop request itself, and a 50 x 200 green file is
        // written there as the crop result.
        Uri cropped = UCrop.getOutput(crop.intent);
        photo(new File(cropped.getPath()), 50, 200, Color.GREEN);
        // The result returns the same URI under the crop library's output extra.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", cropped));
        idle();
        assertEquals(Arrays.asList(50, 200, Color.GREEN), Arrays.asList(shown().getWidth(), shown().getHeight(), shown().getPixel(1, 1)));

        click(R.id.ln_image_changer);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(RequestCode.PICK_IMAGE_CHANGER, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PickImageActivity.KEY_PATH_IMAGE_RESULT, photo(tmp.newFile("p.png"), 30, 40, Color.BLUE)));
        // Checked without idling, so the changed photo must be shown while the result is handled.
        assertEquals(Arrays.asList(30, Color.BLUE), Arrays.asList(shown().getWidth(), shown().getPixel(1, 1)));
    }

    @Test
    public void filterTabFiltersThePhotoItsBarSetsTheStrengthAndNormalRestoresIt() throws Exception {
        // The original bitmap is kept so later checks can compare by reference.
        Bitmap photo = shown();
        RecyclerView filters = tab(AppConstant.TAB_FILTER, R.id.recycler_view_filter);
        clickItem(filters, 1);
        // Filtering yields a new bitmap object, which is detected by identity.
        waitFor(() -> shown() != photo);
        int filtered = shown().getPixel(1, 1);
        assertNotEquals(photo.getPixel(1, 1), filtered);
        ((SeekBar) activity.findViewById(R.id.seekBar_filter_adjust)).setProgress(180);
        // Moving the strength bar to 180 re-renders the photo, changing the sampled pixel again
        // without returning it to the original.
        waitFor(() -> shown().getPixel(1, 1) != filtered);
        assertNotEquals(photo.getPixel(1, 1), shown().getPixel(1, 1));
        clickItem(filters, 0);
        // Row 0 restores the very same original bitmap instance, not a copy.
        assertSame(photo, shown());
    }

    @Test
    public void stickerTabAddsATappedStickerAndAServerCategoryUnlocksOnlyForAReward() throws Exception {
        tab(AppConstant.TAB_STICKER, R.id.pager_sticker);
        // pages: Alphabet, Progress, Time (assets), then the server's Baby, Hearts, Balloons
        waitFor(() -> page(3) != null && page(3).getView() != null);
        ((GridView) page(0).getView().findViewById(R.id.grid_sticker_image)).performItemClick(null, 0, 0);
        idle();
        assertEquals(1, canvas.getChildCount());
        assertSame(canvas.getChildAt(0), canvas.onFocusImageView);
        // Adding an image sticker also shows the colour container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_container_color).getVisibility());
        View locked = page(3).getView();
        View unlock = locked.findViewById(R.id.linear_btn_unlock_sticker);
        // A locked page's grid has no item listener, so tapping its stickers adds nothing.
        assertNull(((GridView) locked.findViewById(R.id.grid_sticker_image)).getOnItemClickListener());
        unlock.performClick();
        idle();
        // With no ad flags set, the unlock tap leaves the button visible and saves no category as
        // unlocked.
        assertEquals(View.VISIBLE, unlock.getVisibility());
        assertEquals(Arrays.asList(false, false), Arrays.asList(unlocked("Baby"), unlocked("Hearts")));

        // With both flags set, the same tap hides the button, attaches the grid listener and saves
        // only Baby as unlocked.
        StandInAdServer.fill = StandInAdServer.reward = true;
        unlock.performClick();
        idle();
        assertEquals(View.GONE, unlock.getVisibility());
        assertNotNull(((GridView) locked.findViewById(R.id.grid_sticker_image)).getOnItemClickListener());
        assertEquals(Arrays.asList(true, false), Arrays.asList(unlocked("Baby"), unlocked("Hearts")));
    }

    private Fragment page(int position) {
        // Pages are child fragments of the sticker tab's fragment, tagged the way
        // FragmentPagerAdapter tags them: android:switcher:<pager id>:<position>.
        return activity.getSupportFragmentManager().findFragmentByTag(AppConstant.TAB_STICKER).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_sticker + ":" + position);
    }

    private static boolean unlocked(String category) {
        // Returns the flag of the first entry whose tab name matches; a category missing from the
        // list fails with its name.
        for (Unlock unlock : new Gson().fromJson(SharePrefUtils.getString("SAVE_UNLOCK_STICKER", ""), ListUnlock.class).getListUnlocked()) {
            if (unlock.getTabName().equals(category)) {
                return unlock.isUnlocked();
            }
        }
        throw new AssertionError(category);
    }

    @Test
    public void filterThumbnailsStillLoadingWhenTheEditorCloses() throws Exception {
        java.util.List<Runnable> background = new java.util.ArrayList<>();
        // AsyncTask background work is collected here instead of run, so filter thumbnails are
        // still pending when the editor closes.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(background::add);
        tab(AppConstant.TAB_FILTER, R.id.recycler_view_filter);
        editor.pause().stop().destroy();
        // The held tasks run only after destroy, and idling runs their completion callbacks; the
        // test passes if nothing throws.
        background.forEach(Runnable::run);
        idle();
    }

    @Test
    public void textTabAddsATextStickerThatTakesTypingFontAlignEffectAndOpacity() throws Exception {
        RecyclerView tools = tab(AppConstant.TAB_TEXT, R.id.recyclerview_text_main);
        // Opening the text tab puts a focused text sticker first on the canvas.
        TextStickerLayout sticker = canvas.onFocusTextView;
        assertSame(sticker, canvas.getChildAt(0));
        // The sticker's EditText is the first child of its first child.
        EditText text = (EditText) ((ViewGroup) sticker.getChildAt(0)).getChildAt(0);
        text.setText("Baby");
        assertEquals("Baby", activity.getNamTextSticker());
        // Tools row 2 opens the font list; rows 3, 4 and 6 below open align, effect and opacity.
        clickItem(tools, 2);
        clickItem(activity.findViewById(R.id.rcl_font), 1);
        assertEquals(1, sticker.getTextStyle().getFont().getPositionSelect());
        clickItem(tools, 3);
        click(R.id.img_align_right);
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        clickItem(tools, 4);
        click(R.id.img_effect_bold);
        assertTrue(sticker.getTextStyle().isBold());
        clickItem(tools, 6);
        SeekBar opacity = activity.findViewById(R.id.seekBar_text_opacity);
        // The listener is called directly with fromUser true, as if dragged; progress 40 gives
        // alpha 0.4.
        shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 40, true);
        assertEquals(0.4f, text.getAlpha(), 0.001f);
    }

    @Test
    public void theFontListShowsALoadingRowAndAStyleTappedWhileItsListUpdatesIsSkipped() throws Exception {
        RecyclerView tools = tab(AppConstant.TAB_TEXT, R.id.recyclerview_text_main);
        TextStickerLayout sticker = canvas.onFocusTextView;
        clickItem(tools, 2);
        RecyclerView fonts = activity.findViewById(R.id.rcl_font);
        ((com.AldaRen.BabyStory.view.adapter.font.FontAdapter) fonts.getAdapter()).addLoadingView();
        idle();
        assertEquals(2, fonts.getAdapter().getItemViewType(fonts.getAdapter().getItemCount() - 1));

        clickItem(tools, 5);
        RecyclerView styles = activity.findViewById(R.id.recycler_text_style);
        clickItem(styles, 1);
        // Holds row 1's view, then notifies a data change before clicking it, so the click lands
        // while the list updates. Selecting row 2 afterwards must leave 2 as the selected style.
        View row = styles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_row);
        styles.getAdapter().notifyDataSetChanged();
        row.performClick();
        clickItem(styles, 2);
        assertEquals(2, sticker.getTextStyle().getPositionSelectStyle());
    }
}
