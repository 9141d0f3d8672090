/*
 * Collage tab with a single button that opens the photo picker in single-pick mode. The picker is
 * started through the host activity, not the fragment. Its result therefore arrives in
 * MainEditorActivity's onActivityResult and never reaches this fragment.
 */
package com.AldaRen.BabyStory.collage.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.FunctionUtils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.RequestCode;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.dorrilia.activity.PickImageActivity;

/**
 * Collage image tab: its button picks one photo for the selected cell. The result comes back to
 * the activity with request code 444 (KEY_PATH_IMAGE_RESULT).
 */
public class ImageCollageFragment extends BaseFragment<MainEditorActivity> implements OnCustomClickListener {

    public static ImageCollageFragment newInstance() {
        return new ImageCollageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_collage;
    }

    @Override
    protected void initView() {
        FunctionUtils.setOnCustomTouchViewScale(root.findViewById(R.id.ln_image_collage_changer), this);
    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        // The view and motion event are ignored because this fragment registers for only one view.
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(PickImageActivity.KEY_ACTION, PickImageActivity.ACTION_SINGLE);
        activity.startActivityForResult(intent, RequestCode.PICK_IMAGE_CHANGER_COLLAGE);
    }
}
