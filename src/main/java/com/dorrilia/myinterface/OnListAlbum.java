/*
 * PickImageActivity implements it and registers itself on the album grid's adapter.
 */
package com.dorrilia.myinterface;

import com.dorrilia.model.Item;

public interface OnListAlbum {
    void OnItemListAlbumClick(Item item);
}
