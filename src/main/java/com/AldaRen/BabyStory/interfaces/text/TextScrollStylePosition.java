/*
 * Tells a style list which position to scroll to and select.
 */
package com.AldaRen.BabyStory.interfaces.text;

public interface TextScrollStylePosition {

  void scrollPositionStyle(int stylePosition);
}
