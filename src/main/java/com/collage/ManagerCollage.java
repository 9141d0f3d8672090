package com.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * A collage: one cell per photo in a plain grid for their count (ceil(sqrt(n)) columns; the last
 * row's cells share its whole width). For example 3 photos give 2 on top and 1 below.
 */
public class ManagerCollage extends ViewGroup {
    /**
     * Cells are decoded down to this longer side at most.
     */
    private static final int MAX_CELL_SIDE = 720;

    public ManagerCollage(Context context) {
        super(context);
    }

    public ManagerCollage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the cells with one per path, in order.
     */
    public void setListPathImage(List<String> listPath) {
        removeAllViews();
        for (String path : listPath) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setImageBitmap(decodeCell(path));
            addView(cell);
        }
    }

    private static Bitmap decodeCell(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_CELL_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private int getColumns() {
        return (int) Math.ceil(Math.sqrt(getChildCount()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = getColumns();
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            int inRow = i / columns == rows - 1 ? count - (rows - 1) * columns : columns;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / inRow, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = getColumns();
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int row = i / columns;
            int column = i % columns;
            int left = column * child.getMeasuredWidth();
            int top = row * ((b - t) / rows);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
