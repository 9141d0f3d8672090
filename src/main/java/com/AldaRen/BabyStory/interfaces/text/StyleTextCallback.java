/*
 * Reports a text style picked by its position in the list.
 */
package com.AldaRen.BabyStory.interfaces.text;

public interface StyleTextCallback {

  void onClickStyle(int position);
}
