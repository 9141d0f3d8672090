package com.AldaRen.BabyStory.models.text;

/**
 * One tool of the text tab's menu: its icon and its name.
 */
public class TextLayoutMain {
    private int iconRes;
    private String title;

    /**
     * Both values are fixed once built; there are no setters.
     */
    public TextLayoutMain(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
