package com.AldaRen.BabyStory.collage.interfaces;

/**
 * Values of BorderFragment's three bars, each from 0 to the maximum the fragment was given.
 */
public interface OnBorder {
    /**
     * Each call carries only its own bar's value.
     */
    void OnCornerChange(int corner);

    void OnSizeChange(int size);

    void OnSpaceChange(int space);
}
