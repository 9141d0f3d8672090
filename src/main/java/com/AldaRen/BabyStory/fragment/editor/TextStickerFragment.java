/*
 * Drives the editor's text-sticker tool panel. It shows a horizontal, centered list of seven tool
 * entries, and each entry either adds a text sticker or opens a sub-panel in the activity's
 * fragment_text_sticker container. initView creates the sub-panel fragments once. It also hands
 * this fragment to the activity as style listener and layout callback, so the activity can push
 * the selected sticker and tab resets back here. The tool list and its adapter are built on a
 * background thread, and item clicks are wired only when that work completes.
 */
package com.AldaRen.BabyStory.fragment.editor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import lansatix.util.ThreadUtils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.customviews.CenterRecyclerView;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.fragment.text.AlignTextFragment;
import com.AldaRen.BabyStory.fragment.text.EffectTextFragment;
import com.AldaRen.BabyStory.fragment.text.FontTextFragmentStyle;
import com.AldaRen.BabyStory.fragment.text.OpacityTextFragment;
import com.AldaRen.BabyStory.fragment.text.StylesTextFragmentStyle;
import com.AldaRen.BabyStory.fragment.text.TextColorFragment;
import com.AldaRen.BabyStory.interfaces.text.TextLayoutCallback;
import com.AldaRen.BabyStory.interfaces.text.TextRemoveFragmentCallback;
import com.AldaRen.BabyStory.interfaces.text.TextStickerStyleCallback;
import com.AldaRen.BabyStory.models.text.TextLayoutMain;
import com.AldaRen.BabyStory.view.adapter.BaseAdapter;
import com.AldaRen.BabyStory.view.adapter.text.TextLayoutMainApdapter;
import com.privoza.stickerview.TextStickerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's item listener, the activity's style and layout callback, and the remove
 * callback of five sub-panels. All of its actions go through the activity reference it holds.
 */
