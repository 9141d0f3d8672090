/*
 * Image tab of the editor: five buttons pick a new photo, flip horizontally or vertically, rotate,
 * or crop the current temp image file. Flip and rotate are handled by the host activity, while
 * picking and cropping start other activities whose results come back to the host, not to this
 * fragment. The icons are scaled from an 80x80 design size to the screen width.
 */
package com.AldaRen.BabyStory.fragment.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.RequestCode;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.dorrilia.activity.PickImageActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public class ImageFragment extends BaseFragment<MainEditorActivity> {

    @BindView(R.id.img_image_changer)
    ImageView imgImageChanger;
    @BindView(R.id.img_image_flip_h)
    ImageView imgImageFlipH;
    @BindView(R.id.img_image_flip_v)
    ImageView imgImageFlipV;
    @BindView(R.id.img_image_crop)
    ImageView imgImageCrop;
    @BindView(R.id.img_image_rotate)
    ImageView imgImageRotate;

    public static ImageFragment newInstance() {
        Bundle args = new Bundle();
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        // Each icon is square, 80 design units scaled to the screen by BaseFragment.resizeView.
        resizeView(imgImageChanger, 80, 80);
        resizeView(imgImageFlipH, 80, 80);
        resizeView(imgImageFlipV, 80, 80);
        resizeView(imgImageCrop, 80, 80);
        resizeView(imgImageRotate, 80, 80);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image;
    }


    @OnClick({R.id.ln_image_changer, R.id.ln_image_fliph, R.id.ln_imgage_flipv, R.id.ln_image_crop, R.id.ln_image_rotate})
    public void onClick(View view) {
        // The clicks come from the ln_ container ids bound in the view binding, not from the icons
        // themselves.
        switch (view.getId()) {
            case R.id.ln_image_changer:
                pickImage();
                break;
            case R.id.ln_image_fliph:
                activity.setFlipH();
                break;
            case R.id.ln_imgage_flipv:
                activity.setFlipV();
                break;
            case R.id.ln_image_rotate:
                activity.setRotate();
                break;
            case R.id.ln_image_crop:
                // Crop reads the temp file; startCrop writes the result back to the same path,
                // replacing it.
                startCrop(Uri.fromFile(new File(AppConstant.FILE_SAVE_IMAGE_TEMP)));
                break;
        }
    }

    private void startCrop(@NonNull Uri uri) {
        // This is a static field on the crop activity, so the value also applies to every later
        // crop.
        UCropActivity.FACEBOOK_DELAY_TIME = AppConstant.FACEBOOK_TIME_DELAY;
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(AppConstant.FILE_SAVE_IMAGE_TEMP)));
        // Started with the activity, so the crop result reaches the activity's onActivityResult.
        advancedConfig(uCrop).start(activity);
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // Free-style cropping lets the user change the crop aspect ratio; PNG output is lossless.
        options.setFreeStyleCropEnabled(true);
        return uCrop.withOptions(options);
    }

    private void pickImage() {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(PickImageActivity.KEY_LIMIT_MAX_IMAGE, AppConstant.MAX_SIZE_SELECT_PHOTO);
        intent.putExtra(PickImageActivity.KEY_LIMIT_MIN_IMAGE, AppConstant.MIN_SIZE_SELECT_PHOTO);
        intent.putExtra(PickImageActivity.KEY_ACTION, PickImageActivity.ACTION_SINGLE);
        intent.putExtra(PickImageActivity.SHOW_FULL_AD_ON_RESULT, true);
        // The request code PICK_IMAGE_CHANGER lets the host tell this result apart; the picker is
        // limited by the min and max counts and the single-image action.
        activity.startActivityForResult(intent, RequestCode.PICK_IMAGE_CHANGER);
    }
}
