/*
 * Shows three seek bars for a collage border's corner rounding, spacing and size, and forwards
 * each change to the host activity as an OnBorder listener. newInstance stores each bar's maximum
 * and starting value in the fragment arguments. initView registers this fragment on all three bars
 * and takes the activity as listener. initControl then applies the maxima before the starting
 * values. Any progress change, whether from the user or from code, is routed by bar id to the
 * matching OnBorder callback.
 */
package com.AldaRen.BabyStory.collage.fragments;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.Lo;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.collage.interfaces.OnBorder;
import com.AldaRen.BabyStory.fragment.BaseFragment;

public class BorderFragment extends BaseFragment<MainEditorActivity> implements OnCustomClickListener,
        SeekBar.OnSeekBarChangeListener{
	
	private static final String TAG = "BorderFragment";

	/**
	 * Argument keys written by newInstance and read back in initControl; each maximum key pairs
	 * with one value key for the same seek bar.
	 */
	private static final String MAX_PROGRESS_CORNER = "maxProgressCorner";
	private static final String MAX_PROGRESS_SPACE = "maxProgressSpace";
	private static final String MAX_PROGRESS_SIZE = "maxProgressSize";
	private static final String CORNER = "corner";
	private static final String SPACE = "space";
	private static final String SIZE = "size";

    @BindView(R.id.layoutBorder)
    LinearLayout layoutBorder;
    @BindView(R.id.layoutBorderCorner)
    LinearLayout layoutBorderCorner;
    @BindView(R.id.seekBarSizeBorder)
    SeekBar seekBarSizeBorder;
    @BindView(R.id.seekBarCornerBorder)
    SeekBar seekBarCornerBorder;
    @BindView(R.id.seekBarSpaceBorder)
    SeekBar seekBarSpaceBorder;
    /**
     * Receives corner, size and space changes; it is set from the activity in initView and is null
     * until then, which the progress handler checks before each call.
     */
    private OnBorder onBorder;

    /**
     * Packs the three maxima and three starting values into the argument Bundle so they come back
     * when the fragment is recreated; nothing checks ranges here, so a start value above its
     * maximum is left for the SeekBar to clamp.
     */
    public static BorderFragment newInstance(int maxProgressCorner, int maxProgressSpace, int maxProgressSize, int corner, int space, int size){
		BorderFragment fragment = new BorderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(MAX_PROGRESS_CORNER, maxProgressCorner);
		bundle.putInt(MAX_PROGRESS_SPACE, maxProgressSpace);
		bundle.putInt(MAX_PROGRESS_SIZE, maxProgressSize);
		bundle.putInt(CORNER, corner);
		bundle.putInt(SPACE, space);
		bundle.putInt(SIZE, size);
		fragment.setArguments(bundle);
		return fragment;
    }

	public OnBorder getOnBorder() {
		return onBorder;
	}

	private void setOnBorder(OnBorder onBorder) {
		this.onBorder = onBorder;
	}

	@Override
    public int getLayoutId() {
        return R.layout.fragment_boder;
    }

    @Override protected void initView() {
		seekBarSpaceBorder.setOnSeekBarChangeListener(this);
		seekBarCornerBorder.setOnSeekBarChangeListener(this);
		seekBarSizeBorder.setOnSeekBarChangeListener(this);

		// MainEditorActivity implements OnBorder, so the host activity itself becomes the listener
		// for all three bars.
		setOnBorder(activity);
    }
    
    @Override protected void initControl() {
		super.initControl();
		Bundle bundle = getArguments();
		// Without arguments the bars keep their layout defaults; with arguments, a missing key
		// falls back to 0, and a maximum of 0 pins that bar at 0.
		if(bundle != null){
			// Maxima must go in before progress because SeekBar clamps setProgress to its current
			// max: with the max still at 100, a stored corner of 150 under a maximum of 200 would
			// end at 100 if the two calls were swapped.
			setMaxProgress(bundle.getInt(MAX_PROGRESS_CORNER, 0), bundle.getInt(MAX_PROGRESS_SPACE, 0), bundle.getInt(MAX_PROGRESS_SIZE, 0));
			setProgress(bundle.getInt(CORNER, 0), bundle.getInt(SPACE, 0), bundle.getInt(SIZE, 0));
		}
    }

	/**
	 * fromUser is ignored, so programmatic setProgress calls, including those from initControl
	 * once the listener is registered, are forwarded the same way as drags.
	 */
	@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
		switch (seekBar.getId()){
			case R.id.seekBarCornerBorder:
				if(onBorder != null){
					onBorder.OnCornerChange(progress);
				}
				break;
			case R.id.seekBarSizeBorder:
				if(onBorder != null){
					onBorder.OnSizeChange(progress);
				}
				break;
			case R.id.seekBarSpaceBorder:
				if(onBorder != null){
					onBorder.OnSpaceChange(progress);
				}
				break;
			default:
				break;
		}
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar){

	}

	@Override public void onStopTrackingTouch(SeekBar seekBar){

	}

	private void setMaxProgress(int maxProgressCorner, int maxProgressSpace, int maxProgressSize){
		seekBarCornerBorder.setMax(maxProgressCorner);
		seekBarSpaceBorder.setMax(maxProgressSpace);
		seekBarSizeBorder.setMax(maxProgressSize);

		Lo.d(TAG, "maxProgressSpace = " + maxProgressSpace);
		Lo.d(TAG, "maxProgressCorner = " + maxProgressCorner);
		Lo.d(TAG, "maxProgressSize = " + maxProgressSize);
		Lo.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");
	}

	/**
	 * Each value is clamped by the SeekBar to the range set in setMaxProgress.
	 */
	private void setProgress(int corner, int space, int size){
		seekBarCornerBorder.setProgress(corner);
		seekBarSpaceBorder.setProgress(space);
		seekBarSizeBorder.setProgress(size);

		Lo.d(TAG, "corner = " + corner);
		Lo.d(TAG, "space = " + space);
		Lo.d(TAG, "size = " + size);
		Lo.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");
	}

	@Override
	public void OnCustomClick(View view, MotionEvent motionEvent) {

	}
}
