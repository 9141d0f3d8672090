/*
 * Registers freshly inflated 100dp native-ad views with the AdManager singleton for the
 * image-detail, sticker and image-category slots. Each slot gets one view per ad network, and
 * setupCustomAds is the shortcut that registers all three slots.
 */
package com.AldaRen.BabyStory.ad;

import android.app.Activity;

import lib.bazookastudio.admanager.AdManager;

public class SetupAdManagerForCustomAdvanced
{

    public static void setupCustomAds(Activity activity)
    {
        setCustomAdsFor(activity, CustomAdsFor.ALL);
    }

    /**
     * Null or empty arguments do nothing, while a null element throws NullPointerException at the
     * switch. Entries are handled in order, so passing PICK_IMAGE_DETAIL twice registers detail
     * views twice.
     */
    public static void setCustomAdsFor(Activity activity, CustomAdsFor... cafs)
    {
        if (cafs != null && cafs.length != 0)
        {
            for (CustomAdsFor caf : cafs)
            {
                switch (caf)
                {
                    case PICK_IMAGE_DETAIL:

                        // Each setter gets its own inflated view, because an Android view can have
                        // only one parent and so cannot be shared between slots.
                        AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Detail(CustomLayoutAdvanced.getAdMobView100dp(activity));
                        AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Detail(CustomLayoutAdvanced.getFacebookView100dp(activity));

                        break;

                    case PICK_IMAGE_STICKER:

                        AdManager.getInstance().setAdViewAdMob100dpForSticker(CustomLayoutAdvanced.getAdMobView100dp(activity));
                        AdManager.getInstance().setAdViewFacebook100dpForSticker(CustomLayoutAdvanced.getFacebookView100dp(activity));

                        break;

                    case PICK_IMAGE_CATEGORY:

                        AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Category(CustomLayoutAdvanced.getAdMobView100dp(activity));
                        AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Category(CustomLayoutAdvanced.getFacebookView100dp(activity));

                        break;

                    case ALL:

                        AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Detail(CustomLayoutAdvanced.getAdMobView100dp(activity));
                        AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Detail(CustomLayoutAdvanced.getFacebookView100dp(activity));

                        AdManager.getInstance().setAdViewAdMob100dpForLibPicImage_Category(CustomLayoutAdvanced.getAdMobView100dp(activity));
                        AdManager.getInstance().setAdViewFacebook100dpForLibPicImage_Category(CustomLayoutAdvanced.getFacebookView100dp(activity));

                        AdManager.getInstance().setAdViewAdMob100dpForSticker(CustomLayoutAdvanced.getAdMobView100dp(activity));
                        AdManager.getInstance().setAdViewFacebook100dpForSticker(CustomLayoutAdvanced.getFacebookView100dp(activity));

                        // Returns rather than breaks, so entries after ALL are never handled. For
                        // (PICK_IMAGE_STICKER, ALL, PICK_IMAGE_DETAIL), the sticker views are
                        // registered, then all three slots, and the final entry never runs.
                        return;
                }
            }
        }
    }

}
