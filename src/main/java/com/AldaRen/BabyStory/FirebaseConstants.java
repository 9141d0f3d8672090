/*
 * Defines request key names, all but FBASE_REQUEST_MORE_APP prefixed with "BABY_STORY_", and their
 * default values. getDefaultValues builds a new map on each call that maps all six keys to the
 * Integer 1, so callers may change it freely.
 */
package com.AldaRen.BabyStory;

import java.util.HashMap;

public class FirebaseConstants {
    public static final String FBASE_ROOT = "BABY_STORY_";
    public static final String FBASE_REQUEST_MORE_APP = "ALL_REQUEST_MORE_APP";
    public static final String FBASE_CHECK_UPDATE = FBASE_ROOT + "REQUEST_CHECK_UPDATE_APP";
    public static final String FBASE_LIST_STICKER = FBASE_ROOT + "REQUEST_LIST_STICKER";
    public static final String FBASE_NAVIGATE_AD = FBASE_ROOT + "REQUEST_NAVIGATE_AD";
    public static final String FBASE_LIST_FONT_PACKS = FBASE_ROOT + "REQUEST_LIST_FONT_PACKS";
    public static final String FBASE_LIST_BACKGROUND = FBASE_ROOT + "REQUEST_LIST_BACKGROUND";

    public static HashMap<String, Object> getDefaultValues() {
        HashMap<String, Object> defaultValues = new HashMap<>();

        defaultValues.put(FBASE_REQUEST_MORE_APP, 1);

        defaultValues.put(FBASE_CHECK_UPDATE, 1);
        defaultValues.put(FBASE_LIST_STICKER, 1);
        defaultValues.put(FBASE_NAVIGATE_AD, 1);
        defaultValues.put(FBASE_LIST_FONT_PACKS, 1);
        defaultValues.put(FBASE_LIST_BACKGROUND, 1);


        return defaultValues;
    }
}
