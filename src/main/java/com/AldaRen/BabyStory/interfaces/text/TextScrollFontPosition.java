/*
 * Moves a font list to a position and passes text when the keyboard hides.
 */
package com.AldaRen.BabyStory.interfaces.text;

public interface TextScrollFontPosition {
  void scrollFontPositionFont(int fontPosition);

  void textStickerHideKeyBroad(String text);
}
