package com.AldaRen.BabyStory.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.AldaRen.BabyStory.models.filters.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the filter thumbnails to build, then makes each one: the item's image scaled down to
 * thumbnail size (100 on the 720-wide scale) with the item's filter, if any, applied.
 */
public class ThumbnailsManager {
    private static final List<ThumbnailItem> filterThumbs = new ArrayList<>();

    public static void clearThumbs() {
        filterThumbs.clear();
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    // Returns a new list each time, so a list already handed to an adapter is never changed.
    public static List<ThumbnailItem> processThumbs(Context context) {
        // 100 of 720 design px, e.g. 150 px on a 1080px wide screen; at least 1 so a bitmap can
        // always be made.
        int size = Math.max(1, context.getResources().getDisplayMetrics().widthPixels * 100 / 720);
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem item : filterThumbs) {
            Bitmap image = item.getImage();
            // The shorter side becomes size so the thumbnail covers a size x size square, e.g.
            // 400x300 turns into 200x150 at size 150.
            float scale = (float) size / Math.min(image.getWidth(), image.getHeight());
            Bitmap thumb = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
            if (item.getFilter() != null) {
                thumb = item.getFilter().processFilter(thumb);
            }
            // The same item is changed in place; its full image is replaced by the thumbnail.
            item.setImage(thumb);
            processed.add(item);
        }
        return processed;
    }
}
