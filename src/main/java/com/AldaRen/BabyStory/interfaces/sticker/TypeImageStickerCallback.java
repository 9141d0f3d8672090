/*
 * Notifies the listener that an image sticker's type has changed.
 */
package com.AldaRen.BabyStory.interfaces.sticker;

import com.privoza.stickerview.enums.TypeImageSticker;

public interface TypeImageStickerCallback {

  void OnchangeTypeImageSticker(TypeImageSticker imageSticker);
}
