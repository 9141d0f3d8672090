/*
 * Shows a horizontally scrolling strip of image tabs, one per URL, inside a single horizontal
 * LinearLayout that is the scroll view's only child. A caller stores URLs with addTabsFromUrl and
 * builds the tabs with display(); each tab's size comes from the height last passed to
 * setLayoutParams, so that call should come before display(). Selection is kept in step with an
 * optional ViewPager in both directions: a page change runs setCurrentTab and then onTabChanged,
 * while a tab click runs setCurrentTab, moves the pager and then calls onTabClicked. The selected
 * tab gets the selected background and a visible underline, and the strip scrolls so that tab sits
 * in the centre.
 */
package com.AldaRen.BabyStory.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import lansatix.util.FunctionUtils;
import lansatix.util.ThreadUtils;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;

import java.util.List;

public class BabyTabIconIndicator extends HorizontalScrollView {
    private static final String TAG = BabyTabIconIndicator.class.getSimpleName();

    /**
     * Copied from the last params given to setLayoutParams; height stays 0 until then, and addTab
     * sizes every tab from it.
     */
    private int width = 0;
    private int height = 0;

    private LinearLayout rootLayout;
    private ViewPager mViewPager;
    private OnTabListener mListener;
    private List<String> mListUrls;

    public BabyTabIconIndicator(Context context) {
        super(context);
        init();
    }

