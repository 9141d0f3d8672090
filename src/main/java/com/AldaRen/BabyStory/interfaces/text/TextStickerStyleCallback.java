/*
 * Hands a selected text sticker layout to a listener for styling.
 */
package com.AldaRen.BabyStory.interfaces.text;

import com.privoza.stickerview.TextStickerLayout;

public interface TextStickerStyleCallback {
  void onTextStyleCallback(TextStickerLayout textStickerLayout);
}
