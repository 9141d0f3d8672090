/*
 * Tells a colour list which position to scroll to and select.
 */
package com.AldaRen.BabyStory.interfaces.text;

public interface TextScrollColorPosition {

  void scrollColorPosition(int colorPosition);
}
