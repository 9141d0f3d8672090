/*
 * Builds and shows a fresh RGB picker dialog on every showDiaologPickColor call. One change
 * listener serves all three bars and repaints the preview from their current values. On OK the
 * composed color is saved in mColor, the dialog closes, and the listener, if set, receives the
 * color. The listener's int return value is ignored.
 */
package com.AldaRen.BabyStory.colorutils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.AldaRen.BabyStory.R;

/**
 * Full color picker: red, green and blue bars with a preview. OK hands the opaque color to the
 * listener set at that time; cancel gives nothing. The last color taken is where the next
 * dialog starts.
 */
public class DialogPickColor {
    private Activity mActivity;
    private OnResultColorCode mOnResultColorCode;
    /**
     * Starts as red, so the first dialog opens with the bars at 255, 0, 0. Only OK updates it, so
     * cancel leaves the next dialog where the last accepted color was.
     */
    private int mColor = Color.RED;

    public interface OnResultColorCode {
        int onResult(int colorCode);
    }

    public DialogPickColor(Activity activity) {
        mActivity = activity;
    }

    public void setOnResultColoCode(OnResultColorCode onResultColorCode) {
        mOnResultColorCode = onResultColorCode;
    }

    public void showDiaologPickColor() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pick_color);
        final View preview = dialog.findViewById(R.id.view_pick_color_preview);
        final SeekBar red = dialog.findViewById(R.id.seekbar_pick_color_red);
        final SeekBar green = dialog.findViewById(R.id.seekbar_pick_color_green);
        final SeekBar blue = dialog.findViewById(R.id.seekbar_pick_color_blue);

        // The listener reads all three bars instead of the progress argument, because one bar's
        // change needs the other two to form the color.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        red.setOnSeekBarChangeListener(listener);
        green.setOnSeekBarChangeListener(listener);
        blue.setOnSeekBarChangeListener(listener);
        // Listeners are attached first, so each setProgress that changes a bar's value repaints
        // the preview. The explicit paint below covers bars whose value did not change and so
        // fired no callback.
        red.setProgress(Color.red(mColor));
        green.setProgress(Color.green(mColor));
        blue.setProgress(Color.blue(mColor));
        preview.setBackgroundColor(mColor);

        dialog.findViewById(R.id.btn_pick_color_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_pick_color_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each channel is the bar's value. For example, 255, 128, 0 gives 0xFFFF8000, and
                // Color.rgb always sets full alpha.
                mColor = Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
                dialog.dismiss();
                // A null listener is allowed; the color is still remembered for the next dialog.
                if (mOnResultColorCode != null) {
                    mOnResultColorCode.onResult(mColor);
                }
            }
        });
        dialog.show();
    }
}
