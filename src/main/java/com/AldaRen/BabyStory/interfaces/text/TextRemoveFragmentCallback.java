/*
 * Asks the host to remove a fragment identified by a type string.
 */
package com.AldaRen.BabyStory.interfaces.text;

public interface TextRemoveFragmentCallback {

  void onRemoveFragment(String typeRemove);
}
