/*
 * A ProgressBar subclass that adds no behaviour. Its three constructors pass straight to
 * ProgressBar, so it can be made in code or inflated from XML with or without a default style
 * attribute.
 */
package com.AldaRen.BabyStory.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while the editor's tabs load their lists.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
