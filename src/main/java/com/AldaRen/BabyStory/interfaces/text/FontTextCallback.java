/*
 * Reports a font picked by position, or a request for more fonts.
 */
package com.AldaRen.BabyStory.interfaces.text;

public interface FontTextCallback {

  void onClickFont(int position);

  void onClickMoreFont();
}
