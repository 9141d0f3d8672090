package com.AldaRen.BabyStory.collage.interfaces;

/**
 * LayoutFragment's tap on arrangement assets/layout/{count}_{index}.png (index from 0).
 */
public interface OnLayoutClick {
    /**
     * The index is the tapped thumbnail's tag, which equals its asset number.
     */
    void onLayoutSelected(int index);
}
