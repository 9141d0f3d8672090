/*
 * Returns a new list on each call. Each Filter gets a name and twenty numbers read as a colour
 * matrix: four rows of five for red, green, blue and alpha, each row holding four input weights
 * and then an added offset, with alpha passed through unchanged.
 */
package com.privoza.libImageFilter.imagefilters;

import android.content.Context;

import com.privoza.libImageFilter.imagefilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's set of colour filters, each a fresh Filter at its default strength.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        // Every row weights R, G and B by 0.30, 0.59 and 0.11, which sum to 1, so white stays 255
        // and all three channels get the same grey value.
        filters.add(new Filter("Mono", new float[]{
                0.30f, 0.59f, 0.11f, 0, 0,
                0.30f, 0.59f, 0.11f, 0, 0,
                0.30f, 0.59f, 0.11f, 0, 0,
                0, 0, 0, 1, 0}));
        filters.add(new Filter("Sepia", new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
        filters.add(new Filter("Warm", new float[]{
                1.10f, 0, 0, 0, 12,
                0, 1.02f, 0, 0, 4,
                0, 0, 0.85f, 0, 0,
                0, 0, 0, 1, 0}));
        filters.add(new Filter("Cool", new float[]{
                0.85f, 0, 0, 0, 0,
                0, 1.0f, 0, 0, 4,
                0, 0, 1.12f, 0, 14,
                0, 0, 0, 1, 0}));
        // Scales each channel by 1.4 around mid-grey: 128 × 1.4 − 51.2 = 128, so 128 stays while
        // darker values drop and lighter values rise.
        filters.add(new Filter("Contrast", new float[]{
                1.4f, 0, 0, 0, -51.2f,
                0, 1.4f, 0, 0, -51.2f,
                0, 0, 1.4f, 0, -51.2f,
                0, 0, 0, 1, 0}));
        filters.add(new Filter("Vivid", new float[]{
                1.415f, -0.366f, -0.049f, 0, 0,
                -0.185f, 1.234f, -0.049f, 0, 0,
                -0.185f, -0.366f, 1.551f, 0, 0,
                0, 0, 0, 1, 0}));
        filters.add(new Filter("Vintage", new float[]{
                0.60f, 0.30f, 0.10f, 0, 30,
                0.20f, 0.60f, 0.10f, 0, 20,
                0.15f, 0.25f, 0.45f, 0, 15,
                0, 0, 0, 1, 0}));
        filters.add(new Filter("Fade", new float[]{
                0.80f, 0.05f, 0.05f, 0, 28,
                0.05f, 0.80f, 0.05f, 0, 28,
                0.05f, 0.05f, 0.80f, 0, 28,
                0, 0, 0, 1, 0}));
        return filters;
    }
}
