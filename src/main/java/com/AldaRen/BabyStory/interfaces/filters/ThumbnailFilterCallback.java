/*
 * Reports a tapped filter thumbnail with its list position and filter.
 */
package com.AldaRen.BabyStory.interfaces.filters;

import com.privoza.libImageFilter.imagefilters.imageprocessors.Filter;

public interface ThumbnailFilterCallback {
  void onThumbnailClick(int position, Filter filter);
}
