/*
 * Holds the app's shared constants: server and asset URL templates for stickers and backgrounds,
 * Bundle and SharedPreferences keys, editor tab names, the color palette, storage paths and size
 * limits. Most URL values are format strings whose "%s" takes a folder or file name and "%d" takes
 * an image number. The server URLs are built from DOMAIN_IP when the class is first loaded. The
 * locale-dependent icon paths are also fixed at that moment.
 */
package com.AldaRen.BabyStory;

import android.graphics.Color;

import lansatix.util.FunctionUtils;

public class AppConstant {
    /**
     * Read from the "server.url" system property once, at class load, with the literal as the
     * fallback. The trailing slash matters, because later constants append "App/..." straight onto
     * it.
     */
    public static final String DOMAIN_IP = System.getProperty("server.url", "http://203.0.113.10/");
    public static final String API_IP = DOMAIN_IP;
    public static final String URL_ROOT_PHOTO_API = "App/PhotoEditor";
    public static final String URL_FOLLOW_FACEBOOK = "https://www.facebook.com/ExamplePage";
    public static final String URL_ID_FOLLOW_FACEBOOK = "fb://page/000000000000000";
    /**
     * Has no host part, unlike URL_IMAGE_STICKER, so it is a path relative to the server root.
     */
    public static final String URL_GET_LIST_STICKER = URL_ROOT_PHOTO_API + "/Stickers/BabyStory_Stickers.php";
    /**
     * Example: String.format(URL_IMAGE_STICKER, "Animals", 3) gives DOMAIN_IP +
     * "App/PhotoEditor/Stickers/Animals/image_3.png".
     */
    public static final String URL_IMAGE_STICKER = API_IP + URL_ROOT_PHOTO_API + "/Stickers/%s/image_%d.png";
    public static final String URL_IMAGE_STICKER_ASSET = "file:///android_asset/stickers/%s/image_%d.png";
    public static final String URI_PATH_DOWNLOAD_ASSET_STICKER = "stickers/%s/image_%d.png";
    public static final String URI_PATH_DOWNLOAD_ASSET_STICKER_ARTWORK = "stickers/ARTWORKS/%s/artwork_%d.png";

    public static final String URL_TAB_STICKER_ICON_ASSET = "file:///android_asset/stickers/Sticker_Icon/%s";
    public static final String URL_IMAGE_STICKER_ARTWORK = API_IP + URL_ROOT_PHOTO_API + "/Stickers/ARTWORKS/%s/artwork_%d.png";
    /**
     * FunctionUtils.isLocaleVn() is evaluated once, when the class initializes, to choose between
     * the VI subfolder and the default folder. A locale change after that does not change this
     * value.
     */
    public static final String URL_TAB_STICKER_ICON_ARTWORK_ASSET = FunctionUtils.isLocaleVn() ? "file:///android_asset/stickers/ARTWORKS/Sticker_Icon/VI/%s" : "file:///android_asset/stickers/ARTWORKS/Sticker_Icon/%s";
    public static final String URL_IMAGE_STICKER_ARTWORK_ASSET = "file:///android_asset/stickers/ARTWORKS/%s/artwork_%d.png";
    public static final String URL_TAB_STICKER_ICON_ARTWORK = API_IP + URL_ROOT_PHOTO_API + (FunctionUtils.isLocaleVn() ? "/Stickers/ARTWORKS/Sticker_Icon/VI/%s" : "/Stickers/ARTWORKS/Sticker_Icon/%s");

    public static final String URL_LIST_BACKGROUND = URL_ROOT_PHOTO_API + "/Background/ListPhotoBackground.php";

    public static final int LIMIT_STICKER_PAGE_LOAD = 3;

    public static final String KEY_BUNDLE_PHOTO_DETAIL = "load";
    public static final String KEY_BUNDLE_PHOTO_FINISH = "finish";
    /**
     * Holds the same string as KEY_BUNDLE_PHOTO_DETAIL, so both names read and write the same
     * Bundle entry.
     */
    public static final String KEY_BUNDLE_RESULT_LOAD = "load";

    public static final int KEY_BUNDLE_RESULT_PHOTO = 4;
    /**
     * Equal to KEY_BUNDLE_RESULT_PHOTO, so a result code of 4 matches either constant.
     */
    public static final int KEY_BUNDLE_RESULT_FINISH = 4;

    public static final String KEY_BUNDLE_NAME_TEXT = "text";

