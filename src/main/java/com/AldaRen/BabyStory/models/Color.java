package com.AldaRen.BabyStory.models;

import android.graphics.drawable.Drawable;

/**
 * One entry of a color strip. Type 0 is "no color" and type 1 opens the picker, both drawn with
 * a drawable; type 2 is a swatch drawn with its color code.
 */
public class Color {
    private int type;
    private int colorCode;
    private Drawable drawable;
    private boolean select;

    /**
     * This form is for swatches (type 2); drawable stays null.
     */
    public Color(int type, int colorCode, boolean select) {
        this.type = type;
        this.colorCode = colorCode;
        this.select = select;
    }

    /**
     * This form is for types 0 and 1. colorCode stays 0, which is also transparent black, so check
     * the type before reading colorCode.
     */
    public Color(int type, Drawable drawable, boolean select) {
        this.type = type;
        this.drawable = drawable;
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public int getColorCode() {
        return colorCode;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
