/*
 * A plain ImageView subclass whose constructors only pass through to ImageView, so code and XML
 * layouts can both create it.
 */
package com.AldaRen.BabyStory.collage.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The filter overlay laid over the collage.
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
