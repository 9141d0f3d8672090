package com.AldaRen.BabyStory.models.filters;

import android.graphics.Bitmap;

import com.privoza.libImageFilter.imagefilters.imageprocessors.Filter;

/**
 * One entry of the filter row: its label, its thumbnail, its filter (null for the plain entry)
 * and whether it is the selected one.
 */
public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    /**
     * A null filter marks the plain entry, so callers must check it before applying.
     */
    public Filter filter;
    public boolean select;

    /**
     * The fields stay null or false until set. The public fields and the setters write the same
     * state.
     */
    public ThumbnailItem() {
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
