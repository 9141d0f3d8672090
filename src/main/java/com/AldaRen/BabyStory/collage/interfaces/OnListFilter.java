package com.AldaRen.BabyStory.collage.interfaces;

/**
 * Choices of FilterCollageFragment: the overlay assets/filter/filter{index}.jpg (index from 1) and
 * its alpha (0..255).
 */
public interface OnListFilter {
    /**
     * This index counts from 1, unlike layout indices, which start at 0.
     */
    void OnItemFilterClick(int index);

    void OnFilterAlpha(int alpha);
}
