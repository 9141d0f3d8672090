/*
 * Drives ManagerCollage, which lays out one child cell per photo path, inside a host that also
 * holds the FrameView the collage draws its selection onto. Each test fills the collage with
 * one-pixel PNG files written to temp files. It then lays out the host at a fixed 600 by 600
 * through render and checks cell geometry or pixels of the drawn bitmap. Native graphics mode
 * makes the drawing and the pixel reads return real values.
 */
package com.collage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.collage.customs.FrameView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagerCollageTest {
    private final FrameLayout host = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
    private final ManagerCollage collage = new ManagerCollage(host.getContext());
    private final FrameView frameView = new FrameView(host.getContext());
    {
        // Both views share one host, so a single measure and layout pass sizes them together;
        // setFrameView links the collage to the view that marks its selected cell.
        host.addView(collage);
        host.addView(frameView);
        collage.setFrameView(frameView);
    }
    /**
     * Writes a single pixel of the given colour as a PNG to a new temp file and returns its path.
     */
    private static String photo(int color) throws Exception {
        File file = File.createTempFile("cell", ".png");
        Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return file.getPath();
    }

    /**
     * Measures and lays out the whole host at exactly 600 by 600, then draws only the given view
     * into a fresh bitmap of that size, so pixel coordinates match host coordinates.
     */
    private Bitmap render(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        host.measure(spec, spec);
        host.layout(0, 0, 600, 600);
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void everyArrangementHasOneCellPerPhotoTilingTheCollage() throws Exception {
        // Tries every photo count from 1 to 9 and, for each, every layout index the collage
        // reports.
        for (int count = 1; count <= 9; count++) {
            collage.setListPathImage(Collections.nCopies(count, photo(Color.RED)));
            for (int index = 0; index < collage.getLayoutCount(); index++) {
                // Each layout must exist as an asset named prefix + count + "_" + index + suffix,
                // for example "3_0" for three photos and the first layout; open throws if the
                // asset is missing.
                host.getContext().getAssets().open(AppConstant.ASSET_FOLDER_LAYOUT_NAME + count + "_" + index + AppConstant.FORMAT_LAYOUT).close();
                collage.setLayout(index);
                render(collage);
                // The cell areas summed over the first count children must equal 600 * 600 =
                // 360000, so together the cells cover exactly the collage; the message names the
                // failing count_index.
                int area = 0;
                for (int i = 0; i < count; i++) {
                    area += collage.getChildAt(i).getWidth() * collage.getChildAt(i).getHeight();
                }
                assertEquals(count + "_" + index, 600 * 600, area);
            }
        }
    }

    @Test
    public void borderSpaceAndCornersStayWithinMaximaAndAreDrawn() throws Exception {
        collage.setListPathImage(Collections.nCopies(2, photo(Color.RED)));
        // Each setter gets one more than its maximum, and the checks below expect the value held
        // at the maximum.
        collage.setBorderSize(ManagerCollage.MAX_SIZE_BORDER + 1);
        collage.setSpace(ManagerCollage.MAX_SPACE + 1);
        render(collage);
        // The first cell's left edge equals the border, and the gap between the two cells equals
        // the space.
        assertEquals(ManagerCollage.MAX_SIZE_BORDER, collage.getChildAt(0).getLeft());
        assertEquals(ManagerCollage.MAX_SPACE, collage.getChildAt(1).getLeft() - collage.getChildAt(0).getRight());
        collage.setCorner(ManagerCollage.MAX_CORNER + 1);
        assertEquals(ManagerCollage.MAX_CORNER, collage.getCorner());
        // With the corner held at its maximum, the pixel at (31, 31) of the drawn collage must be
        // 0, fully transparent in ARGB.
        assertEquals(0, render(collage).getPixel(31, 31));
    }

    @Test
    public void aTapSelectsACellThatTheFrameViewMarks() throws Exception {
        collage.setListPathImage(Collections.nCopies(3, photo(Color.RED)));
        // Rendering the host first gives the cells their positions before one is clicked.
        render(host);
        collage.getChildAt(1).performClick();
        // The frame view must paint 0xFFF06292 one pixel inside the tapped cell's left edge, at y
        // 50.
        assertEquals(0xFFF06292, render(frameView).getPixel(collage.getChildAt(1).getLeft() + 1, 50));
    }
}
