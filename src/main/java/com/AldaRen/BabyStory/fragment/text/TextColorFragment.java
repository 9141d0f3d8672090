/*
 * Shows a horizontal strip of colour choices for a sticker and passes each pick to the host editor
 * activity. initView builds the list from setUpColorData and wires the item listener. An entry of
 * type 0 clears the colour, type 1 opens the colour picker dialog, and any other type applies that
 * entry's colour code. Every pick is also saved through activity.saveColor and highlighted in the
 * adapter. The activity can move the highlight back through scrollColorPosition, and onResume
 * re-centres on the last such position. The close and finish buttons both ask the removal callback
 * to drop the fragment with the tag "Color".
 */
package com.AldaRen.BabyStory.fragment.text;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.colorutils.DialogPickColor;
import com.AldaRen.BabyStory.customviews.CenterRecyclerView;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.interfaces.text.TextRemoveFragmentCallback;
import com.AldaRen.BabyStory.interfaces.text.TextScrollColorPosition;
import com.AldaRen.BabyStory.models.Color;
import com.AldaRen.BabyStory.view.adapter.ColorAdapter;

import java.util.ArrayList;
import java.util.List;

public class TextColorFragment extends BaseFragment<MainEditorActivity> implements TextScrollColorPosition {

  @BindView(R.id.img_text_color_close) ImageView imgTextColorClose;
  @BindView(R.id.img_text_color_finish) ImageView imgTextColorFinish;
  @BindView(R.id.rcl_text_color) CenterRecyclerView rclTextColor;
  private TextRemoveFragmentCallback textRemoveFragmentCallback;
  private ColorAdapter mColorAdapter;
  /**
   * Last position passed in through scrollColorPosition; it starts at 0, so onResume centres the
   * first entry until the activity reports another.
   */
  private int positionSelected;
  private DialogPickColor mPickColor;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public static TextColorFragment newInstance() {
    return new TextColorFragment();
  }

  public void setTextRemoveFragmentCallback(
      TextRemoveFragmentCallback textRemoveFragmentCallback) {
    this.textRemoveFragmentCallback = textRemoveFragmentCallback;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_text_color;
  }

  @Override
  protected void initView() {

    resizeView(imgTextColorClose, 50, 50);
    resizeView(imgTextColorFinish, 50, 50);

    mPickColor = new DialogPickColor(activity);

    rclTextColor.setHasFixedSize(true);
    mColorAdapter = new ColorAdapter(activity, setUpColorData());
    rclTextColor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    rclTextColor.setAdapter(mColorAdapter);
    mColorAdapter.setOnItemClickListener(new ColorAdapter.OnClickItemListener() {
      @Override public void onListener(int position) {
        if (position >= 0) {
          // A fresh list is built here only to read the type; its order matches the adapter's
          // list, so the same position names the same entry (for example, position 1 is the "none"
          // entry of type 0).
          int type = setUpColorData().get(position).getType();
          Log.e("onListener", "onListener: " + type);
          if (type == 0) {
            activity.setColorSticker(0);
          } else if (type == 1) {
            mPickColor.showDiaologPickColor();
          } else {
            activity.setColorSticker(
                mColorAdapter.colors.get(position).getColorCode());
          }
          // This runs on every branch, so choosing the picker entry saves its position even before
          // the dialog returns a colour.
          activity.saveColor(position);
          mColorAdapter.updateStateItemSelect(position);
        }
      }
    });
    mPickColor.setOnResultColoCode(onResultColorCode);
    // Registers this fragment so the activity can call scrollColorPosition when the selected
    // sticker's colour changes.
    activity.setTextScrollColorPosition(this);
  }

  @Override public void onResume() {
    super.onResume();
    rclTextColor.center(positionSelected);
  }

  @OnClick({ R.id.rl_text_color_close, R.id.rl_text_color_finish })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_text_color_close:
        textRemoveFragmentCallback.onRemoveFragment("Color");
        break;
      case R.id.rl_text_color_finish:
        textRemoveFragmentCallback.onRemoveFragment("Color");
        break;
    }
  }

  /**
   * A colour chosen in the dialog goes straight to the sticker; the return value is 0 in every
   * case.
   */
  DialogPickColor.OnResultColorCode onResultColorCode = new DialogPickColor.OnResultColorCode() {
    @Override public int onResult(int colorCode) {
      activity.setColorSticker(colorCode);
      return 0;
    }
  };

  @Override public void scrollColorPosition(int position) {
    rclTextColor.center(position);
    this.positionSelected = position;

    // The activity may call this before initView has created the adapter, so the highlight update
    // is skipped while the adapter is null.
    if (mColorAdapter != null) {
      mColorAdapter.updateStateItemSelect(position);
    }
    Log.e("scrollColorPosition", "scrollColorPosition: " + this.positionSelected);
  }

  /**
   * Builds the entries in a fixed order: index 0 is type 2 with value 0, index 1 the "none"
   * drawable (type 0), index 2 the "more" drawable (type 1), then one type 2 entry per colour
   * string, and a final type 2 entry with value 0.
   */
  private List<Color> setUpColorData() {
    List<Color> colors = new ArrayList<>();
    colors.add(new Color(2, 0, false));
    colors.add(new Color(0, activity.getResources().getDrawable(R.drawable.none_color_sticker), false));
    colors.add(new Color(1, activity.getResources().getDrawable(R.drawable.more_circle_color), false));
    for (String item : AppConstant.COLORS_CODE) {
      // Entries equal to AppConstant.HEADER_COLOR are skipped and add nothing to the list.
      if (item.equals(AppConstant.HEADER_COLOR)) {
      } else {
        // parseColor throws IllegalArgumentException for a string it cannot parse, which would
        // abort building the list.
        int color = android.graphics.Color.parseColor(item);
        colors.add(new Color(2, color, false));
      }
    }
    colors.add(new Color(2, 0, false));
    return colors;
  }
}
