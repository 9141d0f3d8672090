package com.privoza.libImageFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.privoza.libImageFilter.imagefilters.FilterPack;
import com.privoza.libImageFilter.imagefilters.imageprocessors.Filter;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterAndCropTest {

    @Test
    public void eachFilterChangesThePixelsAndStrengthZeroKeepsThem() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 60));
        for (Filter filter : FilterPack.getFilterPack(RuntimeEnvironment.getApplication())) {
            assertNotEquals(filter.getName(), photo.getPixel(1, 1), filter.processFilter(photo).getPixel(1, 1));
            filter.setAdjust(0);
            assertEquals(filter.getName(), photo.getPixel(1, 1), filter.processFilter(photo).getPixel(1, 1));
        }
    }

    @Test
    public void cropWritesTheFramedPartToTheDestination() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File destination = new File(source.getParent(), "cropped.png");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setFreeStyleCropEnabled(true);
        UCrop.of(Uri.fromFile(source), Uri.fromFile(destination)).withOptions(options).start(host);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View frame = ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        float cw = frame.getWidth() - frame.getPaddingLeft() - frame.getPaddingRight();
        float ch = frame.getHeight() - frame.getPaddingTop() - frame.getPaddingBottom();
        float scale = Math.min(cw / 400, ch / 300);
        float right = frame.getPaddingLeft() + (cw + 400 * scale) / 2;
        float bottom = frame.getPaddingTop() + (ch + 300 * scale) / 2;
        drag(frame, right, bottom, right - 100 * scale, bottom - 60 * scale); // corner: 300 x 240
        drag(frame, right - 150 * scale, bottom - 150 * scale, right - 120 * scale, bottom - 150 * scale); // move
        crop.findViewById(android.R.id.button1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(Uri.fromFile(destination), UCrop.getOutput(shadowOf(crop).getResultIntent()));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(destination)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals("image/png", bounds.outMimeType);
        assertEquals(300, bounds.outWidth, 1);
        assertEquals(240, bounds.outHeight, 1);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
