/*
 * Shows a bitmap as a draggable sticker inside a framed box, with a close button at the top-left
 * and a rotate/scale handle at the bottom-right, all placed by absolute coordinates inside a
 * CanvasLayout. setImage sizes the whole view from the bitmap and builds the children, so the view
 * must already have AbsoluteLayout params when it is called. After that, one shared touch listener
 * on the image and the handle takes focus from whichever sticker the canvas marks as focused and
 * snapshots the bounds and touch point on ACTION_DOWN. On ACTION_MOVE it either translates the
 * view (image) or rotates it and resizes it about its centre (handle). Each move re-lays the
 * children by hand, copies the bounds back into layout params and flags when the sticker has left
 * the canvas, which ACTION_UP then fixes by re-centring it.
 */
package com.privoza.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privoza.stickerview.models.StickerStyle;
import com.cuonph.stickerview.R;

public class ImageStickerLayout extends AbsoluteLayout {
    public static final String TAG = "com.privoza.stickerview.ImageStickerLayout";
    /**
     * Sizes are in dp and converted in init; at density 2 the buttons are 60 px, contentMargin is
     * 30 px and imageMargin is 20 px.
     */
    public static final int BUTTON_SIZE = 30;
    public static final int IMAGE_MARGIN = 10;
    private CanvasLayout parent;
    private int size_btn;
    private float angle;
    private Point center;
    private DisplayMetrics displayMetrics;
    private int startX, endX, deltaX;
    private int startY, endY, deltaY;
    private double startR, endR;
    private float startA, endA;
    /**
     * ratioRX and ratioRY are width and height over the diagonal; for 300x400 the diagonal is 500,
     * so the ratios are 0.6 and 0.8, and a finger moving 50 px farther from the centre grows each
     * side by 30 and 40 px, keeping the aspect ratio.
     */
    private double ratioRX, ratioRY;

    private ImageView imageViewContent, btnScaleAndMove, btnDelete;
    private RelativeLayout contentLayout;

    private int contentMargin;
    private int imageMargin;
    private boolean isFocus;
    private int moveScaleViewTop;
    private int moveScaleViewBottom;
    private int moveScaleViewRight;
    private int moveScaleViewLeft;
    private int moveScaleWidth;
    private int moveScaleHeight;
    /**
     * Reused buffer for getLocationOnScreen in setCenter, so no array is allocated per touch.
     */
    private int[] location = new int[2];
    // boc tach param
    private AbsoluteLayout.LayoutParams layoutParamsContent;
    private RelativeLayout.LayoutParams layoutParamsImageSticker;
    private AbsoluteLayout.LayoutParams layoutParamsButtonDelete;
    private AbsoluteLayout.LayoutParams layoutParamsButtonScaleAndRotate;
    private AbsoluteLayout.LayoutParams layoutParamsScaleAndRotate;
    private int imageWidth;
    private int imageHeight;
    private ButtonTouchListener buttonTouchListener;
    // khai bao goc quay lam tron
    private float anglePauseDelta = 3f;
    /**
     * Written by checkOutSize on every move and read on ACTION_UP.
     */
    private boolean isOutSize = false;

    private ImageStickerListener listener;

    private StickerStyle mStickerStyle;

    public interface ImageStickerListener {
        void onClose();

        void onFocus(ImageStickerLayout sticker);
    }

    public void setImageStickerListener(ImageStickerListener listener) {
        this.listener = listener;
    }

    public ImageStickerLayout(Context context, CanvasLayout canvasLayout) {
        super(context);
        init(context, canvasLayout);
    }

    public boolean getisFocus() {
        return isFocus;
    }

    void init(Context context, CanvasLayout canvasLayout) {
        parent = canvasLayout;
        mStickerStyle = new StickerStyle();
        contentLayout = new RelativeLayout(context);
        imageViewContent = new ImageView(context);
        btnDelete = new ImageView(context);
        btnScaleAndMove = new ImageView(context);
        displayMetrics = context.getResources().getDisplayMetrics();
        angle = 0;
        buttonTouchListener = new ButtonTouchListener();
        size_btn = Math.round(BUTTON_SIZE * displayMetrics.density);
        // Half a button, so the buttons sit centred on the corners of the content box.
        contentMargin = Math.round(((BUTTON_SIZE * displayMetrics.density) / 2));
        imageMargin = Math.round((IMAGE_MARGIN * displayMetrics.density));
    }

