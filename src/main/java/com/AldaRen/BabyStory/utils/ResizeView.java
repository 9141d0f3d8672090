package com.AldaRen.BabyStory.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a view given for a 720px wide design, scaled to the screen width.
 */
public class ResizeView {

    // For example (80, 80) gives 120x120 px on a 1080px wide screen.
    public static void resizeView(View view, int width, int height) {
        int w = (view.getResources().getDisplayMetrics().widthPixels * width) / 720;
        // Height follows the scaled width so the design's width:height ratio is kept; width must
        // not be 0.
        int h = (w * height) / width;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }
}
