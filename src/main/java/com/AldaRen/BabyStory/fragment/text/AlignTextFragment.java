/*
 * Shows three alignment buttons plus close and finish controls for a text sticker. Each alignment
 * tap is forwarded to the hosting activity through TextCallback, and the tapped button is tinted
 * with the accent colour while the other two stay white. The sticker's TextStyle, handed in
 * through setTextStyle, is the shared state: updateStateSelect writes the chosen gravity into it
 * and onResume reads it back to restore the tint. Close and finish both ask
 * TextRemoveFragmentCallback to remove this panel under the key "Align".
 */
package com.AldaRen.BabyStory.fragment.text;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.interfaces.text.TextCallback;
import com.AldaRen.BabyStory.interfaces.text.TextRemoveFragmentCallback;
import com.privoza.stickerview.TextStickerLayout;
import com.privoza.stickerview.models.TextStyle;

public class AlignTextFragment extends BaseFragment<MainEditorActivity> {

    public static AlignTextFragment newInstance(){
        return  new AlignTextFragment();
    }

    @BindView(R.id.img_align_close)
    ImageView imgAlignClose;
    @BindView(R.id.img_align_left)
    ImageView imgAlignLeft;
    @BindView(R.id.img_align_center)
    ImageView imgAlignCenter;
    @BindView(R.id.img_align_right)
    ImageView imgAlignRight;
    @BindView(R.id.img_align_finish)
    ImageView imgAlignFinish;
    private TextStyle mTextStyle;
    private TextStickerLayout mTextSticker;
    private TextCallback textCallback;
    private   TextRemoveFragmentCallback textRemoveFragmentCallback;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_align_text;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement TextCallback, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        textCallback = (TextCallback) context;
    }

    @Override
    protected void initView() {
        // The close and finish icons get 50 by 50 and the three alignment icons get 80 by 80.
        resizeView(imgAlignClose,50,50);
        resizeView(imgAlignLeft,80,80);
        resizeView(imgAlignFinish,50,50);
        resizeView(imgAlignCenter,80,80);
        resizeView(imgAlignRight,80,80);
        // Center is the starting highlight. If setTextStyle has not run yet, mTextStyle is null
        // and the try block in updateStateSelect swallows the exception before any icon is tinted.
        updateStateSelect(Gravity.CENTER);
    }

    /**
     * Must be set before close or finish is tapped, since both cases call it without a null check.
     */
    public void setTextRemoveFragmentCallback(TextRemoveFragmentCallback textRemoveFragmentCallback) {
        this.textRemoveFragmentCallback = textRemoveFragmentCallback;
    }

    @OnClick({R.id.img_align_left, R.id.img_align_center, R.id.img_align_right, R.id.rl_align_close, R.id.rl_align_finish})
    public void onViewClicked(View view) {
        // Each alignment case first notifies the activity, then records the gravity in the shared
        // style and moves the highlight; close and finish take the same removal path.
        switch (view.getId()) {
            case R.id.img_align_left:
                textCallback.onClickAlignLeft();
                updateStateSelect(Gravity.LEFT);
                break;
            case R.id.img_align_center:
                textCallback.onClickAlignCenter();
                updateStateSelect(Gravity.CENTER);
                break;
            case R.id.img_align_right:
                textCallback.onClickAlignRight();
                updateStateSelect(Gravity.RIGHT);
                break;
            case R.id.rl_align_close:
                textRemoveFragmentCallback.onRemoveFragment("Align");
                break;
            case R.id.rl_align_finish:
                textRemoveFragmentCallback.onRemoveFragment("Align");
                break;
        }
    }

    /**
     * Stores align in the sticker's TextStyle and tints exactly one icon: for example Gravity.LEFT
     * tints the left icon with colorAccent and the center and right icons white. A value matching
     * none of the three cases still updates the style but leaves the tints unchanged. Any
     * exception, including a null style or views not yet bound, is caught and ignored.
     */
    public void updateStateSelect(int align){
        try {

            mTextStyle.setGravity(align);
            switch (align){
                case Gravity.CENTER:
                    imgAlignCenter.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imgAlignLeft.setColorFilter(Color.WHITE);
                    imgAlignRight.setColorFilter(Color.WHITE);
                    break;
                case Gravity.LEFT:
                    imgAlignLeft.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imgAlignCenter.setColorFilter(Color.WHITE);
                    imgAlignRight.setColorFilter(Color.WHITE);
                    break;
                case Gravity.RIGHT:
                    imgAlignRight.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imgAlignCenter.setColorFilter(Color.WHITE);
                    imgAlignLeft.setColorFilter(Color.WHITE);
                    break;
            }

        }catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the highlight from the stored gravity when the panel becomes visible again, so
        // it matches the sticker's current style.
        updateStateSelect(mTextStyle.getGravity());
    }

    /**
     * Adopts the given sticker's style object as the shared state, so later gravity writes land in
     * that same TextStyle, then syncs the highlight to it.
     */
    public void setTextStyle(TextStickerLayout textSticker) {
        this.mTextStyle = textSticker.getTextStyle();
        mTextSticker = textSticker;
        updateStateSelect(mTextStyle.getGravity());
    }

    /**
     * Resets the style's gravity to center, and does nothing when no sticker has been set through
     * setTextStyle.
     */
    public void newStateAlign(){
        if (mTextSticker != null)
            mTextStyle.setGravity(Gravity.CENTER);

    }
}
