/*
 * Shows the shared list of text styles in a horizontal, centered list and applies a tapped style
 * through the host's TextCallback. The activity keeps the highlight in step through
 * scrollPositionStyle, which also stores the index that is re-centered on resume. Close and finish
 * both remove the panel through the callback given to setTextRemoveFragmentCallback.
 */
package com.AldaRen.BabyStory.fragment.text;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.customviews.CenterRecyclerView;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.interfaces.text.StyleTextCallback;
import com.AldaRen.BabyStory.interfaces.text.TextCallback;
import com.AldaRen.BabyStory.interfaces.text.TextRemoveFragmentCallback;
import com.AldaRen.BabyStory.interfaces.text.TextScrollStylePosition;
import com.AldaRen.BabyStory.utils.TextStyleUtils;
import com.AldaRen.BabyStory.view.adapter.text.TextStyleAdapter;
import com.privoza.stickerview.models.TextStyle;

import java.util.List;

public class StylesTextFragmentStyle extends BaseFragment<MainEditorActivity> implements StyleTextCallback, TextScrollStylePosition {


    @BindView(R.id.img_style_close)
    ImageView imgStyleClose;
    @BindView(R.id.img_style_finish)
    ImageView imgStyleFinish;
    @BindView(R.id.recycler_text_style)
    CenterRecyclerView recyclerTextStyle;
    private TextCallback textCallback;
    private TextRemoveFragmentCallback textRemoveFragmentCallback;
    public TextStyleAdapter textStyleAdapter;
    private List<TextStyle> textStyleList;
    /**
     * Defaults to 0, so the first resume centers the first style.
     */
    private int positionSelected;

    public static StylesTextFragmentStyle newInstance() {
        return new StylesTextFragmentStyle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement TextCallback.
        this.textCallback = (TextCallback) context;
    }

    @Override
    protected void initView() {
        resizeView(imgStyleClose, 50, 50);
        resizeView(imgStyleFinish, 50, 50);


        activity.setTextScrollStylePosition(this);

        // The same list is given to the adapter and read by onClickStyle, so a tapped index maps
        // to the same style object.
        textStyleList = TextStyleUtils.getInstance().getlistTextStyle();

        textStyleAdapter = new TextStyleAdapter(activity, textStyleList);
        recyclerTextStyle.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerTextStyle.setAdapter(textStyleAdapter);
        textStyleAdapter.setStyleTextCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_styles;
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerTextStyle.center(positionSelected);
    }

    @OnClick({R.id.rl_style_close, R.id.rl_style_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_style_close:
                textRemoveFragmentCallback.onRemoveFragment("Style");
                break;
            case R.id.rl_style_finish:
                textRemoveFragmentCallback.onRemoveFragment("Style");
                break;
        }
    }

    public void setTextRemoveFragmentCallback(TextRemoveFragmentCallback textRemoveFragmentCallback) {
        this.textRemoveFragmentCallback = textRemoveFragmentCallback;
    }

    @Override
    public void onClickStyle(int position) {
        // Indexes textStyleList directly, with no range check; positions come from the adapter
        // built on that list.
        textCallback.onSetStyleText(textStyleList.get(position), position);
    }

    @Override
    public void scrollPositionStyle(int position) {
        recyclerTextStyle.center(position);
        if (textStyleAdapter != null) {
            // Unlike the font panel, this updates the highlight even when the index has not
            // changed.
            textStyleAdapter.updateStateItemSelect(position);
        }
        positionSelected = position;
    }
}