public class TextStickerFragment extends BaseFragment<MainEditorActivity> implements BaseAdapter.OnItemSelected,
        TextStickerStyleCallback,TextRemoveFragmentCallback, TextLayoutCallback {

    @BindView(R.id.recyclerview_text_main)
    CenterRecyclerView recyclerviewTextMain;
    @BindView(R.id.framlayout_text)
    FrameLayout framlayoutText;
    /**
     * Filled in setAdapter's background step. Its order fixes which onSelected case each tool
     * entry triggers.
     */
    private List<TextLayoutMain> textLayoutMainList;
    private TextLayoutMainApdapter textLayoutMainApdapter;
    /**
     * The sub-panel fragments are created once in initView and reused on every selection, so the
     * same instances come back when switching between tools.
     */
    private FontTextFragmentStyle fontTextFragment;
    private TextColorFragment textColorFragment;
    private StylesTextFragmentStyle stylesTextFragment;
    private AlignTextFragment alignTextFragment;
    private EffectTextFragment effectTextFragment;
    private OpacityTextFragment opacityTextFragment;

    public static TextStickerFragment newInstance() {
        return new TextStickerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as MainEditorActivity. A host of any other type fails here with
        // ClassCastException, and every later call goes through this reference.
        activity = (MainEditorActivity) context;
    }

    @Override
    protected void initView() {

        resizeView(framlayoutText, 720, 130);

        // Starts the background build of the tool list. The adapter and click listener are
        // attached only later, in its completion step.
        setAdapter();
        fontTextFragment = FontTextFragmentStyle.newInstance();
        alignTextFragment = AlignTextFragment.newInstance();
        stylesTextFragment = StylesTextFragmentStyle.newInstance();
        effectTextFragment = EffectTextFragment.newInstance();
        opacityTextFragment = OpacityTextFragment.newInstance();
        textColorFragment = TextColorFragment.newInstance();

        // These five panels call onRemoveFragment to close themselves by popping the back stack.
        textColorFragment.setTextRemoveFragmentCallback(this);
        stylesTextFragment.setTextRemoveFragmentCallback(this);
        alignTextFragment.setTextRemoveFragmentCallback(this);
        effectTextFragment.setTextRemoveFragmentCallback(this);
        opacityTextFragment.setTextRemoveFragmentCallback(this);

        // Hands this fragment to the activity as style listener and layout callback, through which
        // the activity calls the overrides below.
        activity.setOnTextStyleListener(this);
        activity.setTextLayoutCallback(this);
        //Add Text Sticker
        if (!activity.findLastSticker(true)) {
            // Adds a text sticker only when findLastSticker(true) reports false, so the panel
            // opens with a sticker to edit.
            activity.addTextSticker();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text;
    }

    /**
     * Builds the seven tool entries, each an icon selector plus a label. An entry's index is the
     * pos that onSelected switches on: Add is 0 and Opacity is 6. Reordering here needs the same
     * change there.
     */
    private List<TextLayoutMain> getTextLayoutMainList() {
        List<TextLayoutMain> textLayoutMainList = new ArrayList<>();
        textLayoutMainList.add(new TextLayoutMain(R.drawable.selector_image_add_text, getString(R.string.text_fragment_add)));
        textLayoutMainList.add(new TextLayoutMain(R.drawable.selector_image_color_text, getString(R.string.text_fragment_color)));
        textLayoutMainList.add(new TextLayoutMain(R.drawable.selector_image_font_text, getString(R.string.text_fragment_font)));
        // Align, effect and style sit at onSelected's cases 3, 4 and 5.
        textLayoutMainList.add(new TextLayoutMain(R.drawable.selector_image_align_text, getString(R.string.text_fragment_align)));

        textLayoutMainList.add(new TextLayoutMain(R.drawable.selector_image_effect_text, getString(R.string.text_fragment_effect)));
        textLayoutMainList.add(new TextLayoutMain(R.drawable.selector_image_style_text, getString(R.string.text_fragment_style)));
        textLayoutMainList.add(new TextLayoutMain(R.drawable.selector_image_opacity_text, getString(R.string.text_fragment_opacity)));
        return textLayoutMainList;
    }

    /**
     * Builds the list and adapter off the UI thread, then attaches the layout manager, adapter and
     * listener in onCompleted. onCancel does nothing, so a cancelled build leaves the list without
     * an adapter.
     */
    private void setAdapter() {
        ThreadUtils.getInstance().runBackground(new ThreadUtils.IBackground() {
            @Override
            public void doingBackground() {
                textLayoutMainList = getTextLayoutMainList();
                textLayoutMainApdapter = new TextLayoutMainApdapter(activity, textLayoutMainList);
            }

            @Override
            public void onCompleted() {
                // A horizontal, non-reversed layout, so the seven entries scroll side by side.
                recyclerviewTextMain.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                recyclerviewTextMain.setAdapter(textLayoutMainApdapter);
                // Registered only here because the adapter does not exist until the background
                // step has run.
                textLayoutMainApdapter.setOnItemSelected(TextStickerFragment.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Maps the tapped entry to an action. 0 adds a sticker; 1 to 6 replace the
     * fragment_text_sticker container with the matching panel under a tag such as Color or
     * Opacity. Color, font and style also call the activity's matching scrollPosition method after
     * the replace. Any other pos is ignored.
     */
    @Override
    public void onSelected(int pos) {
        switch (pos) {
            case 0:
                activity.addTextSticker();
                break;
            case 1:
                activity.replaceFragment(R.id.fragment_text_sticker, textColorFragment, "Color", false);
                activity.scrollPositionColor();
                break;
            case 2:
                activity.replaceFragment(R.id.fragment_text_sticker, fontTextFragment, "Font", false);
                activity.scrollPositionFont();
                break;
            case 3:
                activity.replaceFragment(R.id.fragment_text_sticker, alignTextFragment, "Align", false);
                break;
            case 4:
                activity.replaceFragment(R.id.fragment_text_sticker, effectTextFragment, "Effect", false);
                break;

            case 5:
                activity.replaceFragment(R.id.fragment_text_sticker, stylesTextFragment, "Style", false);
                activity.scrollPositionStyle();
                break;
            case 6:
                activity.replaceFragment(R.id.fragment_text_sticker, opacityTextFragment, "Opacity", false);
                break;

        }

    }


    /**
     * Receives the sticker the activity reports. On null it adds a new text sticker instead of
     * updating panels. Otherwise the sticker goes to the effect, align and opacity panels only.
     */
    @Override
    public void onTextStyleCallback(TextStickerLayout textStickerLayout) {
        if (textStickerLayout == null)
            activity.addTextSticker();
        else {
            effectTextFragment.setTextStyle(textStickerLayout);
            alignTextFragment.setTextStyle(textStickerLayout);
            opacityTextFragment.setTextStyle(textStickerLayout);
        }
    }

    /**
     * Ignores the passed string and pops the activity's fragment back stack once.
     */
    @Override
    public void onRemoveFragment(String string) {
        activity.getSupportFragmentManager().popBackStack();
    }

    /*
    * Reset TabLayout to New Sticker
    * Reset Tab
    * */
    @Override
    public void onClickTabText() {
        // Hides the panel, then after a 50 ms UI delay shows it again with the list centered on
        // entry 0, so the recentering happens while the frame is not visible.
        framlayoutText.setVisibility(View.INVISIBLE);
        ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
            @Override
            public void onWork() {
                framlayoutText.setVisibility(View.VISIBLE);
                recyclerviewTextMain.center(0);
            }
        },50);


    }

    /**
     * Centers the list on entry 0 at once, without the hide and delay that onClickTabText uses.
     */
    @Override
    public void onResetText() {
        recyclerviewTextMain.center(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending background work is dropped only when the fragment is being removed, not on an
        // ordinary pause.
        if (isRemoving()) {
            ThreadUtils.getInstance().removeAllBackgroundThreads();
        }
    }
}
