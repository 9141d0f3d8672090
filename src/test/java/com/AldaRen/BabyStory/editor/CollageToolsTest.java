/*
 * Drives the editor's collage tabs under Robolectric with native graphics, so bitmaps carry real
 * pixels. Before each test, setup starts AppServer, clears preferences and builds
 * MainEditorActivity from an intent listing three one-pixel PNGs written to a temporary folder,
 * then finds the ManagerCollage view. Helpers switch TabHost tabs, send raw down/up touch pairs
 * and read pixel (0, 0) of bitmap drawables. After most actions the main looper is idled for 50
 * ms, and waitFor adds real sleeps for work that completes asynchronously. Cells and backgrounds
 * are identified by colour, since each photo is a single distinct pixel.
 */
package com.AldaRen.BabyStory.editor;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.AldaRen.BabyStory.*;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.collage.ManagerCollage;
import com.dorrilia.activity.PickImageActivity;
import com.privoza.stickerview.*;
import lansatix.util.SharePrefUtils;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import server.AppServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The collage tabs of the editor, opened as MenuActivity opens it on three photos (red, green, blue). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageToolsTest {
    /**
     * JUnit deletes this folder after each test, removing the photos written into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainEditorActivity activity;
    private ManagerCollage collage;

    @Before
    public void setUp() throws IOException {
        AppServer.startOnce();
        SharePrefUtils.clearAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainEditorActivity.class);
        intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", new ArrayList<>(Arrays.asList(photo(Color.RED), photo(Color.GREEN), photo(Color.BLUE))));
        intent.putExtra("BUNDLE_KEY_ACTION_PICK", 0);
        activity = Robolectric.buildActivity(MainEditorActivity.class, intent).setup().get();
        collage = activity.findViewById(R.id.managerCollage);
        // Lets work posted during setup, such as layout and image loading, run before the first
        // test step.
        idle();
    }

    private String photo(int color) throws IOException {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 1 x 1 bitmap built from one ARGB int. PNG is lossless, so cell pixels compare
            // exactly with the Color constants.
            Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle() {
        // idleFor advances the paused looper's clock by 50 ms and runs every task due in that
        // window, delayed posts included.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of a 10 ms real sleep plus 50 ms of looper time, about 15 s of wall
        // time.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the tab and returns the view of the given id. */
    private <T extends View> T tab(String tag, int id) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Idling after the switch lets posted tab-change work run before the view is looked up.
        idle();
        return activity.findViewById(id);
    }

    /** A finger down and up inside the view (FunctionUtils.setOnCustomTouchViewScale ignores performClick). */
    private static void tap(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events are at (0, 0), the view's own top-left corner, so they land inside any
            // view with a non-empty size.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        idle();
    }

    private static int pixel(Drawable drawable) {
        // A drawable that is not a BitmapDrawable throws ClassCastException and fails the test.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    /** Same colour give or take JPEG's loss. */
    private static void assertNear(int expected, int actual) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) within 8 each, ignoring
        // alpha. For example, expected 0xFF00FF00 against actual 0xFF03FA02 passes, because the
        // bytes differ by 2, 5 and 3.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 8);
        }
    }

    private int cell(int index) {
        // Cells are the collage's direct children in index order, each an ImageView holding its
        // photo.
        return pixel(((ImageView) collage.getChildAt(index)).getDrawable());
    }

    private View colorSwatch(int position) {
        RecyclerView colors = tab(AppConstant.TAB_BACKGROUND, R.id.recycle_list_color);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // visible swatches can be used.
        return colors.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_color);
    }

    @Test
    public void imageTabPicksAPhotoForTheSelectedCell() throws Exception {
        // Clicking cell 1 (green) selects it, so the picked photo replaces that cell only.
        collage.getChildAt(1).performClick();
        tap(tab(AppConstant.TAB_IMAGE_COLLAGE, R.id.ln_image_collage_changer));
        // The image changer starts the picker for a result with the collage's own request code.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(RequestCode.PICK_IMAGE_CHANGER_COLLAGE, pick.requestCode);

        // receiveResult delivers the result to onActivityResult under the request code recorded
        // for that intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(PickImageActivity.KEY_PATH_IMAGE_RESULT, photo(Color.YELLOW)));
        idle();
        // Only cell 1 changes; cells 0 and 2 keep red and blue.
        assertEquals(Color.RED, cell(0));
        assertEquals(Color.YELLOW, cell(1));
        assertEquals(Color.BLUE, cell(2));
    }

    @Test
    public void borderBarsRunToTheCollageMaximaAndSetBorderCornersAndSpacing() throws Exception {
        SeekBar size = tab(AppConstant.TAB_BORDER, R.id.seekBarSizeBorder), corner = activity.findViewById(R.id.seekBarCornerBorder),
                space = activity.findViewById(R.id.seekBarSpaceBorder);
        assertEquals(Arrays.asList(ManagerCollage.MAX_SIZE_BORDER, ManagerCollage.MAX_CORNER, ManagerCollage.MAX_SPACE),
                Arrays.asList(size.getMax(), corner.getMax(), space.getMax()));
        // setProgress fires each bar's change listener, and the values reach the collage getters
        // checked below.
        size.setProgress(10);
        corner.setProgress(20);
        space.setProgress(5);
        assertEquals(Arrays.asList(10, 20, 5), Arrays.asList(collage.getBorderSize(), collage.getCorner(), collage.getSpace()));
    }

    @Test
    public void layoutTapReLaysThePhotosInThatArrangement() throws Exception {
        ViewGroup list = tab(AppConstant.TAB_LAYOUT, R.id.list_layout_collage);
        // The list has one row per collage layout.
        assertEquals(collage.getLayoutCount(), list.getChildCount());
        tap(list.getChildAt(2));
        // 3_2: a left column with one cell, a right column with two.
        assertEquals(collage.getWidth() / 2, collage.getChildAt(0).getWidth(), 1);
        assertEquals(collage.getChildAt(1).getLeft(), collage.getChildAt(2).getLeft());
        assertTrue(collage.getChildAt(2).getTop() > collage.getChildAt(1).getTop());
    }

    @Test
    public void backgroundTabSetsAColourAServerPictureAfterAReloadAndTheFirstPhoto() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline when the background tab opens, the picture list cannot load, and the reload text
        // is shown instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        View background = activity.findViewById(R.id.viewBackgroundCollage);
        // Swatch 5 sets a ColorDrawable of COLORS_CODE[5].
        tap(colorSwatch(5));
        assertEquals(Color.parseColor(AppConstant.COLORS_CODE[5]), ((ColorDrawable) background.getBackground()).getColor());
        View reload = activity.findViewById(R.id.text_reload_bkg);
        assertEquals(View.VISIBLE, reload.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, tapping reload fetches the server's list; row 1 appearing means the reply
        // was bound.
        tap(reload);
        RecyclerView pictures = activity.findViewById(R.id.recycle_list_bkg);
        waitFor(() -> pictures.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.INVISIBLE, reload.getVisibility());
        // The fetched list is also cached in preferences.
        assertTrue(SharePrefUtils.getString("CACHE_LIST_BACKGROUND", "").contains("bg_1.png"));
        tap(pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_background));
        // Picking server picture 1 swaps the ColorDrawable for a bitmap one, so the wait ends on a
        // type change.
        waitFor(() -> !(background.getBackground() instanceof ColorDrawable));
        assertEquals(0xFFFFEB3B, pixel(background.getBackground()));
        // Row 0 uses the first collage photo, so the background turns red.
        tap(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_background));
        assertEquals(Color.RED, pixel(background.getBackground()));
    }

    @Test
    public void aStickerAddedInCollageModeLandsOnTheCanvas() throws Exception {
        tab(AppConstant.TAB_STICKER, R.id.pager_sticker);
        // The sticker grid is created asynchronously, so the test waits until it exists.
        waitFor(() -> activity.findViewById(R.id.grid_sticker_image) != null);
        GridView grid = activity.findViewById(R.id.grid_sticker_image);
        // performItemClick calls the grid's item listener for item 0 directly.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        CanvasLayout canvas = activity.findViewById(R.id.layout_contain_sticker);
        assertEquals(1, canvas.getChildCount());
        assertTrue(canvas.getChildAt(0) instanceof ImageStickerLayout);
        // The new sticker also becomes the canvas's focused image.
        assertSame(canvas.getChildAt(0), canvas.onFocusImageView);
    }

    @Test
    public void filterTileLaysItsOverlayWhoseAlphaFollowsTheBarAndOriginalHidesIt() throws Exception {
        ViewGroup strip = tab(AppConstant.TAB_FILTER_COLLAGE, R.id.listFilter);
        // The strip's single container is filled later, so the test waits for it.
        waitFor(() -> strip.getChildCount() > 0);
        ViewGroup tiles = (ViewGroup) strip.getChildAt(0);
        // There is one tile per asset under filter/, and tile 1 is shown below to use
        // filter/filter2.jpg.
        assertEquals(activity.getAssets().list("filter").length, tiles.getChildCount());
        tiles.getChildAt(1).performClick();
        ImageView overlay = activity.findViewById(R.id.photo_filter_overlay);
        waitFor(() -> overlay.getDrawable() != null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(BitmapFactory.decodeStream(activity.getAssets().open("filter/filter2.jpg")).getPixel(0, 0), pixel(overlay.getDrawable()));
        // The overlay starts at alpha 63 of 255, and moving the bar to 100 gives the full 255.
        assertEquals(63, overlay.getImageAlpha());

        ((SeekBar) activity.findViewById(R.id.seekBarAlphaFilter)).setProgress(100);
        assertEquals(255, overlay.getImageAlpha());
        tap(activity.findViewById(R.id.filterOriginal));
        // Original hides the overlay completely (GONE), not just with zero alpha.
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void saveKeepsTheBackgroundColourAroundTheCells() throws Exception {
        tap(colorSwatch(5));
        ((SeekBar) tab(AppConstant.TAB_BORDER, R.id.seekBarSizeBorder)).setProgress(ManagerCollage.MAX_SIZE_BORDER);
        idle();
        activity.findViewById(R.id.img_photo_editor_save).performClick();
        // A full second of looper time lets the save finish and start the result screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The result screen is started through the application, so its intent is on the
        // application shadow; the saved path is in the finish extra.
        File saved = new File(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("finish"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        saved.delete();
        assertEquals(AppConstant.WIDTH_STAND, jpeg.getWidth());
        // The output is a lossy JPEG, hence assertNear. The centre pixel falls on the green cell.
        assertNear(Color.parseColor(AppConstant.COLORS_CODE[5]), jpeg.getPixel(30, jpeg.getHeight() / 2));
        assertNear(Color.GREEN, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));
    }
}
