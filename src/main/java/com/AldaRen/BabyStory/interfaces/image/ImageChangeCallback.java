/*
 * Reports an image change as a single boolean value to the listener.
 */
package com.AldaRen.BabyStory.interfaces.image;

public interface ImageChangeCallback {

  void imageChange(boolean value);
}
