package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * The sticker-list answer. Both getters read the one field, so a cached copy reads back the same.
 */
public class Data {
    /**
     * The JSON key is listSticker; renaming this field loses the list.
     */
    private List<ListSticker> listSticker;

    public List<ListSticker> getListStickers() {
        return listSticker;
    }

    public List<ListSticker> getListCateSticker() {
        return listSticker;
    }
}