    public BabyTabIconIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BabyTabIconIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScrollbarFadingEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        rootLayout = new LinearLayout(getContext());
        // Starts at WRAP_CONTENT; setLayoutParams later replaces this with the strip's own height.
        setRootLayoutHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(rootLayout);
    }

    private void setRootLayoutHeight(int height) {
        // FrameLayout params are used because HorizontalScrollView is a FrameLayout, so it lays
        // out its child with these.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    /**
     * With a null pager nothing is registered, and tab clicks then only change the strip itself.
     */
    private void setEventSwitchTab() {
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The strip is updated before the listener runs, so the listener already sees
                    // the new tab marked as selected.
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabChanged(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private void animateToTab(final TabIcon tabView) {
        // center the selected tab in the visible area
        ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
            @Override
            public void onWork() {
                // Example: strip width 1000, tab left 1200 and tab width 200 give 1200 - (1000 -
                // 200) / 2 = 800; for the first tab (left 0) the result is -400, which
                // smoothScrollTo limits to the start of the strip.
                int scrollPosition = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPosition, 0);
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        setEventSwitchTab();
    }

    public void setListener(OnTabListener listener) {
        mListener = listener;
    }

    /**
     * Only the reference is kept and no views are built here, so changes the caller makes to the
     * list later appear on the next display().
     */
    public void addTabsFromUrl(List<String> listUrls) {
        mListUrls = listUrls;

    }

    /**
     * display listUrls
     */
    public void display() {
        // Removing the old tabs first makes repeated calls rebuild the strip instead of adding to
        // it; a null or empty list leaves the strip empty.
        rootLayout.removeAllViews();
        if (mListUrls == null || mListUrls.isEmpty()) return;
        int count = mListUrls.size();
        for (int i = 0; i < count; i++) {
            addTab(i, mListUrls.get(i));
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The height is expected in pixels; WRAP_CONTENT (-2) or MATCH_PARENT (-1) would be used
        // as is in the tab size sums.
        width = params.width;
        height = params.height;
        super.setLayoutParams(params);
        // Tabs that already exist keep their old size; only tabs built by a later display() use
        // the new height.
        setRootLayoutHeight(height);
    }

    public void setCurrentTab(int position) {
        // A position that is negative or not below the child count deselects every tab and scrolls
        // nothing.
        int count = rootLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast holds because addTab is the only code shown that adds children to
            // rootLayout.
            TabIcon temp = (TabIcon) rootLayout.getChildAt(i);
            if (i == position) {
                temp.setTabSelected(true);
                animateToTab(temp);
            } else {
                temp.setTabSelected(false);
            }
        }
    }

    private void addTab(int tabIndex, String url) {
        // Multiplying before dividing keeps precision in integer maths; if the ratio were 4:3, a
        // height of 90 would give 90 * 4 / 3 = 120.
        int widthImage = height * AppConstant.TAB_STICKER_ICON_W / AppConstant.TAB_STICKER_ICON_H;
        TabIcon tabIcon = new TabIcon(getContext())
                .setTabIndex(tabIndex)
                .setRootSize(widthImage, height)
                .setImageSize(widthImage, height)
                .setUrl(url)
        ;
        // The first tab is marked at build time, whatever page the pager shows, and the strip is
        // not scrolled to it.
        if (tabIndex == 0) {
            tabIcon.setTabSelected(true);
        }
        rootLayout.addView(tabIcon);
    }

    /**
     * onTabChanged follows page changes from the pager, including those caused by a click, and
     * onTabClicked follows clicks only.
     */
    public interface OnTabListener {
        public void onTabChanged(int index);

        public void onTabClicked(int index);
    }

    /**
     * Kept as an inner class so the click handler can reach the outer setCurrentTab, mViewPager
     * and mListener.
     */
    private class TabIcon extends LinearLayout {
        private int mTabIndex = 0;
        private FrameLayout root;
        private ImageView imgTabIcon;
        private View line;

        public TabIcon(Context context) {
            super(context);
            // The layout is inflated into this view itself, and the frame, underline and image are
            // then looked up inside it.
            inflate(context, R.layout.item_tab_icon_sticker, this);
            root = findViewById(R.id.linear_root_item_tab_icon);
            line = findViewById(R.id.view_tab_underline);
            imgTabIcon = findViewById(R.id.image_tab_icon);

            imgTabIcon.setScaleType(ImageView.ScaleType.FIT_XY);

            setTabSelected(false);
            setListener();
        }

        /**
         * Changes the existing layout params in place; this runs before addView, so the first
         * layout pass already uses these sizes.
         */
        public TabIcon setRootSize(int width, int height) {
            root.getLayoutParams().width = width;
            root.getLayoutParams().height = height;
            return this;
        }

        public TabIcon setImageSize(int width, int height) {
            imgTabIcon.getLayoutParams().width = width;
            imgTabIcon.getLayoutParams().height = height;
            // The underline takes the image's width; its height is left as set in the layout.
            line.getLayoutParams().width = width;
            return this;
        }

        /**
         * Loading is skipped when the context is null or is an Activity that is finishing; in
         * every case this returns the tab so the builder chain carries on.
         */
        public TabIcon setUrl(String url) {
            Activity activity = null;
            if (getContext() != null && getContext() instanceof Activity) {
                activity = (Activity) getContext();
            }
            if (activity != null && activity.isFinishing())
                return this;
            if (getContext() == null) {
                return this;
            }

            try {
                FunctionUtils.displayImage(getContext(), imgTabIcon, url);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return this;
        }

        public void setListener() {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects this tab and deselects the others, also when the pager is absent or
                    // already on this page and no page-change callback follows.
                    setCurrentTab(mTabIndex);
                    if (mViewPager != null) {
                        // This moves the pager, and its onPageSelected then runs setCurrentTab
                        // again.
                        mViewPager.setCurrentItem(mTabIndex, true);
                    }
                    if (mListener != null) {
                        mListener.onTabClicked(mTabIndex);
                    }
                }
            });
        }

        public int getTabIndex() {
            return mTabIndex;
        }

        /**
         * addTab passes the URL's list position, so a click selects the tab and pager page with
         * that same index.
         */
        public TabIcon setTabIndex(int tabIndex) {
            mTabIndex = tabIndex;
            return this;
        }

        /**
         * Only the frame background and the underline change; the image is left as it is.
         */
        private void setTabSelected(boolean selected) {
            if (selected) {
                root.setBackgroundColor(getResources().getColor(R.color.color_tab_sticker_bkg_selected));
                line.setVisibility(VISIBLE);
            } else {
                root.setBackgroundColor(getResources().getColor(R.color.color_tab_sticker_bkg_default));
                line.setVisibility(INVISIBLE);
            }
        }
    }
}
