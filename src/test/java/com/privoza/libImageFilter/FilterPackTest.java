/*
 * Runs every filter from FilterPack over a small solid-colour bitmap and compares one pixel before
 * and after. Each filter must change the colour at its default strength and leave it unchanged
 * once its adjustment is 0.
 */
package com.privoza.libImageFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.privoza.libImageFilter.imagefilters.FilterPack;
import com.privoza.libImageFilter.imagefilters.imageprocessors.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterPackTest {

    @Test
    public void eachFilterChangesThePixelsAndStrengthZeroKeepsThem() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // All 16 pixels share one colour, so pixel (1, 1) stands for the whole image.
        photo.eraseColor(Color.rgb(200, 120, 60));
        for (Filter filter : FilterPack.getFilterPack(RuntimeEnvironment.getApplication())) {
            // The filter's name is the failure message, so a failing filter can be told apart in
            // the loop.
            assertNotEquals(filter.getName(), photo.getPixel(1, 1), filter.processFilter(photo).getPixel(1, 1));
            filter.setAdjust(0);
            assertEquals(filter.getName(), photo.getPixel(1, 1), filter.processFilter(photo).getPixel(1, 1));
        }
    }
}
