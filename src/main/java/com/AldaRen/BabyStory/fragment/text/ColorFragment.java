/*
 * Builds a row of colour choices for text: a "none" item, a "more" item that opens a colour-picker
 * dialog, and one swatch per entry of AppConstant.COLORS_CODE except HEADER_COLOR. Each choice
 * reports its colour through TextCallback.onSetColorText, which must be set with setTextCallback
 * before any tap. Selection is shown by a check image inside each item, and mImageSelectColor
 * remembers the check of the last tapped swatch so the next choice can hide it. The row is rebuilt
 * from scratch each time initView runs.
 */
package com.AldaRen.BabyStory.fragment.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import lansatix.util.FunctionUtils;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.colorutils.DialogPickColor;
import com.AldaRen.BabyStory.customviews.CircleView;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.interfaces.text.TextCallback;
import com.AldaRen.BabyStory.utils.ResizeView;

public class ColorFragment extends BaseFragment {
    /**
     * Check image of the most recently tapped swatch, or null before any swatch is tapped; the
     * none and more items hide it but keep the reference.
     */
    private ImageView mImageSelectColor;
    /**
     * Overwritten by every newInstance call, so it refers to the latest fragment created.
     */
    private static  ColorFragment instance;
    public static ColorFragment newInstance(){
        instance = new ColorFragment();
        return instance;
    }
    private TextCallback textCallback;
    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }
    @BindView(R.id.linear_layout_color)
    LinearLayout mLinearColor;
    private DialogPickColor mPickColor;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected void initView() {
        // Removing old children first keeps a repeated initView from appending a second copy of
        // the row.
        mLinearColor.removeAllViews();
        mPickColor=new DialogPickColor(activity);
        initColorList();
    }
    /**
     * Items are added in a fixed order (none, then more, then the palette), and each item's click
     * listener closes over its own check image.
     */
    public void initColorList() {

        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        final View noneColorIcon = layoutInflater.inflate(R.layout.item_color, null);
        final View moreColor = layoutInflater.inflate(R.layout.item_color, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half of the thumbnail padding dimension, applied on all four sides of the none and more
        // items only; palette swatches get no padding.
        final int padding = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.thumbnail_horizontal_padding) / 2;
        noneColorIcon.setLayoutParams(layoutParams);
        noneColorIcon.setPadding(padding, padding, padding, padding);
        final CircleView noneCircleView = noneColorIcon.findViewById(R.id.circle_view);
        final ImageView imgSelectNone = noneColorIcon.findViewById(R.id.img_select_color);
        // The none item starts with its check visible, so "no colour" is the initial selection.
        imgSelectNone.setVisibility(View.VISIBLE);
        noneCircleView.setBackground(getResources().getDrawable(R.drawable.none_color_sticker));
        noneColorIcon.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint(Paint.ANTI_ALIAS_FLAG));
        ResizeView.resizeView(noneColorIcon,680,681);
        mLinearColor.addView(noneColorIcon);
        moreColor.setLayoutParams(layoutParams);
        moreColor.setPadding(padding, padding, padding, padding);
        final CircleView circleViewMore = moreColor.findViewById(R.id.circle_view);
        final ImageView imgSelectMore = moreColor.findViewById(R.id.img_select_color);
        circleViewMore.setBackground(getResources().getDrawable(R.drawable.more_circle_color));
        moreColor.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint(Paint.ANTI_ALIAS_FLAG));
        ResizeView.resizeView(moreColor,680,681);
        mLinearColor.addView(moreColor);
        // Opening the picker moves the check to the more item at once, before any colour has been
        // chosen, and hides the none and swatch checks.
        moreColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPickColor.showDiaologPickColor();
                imgSelectMore.setVisibility(View.VISIBLE);
                imgSelectNone.setVisibility(View.GONE);

                if(mImageSelectColor!= null){
                    mImageSelectColor.setVisibility(View.GONE);

                }
            }
        });
        // A picked colour is forwarded only on API 21 or higher; this listener always returns 0.
        mPickColor.setOnResultColoCode(new DialogPickColor.OnResultColorCode() {
            @Override
            public int onResult(int colorCode) {
                if(FunctionUtils.getCurrentSdkVersion() >=Build.VERSION_CODES.LOLLIPOP){
                    textCallback.onSetColorText(colorCode);

                }
                return 0;
            }
        });
        noneColorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FunctionUtils.getCurrentSdkVersion() >=Build.VERSION_CODES.LOLLIPOP){
                    // 0 is sent as the colour code for none. Below API 21, a tap on this item does
                    // nothing at all and leaves the checks unchanged.
                    textCallback.onSetColorText(0);
                    imgSelectNone.setVisibility(View.VISIBLE);
                    imgSelectMore.setVisibility(View.GONE);

                    if(mImageSelectColor!= null){
                        mImageSelectColor.setVisibility(View.GONE);

                    }
                }
            }
        });
        // Entries equal to HEADER_COLOR are skipped. Every other code must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or building the row throws
        // IllegalArgumentException.
        for (final String code : AppConstant.COLORS_CODE) {
            if(code.equals(AppConstant.HEADER_COLOR)){
            }else{
                final View colorIcon = layoutInflater.inflate(R.layout.item_color, null);
                colorIcon.setLayoutParams(layoutParams);
                final CircleView circleView = colorIcon.findViewById(R.id.circle_view);
                final ImageView imgSelectColor = colorIcon.findViewById(R.id.img_select_color);
                ResizeView.resizeView(colorIcon,680,681);
                circleView.setCircleColor(Color.parseColor(code));
                mLinearColor.addView(colorIcon);
                colorIcon.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View view) {

                            // The captured code is parsed again on each tap. The previous swatch
                            // check is then hidden, this swatch's check is recorded and shown, and
                            // the none and more checks are hidden; tapping the same swatch twice
                            // hides and reshows the same image.
                            textCallback.onSetColorText(Color.parseColor(code));
                        if(mImageSelectColor!= null){
                            mImageSelectColor.setVisibility(View.GONE);

                        }
                        mImageSelectColor = imgSelectColor;
                        imgSelectNone.setVisibility(View.GONE);
                        imgSelectMore.setVisibility(View.GONE);
                        mImageSelectColor.setVisibility(View.VISIBLE);

                    }
                });
            }
        }
    }

}
