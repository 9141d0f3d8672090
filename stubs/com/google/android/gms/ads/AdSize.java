package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's AdSize: a width and height in dp.
 */
public final class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
