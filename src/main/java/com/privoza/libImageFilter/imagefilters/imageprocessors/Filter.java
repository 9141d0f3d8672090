package com.privoza.libImageFilter.imagefilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A named colour filter: a 4x5 colour matrix (rows R, G, B, A; columns R, G, B, A, offset in
 * 0..255 units) applied to every pixel. The adjust value (0..200, 100 by default, the editor's
 * strength bar) scales the filter: 0 leaves the photo as it is, 100 is the filter itself and 200
 * doubles its effect.
 */
public class Filter {
    /**
     * Strength is adjust / 100, so this value applies the matrix exactly as given.
     */
    public static final int DEFAULT_ADJUST = 100;

    private final String name;
    /**
     * Read at indices 0..19 on every call, so it must hold at least 20 values; the array passed in
     * is kept, not copied.
     */
    private final float[] matrix;
    private int adjust = DEFAULT_ADJUST;

    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    /**
     * Returns a new bitmap holding the filtered pixels of the source at the current adjust; the
     * source itself is left unchanged.
     */
    public Bitmap processFilter(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // E.g. adjust 150 gives strength 1.5; adjust 0 gives the identity, so the pixels come back
        // unchanged.
        float[] m = scaledMatrix(adjust / (float) DEFAULT_ADJUST);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            int a = Color.alpha(c);
            // Color.argb takes alpha first; the rows start at 0 (R), 5 (G), 10 (B) and 15 (A).
            pixels[i] = Color.argb(channel(m, 15, r, g, b, a), channel(m, 0, r, g, b, a),
                    channel(m, 5, r, g, b, a), channel(m, 10, r, g, b, a));
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    // identity + strength * (matrix - identity)
    private float[] scaledMatrix(float strength) {
        float[] m = new float[20];
        for (int i = 0; i < 20; i++) {
            // The diagonal of the 4x5 layout is at 0, 6, 12 and 18; the offset column counts as 0.
            float identity = (i % 6 == 0) ? 1f : 0f;
            // E.g. strength 0.5 turns a diagonal 0.8 into 0.9 and an offset of 40 into 20.
            m[i] = identity + strength * (matrix[i] - identity);
        }
        return m;
    }

    private static int channel(float[] m, int row, int r, int g, int b, int a) {
        float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4];
        // Rounded, then clamped into 0..255, since a strong adjust can push the sum past either
        // end.
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
