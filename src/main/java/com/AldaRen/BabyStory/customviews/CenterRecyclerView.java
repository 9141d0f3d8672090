package com.AldaRen.BabyStory.customviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView with a LinearLayoutManager that can bring one item to its middle.
 */
public class CenterRecyclerView extends RecyclerView {

    public CenterRecyclerView(Context context) {
        super(context);
    }

    public CenterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrolls so the item at position sits in the middle, along the layout manager's orientation.
     * The item size is taken from a laid-out child; before layout the item goes to the middle
     * edge. Like scrollToPosition, nothing happens without a LinearLayoutManager.
     */
    public void center(int position) {
        if (!(getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The first child's size stands in for every item, so items of differing size are centred
        // only approximately.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int offset;
        if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // With a width of 1080 and a child 200 wide, the offset is 440. The item then spans
            // 440 to 640, with its centre at 540.
            offset = (getWidth() - (child != null ? child.getWidth() : 0)) / 2;
        } else {
            offset = (getHeight() - (child != null ? child.getHeight() : 0)) / 2;
        }
        // The offset is the gap between the list's start edge and the item's start edge.
        layoutManager.scrollToPositionWithOffset(position, offset);
    }
}
