/*
 * Shows a full-screen rating dialog with five tappable stars and "not now" and "submit" actions,
 * and reports the user's choice to a host-supplied OnClickDialogRate listener. The view is
 * inflated and wired once in onCreateView via initView, which also scales the card, banner image
 * and stars to the screen width. onViewCreated then resets the chosen star count and fills the
 * title from the app name passed in the arguments. Every click arrives in onClick, which keeps the
 * selected count in numberStar and the isRateFive flag; together they decide which listener method
 * submit calls. The listener should be set before the user taps, since each callback is skipped
 * while it is null.
 */
package com.raltavan.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lansatix.util.FunctionUtils;

import com.raltavan.Constants;
import com.raltavan.R;

public class RateUsDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "RateUsDialogFragment";
    /**
     * Screen width in pixels that the fixed star sizes passed to resizeView(View,int,int) were
     * designed for; sizes scale by the ratio of the real width to this.
     */
    private static final int WIDTH_STAND = 720;
    private View rootView;
    private ImageView imgBackground, imgStarone, imgStarTwo, imgStarThree, imgStarFour, imgStarFive;
    private TextView txtNotNow, txtSuBmit, txtRateTitle;
    private LinearLayout lnStarOne, lnStarTwo, lnStarThree, lnStarFour, lnStarFive;
    /**
     * True only while five stars are selected; submit then calls onSubmitRate rather than
     * onSubmit.
     */
    private boolean isRateFive;
    /**
     * Selected star count: 0 when none is chosen, else 1 to 5; 0 makes submit report
     * onNotSelectedStar.
     */
    private int numberStar;
    private RelativeLayout rlRateUs;
    /**
     * Optional receiver of the dialog's outcomes; while null, clicks only change the stars or
     * close the dialog.
     */
    private OnClickDialogRate onClickDialogRate;

    /**
     * Each callback gets the star count selected at the time of the click; submit does not dismiss
     * the dialog itself, only "not now" does.
     */
    public interface OnClickDialogRate {

        /**
         * Called when "not now" is tapped, with the current count (possibly 0), just before the
         * dialog dismisses.
         */
        public void onNotNow(int numberStarRate);

        /**
         * Called on submit only when five stars are chosen.
         */
        public void onSubmitRate(int numberStarRate);

        /**
         * Called on submit for one to four stars.
         */
        public void onSubmit(int numberStarRate);

        //Not selected number rate
        public void onNotSelectedStar();
    }

    public void setOnClickDialogRate(OnClickDialogRate onClickDialogRate) {
        this.onClickDialogRate = onClickDialogRate;
    }

    /**
     * The arguments should hold the app name under Constants.KEY_APP_NAME_RATE for the title; the
     * frameless style is set before the dialog is created.
     */
    public static RateUsDialogFragment newInstance(Bundle argument) {
        RateUsDialogFragment dialogRateUsFragment = new RateUsDialogFragment();
        dialogRateUsFragment.setArguments(argument);
        dialogRateUsFragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialogRateUsFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog window exists, so it can be stretched to match the parent; the
        // null checks skip this when the fragment has no dialog.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again if the view is recreated, so initView and
        // its listeners run only once per instance; it is first taken out of the earlier dialog.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_rate_us_fragment, container, false);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset on each view creation so submit reports no selection until a star is tapped again.
        isRateFive = false;
        numberStar = 0;
        if (getArguments() != null) {
            // The title string formats in the app name; with no arguments the layout's own title
            // text stays.
            txtRateTitle.setText(getResources().getString(R.string.text_like_Rate, getArguments().getString(Constants.KEY_APP_NAME_RATE)));
        }
        setNoTitle();
    }

    @Override
    public void onClick(View v) {

        int idView = v.getId();

        // Each star row sets numberStar, shows that many stars from the left as star_checked and
        // the rest as star_uncheck; for example, tapping the third row gives three checked and two
        // unchecked. Every row also recolours the submit text.
        if (idView == R.id.ln_rate_one) {
            numberStar = 1;
            imgStarone.setImageResource(R.drawable.star_checked);
            imgStarTwo.setImageResource(R.drawable.star_uncheck);
            imgStarThree.setImageResource(R.drawable.star_uncheck);
            imgStarFour.setImageResource(R.drawable.star_uncheck);
            imgStarFive.setImageResource(R.drawable.star_uncheck);
            txtSuBmit.setTextColor(getResources().getColor(R.color.text_submit_rate_color));
            isRateFive = false;

        } else if (idView == R.id.ln_rate_two) {
            numberStar = 2;
            imgStarone.setImageResource(R.drawable.star_checked);
            imgStarTwo.setImageResource(R.drawable.star_checked);
            imgStarThree.setImageResource(R.drawable.star_uncheck);
            imgStarFour.setImageResource(R.drawable.star_uncheck);
            imgStarFive.setImageResource(R.drawable.star_uncheck);
            txtSuBmit.setTextColor(getResources().getColor(R.color.text_submit_rate_color));
            isRateFive = false;

        } else if (idView == R.id.ln_rate_three) {
            numberStar = 3;
            imgStarone.setImageResource(R.drawable.star_checked);
            imgStarTwo.setImageResource(R.drawable.star_checked);
            imgStarThree.setImageResource(R.drawable.star_checked);
            imgStarFour.setImageResource(R.drawable.star_uncheck);
            imgStarFive.setImageResource(R.drawable.star_uncheck);
            txtSuBmit.setTextColor(getResources().getColor(R.color.text_submit_rate_color));
            isRateFive = false;

        } else if (idView == R.id.ln_rate_four) {
            numberStar = 4;
            imgStarone.setImageResource(R.drawable.star_checked);
            imgStarTwo.setImageResource(R.drawable.star_checked);
            imgStarThree.setImageResource(R.drawable.star_checked);
            imgStarFour.setImageResource(R.drawable.star_checked);
            imgStarFive.setImageResource(R.drawable.star_uncheck);
            txtSuBmit.setTextColor(getResources().getColor(R.color.text_submit_rate_color));
            isRateFive = false;

        } else if (idView == R.id.ln_rate_five) {
            numberStar = 5;
            imgStarone.setImageResource(R.drawable.star_checked);
            imgStarTwo.setImageResource(R.drawable.star_checked);
            imgStarThree.setImageResource(R.drawable.star_checked);
            imgStarFour.setImageResource(R.drawable.star_checked);
            imgStarFive.setImageResource(R.drawable.star_checked);
            txtSuBmit.setTextColor(getResources().getColor(R.color.text_submit_rate_color));
            // Only the five-star row sets this flag, so a later tap on a lower row clears it
            // again.
            isRateFive = true;

        } else if (idView == R.id.txt_rate_not_now) {

            if (onClickDialogRate != null) {
                onClickDialogRate.onNotNow(numberStar);
            }
            // "Not now" dismisses whether or not a listener is set.
            dismiss();

        } else if (idView == R.id.txt_rate_submit) {
            // Submit has three outcomes: no star chosen reports onNotSelectedStar, five stars
            // reports onSubmitRate, and one to four reports onSubmit; the dialog stays open in all
            // three.
            if (numberStar > 0) {
                if (isRateFive && onClickDialogRate != null) {
                    onClickDialogRate.onSubmitRate(numberStar);
                } else {
                    if (onClickDialogRate != null) {
                        onClickDialogRate.onSubmit(numberStar);
                    }
                }
            } else {
                if (onClickDialogRate != null) {
                    onClickDialogRate.onNotSelectedStar();
                }
            }
        }

    }

    /**
     * Switches to a full-screen no-title theme and asks the dialog window for no title bar;
     * getDialog() is dereferenced directly, so it must be non-null when this runs.
     */
    protected void setNoTitle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void dismiss() {
        // An IllegalStateException from dismissing is printed and swallowed, so the tap does not
        // crash the app.
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initial view
     */
    private void initView() {

        // Looks up each view once and registers this fragment as click listener for the two text
        // actions and the five star rows; onClick tells them apart by id.
        imgBackground = rootView.findViewById(R.id.img_background_rate);
        imgStarone = rootView.findViewById(R.id.img_rate_one);
        imgStarTwo = rootView.findViewById(R.id.img_rate_two);
        imgStarThree = rootView.findViewById(R.id.img_rate_three);
        imgStarFour = rootView.findViewById(R.id.img_rate_four);
        imgStarFive = rootView.findViewById(R.id.img_rate_five);

        txtNotNow = rootView.findViewById(R.id.txt_rate_not_now);
        txtRateTitle = rootView.findViewById(R.id.txt_rate_title);
        txtNotNow.setOnClickListener(this);

        txtSuBmit = rootView.findViewById(R.id.txt_rate_submit);
        txtSuBmit.setOnClickListener(this);

        lnStarOne = rootView.findViewById(R.id.ln_rate_one);
        lnStarOne.setOnClickListener(this);

        lnStarTwo = rootView.findViewById(R.id.ln_rate_two);
        lnStarTwo.setOnClickListener(this);

        lnStarThree = rootView.findViewById(R.id.ln_rate_three);
        lnStarThree.setOnClickListener(this);

        lnStarFour = rootView.findViewById(R.id.ln_rate_four);
        lnStarFour.setOnClickListener(this);

        lnStarFive = rootView.findViewById(R.id.ln_rate_five);
        lnStarFive.setOnClickListener(this);

        rlRateUs = rootView.findViewById(R.id.rl_rate_us);

        // The card is 80% of screen width and the banner is 80% wide by 13% of screen height; the
        // stars grow from 50 to 70 design pixels, so they step up in size from left to right.
        resizeView(rlRateUs);
        resizeViewImageBacrgound(imgBackground);
        resizeView(imgStarone, 50, 50);
        resizeView(imgStarTwo, 55, 55);
        resizeView(imgStarThree, 60, 60);
        resizeView(imgStarFour, 65, 65);
        resizeView(imgStarFive, 70, 70);

    }

    /**
     * get DisplayInfo screen mobile
     *
     * @return display metrics of the system resources
     */
    private DisplayMetrics getDisplayInfo() {
        // Reads system resources rather than the fragment's, giving the whole device's display
        // metrics.
        Resources resources = Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    /**
     * set resize view fit size screen mobile
     *
     * @param view            view to resize
     * @param widthViewStand  width designed for a 720px wide screen
     * @param heightViewStand height designed for a 720px wide screen
     */
    private void resizeView(View view, int widthViewStand, int heightViewStand) {
        DisplayMetrics display = getDisplayInfo();
        int widthScreenCurrent = display.widthPixels;
        int widthScreenStand = WIDTH_STAND;
        // Scales by width only and keeps the aspect ratio: on a 1080px-wide screen a 50×50 star
        // becomes 1080*50/720 = 75 wide and 50*75/50 = 75 high. Integer division truncates, and
        // the height is derived from the already scaled width.
        int widthViewCurrent = widthScreenCurrent * widthViewStand / widthScreenStand;
        int heightViewCurrent = heightViewStand * widthViewCurrent / widthViewStand;
        // The params are changed in place without setLayoutParams; this runs from onCreateView
        // before the view is attached, so the new sizes apply at first layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = widthViewCurrent;
        params.height = heightViewCurrent;
    }

    /**
     * set resize view fit size screen mobile
     *
     * @param view view to resize
     */
    private void resizeView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics display = FunctionUtils.getDisplayInfo();
        int widthScreen = display.widthPixels;
        // 80% of screen width, e.g. 864px on a 1080px screen; the height follows the content.
        params.width = (int) (0.8 * widthScreen);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    }

    /**
     * set resize view fit size screen mobile
     *
     * @param view view to resize
     */
    private void resizeViewImageBacrgound(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics display = FunctionUtils.getDisplayInfo();
        int widthScreen = display.widthPixels;
        int heightScreen = display.heightPixels;
        // For example, a 1080×1920 screen gives 864 by 249 (0.13*1920 = 249.6, truncated by the
        // int cast).
        params.width = (int) (0.8 * widthScreen);
        params.height = (int) (0.13 * heightScreen);
    }
}
