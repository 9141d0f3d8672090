package com.privoza.stickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * The sticker canvas: holds the image and text stickers as children and remembers which of each
 * kind has the focus (the stickers set and read these fields themselves).
 */
public class CanvasLayout extends AbsoluteLayout {
    /**
     * Both start null; an image sticker and a text sticker can each hold the focus at once.
     */
    public ImageStickerLayout onFocusImageView;
    public TextStickerLayout onFocusTextView;

    public CanvasLayout(Context context) {
        super(context);
    }

    public CanvasLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