    public static final int PHOTO_NUMBER_COLUMN = 3;
    public static final int COLUMNS_GRID_STICKER = 5;


    //tab
    public static final String TAB_TEXT = "text";
    public static final String TAB_IMAGE = "image";
    public static final String TAB_STICKER = "sticker";
    public static final String TAB_LAYOUT = "layout";
    public static final String TAB_BORDER = "border";
    public static final String TAB_FILTER = "filter";
    public static final String TAB_BACKGROUND = "background";
    public static final String TAB_IMAGE_COLLAGE = "image_collage";
    public static final String TAB_FILTER_COLLAGE = "filter_collage";
    public static final int MIN_SIZE_SELECT_PHOTO = 1;
    public static final int MAX_SIZE_SELECT_PHOTO = 9;


    public static final String ASSETS = "file:///android_asset";
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    /**
     * The AppConstant qualifier is needed because FILE_FOLDER_APP_NAME is declared further down.
     * It is a compile-time constant, so this resolves to "mnt/sdcard/BabyStory/.Temp".
     */
    public static final String FOLDER_TEMP = "mnt/sdcard/" + AppConstant.FILE_FOLDER_APP_NAME + "/.Temp";
    public static final String FOLDER_SAVE_ZIP = "mnt/sdcard/" + AppConstant.FILE_FOLDER_APP_NAME + "/.Pack";


    public static final String EMAIL_FEEDBACK = "feedback@mail.example";
    public static final String MAIL_SUBJECT = "Feedback ";


    public static final String HEADER_COLOR = "header";

    /**
     * Index 0 is the HEADER_COLOR marker "header", not a color, and Color.parseColor would throw
     * on it. The marker is followed by 6 grey shades and then 13 groups of 5 colors, 72 entries in
     * total.
     */
    public static final String[] COLORS_CODE = new String[]{
            HEADER_COLOR,

            //MAIN
            "#FFFFFF", "#F5F5F5", "#E0E0E0", "#9E9E9E", "#616161", "#212121",
            //YELLOW
            "#FFF9C4", "#FFF176", "#FFEB3B", "#FBC02D", "#F57F17",
            //ORANGE
            "#FFECB3", "#FFD54F", "#FFC107", "#FFA000", "#FF6F00",
            //DEEP ORANGE
            "#FFCCBC", "#FF8A65", "#FF5722", "#E64A19", "#BF360C",
            //GREEN 1
            "#F0F4C3", "#DCE775", "#CDDC39", "#AFB42B", "#827717",
            //GREEN 2
            "#DCEDC8", "#AED581", "#8BC34A", "#689F38", "#33691E",
            //GREEN 3
            "#C8E6C9", "#81C784", "#4CAF50", "#388E3C", "#1B5E20",
            //GREEN 4
            "#B2DFDB", "#4DB6AC", "#009688", "#00796B", "#004D40",
            //CYAN
            "#B2EBF2", "#4DD0E1", "#00BCD4", "#0097A7", "#006064",
            //BLUE 1
            "#BBDEFB", "#64B5F6", "#2196F3", "#1976D2", "#0D47A1",
            //BLUE 2
            "#C5CAE9", "#7986CB", "#3F51B5", "#303F9F", "#1A237E",
            //DEEP PURPLE 1
            "#D1C4E9", "#9575CD", "#673AB7", "#512DA8", "#311B92",
            //DEEP PURPLE 2
            "#E1BEE7", "#BA68C8", "#9C27B0", "#7B1FA2", "#4A148C",
            //PINK
            "#F8BBD0", "#F06292", "#E91E63", "#C2185B", "#880E4F"};

    public static final String BUNDLE_KEY_IS_SHOW_FULL_DIALOG_AD_HOUSE = "IS_SHOW_FULL_DIALOG_MY_ADS";


    public static final String LINK_ROOT_APP = DOMAIN_IP + "App";
    public static final int TIME_TO_SHOW_FB_FULL = 15000;

    public static final int TIME_DELAY_MENU_IMAGE = 2000;
    public static final int ANIMATION_TIME = 200;

    public static final int WIDTH_STAND = 720;
    /**
     * With WIDTH_STAND this gives a 9:16 portrait size.
     */
    public static final int HEIGHT_STAND = 1280;
    public static final int BACKGROUND_COLOR_DEFAULT_OF_COLLAGE = Color.WHITE;


    public static final String TYPE_STICKER_COLORFUL = "COLORFUL";
    public static final String TYPE_STICKER_ARTWORK = "ARTWORK";

