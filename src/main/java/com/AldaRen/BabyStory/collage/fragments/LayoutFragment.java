/*
 * Builds the collage layout tab. initView loads numbered thumbnail assets for the photo count
 * given to newInstance and adds each as a fixed-size tappable ImageView. Taps are forwarded to the
 * host activity as the arrangement index. The count travels in the fragment arguments, which the
 * platform restores when the fragment is recreated.
 */
package com.AldaRen.BabyStory.collage.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.collage.interfaces.OnLayoutClick;
import com.AldaRen.BabyStory.fragment.BaseFragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Collage layout tab: one thumbnail per arrangement for the photo count, read from
 * assets/layout/{count}_{index}.png (index from 0); a tap passes the index to the host activity,
 * which must implement OnLayoutClick.
 */
public class LayoutFragment extends BaseFragment<MainEditorActivity> implements OnCustomClickListener {

    private static final String TAG = "LayoutFragment";
    private static final String COUNT_PHOTO = "countPhoto";

    private OnLayoutClick onLayoutClick;

    public static LayoutFragment newInstance(int countPhoto) {
        LayoutFragment fragment = new LayoutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COUNT_PHOTO, countPhoto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_collage;
    }

    @Override
    protected void initView() {
        // activity is a MainEditorActivity, and this assignment compiles only because that type
        // implements OnLayoutClick.
        onLayoutClick = activity;
        LinearLayout listLayout = root.findViewById(R.id.list_layout_collage);
        int size = getResources().getDimensionPixelSize(R.dimen.collage_layout_item_size);
        // For countPhoto 3 the prefix is "3_", so the loop asks the layout folder for 3_0, 3_1 and
        // so on, each with the layout file format appended.
        String prefix = getArguments().getInt(COUNT_PHOTO) + "_";
        // There is no upper bound: the first index whose asset cannot be opened ends the loop. The
        // assets must therefore be numbered without gaps, since a gap hides every later
        // arrangement.
        for (int index = 0; ; index++) {
            String path = AppConstant.ASSET_FOLDER_LAYOUT_NAME + prefix + index + AppConstant.FORMAT_LAYOUT;
            try (InputStream inputStream = activity.getAssets().open(path)) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                // The tag carries the same index used in the file name back to OnCustomClick,
                // which unboxes it.
                imageView.setTag(index);
                FunctionUtils.setOnCustomTouchViewScale(imageView, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // The gap after each thumbnail is an eighth of its size, for example 12 px for a
                // 96 px item.
                params.rightMargin = size / 8;
                listLayout.addView(imageView, params);
            } catch (IOException e) {
                // Here index equals the number of assets opened, so this logs how many
                // arrangements were found.
                Lo.d(TAG, "arrangements: " + index);
                break;
            }
        }
    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        onLayoutClick.onLayoutSelected((Integer) view.getTag());
    }
}
