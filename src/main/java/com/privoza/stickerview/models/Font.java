/*
 * Holds one entry of a font list: a Typeface with an optional name, an item-kind code, and an
 * extra int and string (imgFontMore, nameFontMore) that only the five-argument constructor fills.
 * getType maps the stored code onto one of the three constants. Selection state (a position
 * starting at -1 and a flag starting false) is kept alongside and changed only through plain
 * setters.
 */
package com.privoza.stickerview.models;

import android.graphics.Typeface;

public class Font {

    /**
     * Item-kind codes returned by getType; any other stored value is reported as ITEM_FONT.
     */
    public static final int VIEW_TYPE_LOADING = 2;
    public static final int ITEM_FONT = 0;
    public static final int ITEM_FONT_MORE = 1;
    private String name;
    private Typeface font;
    private int type;
    private int imgFontMore;
    private String nameFontMore;
    /**
     * -1 marks a position that has not been set; only setPositionSelect changes it.
     */
    private int positionSelect = -1;
    private boolean isSelect = false;

    /**
     * Leaves name null and marks the entry as a plain font item.
     */
    public Font(Typeface font) {
        this.font = font;
        type = ITEM_FONT;
    }


    public Font(String name, Typeface font, int type) {
        this.name = name;
        this.font = font;
        this.type = type;
    }

    public Font(String name, Typeface font, int type, int imgFontMore, String nameFontMore) {
        this.name = name;
        this.font = font;
        this.type = type;
        this.imgFontMore = imgFontMore;
        this.nameFontMore = nameFontMore;
    }

    /**
     * Unknown codes fall back to ITEM_FONT: a type of 7 stored through setType is returned as 0,
     * so callers only ever see 0, 1 or 2.
     */
    public int getType() {
        switch (type) {
            case ITEM_FONT:
                return ITEM_FONT;
            case ITEM_FONT_MORE:
                return ITEM_FONT_MORE;
            case VIEW_TYPE_LOADING:
                return VIEW_TYPE_LOADING;
            default:
                return ITEM_FONT;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Typeface getFont() {
        return font;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    /**
     * Stores the value unchecked; the value is normalised only when read through getType.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getImgFontMore() {
        return imgFontMore;
    }

    public void setImgFontMore(int imgFontMore) {
        this.imgFontMore = imgFontMore;
    }

    public String getNameFontMore() {
        return nameFontMore;
    }

    public void setNameFontMore(String nameFontMore) {
        this.nameFontMore = nameFontMore;
    }

    public int getPositionSelect() {
        return positionSelect;
    }

    public void setPositionSelect(int positionSelect) {
        this.positionSelect = positionSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
