package com.privoza.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The text field of a text sticker. Its text size follows its box: after every change of size or
 * text it takes the largest size at which the wrapped text fits the box. It can also draw an outer
 * stroke and outer shadows under the text, and it reports keys before the keyboard takes them.
 */
public class AutoResizeTextView extends EditText {
    /**
     * Search floor, in pixels after the display's text scale; it is used even if text this small
     * still overflows the box.
     */
    private static final float MIN_TEXT_SIZE_SP = 6;

    /**
     * Set by the sticker while a finger moves or scales it.
     */
    public boolean isScale;

    private KeyImeChange keyImeChangeListener;
    private final List<Shadow> outerShadows = new ArrayList<>();
    private float outerStrokeWidth;
    private int outerStrokeColor;
    private boolean drawing;

    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }

    public AutoResizeTextView(Context context) {
        super(context);
        // The effects draw the text several times with a changed paint; a software layer draws
        // each pass from the paint instead of from cached hardware text blocks.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackground(null);
        setPadding(0, 0, 0, 0);
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        this.keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * The text colour; while the text is being edited (isEditText) the cursor-side highlight takes
     * it too, so the selection stays visible on the sticker.
     */
    public void setTxtColor(int color, boolean isEditText) {
        setTextColor(color);
        if (isEditText) {
            // Keeps the RGB and sets alpha to 0x66 (about 40%): opaque red 0xFFFF0000 gives
            // 0x66FF0000.
            setHighlightColor((color & 0x00FFFFFF) | 0x66000000);
        }
    }

    /**
     * A width of 0 or less draws no stroke.
     */
    public void setOuterStroke(float width, int color) {
        outerStrokeWidth = width;
        outerStrokeColor = color;
        invalidate();
    }

    public void addOuterShadow(float radius, float dx, float dy, int color) {
        outerShadows.add(new Shadow(radius, dx, dy, color));
        invalidate();
    }

    public void clearOuterShadows() {
        outerShadows.clear();
        invalidate();
    }

    /**
     * The shadow drawn inside the glyphs' own pass is the field's own shadow layer.
     */
    public void clearInnerShadows() {
        setShadowLayer(0, 0, 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A layout pass that keeps the same box leaves the size alone.
        if (w != oldw || h != oldh) {
            fitTextToBox();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitTextToBox();
    }

    /**
     * Finds by halving the largest whole pixel size, between the minimum and the box height, at
     * which the text wrapped to the box width is no taller than the box (and, for a single-line
     * field, still takes one line). Before the first layout, and for blank text, the size stays
     * as it is.
     */
    private void fitTextToBox() {
        // Compound padding includes any compound drawables, so this is the room left for text.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text == null || text.toString().trim().isEmpty()) {
            return;
        }
        // A copy, so trial sizes never touch the paint the field draws with.
        TextPaint paint = new TextPaint(getPaint());
        int low = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
        // The box height bounds the search; if the floor already exceeds it, the loop is skipped
        // and the floor is kept.
        int high = height;
        int best = low;
        // Halving holds only if every size below a fitting one fits too; a 300 px box takes about
        // 9 layouts.
        while (low <= high) {
            int mid = (low + high) / 2;
            paint.setTextSize(mid);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .build();
            if (layout.getHeight() <= height && layout.getLineCount() <= getMaxLines()) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // Skipped when unchanged, since setting a size asks for a new layout.
        if (best != Math.round(getTextSize())) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
        }
    }

    /**
     * With effects set, the text is drawn once per outer shadow, then once as a stroke in the
     * stroke colour, then as itself on top. Colour and paint changes made for a pass do not ask
     * for another draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (outerShadows.isEmpty() && outerStrokeWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        drawing = true;
        // The field's own colour and shadow; the passes below overwrite them and the last pass
        // restores them.
        int textColor = getCurrentTextColor();
        float shadowRadius = getShadowRadius();
        float shadowDx = getShadowDx();
        float shadowDy = getShadowDy();
        int shadowColor = getShadowColor();
        for (Shadow shadow : outerShadows) {
            setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
        }
        setShadowLayer(0, 0, 0, 0);
        if (outerStrokeWidth > 0) {
            Paint paint = getPaint();
            // TextView takes the paint colour from its current text colour while drawing, so the
            // stroke colour goes through setTextColor.
            setTextColor(outerStrokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(outerStrokeWidth);
            super.onDraw(canvas);
            // Back to fill for the last pass; width and join act only in stroke style.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }
        setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        super.onDraw(canvas);
        drawing = false;
    }

    @Override
    public void invalidate() {
        // Calls made during the passes are dropped, not deferred.
        if (!drawing) {
            super.invalidate();
        }
    }

    private static class Shadow {
        final float radius, dx, dy;
        final int color;

        Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }
}
