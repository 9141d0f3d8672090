/*
 * Lets the user set a text sticker's opacity with a 0 to 100 slider and a number label.
 * setTextStyle hands in the sticker, and its style object is read and written directly. A slider
 * drag writes progress/100 into that style, notifies the host through TextCallback, then redraws
 * from the stored value. Both header buttons close the panel through the callback given to
 * setTextRemoveFragmentCallback, which must be set before either is clicked.
 */
package com.AldaRen.BabyStory.fragment.text;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.interfaces.text.TextCallback;
import com.AldaRen.BabyStory.interfaces.text.TextRemoveFragmentCallback;
import com.privoza.stickerview.TextStickerLayout;

public class OpacityTextFragment extends BaseFragment<MainEditorActivity> implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.img_opacity_close)
    ImageView imgOpacityClose;
    @BindView(R.id.txt_opacity_number)
    TextView txtOpacityNumber;
    @BindView(R.id.seekBar_text_opacity)
    SeekBar seekBarTextOpacity;
    @BindView(R.id.img_opacity_finish)
    ImageView imgOpacityFinish;
    private TextCallback textCallback;
    private TextRemoveFragmentCallback textRemoveFragmentCallback;
    /**
     * Null until setTextStyle is called; reads before then fail inside updateStateOpacity's catch.
     */
    private TextStickerLayout mTextSticker;

    public static OpacityTextFragment newInstance() {
        return new OpacityTextFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement TextCallback.
        this.textCallback = (TextCallback) context;
    }



    public void setTextRemoveFragmentCallback(TextRemoveFragmentCallback textRemoveFragmentCallback) {
        this.textRemoveFragmentCallback = textRemoveFragmentCallback;
    }

    @Override
    protected void initView() {
        resizeView(imgOpacityClose, 50, 50);
        resizeView(imgOpacityFinish, 50, 50);
        // Set before the listener is attached, so this default is not written to any sticker.
        seekBarTextOpacity.setProgress(100);
        txtOpacityNumber.setText(String.valueOf(seekBarTextOpacity.getProgress()));
        seekBarTextOpacity.setOnSeekBarChangeListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_opacity_text;
    }

    @OnClick({R.id.rl_opacity_close, R.id.rl_opacity_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_opacity_close:
                // Close and finish behave the same; neither undoes slider changes, which were
                // already written to the sticker.
                textRemoveFragmentCallback.onRemoveFragment("Opacity");
                break;
            case R.id.rl_opacity_finish:
                textRemoveFragmentCallback.onRemoveFragment("Opacity");
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags write back. updateStateOpacity calls setProgress, which calls back here
        // with fromUser false, so this check prevents a loop.
        if (fromUser) {
            // For example, progress 40 stores 0.4f.
            mTextSticker.getTextStyle().setOpacity(progress / 100f);
            textCallback.onOpacityText(mTextSticker.getTextStyle().getOpacity());
            updateStateOpacity();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Resets the stored opacity only; the slider stays as it is until the next updateStateOpacity.
     */
    public void newStateOpacity() {
        if (mTextSticker != null) {
            mTextSticker.getTextStyle().setOpacity(1.0f);

        }
    }

    private void updateStateOpacity() {
        try {
            float opacity = mTextSticker.getTextStyle().getOpacity();
            // The cast truncates toward zero; an opacity of 0.5 gives 50.
            int opacityPercent = (int) (opacity * 100);
            txtOpacityNumber.setText(String.valueOf(opacityPercent));
            seekBarTextOpacity.setProgress(opacityPercent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextStyle(TextStickerLayout mTextSticker) {
        this.mTextSticker = mTextSticker;
        updateStateOpacity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the slider back in line with the sticker's stored opacity, which newStateOpacity
        // may have reset.
        updateStateOpacity();
    }
}
