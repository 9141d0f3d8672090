/*
 * Base for the app's fragments: inflates the layout from getLayoutId once per instance, binds its
 * views with ButterKnife and runs initView, then runs initControl and initData after the view
 * exists. getData is held back until the fragment is started, visible to the user and not yet
 * loaded; whichever of onViewCreated or setUserVisibleHint makes that true last calls it. The
 * isStarted, isVisible and isLoadData flags are reset in onDestroyView and onDetach, so a
 * recreated view loads again. It also scales views from design sizes to the screen width.
 */
package com.AldaRen.BabyStory.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.AldaRen.BabyStory.AppConstant;

public abstract class BaseFragment<ParentActivity extends Activity> extends Fragment {

    protected View root;

    public boolean isLoadData;

    protected ParentActivity activity;

    private Boolean isStarted = false;

    private Boolean isVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bundle is emptied before super.onCreate, so no saved state is passed on to the
        // framework.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The generic cast is unchecked at runtime, so a host of another Activity type is not
            // caught here.
            activity = (ParentActivity) getActivity();
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // root is reused when the view is recreated, so inflating, binding and initView happen
        // only once per fragment instance.
        if (root == null) {
            root = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, root);
            initView();
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControl();
        initData();
        // Marks the view ready; if the fragment is already visible, data loads now, otherwise
        // setUserVisibleHint starts it later.
        isStarted = true;
        if (isVisible && !isLoadData)
            getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isStarted = false;
        isLoadData = false;
        isVisible = false;
        // A cached root may still sit in its old parent, and reattaching it would throw; removing
        // it from that parent frees it for the next onCreateView.
        if (root != null) {
            ViewGroup parentViewGroup = (ViewGroup) root.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(root);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isStarted = false;
        isLoadData = false;
        isVisible = false;
        activity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isStarted && isVisible && !isLoadData)
            getData();
    }

    protected abstract void initView();

    protected void initControl() {
    }

    protected void initData() {
    }

    protected DisplayMetrics getDisplayInfo() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Overrides must still set isLoadData, otherwise every visible hint while started calls
     * getData again.
     */
    protected void getData() {
        isLoadData = true;
    }

    // Sizes are given for a 720px wide design and scaled to the screen width
    protected void resizeView(View view, int width, int height) {
        // Example, if WIDTH_STAND is 720 on a 1080px wide screen with 80x80: w = 1080*80/720 = 120
        // and h = 120*80/80 = 120, so the aspect ratio is kept; width must not be 0.
        int w = (getDisplayInfo().widthPixels * width) / AppConstant.WIDTH_STAND;
        int h = (w * height) / width;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
    }

    protected void resizeViewHeigh(View view, int width, int height) {
        // Same scaling as resizeView, but only the height is changed and the width stays as laid
        // out.
        int w = (getDisplayInfo().widthPixels * width) / AppConstant.WIDTH_STAND;
        int h = (w * height) / width;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = h;
    }
}
