/*
 * Signals that a list should fetch and append its next items.
 */
package com.AldaRen.BabyStory.interfaces;

public interface OnLoadMoreListener {
  void onLoadMore();
}
