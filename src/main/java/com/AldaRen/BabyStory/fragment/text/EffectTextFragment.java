/*
 * Offers four toggles (bold, italic, underline and strikethrough) for the text sticker passed to
 * setTextStyle, plus close and finish controls that remove the panel under the key "Effect". Each
 * toggle reads the current flags from the sticker's TextStyle, flips one of them and writes the
 * pair back through the sticker, because bold and italic are set together and underline and
 * strikethrough are set together. After every tap, and on resume, replaceStateTextEffect tints
 * each icon with the accent colour when its flag is on and white when it is off.
 */
package com.AldaRen.BabyStory.fragment.text;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.interfaces.text.TextRemoveFragmentCallback;
import com.privoza.stickerview.TextStickerLayout;
import com.privoza.stickerview.models.TextStyle;

public class EffectTextFragment extends BaseFragment<MainEditorActivity> {

    public static EffectTextFragment newInstance() {
        return new EffectTextFragment();
    }

    public static final String TAG = EffectTextFragment.class.getName();
    @BindView(R.id.img_effect_bold)
    ImageView mImageViewBold;
    @BindView(R.id.img_effect_italic)
    ImageView mImageViewItalic;
    @BindView(R.id.img_effect_underline)
    ImageView mImageViewUnderline;
    @BindView(R.id.img_effect_strikethrough)
    ImageView mImageViewStrikeThrough;
    @BindView(R.id.img_effect_finish)
    ImageView mViewFinish;
    @BindView(R.id.img_effect_close)
    ImageView mViewClose;

    private TextStyle mTextStyle;
    private TextStickerLayout mTextSticker;
    private   TextRemoveFragmentCallback textRemoveFragmentCallback;

    public void setTextRemoveFragmentCallback(TextRemoveFragmentCallback textRemoveFragmentCallback) {
        this.textRemoveFragmentCallback = textRemoveFragmentCallback;
    }

    @OnClick({R.id.img_effect_bold, R.id.img_effect_italic, R.id.img_effect_strikethrough, R.id.img_effect_underline, R.id.rl_effect_close,R.id.rl_effect_finish})
    public void onViewClicked(View view) {
        // Without a sticker every tap is ignored, including close and finish.
        if (mTextSticker == null)
            return;
        switch (view.getId()) {
            case R.id.img_effect_bold:
                // Example: with bold off and italic on, tapping bold calls setTextBoldItalic(true,
                // true), leaving italic as it was.
                mTextSticker.setTextBoldItalic(!mTextStyle.isBold(), mTextStyle.isItalic());
                break;
            case R.id.img_effect_italic:
                mTextSticker.setTextBoldItalic(mTextStyle.isBold(), !mTextStyle.isItalic());
                break;
            case R.id.img_effect_strikethrough:
                // The argument order is underline first and strikethrough second in both
                // line-style cases.
                mTextSticker.setTextUnderAndThroughtSpan(mTextStyle.isUnderlined(), !mTextStyle.isThroughtSpan());
                break;
            case R.id.img_effect_underline:
                mTextSticker.setTextUnderAndThroughtSpan(!mTextStyle.isUnderlined(), mTextStyle.isThroughtSpan());
                break;
            case R.id.rl_effect_close:
                textRemoveFragmentCallback.onRemoveFragment("Effect");
                break;
            case R.id.rl_effect_finish:
                textRemoveFragmentCallback.onRemoveFragment("Effect");
                break;
        }
        // Runs for every case, close and finish included, so the icons are retinted from
        // mTextStyle after each handled tap.
        replaceStateTextEffect();
    }

    /**
     * Colours come from mTextStyle alone. If an exception occurs, such as a null style or unbound
     * views, it is caught and the remaining tints are skipped.
     */
    public void replaceStateTextEffect() {
        try {
            mImageViewBold.setColorFilter(mTextStyle.isBold() ? getResources().getColor(R.color.colorAccent) : Color.WHITE);
            mImageViewUnderline.setColorFilter(mTextStyle.isUnderlined() ? getResources().getColor(R.color.colorAccent) : Color.WHITE);
            mImageViewItalic.setColorFilter(mTextStyle.isItalic() ? getResources().getColor(R.color.colorAccent) : Color.WHITE);
            mImageViewStrikeThrough.setColorFilter(mTextStyle.isThroughtSpan() ? getResources().getColor(R.color.colorAccent) : Color.WHITE);

        }catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        replaceStateTextEffect();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_effect_text;
    }

    @Override
    protected void initView() {
        // The close and finish icons get 50 by 50 and the four toggle icons get 80 by 80.
        resizeView(mViewClose,50,50);
        resizeView(mImageViewBold,80,80);
        resizeView(mImageViewItalic,80,80);
        resizeView(mImageViewUnderline,80,80);
        resizeView(mImageViewStrikeThrough,80,80);
        resizeView(mViewFinish,50,50);
    }

    /**
     * Keeps the sticker's own TextStyle as the source the toggles read from, then retints the
     * icons to match it.
     */
    public void setTextStyle(TextStickerLayout textSticker) {
        mTextStyle = textSticker.getTextStyle();
        mTextSticker = textSticker;
        replaceStateTextEffect();
    }

    /**
     * Clears all four flags on the sticker, and does nothing when no sticker has been set.
     */
    public void newStateEffect(){
        if (mTextSticker!= null){
            mTextSticker.setTextBoldItalic(false,false);
            mTextSticker.setTextUnderAndThroughtSpan(false,false);
        }
    }
}
