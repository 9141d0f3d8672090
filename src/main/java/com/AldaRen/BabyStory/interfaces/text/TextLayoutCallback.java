/*
 * Reports a tap on the text tab and a request to reset text.
 */
package com.AldaRen.BabyStory.interfaces.text;

public interface TextLayoutCallback {
  void onClickTabText();

  void onResetText();
}
