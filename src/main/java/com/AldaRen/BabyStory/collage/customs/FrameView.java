package com.AldaRen.BabyStory.collage.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame layer of the collage, drawn over its cells: a line around the selected cell.
 */
public class FrameView extends View {
    private static final int FRAME_COLOR = 0xFFF06292;
    private static final float FRAME_WIDTH_DP = 3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect frame;

    public FrameView(Context context) {
        super(context);
        init();
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(FRAME_COLOR);
        // The width is given in dp and scaled by the screen density. For example, 3dp on a
        // density-2 screen strokes 6 pixels.
        paint.setStrokeWidth(FRAME_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Frames these bounds (in this view's coordinates); null draws no frame.
     */
    public void setFrame(Rect frame) {
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole line
            // inside the frame bounds. Without the inset, half the line would spill past the
            // cell's edge.
            float inset = paint.getStrokeWidth() / 2;
            canvas.drawRect(frame.left + inset, frame.top + inset, frame.right - inset, frame.bottom - inset, paint);
        }
    }
}
