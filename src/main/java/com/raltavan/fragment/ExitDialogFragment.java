/*
 * Shows a full-screen exit dialog with a transparent background, offering cancel, rate and close
 * buttons, an optional promoted-app image and an optional 300x250 AdMob banner. The arguments
 * given to newInstance are read in onViewCreated. A serializable AdsInfo decides whether the top
 * image row is shown and where a tap on it leads, and a banner unit id decides whether showAds
 * adds the ad view. onCreateView must run first, because it inflates the layout, caches the views
 * and looks up the embedded MoreAppHorizontalFragment, which onViewCreated recolors and onDismiss
 * removes through the activity's support fragment manager.
 */
package com.raltavan.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bazooka.admob.AdMobAd;

import lansatix.util.FunctionUtils;

import com.privoza.networklibs.core.model.AdsInfo;
import com.raltavan.Constants;
import com.raltavan.R;

public class ExitDialogFragment extends DialogFragment implements View.OnClickListener {
    private View rootView;

    private LinearLayout mLinearAds;
    private Button mButtonCancel, mButtonRate, mButtonClose;
    private ImageView mImageApp;

    private LinearLayout mLayoutTop;

    private AdsInfo mAdsInfo;
    private String mAdmobBanner;

    /**
     * Embedded more-app list found in onCreateView; when no fragment holds that id it stays null,
     * and both recoloring and removal are skipped.
     */
    private MoreAppHorizontalFragment fragment;

    public ExitDialogFragment() {
    }

    public static ExitDialogFragment newInstance() {
        return newInstance(null);
    }

    /**
     * A null bundle is allowed: onViewCreated then leaves mAdsInfo and mAdmobBanner null, so the
     * top row is hidden and no banner is added.
     */
    public static ExitDialogFragment newInstance(Bundle bundle) {
        ExitDialogFragment frag = new ExitDialogFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Needs getDialog() to be non-null, which holds when onViewCreated calls it, so the no-title
     * feature and transparent background apply to the live dialog window.
     */
    protected void setNoTitle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_exit_fragment, container, false);

        // The cast throws ClassCastException if a fragment of another type holds this id.
        fragment = (MoreAppHorizontalFragment) getFragmentManager().findFragmentById(R.id.fragment_more_app);

        mLinearAds = rootView.findViewById(R.id.linear_ads);

        mLayoutTop = rootView.findViewById(R.id.linear_top_exit);

        mButtonCancel = rootView.findViewById(R.id.button_cancel);
        mButtonRate = rootView.findViewById(R.id.button_rate);
        mButtonClose = rootView.findViewById(R.id.button_close);

        mImageApp = rootView.findViewById(R.id.image_app_default);

        mButtonCancel.setOnClickListener(this);
        mButtonRate.setOnClickListener(this);
        mButtonClose.setOnClickListener(this);
        mImageApp.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNoTitle();

        Bundle args = getArguments();
        // Without arguments both fields keep their null defaults, which the checks below and
        // showAds treat as nothing to show.
        if (args != null) {
            mAdsInfo = (AdsInfo) args.getSerializable(Constants.BUNDLE_KEY_ADS_INFO);
            mAdmobBanner = args.getString(Constants.BUNDLE_KEY_ADMOB_BANNER);
        }

        if (fragment != null) {
            fragment.setTextColor(getResources().getColor(R.color.color_text_exit_dialog));
            fragment.setBackgroundColor(getResources().getColor(R.color.color_bg_exit_dialog));
        }

        // The default icon serves as both placeholder and error image, so the visible row does not
        // stay blank when the image URL fails.
        if (mAdsInfo != null) {
            mLayoutTop.setVisibility(View.VISIBLE);
            FunctionUtils.displayImage(getContext(), mImageApp, mAdsInfo.getUrlImage(),
                    R.drawable.my_lib_icon_default, R.drawable.my_lib_icon_default);
        } else {
            mLayoutTop.setVisibility(View.GONE);
        }

        /**
         * Watch ad
         */
        showAds();
    }


    /**
     * Skips the ad when the banner id is null or empty; otherwise the banner is placed in the
     * linear_ads view looked up inside rootView, so onCreateView must have set rootView first.
     */
    private void showAds() {
        if (!TextUtils.isEmpty(mAdmobBanner)) {
            AdMobAd.getInstance().addAdView300x250_For_LayoutView(getActivity(), R.id.linear_ads, rootView, mAdmobBanner);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Cancel only closes the dialog, rate opens the store page of the host app's own package,
        // close also finishes the host activity, and the image opens the promoted app.
        if (id == R.id.button_cancel) dismiss();
        else if (id == R.id.button_rate) {
            FunctionUtils.openMarket(getActivity(), getActivity().getPackageName());
        } else if (id == R.id.button_close) {
            dismiss();
            getActivity().finish();
        } else if (id == R.id.image_app_default) {
            if (mAdsInfo != null) {
                String url = mAdsInfo.getUrlTarget();

                // A blank target URL falls back to the store page of the promoted package;
                // otherwise the URL opens in a browser.
                if (FunctionUtils.isBlank(url)) {
                    FunctionUtils.openMarket(getContext(), mAdsInfo.getPackageName());
                } else {
                    FunctionUtils.openBrowser(getContext(), url);
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When the dialog is detached from its activity there is no manager to use, so the
        // embedded list fragment is left in place.
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            if (manager != null && fragment != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }
    }
}
