/*
 * Receives the tapped font pack and its list position.
 */
package com.privoza.libpackfonts.listener;

import com.privoza.networklibs.core.model.FontPacks;

public interface OnItemFontClick {
    void onFontItemClick(FontPacks fontPacks, int position);
}
