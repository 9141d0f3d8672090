package com.AldaRen.BabyStory.models.sticker;

import java.util.List;

/**
 * Unlock state of every sticker category, stored as one JSON value.
 */
public class ListUnlock {
    /**
     * This stays null until set or read from JSON; there is no default empty list.
     */
    private List<Unlock> listUnlocked;

    public List<Unlock> getListUnlocked() {
        return listUnlocked;
    }

    public void setListUnlocked(List<Unlock> listUnlocked) {
        this.listUnlocked = listUnlocked;
    }
}
