package com.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.AldaRen.BabyStory.collage.customs.FrameView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * A collage: one cell per photo, placed by one of the arrangements of LAYOUTS for the photo count.
 * An arrangement is a direction then the cell count of each line: ROWS lines are rows of equal
 * height (cells side by side, equal widths), COLUMNS lines are columns of equal width (cells
 * stacked, equal heights); cells go line by line, the photos in their order. Arrangement
 * {count}_{index} (index from 0) is shown by the thumbnail assets/layout/{count}_{index}.png:
 * <pre>
 * 1: 0 R 1
 * 2: 0 R 2        1 R 1,1
 * 3: 0 R 3        1 R 1,2        2 C 1,2
 * 4: 0 R 2,2      1 R 1,3        2 C 1,3
 * 5: 0 R 2,3      1 R 3,2        2 C 1,4
 * 6: 0 R 3,3      1 R 2,2,2      2 R 1,2,3
 * 7: 0 R 3,4      1 R 2,3,2      2 C 3,4
 * 8: 0 R 4,4      1 R 3,2,3      2 R 2,2,2,2
 * 9: 0 R 3,3,3    1 R 4,1,4      2 R 2,3,4
 * </pre>
 * (e.g. 3_2 = a left column with one cell, a right column with two). Arrangement 0 is the one
 * setListPathImage starts with.
 * <p>
 * Border (around the whole), spacing (between cells) and corner radius (of each cell) are in
 * pixels of a REFERENCE_SIDE-wide collage, scaled to the real size, from 0 to their MAX_*.
 * A tap on a cell selects it; the FrameView given by setFrameView frames the selected cell.
 */
public class ManagerCollage extends ViewGroup {
    public static final int MAX_SIZE_BORDER = 30;
    public static final int MAX_SPACE = 30;
    public static final int MAX_CORNER = 100;
    private static final float REFERENCE_SIDE = 600f;
    private static final int ROWS = 0;
    private static final int COLUMNS = 1;
    /**
     * Indexed [photo count - 1][arrangement]. The numbers after the direction must add up to the
     * count, or computeCell walks past the end of the entry.
     */
    private static final int[][][] LAYOUTS = {
            {{ROWS, 1}},
            {{ROWS, 2}, {ROWS, 1, 1}},
            {{ROWS, 3}, {ROWS, 1, 2}, {COLUMNS, 1, 2}},
            {{ROWS, 2, 2}, {ROWS, 1, 3}, {COLUMNS, 1, 3}},
            {{ROWS, 2, 3}, {ROWS, 3, 2}, {COLUMNS, 1, 4}},
            {{ROWS, 3, 3}, {ROWS, 2, 2, 2}, {ROWS, 1, 2, 3}},
            {{ROWS, 3, 4}, {ROWS, 2, 3, 2}, {COLUMNS, 3, 4}},
            {{ROWS, 4, 4}, {ROWS, 3, 2, 3}, {ROWS, 2, 2, 2, 2}},
            {{ROWS, 3, 3, 3}, {ROWS, 4, 1, 4}, {ROWS, 2, 3, 4}}};
    /**
     * Cells are decoded down to this longer side at most.
     */
    private static final int MAX_CELL_SIDE = 720;

    /**
     * Must stay below getLayoutCount(); setLayout takes any value.
     */
    private int layoutIndex;
    private int borderSize;
    private int space;
    private int corner;
    /**
     * -1 means no cell is selected; otherwise it is a child index.
     */
    private int selected = -1;
    private FrameView frameView;
    private final Rect cell = new Rect();
    private final RectF clip = new RectF();
    private final Path path = new Path();

    public ManagerCollage(Context context) {
        super(context);
    }