    public static final String FORMAT_FILTER = ".jpg";
    /**
     * Resolves to "mnt/sdcard/BabyStory/.Temp/IMAGE_NAME.jpg", inside the same folder as
     * FOLDER_TEMP, so each save reuses one fixed file name.
     */
    public static final String FILE_SAVE_IMAGE_TEMP = AppConstant.FILE_SD_CARD + AppConstant.FILE_FOLDER_APP_NAME + "/.Temp/" +
            "IMAGE_NAME.jpg";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";
    public static final String FOLDER_FILTER = "/Filter/";

    public static final int DEFAULT_FILTER_ALPHA = 25;
    public static final int BRIGHTNESS_ADJUST_MAX_VAL = 200;
    /**
     * Half of BRIGHTNESS_ADJUST_MAX_VAL.
     */
    public static final int BRIGHTNESS_DEFAULT = 100;

    public static final String G_ANALYTICS_ID = "UA-XXXXXXXX-X";

    public static final int FACEBOOK_TIME_DELAY = 800;

    public static final String KEY_BUNDLE_PHOTO_SAVE_FILE = "finish";


    public static final int TAB_STICKER_ICON_W = 400;
    public static final int TAB_STICKER_ICON_H = 250;

    public static class StyleText {
        public static final String TAB_STYLE = "Style";
        public static final String TAB_FONT = "Font";
        /**
         * Same value as TAB_STYLE, so a comparison against either name matches both tabs.
         */
        public static final String TAB_TEXT_STYLE = "Style";
        public static final String TAB_EFFECT = "Effect";
        public static final String TAB_COLOR = "Color";
        public static final String TAB_OPACITY = "Opacity";
        public static final String TAB_ALIGN = "Align";
        public static final String TAB_ADD = "Add";
    }


    public static final String URL_PRIVACY = "https://privacy.example/privacy-policy/";

    public static String PROVIDER = "com.AldaRen.BabyStory.provider";


    /**
     * Same one-time locale choice as URL_TAB_STICKER_ICON_ARTWORK, but for the non-artwork icon
     * folder.
     */
    public static final String URL_TAB_STICKER_ICON = API_IP + URL_ROOT_PHOTO_API + (FunctionUtils.isLocaleVn() ? "/Stickers/Sticker_Icon/VI/%s" : "/Stickers/Sticker_Icon/%s");

    public static final String NAME_STORE = "Example+Developer";
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    public static final String PACKAGE_NAME_APP_SWEET_CAM = "com.AldaRen.CatFace.PhotoEditor";
    //key SharePref


    public static final String SHARED_SAVE_RATE = "SHARED_SAVE_RATE";
    public static final String KEY_SHARED_DONT_GAIN = "dont gain";
    public static final String SHARF_FIRST_OPEN_APP = "FIRST_OPEN_APP";

    public static final String KEY_SHARED_SAVE_HD = "saveHD";
    public static final String KEY_SHARED_SAVE_FAST = "saveFast";

    public static final String SHARE_KEY_SAVE_UNLOCK_STICKER = "SAVE_UNLOCK_STICKER";


    public static final String SHARF_RELOAD_LIST_BACKGROUND = "RELOAD_LIST_BACKGROUND";
    public static final String SHARF_CACHE_BACKGROUND = "CACHE_LIST_BACKGROUND";
    public static final String SHARE_CACHE_STICKER = "CACHE_STICKER";
    public static final String SHARE_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";


    public static final String SHARE_PREFS_CACHE_NAVIGATE_APP = "CACHE_NAVIGATE_APP";
    public static final String SHARF_RELOAD_NAVIGATE_AD = "RELOAD_NAVIGATE_AD";
    public static final String SHARE_CACHED_RELOAD_LIST_STICKER = "RELOAD_LIST_STICKER";


    public static final int NUM_REQUEST_FB_AD_FIRST = 3;

    public static final String FILE_FOLDER_APP_NAME = "BabyStory";
    public static final String FOLDER_SAVE_FONT_EXTRACT = "mnt/sdcard/" + AppConstant.FILE_FOLDER_APP_NAME + "/.Fonts";
    public static final String FILE_SD_CARD = "mnt/sdcard/";
    public static final String PATH_FILE_SAVE_PHOTO = FILE_SD_CARD + FILE_FOLDER_APP_NAME;
    public static final String FORMAT_LAYOUT = ".png";

    public static final int COUNT_DEFAULT_ASSETS_FONT = 9;

}
