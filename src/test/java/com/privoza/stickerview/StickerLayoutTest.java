/*
 * Checks, under Robolectric, how text and image stickers placed on a CanvasLayout carry out and
 * report their closing. Two text stickers are added through addText, one holding the placeholder
 * string and one holding typed text. Clearing the placeholder and cycling focus should remove only
 * the blank one, while the typed one stays. An image sticker is then added and its close child
 * clicked. One Closes instance listens on all three stickers, so its counter tallies every close
 * in turn.
 */
package com.privoza.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.cuonph.stickerview.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerLayoutTest {

    @Test
    public void blankTextStickerIsDroppedOnUnfocusAndImageStickerCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CanvasLayout canvas = new CanvasLayout(activity);
        activity.setContentView(canvas);
        // Idling the main looper runs whatever setContentView posted before any sticker is added.
        shadowOf(Looper.getMainLooper()).idle();
        Closes closes = new Closes();

        // A new sticker shows the placeholder; the edit button clears it, and leaving it blank
        // drops it on unfocus. A sticker with text stays.
        TextStickerLayout blank = addText(activity, canvas, activity.getString(R.string.txt_double_tap_to_edit), closes);
        TextStickerLayout typed = addText(activity, canvas, "Hello", closes);
        // The test depends on child index 3 of the text sticker; the assertion below checks that
        // its click left the text empty.
        blank.getChildAt(3).performClick();
        assertEquals("", blank.getTextContent());
        // The blank sticker goes through a full focus and unfocus cycle, while the typed one is
        // only unfocused and must still survive.
        blank.focus();
        blank.unFocus();
        typed.unFocus();
        // Exactly one close, from the blank sticker, leaves the typed sticker as the canvas's only
        // child, at index 0.
        assertEquals(1, closes.count);
        assertEquals(1, canvas.getChildCount());
        assertSame(typed, canvas.getChildAt(0));

        ImageStickerLayout image = new ImageStickerLayout(activity, canvas);
        canvas.addView(image, new AbsoluteLayout.LayoutParams(1, 1, 0, 0));
        image.setImageStickerListener(closes);
        image.setImage(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        // Child index 2 of the image sticker is the one whose click closes it; the count goes from
        // 1 to 2 and the canvas is back to one child.
        image.getChildAt(2).performClick();
        assertEquals(2, closes.count);
        assertEquals(1, canvas.getChildCount());
    }

    /**
     * The sticker is added to the canvas before its listener and text are set, so it already has a
     * parent when setText runs with the canvas.
     */
    private TextStickerLayout addText(Activity activity, CanvasLayout canvas, String text, Closes closes) {
        TextStickerLayout sticker = new TextStickerLayout(activity, canvas);
        canvas.addView(sticker, new AbsoluteLayout.LayoutParams(1, 1, 0, 0));
        sticker.setTextStickerListener(closes);
        sticker.setText(text, canvas);
        return sticker;
    }

    /**
     * Counts onClose from both listener interfaces; the other callbacks are left empty because the
     * test only counts closes.
     */
    private static class Closes implements TextStickerLayout.TextStickerListener, ImageStickerLayout.ImageStickerListener {
        int count;

        @Override
        public void onClose() {
            count++;
        }

        @Override public void onHideKeyboard(TextStickerLayout sticker) { }
        @Override public void onDoubleTab(TextStickerLayout sticker) { }
        @Override public void onFocus(TextStickerLayout sticker) { }
        @Override public void onFocus(ImageStickerLayout sticker) { }
    }
}
