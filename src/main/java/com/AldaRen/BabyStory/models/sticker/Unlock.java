package com.AldaRen.BabyStory.models.sticker;

/**
 * Unlock state of one sticker category, matched by its tab name. Kept in "SAVE_UNLOCK_STICKER"
 * as part of a ListUnlock JSON.
 */
public class Unlock {
    private String tabName;
    /**
     * This starts false, so a category under a new tab name begins locked.
     */
    private boolean unlocked;

    public Unlock(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }
}