    public void setImage(Bitmap bitmap) {

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // The cast needs the view to be attached already with AbsoluteLayout params. For a 200x100
        // bitmap at density 2 the view becomes 60+200+40 = 300 wide and 60+100+40 = 200 high.
        layoutParamsScaleAndRotate = (AbsoluteLayout.LayoutParams) getLayoutParams();
        layoutParamsScaleAndRotate.height = size_btn + imageHeight + (imageMargin * 2);
        layoutParamsScaleAndRotate.width = size_btn + imageWidth + (imageMargin * 2);

        ratioRY = layoutParamsScaleAndRotate.height / Math.hypot(layoutParamsScaleAndRotate.width, layoutParamsScaleAndRotate.height);
        ratioRX = layoutParamsScaleAndRotate.width / Math.hypot(layoutParamsScaleAndRotate.width, layoutParamsScaleAndRotate.height);
        mStickerStyle.setBitmap(bitmap);
        addContent(bitmap);
        addButton();
        setListener();
        reLocationChildView();
    }


    void addContent(Bitmap bitmapSource) {
        // The content box is inset by contentMargin on each side; since 2*contentMargin is about
        // size_btn, it fills the view except for half a button all around.
        layoutParamsContent = new AbsoluteLayout.LayoutParams(imageWidth + (imageMargin * 2), imageHeight + (imageMargin * 2), contentMargin, contentMargin);
        layoutParamsImageSticker = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        layoutParamsImageSticker.leftMargin = imageMargin;
        layoutParamsImageSticker.rightMargin = imageMargin;
        layoutParamsImageSticker.topMargin = imageMargin;
        layoutParamsImageSticker.bottomMargin = imageMargin;
        imageViewContent.setImageBitmap(bitmapSource);
        imageViewContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentLayout.setBackgroundResource(R.drawable.bg_clipart);
        contentLayout.addView(imageViewContent, layoutParamsImageSticker);

        addView(contentLayout, layoutParamsContent);
    }


    private void addButton() {
        layoutParamsButtonDelete = new AbsoluteLayout.LayoutParams(size_btn, size_btn, 0, 0);
        // The handle's left edge is contentMargin short of the content box's right edge, so it
        // straddles the bottom-right corner.
        layoutParamsButtonScaleAndRotate = new AbsoluteLayout.LayoutParams(size_btn, size_btn, imageWidth + (imageMargin * 2), imageHeight + (imageMargin * 2));
        // cai dat icon
        btnDelete.setImageResource(R.drawable.ic_clipart_close);
        btnScaleAndMove.setImageResource(R.drawable.ic_clipart_rotate);
        btnScaleAndMove.setLayoutParams(layoutParamsButtonScaleAndRotate);
        btnDelete.setLayoutParams(layoutParamsButtonDelete);
        addView(btnScaleAndMove);
        addView(btnDelete);
    }

    private void setListener() {
        // Clickable views consume ACTION_DOWN in their own onTouchEvent after the listener returns
        // false, which keeps the MOVE and UP events coming to the listener.
        btnScaleAndMove.setClickable(true);
        imageViewContent.setClickable(true);
        btnScaleAndMove.setOnTouchListener(buttonTouchListener);
        imageViewContent.setOnTouchListener(buttonTouchListener);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker removes itself from the canvas before the listener hears about it.
                parent.removeView(ImageStickerLayout.this);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

    }

    /**
     * thay doi size
     * thay doi vi trí
     */
    private void moveOrScale(View v, int deltaXForScale, int deltaYForScale, int deltaXForMove, int deltaYForMove, float delta_rotate) {
        // Rotation is applied before the size check, so the sticker still turns while a shrink is
        // refused.
        if (v == btnScaleAndMove) {
            setRotation(getAngleByPauseDelta(delta_rotate));
            // Only the height is tested: with size_btn 60 and a starting height of 200, any deltaY
            // below -40 is refused.
            if (moveScaleViewBottom - moveScaleViewTop + (2 * deltaYForScale) < 2 * size_btn) {
                return;
            }
            // Deltas are measured from the bounds snapshotted at ACTION_DOWN, not per event, and
            // are applied to both sides so the centre stays fixed.
            layout(
                    moveScaleViewLeft - deltaXForScale,
                    moveScaleViewTop - deltaYForScale,
                    moveScaleViewRight + deltaXForScale,
                    moveScaleViewBottom + deltaYForScale
            );
        } else if (v == imageViewContent) {
            // Shifts the snapshotted bounds by the finger's total raw-screen displacement since
            // ACTION_DOWN.
            layout(
                    moveScaleViewLeft + deltaXForMove,
                    moveScaleViewTop + deltaYForMove,
                    moveScaleViewRight + deltaXForMove,
                    moveScaleViewBottom + deltaYForMove
            );
        }
        // The children are re-laid by hand so the box and image stretch to the new bounds and the
        // handle stays at the corner.
        reLocationChildView();
    }

