/*
 * Implements a movable, rotatable, resizable text sticker that sits inside a CanvasLayout: an
 * editable AutoResizeTextView in a framed content box, with four corner handles for delete, edit,
 * rotate-and-scale, and scale-only. setText builds the children and sizes once the view has
 * AbsoluteLayout params. After that, the two touch listeners drive every gesture: on ACTION_DOWN
 * they capture the current bounds, and on ACTION_MOVE they call moveOrScale, which lays this view
 * out again, repositions the children, and then saveParams writes the new geometry back into the
 * LayoutParams. Focus is shared through the parent's onFocusTextView field, so touching one
 * sticker unfocuses the previous one. Style setters record each change in a TextStyle and apply it
 * to the text view.
 */
package com.privoza.stickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lansatix.util.FunctionUtils;

import com.privoza.stickerview.models.Font;
import com.privoza.stickerview.models.ShadowText;
import com.privoza.stickerview.models.TextStyle;
import com.cuonph.stickerview.R;

public class TextStickerLayout extends AbsoluteLayout {
    public static final String TAG = TextStickerLayout.class.getCanonicalName();
    /**
     * Handle size in dp; init converts it to pixels as size_btn, and half of it becomes
     * content_margin.
     */
    public static final int BUTTON_SIZE = 30; //dp
    /**
     * Minimum sticker size in raw pixels, compared directly with view heights and widths; it is
     * not scaled by density.
     */
    public static final int MIN_SIZE_CONTENT = 100;
    /**
     * With 0 dp the computed image_margin is 0, so the text view fills the content box exactly.
     */
    public static final int IMAGE_MARGIN = 0;//dp

    private AbsoluteLayout.LayoutParams layoutParamsContent;
    private RelativeLayout.LayoutParams layoutParamsTextSticker;
    private AbsoluteLayout.LayoutParams layoutParamsButtonDelete;
    private AbsoluteLayout.LayoutParams layoutParamsButtonEdit;
    private AbsoluteLayout.LayoutParams layoutParamsScaleAndRotate;
    private AbsoluteLayout.LayoutParams layoutParamsButtonScaleAndRotate;
    private AbsoluteLayout.LayoutParams layoutParamsButtonOnlyScale;
    private ImageView btnDelete;
    private ImageView btnScaleAndMove;
    private ImageView btnEdit;
    private ImageView btnOnlyScale;
    private RelativeLayout contentLayout;
    private DisplayMetrics displayMetrics;
    private ButtonTouchListener buttonTouchListener;
    private ButtonOnlyScaleTouchListener buttonOnlyScaleTouchListener;
    private CanvasLayout parent;

    private AutoResizeTextView editTextContent;

    private Point center;
    /**
     * Reused buffer for getLocationOnScreen in setCenter, holding the parent's screen x and y.
     */
    private final int[] location = new int[2];

    /**
     * Raw screen coordinates of the ACTION_DOWN and of the latest ACTION_MOVE for the rotate/move
     * gesture.
     */
    private int startX, startY;
    private int endX, endY;
    private int deltaX, deltaY;
    /**
     * Pointer distance from the sticker centre at the start and at the current move; their
     * difference drives the scale.
     */
    private double startR, endR;
    /**
     * Width and height shares of the sticker diagonal, set in setText, which split a change in
     * radius into horizontal and vertical growth.
     */
    private double ratioRX, ratioRY;
    /**
     * Pointer angles in degrees around the centre, plus the view rotation captured at ACTION_DOWN.
     */
    private float startA, endA, angle;
    /**
     * Raw screen position of the ACTION_DOWN for the scale-only handle.
     */
    private int mBaseX, mBaseY;

    private int content_margin;
    private int image_margin;
    private int image_width;
    private int image_height;
    private int size_btn;
    private int moveScaleWidth;
    private int moveScaleHeight;
    /**
     * Bounds of this view inside its parent, captured at ACTION_DOWN by both listeners;
     * moveOrScale and setCenter compute from these, not from the live bounds.
     */
    private int moveScaleViewTop;
    private int moveScaleViewBottom;
    private int moveScaleViewRight;
    private int moveScaleViewLeft;
    private TextStyle mTextStyle;
    private int paintFlag;

    private boolean isFocus;
    /**
     * Snapping tolerance in degrees used by getAngleByPauseDelta.
     */
    private float anglePauseDelta = 3;
    /**
     * Set by checkOutSize during a move and read on ACTION_UP to decide whether to recentre.
     */
    private boolean isOutSize = false;

