/*
 * Hands a selected image sticker layout to a listener for styling.
 */
package com.AldaRen.BabyStory.interfaces.sticker;

import com.privoza.stickerview.ImageStickerLayout;

public interface ImageStickerStyleCallback {
  void onImageStickerListener(ImageStickerLayout imageStickerLayout);
}
