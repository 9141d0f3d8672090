package com.AldaRen.BabyStory.collage.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame layer of the collage, drawn over its cells.
 */
public class FrameView extends View {

    public FrameView(Context context) {
        super(context);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
