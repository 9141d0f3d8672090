package lansatix.util;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * A new bitmap scaled to newWidth x newHeight; the source bitmap is left as it is.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        // true turns on filtering: smoother scaling at some cost in speed.
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }
}