    private TextStickerListener listener;
    /**
     * Stroke and shadow values recorded by the setters below; they reach the text view only
     * through setStrokeEffect and setShadowEffect.
     */
    private int textStrokeColorinner;
    private float textShadowRadius;
    private int textShadowColor;
    private int textStrokeColor;
    private float textStrokeWidth;
    private float textShadowXoffset;
    private float textShadowYoffset;

    /**
     * Callbacks to the host: removal, keyboard dismissal with text kept, double tap on the text,
     * and the start of a touch.
     */
    public interface TextStickerListener {
        void onClose();

        void onHideKeyboard(TextStickerLayout sticker);

        void onDoubleTab(TextStickerLayout sticker);

        void onFocus(TextStickerLayout sticker);
    }

    public boolean getisFocus() {
        return isFocus;

    }

    public void setTextStickerListener(TextStickerLayout.TextStickerListener listener) {
        this.listener = listener;
    }

    /**
     * cl is kept as the parent used for focus tracking, bounds checks and removal; this
     * constructor does not add the sticker to it.
     */
    public TextStickerLayout(final Context context, CanvasLayout cl) {
        super(context);
        init(context, cl);
    }

    private void init(Context context, CanvasLayout cl) {
        this.parent = cl;
        //init content view
        contentLayout = new RelativeLayout(context);
        //init text view
        editTextContent = new AutoResizeTextView(getContext());
        // Starts with the placeholder string; the edit button and double tap compare against this
        // same resource to clear it before editing.
        editTextContent.setText(getResources().getString(R.string.txt_double_tap_to_edit));
        editTextContent.setTxtColor(Color.WHITE, true);
        editTextContent.setGravity(Gravity.CENTER);
        editTextContent.setTextSize(10);
        editTextContent.setInputType(editTextContent.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_VARIATION_FILTER);
        // Editing starts disabled: the text view is not focusable and the keyboard is hidden until
        // edit or double tap turns it on.
        editTextContent.setImeOptions(EditorInfo.IME_MASK_ACTION);
        paintFlag = editTextContent.getPaintFlags();
        setFocusEditText(false);
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "SVN-Steady.otf");
        mTextStyle = new TextStyle(font1);
        editTextContent.setTypeface(font1);
        //init button delete
        btnDelete = new ImageView(context);
        //init button move and scale
        btnScaleAndMove = new ImageView(context);
        //init button edit
        btnEdit = new ImageView(context);
        //init btn OnlyScale
        btnOnlyScale = new ImageView(context);
        //init display metrics
        displayMetrics = context.getResources().getDisplayMetrics();
        //init button touch
        angle = 0f;
        buttonTouchListener = new ButtonTouchListener();
        buttonOnlyScaleTouchListener = new ButtonOnlyScaleTouchListener();
        // Example at density 2.0: size_btn = 60 px and content_margin = 30 px, so the content box
        // is inset by half a handle and each handle is centred on a content corner.
        size_btn = Math.round((BUTTON_SIZE * displayMetrics.density));
        content_margin = Math.round(((BUTTON_SIZE * displayMetrics.density) / 2));
        image_margin = Math.round((IMAGE_MARGIN * displayMetrics.density));

