/*
 * Collects the text editing actions a listener must handle: opacity, font, left, centre or right
 * alignment, style with its position, text colour and sticker colour.
 */
package com.AldaRen.BabyStory.interfaces.text;

import com.privoza.stickerview.models.Font;
import com.privoza.stickerview.models.TextStyle;

public interface TextCallback {

  void onOpacityText(float opacity);

  void onClickFontText(Font font);

  void onClickAlignLeft();

  void onClickAlignCenter();

  void onClickAlignRight();

  void onSetStyleText(TextStyle textStyle, int position);

  void onSetColorText(int color);

  void onSetColorSticker(int color);

}