    //Xử lý view lien quan
    private void reLocationChildView() {
        moveScaleWidth = getWidth();
        moveScaleHeight = getHeight();
        btnScaleAndMove.layout(
                moveScaleWidth - size_btn, moveScaleHeight - size_btn,
                moveScaleWidth, moveScaleHeight
        );
        contentLayout.layout(
                contentMargin,
                contentMargin,
                moveScaleWidth - contentMargin,
                moveScaleHeight - contentMargin
        );
        // Reads contentLayout's size from the layout call just above, so this step must come after
        // it.
        imageViewContent.layout(
                imageMargin,
                imageMargin,
                contentLayout.getWidth() - imageMargin,
                contentLayout.getHeight() - imageMargin
        );

    }

    private class ButtonTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Runs for every event, so touching an unfocused sticker takes focus away from the
            // canvas's current one first.
            if (parent.onFocusImageView != ImageStickerLayout.this || !isFocus) {
                if (parent.onFocusImageView != null) {
                    parent.onFocusImageView.unFocus();
                }
                focus();
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {

                    if (listener != null) {
                        listener.onFocus(ImageStickerLayout.this);
                    }

                    // Snapshots the bounds that moveOrScale offsets and setCenter uses for the
                    // pivot.
                    setOnTopView();
                    moveScaleViewTop = getTop();
                    moveScaleViewBottom = getBottom();
                    moveScaleViewRight = getRight();
                    moveScaleViewLeft = getLeft();
                    setCenter();
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    // Vector from the sticker's centre to the finger in screen coordinates; startR
                    // is its length and startA its angle in degrees.
                    deltaX = startX - center.x;
                    deltaY = startY - center.y;
                    startR = Math.hypot(deltaX, deltaY);
                    startA = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    // The base rotation, so a drag adds the swept angle to the current rotation
                    // instead of replacing it.
                    angle = getRotation();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    if (isOutSize) {
                        setCenterOutSize();
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    endX = (int) event.getRawX();
                    endY = (int) event.getRawY();
                    deltaX = endX - center.x;
                    deltaY = endY - center.y;
                    endA = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    endR = Math.hypot(deltaX, deltaY);
                    // deltaX and deltaY are reused here as the scale offsets: the radial change
                    // split by the aspect ratios.
                    deltaX = (int) (ratioRX * (endR - startR));
                    deltaY = (int) (ratioRY * (endR - startR));
                    // The new rotation is the swept angle plus the base, e.g. angle 10, startA 45,
                    // endA 80 gives 45 before snapping.
                    moveOrScale(v, deltaX, deltaY, endX - startX, endY - startY, endA - startA + angle);
                    checkOutSize();
                    saveParams();
                    invalidate();
                    break;
                }

            }
            // Returning false lets the clickable view's own handling run as well (see
            // setListener).
            return false;
        }
    }

    /**
     * layout() alone is not stored anywhere, so the current bounds of every piece are copied into
     * their params; a later layout pass then keeps the sticker where the drag left it.
     */
    private void saveParams() {
        layoutParamsScaleAndRotate = (AbsoluteLayout.LayoutParams) getLayoutParams();
        layoutParamsButtonDelete = (AbsoluteLayout.LayoutParams) btnDelete.getLayoutParams();
        layoutParamsButtonScaleAndRotate = (AbsoluteLayout.LayoutParams) btnScaleAndMove.getLayoutParams();
        layoutParamsContent = (AbsoluteLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParamsImageSticker = (RelativeLayout.LayoutParams) imageViewContent.getLayoutParams();
        // lay thong so kich thuoc
        layoutParamsScaleAndRotate.height = getBottom() - getTop();
        layoutParamsScaleAndRotate.width = getRight() - getLeft();
        layoutParamsScaleAndRotate.x = getLeft();
        layoutParamsScaleAndRotate.y = getTop();

        layoutParamsButtonDelete.width = btnDelete.getRight() - btnDelete.getLeft();
        layoutParamsButtonDelete.height = btnDelete.getBottom() - btnDelete.getTop();
        layoutParamsButtonDelete.x = btnDelete.getLeft();
        layoutParamsButtonDelete.y = btnDelete.getTop();

        layoutParamsButtonScaleAndRotate.width = btnScaleAndMove.getRight() - btnScaleAndMove.getLeft();
        layoutParamsButtonScaleAndRotate.height = btnScaleAndMove.getBottom() - btnScaleAndMove.getTop();
        layoutParamsButtonScaleAndRotate.x = btnScaleAndMove.getLeft();
        layoutParamsButtonScaleAndRotate.y = btnScaleAndMove.getTop();

        layoutParamsContent.width = contentLayout.getRight() - contentLayout.getLeft();
        layoutParamsContent.height = contentLayout.getBottom() - contentLayout.getTop();
        layoutParamsContent.x = contentLayout.getLeft();
        layoutParamsContent.y = contentLayout.getTop();

        // The image keeps only its size because RelativeLayout places it by the margins.
        layoutParamsImageSticker.width = imageViewContent.getRight() - imageViewContent.getLeft();
        layoutParamsImageSticker.height = imageViewContent.getBottom() - imageViewContent.getTop();
    }

    /**
     * The centre is in screen coordinates to match getRawX/getRawY: the parent's screen origin
     * plus the midpoint of the snapshotted bounds.
     */
    private void setCenter() {
        if (center == null) {
            center = new Point();
        }
        ((View) this.getParent()).getLocationOnScreen(location);
        center.x = location[0] + (moveScaleViewRight + moveScaleViewLeft) / 2;
        center.y = location[1] + (moveScaleViewBottom + moveScaleViewTop) / 2;
    }

    /**
     * Recording itself on the canvas lets the next sticker that is touched unFocus this one.
     */
    public void focus() {
        btnDelete.setVisibility(VISIBLE);
        btnScaleAndMove.setVisibility(VISIBLE);
        contentLayout.setBackgroundResource(R.drawable.bg_clipart);
        parent.onFocusImageView = this;
        isFocus = true;
    }

    public void unFocus() {
        // INVISIBLE hides the controls and keeps their space, so the sticker does not change size.
        btnDelete.setVisibility(INVISIBLE);
        btnScaleAndMove.setVisibility(INVISIBLE);
        contentLayout.setBackgroundResource(R.drawable.bg_no_clipart);
        isFocus = false;
    }

    public void setOnTopView() {
        bringToFront();
    }

    /**
     * ham nay dung de fix loi khi dua view quá kích thước
     * nó sẽ lấy kích thước và set lai center cho view
     */
    private void setCenterOutSize() {
        if (parent == null) {
            return;
        }
        final AbsoluteLayout.LayoutParams lp =
                (AbsoluteLayout.LayoutParams) getLayoutParams();
        if (lp == null) {
            return;
        }
        // Centres the sticker on the canvas using its measured size; setLayoutParams triggers a
        // new layout.
        lp.x = (parent.getWidth() - getMeasuredWidth()) / 2;
        lp.y = (parent.getHeight() - getMeasuredHeight()) / 2;
        setLayoutParams(lp);
        invalidate();
    }

    /**
     * ham nay dung de kiem tra khi keo view co duoc keo outsize hay khong
     */
    private void checkOutSize() {
        // The sticker counts as out when left + half the delete button + the image width is below
        // 0, or when left is past the canvas width. The vertical test below works the same way.
        if (getLeft() + btnDelete.getWidth() / 2 + imageViewContent.getWidth() < 0 || getLeft() > parent.getWidth()) {
            isOutSize = true;
            return;
        }
        if (getTop() + btnDelete.getHeight() / 2 + imageViewContent.getHeight() < 0 || getTop() > parent.getHeight()) {
            isOutSize = true;
            return;
        }
        isOutSize = false;
    }

    //    xử lý góc quay
    private float getAngleByPauseDelta(float angle) {
        // Java's % keeps the sign, so -2 gives delta -2 and snaps to 0. An angle of 88 has delta
        // 88 > 87 and becomes (0+1)*90 = 90. -178 has delta -88 and becomes (-1-1)*90 = -180. 45
        // is returned unchanged.
        float delta = angle % 90;
        if (Math.abs(delta) < anglePauseDelta) {
            return angle - delta;
        }
        if (Math.abs(delta) > 90 - anglePauseDelta) {
            if (angle > 0) {
                return ((int) (angle / 90) + 1) * 90;
            } else {
                return ((int) (angle / 90) - 1) * 90;
            }
        }
        return angle;
    }

    public StickerStyle getStickerStyle() {
        if (mStickerStyle != null) {
            return mStickerStyle;
        }
        return null;
    }

    /**
     * The tint is stored on the style and also drawn as a colour filter over the image.
     */
    public void setColor(int color) {
        mStickerStyle.setColor(color);
        imageViewContent.setColorFilter(color);
    }

    /**
     * The opacity is applied to the image view only, not to the frame or buttons, and is recorded
     * on the style.
     */
    public void adjustOpacity(float opacity) {
        imageViewContent.setAlpha(opacity);
        mStickerStyle.setOpacity(opacity);
    }
}
