/*
 * Fixed integer codes for the editor's tabs, one set for the single-image editor and a nested set
 * for the collage editor; getValue returns the code given to each constant.
 */
package com.AldaRen.BabyStory.enums;

public enum TabEditor {
    TAB_IMAGE(0),
    TAB_STICKER(1),
    TAB_FILTER(2),
    TAB_TEXT(3);
    private final int value;

    TabEditor(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public enum TabEditorCollage {
        TAB_IMAGE(0),
        TAB_BORDER(1),
        TAB_LAYOUT(2),
        TAB_BACKGROUND(3),
        TAB_STICKER(4),
        TAB_FILTER_COLLAGE(5),
        TAB_TEXT(6);
        private final int value;

        TabEditorCollage(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
