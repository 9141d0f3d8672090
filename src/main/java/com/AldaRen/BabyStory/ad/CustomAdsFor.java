/*
 * Picks which image-picker ad slots get custom native layouts; ALL means all three.
 */
package com.AldaRen.BabyStory.ad;

public enum CustomAdsFor
{
    PICK_IMAGE_DETAIL,
    PICK_IMAGE_STICKER,
    PICK_IMAGE_CATEGORY,
    ALL
}
