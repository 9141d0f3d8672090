package com.privoza.stickerview.models;

import android.graphics.Bitmap;

/**
 * What an image sticker shows: its picture, the colour laid over it and its opacity (0 to 1).
 */
public class StickerStyle {
    private Bitmap bitmap;
    private int color;
    /**
     * Opacity starts fully opaque (1.0); the colour starts at 0 and the bitmap at null until set.
     */
    private float opacity = 1.0f;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