        editTextContent.setKeyImeChangeListener(new AutoResizeTextView.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                // Only the release of the back key counts. If the text is blank, removeView
                // deletes the sticker and nothing else runs; otherwise the host is told the
                // keyboard closed and editing is switched off.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!removeView()) {
                        if (listener != null) {
                            listener.onHideKeyboard(TextStickerLayout.this);
                        }
                        setFocusEditText(false);
                    }
                }
            }
        });

    }

    /**
     * Requires this view to already hold AbsoluteLayout.LayoutParams, because those are cast and
     * resized in place. The content is sized from v: width v.getWidth() - 200 and a fixed height
     * of 180 px. Each call adds the children again, so a second call would try to re-add views
     * that already have a parent, which Android rejects.
     */
    public void setText(String text, View v) {
        image_width = v.getWidth() - 200;
        image_height = 180;
        //re-create size of this view
        layoutParamsScaleAndRotate = (AbsoluteLayout.LayoutParams) getLayoutParams();
        // Example: v is 1080 px wide and size_btn is 60, so image_width = 880 and the sticker is
        // 940 x 240 px.
        layoutParamsScaleAndRotate.height = size_btn + image_height + 2 * image_margin;
        layoutParamsScaleAndRotate.width = size_btn + image_width + 2 * image_margin;

        // For 940 x 240 the diagonal is about 970.2, giving ratioRX ≈ 0.969 and ratioRY ≈ 0.247.
        ratioRY = layoutParamsScaleAndRotate.height / Math.hypot(layoutParamsScaleAndRotate.width, layoutParamsScaleAndRotate.height);
        ratioRX = layoutParamsScaleAndRotate.width / Math.hypot(layoutParamsScaleAndRotate.width, layoutParamsScaleAndRotate.height);

        //re-create content size
        addContentText(text);
        //re create button
        addButton();
        //set Listener
        setListener();
        //set default
        reLocationChildView();
    }


    public void addContentText(String text) {
        //add text sticker
        layoutParamsContent = new AbsoluteLayout.LayoutParams(image_width + 2 * image_margin, image_height + 2 * image_margin, content_margin, content_margin);
        layoutParamsTextSticker = new RelativeLayout.LayoutParams(image_width, image_height);
        layoutParamsTextSticker.leftMargin = image_margin;
        layoutParamsTextSticker.rightMargin = image_margin;
        layoutParamsTextSticker.topMargin = image_margin;
        layoutParamsTextSticker.bottomMargin = image_margin;
        editTextContent.setText(text);
        contentLayout.setBackgroundResource(R.drawable.bg_clipart);
        contentLayout.addView(editTextContent, layoutParamsTextSticker);
        addView(contentLayout, layoutParamsContent);
    }

    private void addButton() {
        // Handles go at the four corners of the sticker: delete at top-left, edit at top-right,
        // rotate-and-scale at bottom-right, and scale-only at bottom-left.
        layoutParamsButtonDelete = new AbsoluteLayout.LayoutParams(size_btn, size_btn, 0, 0);
        layoutParamsButtonEdit = new AbsoluteLayout.LayoutParams(size_btn, size_btn, image_width + 2 * image_margin, 0);
        layoutParamsButtonScaleAndRotate = new AbsoluteLayout.LayoutParams(size_btn, size_btn, image_width + 2 * image_margin, image_height + 2 * image_margin);
        layoutParamsButtonOnlyScale = new AbsoluteLayout.LayoutParams(size_btn, size_btn, 0, image_height + 2 * image_margin);

        btnDelete.setImageResource(R.drawable.ic_clipart_close);
        btnEdit.setImageResource(R.drawable.ic_clipart_edit);
        btnScaleAndMove.setImageResource(R.drawable.ic_clipart_rotate);
        btnOnlyScale.setImageResource(R.drawable.ic_clipart_scale);

        btnOnlyScale.setLayoutParams(layoutParamsButtonOnlyScale);
        btnScaleAndMove.setLayoutParams(layoutParamsButtonScaleAndRotate);
        btnDelete.setLayoutParams(layoutParamsButtonDelete);
        btnEdit.setLayoutParams(layoutParamsButtonEdit);
        addView(btnScaleAndMove);
        addView(btnDelete);
        addView(btnEdit);
        addView(btnOnlyScale);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        btnScaleAndMove.setClickable(true);
        editTextContent.setClickable(true);
        btnOnlyScale.setClickable(true);
        btnDelete.setClickable(true);

        // The text view shares the rotate/scale listener; moveOrScale tells them apart by the view
        // argument, so touching the text drags the whole sticker.
        btnScaleAndMove.setOnTouchListener(buttonTouchListener);
        editTextContent.setOnTouchListener(buttonTouchListener);
        btnOnlyScale.setOnTouchListener(buttonOnlyScaleTouchListener);

        // Removes this sticker from the parent by index, hides the keyboard and notifies onClose.
        // Any exception from the removal is ignored and onClose still runs.
        btnDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (parent != null) {
                    int i = parent.indexOfChild(TextStickerLayout.this);
                    if (i >= 0 && i < parent.getChildCount()) {
                        try {
                            if (parent.getChildAt(i) != null) {
                                parent.removeViewAt(i);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                FunctionUtils.hideKeyboard(getContext(), editTextContent);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        // Turns on editing and shows the keyboard, then clears the placeholder so the user types
        // into an empty field; text the user has already typed is kept.
        btnEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setFocusEditText(true);
                if (editTextContent.getText().toString().equals(getResources().getString(R.string.txt_double_tap_to_edit))) {
                    editTextContent.setText("");
                }
            }
        });
    }

    /**
     * Rotate handle: applies the snapped rotation first, even if the resize is then refused, and
     * grows every side by moveX or moveY so the centre stays put. Text view: moves the bounds
     * captured at ACTION_DOWN by the raw drag (x, y). Scale-only handle: width changes by -2*moveX
     * and height by +2*moveY, again around the centre.
     */
    private void moveOrScale(View view, int moveX, int moveY, int x, int y, float angle) {
        if (view == btnScaleAndMove) {
            this.setRotation(getAngleByPauseDelta(angle));
            // Only the new height is checked against MIN_SIZE_CONTENT; when it is too small the
            // bounds are not changed for this move.
            if (moveScaleViewBottom - moveScaleViewTop + 2 * moveY < MIN_SIZE_CONTENT) {
                return;
            }
            layout(moveScaleViewLeft - moveX, moveScaleViewTop - moveY, moveScaleViewRight + moveX, moveScaleViewBottom + moveY);
        } else if (view == editTextContent) {
            layout(moveScaleViewLeft + x, moveScaleViewTop + y, moveScaleViewRight + x, moveScaleViewBottom + y);
        } else if (view == btnOnlyScale) {
            layout(moveScaleViewLeft + moveX, moveScaleViewTop - moveY, moveScaleViewRight - moveX, moveScaleViewBottom + moveY);
        }
        reLocationChildView();
    }

    /**
     * Positions children directly from the current size without a layout pass. The delete handle
     * stays at (0,0), so it is not moved. The content box is inset by content_margin on every
     * side, and the text view fills it minus image_margin.
     */
    private void reLocationChildView() {
        moveScaleWidth = getWidth();
        moveScaleHeight = getHeight();
        btnEdit.layout(moveScaleWidth - size_btn, 0, moveScaleWidth, size_btn);
        btnScaleAndMove.layout(moveScaleWidth - size_btn, moveScaleHeight - size_btn, moveScaleWidth, moveScaleHeight);
        btnOnlyScale.layout(0, moveScaleHeight - size_btn, size_btn, moveScaleHeight);
        contentLayout.layout(content_margin, content_margin, moveScaleWidth - content_margin, moveScaleHeight - content_margin);
        editTextContent.layout(image_margin, image_margin, contentLayout.getWidth() - image_margin, contentLayout.getHeight() - image_margin);
    }

    /**
     * Copies the bounds produced by the direct layout() calls into the LayoutParams objects the
     * views hold, so the next layout pass of the AbsoluteLayout keeps the dragged position and
     * size instead of going back to the old values. layoutParamsButtonOnlyScale is not re-read
     * here and relies on the object assigned in addButton.
     */
    private void saveParams() {
        layoutParamsScaleAndRotate = (AbsoluteLayout.LayoutParams) getLayoutParams();
        layoutParamsButtonDelete = (AbsoluteLayout.LayoutParams) btnDelete.getLayoutParams();
        layoutParamsButtonEdit = (AbsoluteLayout.LayoutParams) btnEdit.getLayoutParams();
        layoutParamsButtonScaleAndRotate = (AbsoluteLayout.LayoutParams) btnScaleAndMove.getLayoutParams();
        layoutParamsContent = (AbsoluteLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParamsTextSticker = (RelativeLayout.LayoutParams) editTextContent.getLayoutParams();

        layoutParamsScaleAndRotate.height = getBottom() - getTop();
        layoutParamsScaleAndRotate.width = getRight() - getLeft();
        layoutParamsScaleAndRotate.x = getLeft();
        layoutParamsScaleAndRotate.y = getTop();

        layoutParamsButtonEdit.width = btnEdit.getRight() - btnEdit.getLeft();
        layoutParamsButtonEdit.height = btnEdit.getBottom() - btnEdit.getTop();
        layoutParamsButtonEdit.x = btnEdit.getLeft();
        layoutParamsButtonEdit.y = btnEdit.getTop();

        layoutParamsButtonDelete.width = btnDelete.getRight() - btnDelete.getLeft();
        layoutParamsButtonDelete.height = btnDelete.getBottom() - btnDelete.getTop();
        layoutParamsButtonDelete.x = btnDelete.getLeft();
        layoutParamsButtonDelete.y = btnDelete.getTop();

        layoutParamsButtonScaleAndRotate.width = btnScaleAndMove.getRight() - btnScaleAndMove.getLeft();
        layoutParamsButtonScaleAndRotate.height = btnScaleAndMove.getBottom() - btnScaleAndMove.getTop();
        layoutParamsButtonScaleAndRotate.x = btnScaleAndMove.getLeft();
        layoutParamsButtonScaleAndRotate.y = btnScaleAndMove.getTop();

        layoutParamsButtonOnlyScale.width = btnOnlyScale.getRight() - btnOnlyScale.getLeft();
        layoutParamsButtonOnlyScale.height = btnOnlyScale.getBottom() - btnOnlyScale.getTop();
        layoutParamsButtonOnlyScale.x = btnOnlyScale.getLeft();
        layoutParamsButtonOnlyScale.y = btnOnlyScale.getTop();

        layoutParamsContent.width = contentLayout.getRight() - contentLayout.getLeft();
        layoutParamsContent.height = contentLayout.getBottom() - contentLayout.getTop();
        layoutParamsContent.x = contentLayout.getLeft();
        layoutParamsContent.y = contentLayout.getTop();

        // RelativeLayout params have no x or y, so only the size is copied for the text view.
        layoutParamsTextSticker.width = editTextContent.getRight() - editTextContent.getLeft();
        layoutParamsTextSticker.height = editTextContent.getBottom() - editTextContent.getTop();
    }

    /**
     * Works out the sticker centre in screen coordinates: the parent's screen origin plus the
     * midpoint of the bounds captured at ACTION_DOWN. It matches the raw event coordinates. With
     * no parent, the previous centre, or (0,0) the first time, is kept.
     */
    private void setCenter() {
        if (center == null) {
            center = new Point();
        }

        if (getParent() != null) {
            ((View) getParent()).getLocationOnScreen(location);
            this.center.x = location[0] + (moveScaleViewRight + moveScaleViewLeft) / 2;
            this.center.y = location[1] + (moveScaleViewBottom + moveScaleViewTop) / 2;
        }
    }

    /**
     * Shows all four handles and the framed background, and registers this sticker as the parent's
     * focused one; parent must be non-null here.
     */
    public void focus() {
        btnDelete.setVisibility(VISIBLE);
        btnScaleAndMove.setVisibility(VISIBLE);
        btnEdit.setVisibility(VISIBLE);
        btnOnlyScale.setVisibility(VISIBLE);
        contentLayout.setBackgroundResource(R.drawable.bg_clipart);
        parent.onFocusTextView = this;
        this.isFocus = true;
    }

    /**
     * Switches the text view between editable and read-only. Becoming editable requests focus and
     * shows the keyboard; leaving edit mode clears focus, drops any pending IME composition and
     * hides the keyboard.
     */
    private void setFocusEditText(boolean isFocusEditText) {
        editTextContent.setFocusable(isFocusEditText);
        editTextContent.setFocusableInTouchMode(isFocusEditText);
        editTextContent.setClickable(isFocusEditText);
        editTextContent.setSelected(isFocusEditText);
        editTextContent.setCursorVisible(isFocusEditText);
        if (isFocusEditText) {
            editTextContent.requestFocus();
            StickerUtils.showKeyboard(getContext(), editTextContent);
        } else {
            editTextContent.clearFocus();
            editTextContent.clearComposingText();
            StickerUtils.hideKeyboard(getContext(), editTextContent);
        }
    }

    /**
     * Hides the handles and ends editing, then removes the sticker if its text is blank; the
     * background is swapped to the frameless one either way.
     */
    public void unFocus() {
        btnDelete.setVisibility(View.INVISIBLE);
        btnScaleAndMove.setVisibility(View.INVISIBLE);
        btnEdit.setVisibility(View.INVISIBLE);
        btnOnlyScale.setVisibility(View.INVISIBLE);
        setFocusEditText(false);
        removeView();
        contentLayout.setBackgroundResource(R.drawable.bg_no_clipart);
        this.isFocus = false;
    }

    /**
     * Acts only when FunctionUtils.isBlank reports the text blank. It then detaches this sticker
     * from the parent if it is found, calls onClose even without a parent, and returns true.
     * Non-blank text returns false and changes nothing.
     */
    public boolean removeView() {
        if (editTextContent != null && FunctionUtils.isBlank(editTextContent.getText().toString())) {
            if (parent != null) {
                int i = parent.indexOfChild(this);
                if (i >= 0 && i < parent.getChildCount()) {
                    try {
                        if (parent.getChildAt(i) != null) {
                            parent.removeViewAt(i);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (listener != null) {
                listener.onClose();
            }
            return true;
        }
        return false;
    }

    /**
     * Recentres the sticker in the parent through its LayoutParams. Example: a 1080 x 1920 parent
     * and a 940 x 240 sticker give x = 70 and y = 840. It does nothing without a parent or params.
     */
    private void setCenterOutSize() {
        if (parent == null) {
            return;
        }
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        int width = parent.getWidth();
        int height = parent.getHeight();
        int x = (width - getMeasuredWidth()) / 2;
        int y = (height - getMeasuredHeight()) / 2;
        layoutParams.x = x;
        layoutParams.y = y;
        setLayoutParams(layoutParams);
        invalidate();
    }

    private void checkOutSize() {
        // Counts as outside when the right end of the text area (left plus half a handle plus text
        // width) is past the parent's left edge, or the left edge is past the parent's width. The
        // next branch checks the same conditions vertically.
        if ((getLeft() + btnEdit.getWidth() / 2 + editTextContent.getWidth() < 0) || (getLeft() > parent.getWidth())) {
            isOutSize = true;
        } else if ((getTop() + btnEdit.getHeight() / 2 + editTextContent.getHeight() < 0) || (getTop() > parent.getHeight())) {
            isOutSize = true;
        } else {
            isOutSize = false;
        }
    }

    /**
     * Snaps the angle to the nearest multiple of 90 when it is within anglePauseDelta of it.
     * Java's % keeps the sign of angle. Examples: 92 gives reduce 2, so it returns 90; 178 gives
     * reduce 88 > 87, so it returns (1 + 1) * 90 = 180; -88 gives reduce -88, so it returns (0 -
     * 1) * 90 = -90; 45 is returned unchanged.
     */
    private float getAngleByPauseDelta(float angle) {
        float reduce = angle % 90;
        if (Math.abs(reduce) < anglePauseDelta) {
            return angle - reduce;
        }
        if (Math.abs(reduce) > 90 - anglePauseDelta) {
            if (angle > 0) {
                return ((int) (angle / 90) + 1) * 90;
            } else {
                return ((int) (angle / 90) - 1) * 90;
            }
        }
        return angle;
    }

    @SuppressLint("ClickableViewAccessibility")
    private class ButtonTouchListener implements OnTouchListener {
        /**
         * A double tap on this sticker, or when no sticker is focused, makes the text editable and
         * clears the placeholder. It does not request focus or show the keyboard and leaves that
         * to onDoubleTab. Both paths report the tap as not handled.
         */
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent e) {
                if (parent.onFocusTextView == TextStickerLayout.this
                        || parent.onFocusTextView == null) {
                    editTextContent.setFocusable(true);
                    editTextContent.setFocusableInTouchMode(true);
                    editTextContent.setClickable(true);
                    editTextContent.setSelected(true);
                    editTextContent.setCursorVisible(true);
                    if (editTextContent.getText().toString().equals(getResources().getString(R.string.txt_double_tap_to_edit))) {
                        editTextContent.setText("");
                    }
                    if (listener != null) {
                        listener.onDoubleTab(TextStickerLayout.this);
                    }
                    return false;
                }
                return false;
            }
        });

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Any touch first makes this the only focused sticker, unfocusing the previous one,
            // which may remove it if its text is blank.
            if (parent.onFocusTextView != TextStickerLayout.this || !isFocus) {
                if (parent.onFocusTextView != null) {
                    parent.onFocusTextView.unFocus();
                }
                focus();
            }
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    editTextContent.isScale = true;
                    if (listener != null) {
                        // one focus
                        listener.onFocus(TextStickerLayout.this);
                    }
                    // Bounds, centre, start radius and start angle are all captured here; every
                    // ACTION_MOVE is measured against them, not against the previous move.
                    setOnTopView();
                    moveScaleViewTop = getTop();
                    moveScaleViewBottom = getBottom();
                    moveScaleViewRight = getRight();
                    moveScaleViewLeft = getLeft();
                    setCenter();
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    deltaX = startX - center.x;
                    deltaY = startY - center.y;
                    startR = Math.hypot(deltaX, deltaY);
                    startA = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    angle = getRotation();
                    break;

                case MotionEvent.ACTION_MOVE:
                    endX = (int) event.getRawX();
                    endY = (int) event.getRawY();
                    deltaX = endX - center.x;
                    deltaY = endY - center.y;
                    endA = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    endR = Math.hypot(deltaX, deltaY);
                    // The change in distance from the centre is split along the diagonal. For
                    // example, with ratios 0.969 and 0.247 and a 100 px increase, the result is
                    // deltaX = 96 and deltaY = 24.
                    deltaX = (int) (ratioRX * (endR - startR));
                    deltaY = (int) (ratioRY * (endR - startR));
                    // Horizontal growth is never less than vertical growth.
                    deltaX = Math.max(deltaX, deltaY);

                    // The new rotation is the rotation at ACTION_DOWN plus how far the pointer has
                    // turned around the centre.
                    moveOrScale(view, deltaX, deltaY,
                            endX - startX,
                            endY - startY, endA - startA + angle);
                    checkOutSize();
                    saveParams();
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    if (isOutSize) {
                        setCenterOutSize();
                    }
                    editTextContent.isScale = false;
                    break;
            }
            // Every event goes to the gesture detector, so double taps are detected on both the
            // rotate handle and the text; its result becomes the return value.
            return gestureDetector.onTouchEvent(event);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private class ButtonOnlyScaleTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Drags are measured in raw screen pixels from the ACTION_DOWN point and then turned
            // into the sticker's own rotated axes.
            int x = 0, y = 0;
            int action_x = (int) event.getRawX();
            int action_y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    editTextContent.isScale = true;
                    mBaseX = action_x;
                    mBaseY = action_y;
                    moveScaleViewTop = getTop();
                    moveScaleViewBottom = getBottom();
                    moveScaleViewRight = getRight();
                    moveScaleViewLeft = getLeft();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float rotationNew;
                    // Screen direction of the drag, moved into [0, 360) degrees.
                    rotationNew = (float) Math.toDegrees(Math.atan2(action_y - mBaseY, action_x - mBaseX));
                    if (rotationNew < 0) {
                        rotationNew = rotationNew + 360;
                    }
                    x = action_x - mBaseX;
                    y = action_y - mBaseY;

                    // Both parts take the length of the raw screen drag.
                    double length = Math.sqrt((x * x + y * y));
                    // Subtracting the view rotation expresses the drag along the sticker's axes.
                    // Example with rotation 0 and a drag of (30, 40): length 50 gives x ≈ 30 and y
                    // ≈ 40. With rotation 90, the same drag gives x ≈ 40 and y ≈ -30, because the
                    // int cast truncates toward zero.
                    x = (int) (length * Math.cos(Math.toRadians(rotationNew - getRotation())));
                    y = (int) (length * Math.sin(Math.toRadians(rotationNew - getRotation())));
                    // Refuses a move that would make the width or height smaller than
                    // MIN_SIZE_CONTENT; the bounds captured at ACTION_DOWN stay valid for later
                    // moves.
                    if (getWidth() - 2 * x < MIN_SIZE_CONTENT) {
                        return false;
                    }
                    if (getHeight() + 2 * y < MIN_SIZE_CONTENT) {
                        return false;
                    }
                    moveOrScale(view, x, y, 0, 0, 0);
                    saveParams();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    editTextContent.isScale = false;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                default:
                    break;
            }
            // Returning false in every case lets the event go on to the handle's own touch
            // handling as well.
            return false;
        }
    }

    /**
     * Returns mTextStyle as it is, null included. The style setters below call it without a null
     * check, so they need a non-null style.
     */
    public TextStyle getTextStyle() {
        if (this.mTextStyle != null) {
            return this.mTextStyle;
        }
        return null;
    }

    public void setTextStyle(TextStyle textStyle) {
        this.mTextStyle = textStyle;
    }

    public void setOnTopView() {
        this.bringToFront();
    }

    public void setTextGravity(int gravity) {
        editTextContent.setGravity(gravity);
        getTextStyle().setGravity(gravity);
    }

    /**
     * Bold and italic are applied again after the font changes, so the new typeface keeps the
     * stored style.
     */
    public void setFont(Font font) {
        getTextStyle().setFont(font);
        editTextContent.setTypeface(font.getFont());
        setTextBoldItalic(getTextStyle().isBold(), getTextStyle().isItalic());
    }

    public void setColorText(int color, boolean isEditText) {
        editTextContent.setTxtColor(color, isEditText);
        getTextStyle().setColor(color);
    }

    /**
     * Turns the two flags into one Typeface style constant. With no font in the style, the current
     * typeface is restyled instead.
     */
    public void setTextBoldItalic(boolean isBold, boolean isItalic) {
        getTextStyle().setBold(isBold);
        getTextStyle().setItalic(isItalic);
        int fontBoldItalic;
        if (isBold && isItalic) {
            fontBoldItalic = Typeface.BOLD_ITALIC;
        } else if (!isBold && isItalic) {
            fontBoldItalic = Typeface.ITALIC;
        } else if (isBold && !isItalic) {
            fontBoldItalic = Typeface.BOLD;
        } else {
            fontBoldItalic = Typeface.NORMAL;
        }
        if (getTextStyle().getFont() != null) {
            editTextContent.setTypeface(getTextStyle().getFont().getFont(), fontBoldItalic);
        } else {
            editTextContent.setTypeface(editTextContent.getTypeface(), fontBoldItalic);
        }
    }

    /**
     * Both flags are stored even when the text is blank, but the spans are only applied to
     * non-blank text.
     */
    public void setTextUnderAndThroughtSpan(boolean isUnderlined, boolean isThroughSpan) {
        getTextStyle().setUnderlined(isUnderlined);
        getTextStyle().setThroughtSpan(isThroughSpan);
        setTextThroughSpan(isThroughSpan);
        setUnderline(isUnderlined);
    }

    /**
     * Puts one span over the whole current text, inclusive at both ends, then sets the text again.
     */
    public void setTextThroughSpan(boolean isTextThroughSpan) {
        if (editTextContent != null && !FunctionUtils.isBlank(editTextContent.getText().toString())) {
            final SpannableString spanString = new SpannableString(editTextContent.getText());
            spanString.setSpan(new CustomStrikeThroughSpan(isTextThroughSpan), 0, spanString.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            editTextContent.setText(spanString);
        }
    }

    public void setUnderline(boolean isUnderline) {
        if (editTextContent != null && !FunctionUtils.isBlank(editTextContent.getText().toString())) {
            final SpannableString spanString = new SpannableString(editTextContent.getText());
            spanString.setSpan(new CustomUnderlineSpan(isUnderline), 0, spanString.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            editTextContent.setText(spanString);
        }
    }

    public void setOpacity(float opacity) {
        editTextContent.setAlpha(opacity);
        getTextStyle().setOpacity(opacity);
    }

    /**
     * Only records the width; setStrokeEffect is what applies a stroke to the text view.
     */
    public void setStrokeSize(float size) {
        getTextStyle().setStrokeWidth(size);
        textStrokeWidth = size;

    }

    /**
     * Records width and colour in this view and in the TextStyle, then draws an outer stroke with
     * them.
     */
    public void setStrokeEffect(int color, float size) {
        setStrokeSize(size);
        setStrokeColor(color);
        editTextContent.setOuterStroke(textStrokeWidth, textStrokeColor);
    }

    public void setStrokeColor(int color) {
        textStrokeColor = color;
        getTextStyle().setStrokeColor(color);
    }

    /**
     * Stores the shadow in mTextStyle directly and keeps its parts in fields. A colour of 0 clears
     * the outer shadows instead of adding one.
     */
    public void setShadowEffect(int color, float radius, float x, float y) {
        mTextStyle.setShadowText(new ShadowText(color, radius, x, y));
        setShadowColor(color);
        setShadowRadius(radius);
        setOffSetShadow(x, y);
        if (textShadowColor != 0) {
            editTextContent.addOuterShadow(textShadowRadius, textShadowXoffset, textShadowYoffset, textShadowColor);
        } else {
            editTextContent.clearOuterShadows();
        }
    }

    public void setShadowColor(int color) {
        textShadowColor = color;
    }

    public void setShadowRadius(float radius) {
        textShadowRadius = radius;
    }

    public void setOffSetShadow(float x, float y) {
        textShadowXoffset = x;
        textShadowYoffset = y;
    }

    /**
     * Clears inner and outer shadows on the text view only; the stroke and shadow values in
     * TextStyle and in the fields stay as they were.
     */
    public void clearEffect() {
        editTextContent.clearInnerShadows();
        editTextContent.clearOuterShadows();
    }


    /**
     * Sets strike-through to the stored flag, so a span made with false turns the line off over
     * its range.
     */
    private class CustomStrikeThroughSpan extends StrikethroughSpan {

        boolean isTextThroughSpan;

        CustomStrikeThroughSpan(boolean isTextThroughSpan) {
            this.isTextThroughSpan = isTextThroughSpan;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setStrikeThruText(isTextThroughSpan);
        }

    }

    /**
     * Sets underline to the stored flag, so a span made with false turns the underline off over
     * its range.
     */
    private class CustomUnderlineSpan extends UnderlineSpan {
        boolean isUnderLine;

        CustomUnderlineSpan(boolean isUnderLine) {
            this.isUnderLine = isUnderLine;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(isUnderLine);
        }
    }

    /**
     * Returns the current text, which may still be the placeholder string.
     */
    public String getTextContent(){
        return editTextContent.getText().toString();
    }
}
