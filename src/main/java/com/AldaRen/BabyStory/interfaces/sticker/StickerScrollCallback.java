/*
 * Reports a sticker list position change and taps on the add-sticker control.
 */
package com.AldaRen.BabyStory.interfaces.sticker;

public interface StickerScrollCallback {

  void scrollPositionSticker(int position);

  void onclickAddStickerScroll();
}