    public ManagerCollage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the cells with one per path, in order, in arrangement 0, none selected.
     */
    public void setListPathImage(List<String> listPath) {
        removeAllViews();
        layoutIndex = 0;
        // The old index could point past the new cells, so the selection and the frame are
        // cleared.
        select(-1);
        for (String path : listPath) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An unreadable file decodes to null and leaves the cell empty.
            cell.setImageBitmap(decodeCell(path));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is looked up at tap time, so it always matches the cell's current
                    // position.
                    select(indexOfChild(view));
                }
            });
            addView(cell);
        }
    }

    /**
     * Number of arrangements for the photo count.
     */
    public int getLayoutCount() {
        // Only 1 to 9 photos have arrangements; a larger count indexes past LAYOUTS.
        return getChildCount() == 0 ? 0 : LAYOUTS[getChildCount() - 1].length;
    }

    /**
     * Re-lays the photos in arrangement index of the photo count.
     */
    public void setLayout(int index) {
        layoutIndex = index;
        // Cell sizes change, so the children must be measured again, not only redrawn.
        requestLayout();
        invalidate();
    }

    /**
     * Puts the photo of path in the selected cell; with none selected nothing changes.
     */
    public void setImageSelected(String path) {
        if (selected >= 0) {
            ((ImageView) getChildAt(selected)).setImageBitmap(decodeCell(path));
        }
    }

    public void setFrameView(FrameView frameView) {
        this.frameView = frameView;
        updateFrame();
    }

    public int getBorderSize() {
        return borderSize;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = clamp(borderSize, MAX_SIZE_BORDER);
        // The border changes every cell's size, so a new layout pass is needed.
        requestLayout();
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = clamp(space, MAX_SPACE);
        requestLayout();
    }

    public int getCorner() {
        return corner;
    }

    public void setCorner(int corner) {
        this.corner = clamp(corner, MAX_CORNER);
        // Corners only affect drawing, so a redraw is enough.
        invalidate();
    }

    private static int clamp(int value, int max) {
        // e.g. clamp(45, 30) = 30 and clamp(-5, 30) = 0.
        return Math.max(0, Math.min(value, max));
    }

    private void select(int index) {
        selected = index;
        updateFrame();
    }

    /**
     * Frames the selected cell in the frame view's coordinates (it shares the collage's parent).
     */
    private void updateFrame() {
        if (frameView == null) {
            return;
        }
        if (selected < 0) {
            frameView.setFrame(null);
            return;
        }
        View child = getChildAt(selected);
        // This offset moves child bounds into the frame view's coordinates. It holds only while
        // both views have the same parent.
        int dx = getLeft() - frameView.getLeft();
        int dy = getTop() - frameView.getTop();
        frameView.setFrame(new Rect(child.getLeft() + dx, child.getTop() + dy, child.getRight() + dx, child.getBottom() + dy));
    }

    private static Bitmap decodeCell(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // e.g. a 4000 px long side gives sample 4 and decodes at 1000 px; 1400 px gives sample 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_CELL_SIDE) {
            sample *= 2;
        }
        // New options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decode(path, options);
    }

    /**
     * Like BitmapFactory.decodeFile (null when the file can't be read), through a stream.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private float scale(int value, int width, int height) {
        // e.g. border 30 on a 900x1200 collage: 30 * 900 / 600 = 45 px.
        return value * Math.min(width, height) / REFERENCE_SIDE;
    }

    /**
     * Bounds of cell i in a width x height collage: its share of the area inside the border, less
     * half the spacing on each side that touches another cell.
     */
    private void computeCell(int i, int width, int height, Rect out) {
        int[] layout = LAYOUTS[getChildCount() - 1][layoutIndex];
        int lines = layout.length - 1;
        int line = 1;
        int first = 0;
        while (i >= first + layout[line]) {
            first += layout[line];
            line++;
        }
        int inLine = layout[line];
        // Fractions along and across the inner area. In 3_2, cell 2 spans 0.5..1 across (the right
        // column) and 0.5..1 along (its lower half).
        float along0 = (float) (i - first) / inLine;
        float along1 = (float) (i - first + 1) / inLine;
        float across0 = (float) (line - 1) / lines;
        float across1 = (float) line / lines;
        boolean rows = layout[0] == ROWS;
        float l = rows ? along0 : across0;
        float r = rows ? along1 : across1;
        float t = rows ? across0 : along0;
        float b = rows ? across1 : along1;
        float border = scale(borderSize, width, height);
        float half = scale(space, width, height) / 2;
        float innerW = width - 2 * border;
        float innerH = height - 2 * border;
        // Half the spacing comes off inner edges only, so outer edges meet the border. e.g. width
        // 600, border 10, space 20: two cells span 10..290 and 310..590.
        out.set(Math.round(border + l * innerW + (l > 0 ? half : 0)),
                Math.round(border + t * innerH + (t > 0 ? half : 0)),
                Math.round(border + r * innerW - (r < 1 ? half : 0)),
                Math.round(border + b * innerH - (b < 1 ? half : 0)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            computeCell(i, width, height, cell);
            // A large border and spacing on a small view can make a cell negative; 0 keeps the
            // spec valid.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, cell.width()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, cell.height()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // The size passed is this view's own, since children are placed in its coordinates.
            computeCell(i, r - l, b - t, cell);
            getChildAt(i).layout(cell.left, cell.top, cell.left + getChildAt(i).getMeasuredWidth(),
                    cell.top + getChildAt(i).getMeasuredHeight());
        }
        // Cells may have moved, so the frame is placed again.
        updateFrame();
    }

    /**
     * Clips each cell to its rounded rectangle, so the corners are part of what draw() renders.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Without corners, drawing skips the clip.
        if (corner == 0) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // The radius is capped at half the shorter cell side, where the cell is fully rounded.
        float radius = Math.min(scale(corner, getWidth(), getHeight()),
                Math.min(child.getWidth(), child.getHeight()) / 2f);
        // Child bounds in this view's coordinates, the ones the canvas uses in drawChild.
        clip.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        path.reset();
        path.addRoundRect(clip, radius, radius, Path.Direction.CW);
        // The save/restore pair keeps one child's clip from applying to the next.
        canvas.save();
        canvas.clipPath(path);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }
}
