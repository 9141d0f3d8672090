/*
 * Asks the listener to add a sticker built from a bitmap and a sticker type.
 */
package com.AldaRen.BabyStory.interfaces.sticker;

import android.graphics.Bitmap;

import com.privoza.stickerview.enums.TypeImageSticker;

public interface OnStickerIconClickListener {
  void onAddSticker(Bitmap bitmap, TypeImageSticker type);
}
