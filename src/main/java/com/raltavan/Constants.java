/*
 * Names the keys this package uses for stored preferences and bundle extras; the shown MoreDialog
 * reads and writes the four SKIP keys as boolean flags through SharePrefUtils.
 */
package com.raltavan;

public class Constants {
    /** cac key luu trong share pref */
    public final static String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";
    public final static String SHARE_PREFS_MORE_APP = "MORE_APP";

    /**
     * Each SKIP key holds the tick state of the skip checkbox in one MoreDialog dialog, so the
     * four dialogs remember their choices independently.
     */
    public final static String SHARE_PREFS_SKIP_OPEN_RATE_APP = "SKIP_DIALOG_OPEN_RATE_APP";
    public final static String SHARE_PREFS_SKIP_OPEN_MORE_APP = "SKIP_DIALOG_OPEN_MORE_APP";
    public final static String SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT = "SKIP_DIALOG_DOWNLOAD_APP_MENU_LEFT";
    public final static String SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL = "SKIP_DIALOG_DOWNLOAD_APP_HORIZONTAL";

    public final static String KEY_APP_NAME_RATE = "KEY_APP_NAME_RATE";
    public final static String SHARF_RELOAD_CHECK_UPDATE = "RELOAD_CHECK_UPDATE";
    public final static String SHARF_RELOAD_FULL_BANNER_APP = "RELOAD_FULL_BANNER_APP";
    public final static String SHARF_RELOAD_MENU_LEFT = "RELOAD_MENU_LEFT";
    public final static String SHARF_RELOAD_SUGGEST_APP = "RELOAD_SUGGEST_APP";
    public final static String DEFAULT_ID = "DEFAULT_ID";
    public static final String KEY_RELOAD = "KEY_RELOAD";
    // bundle key

    public final static String BUNDLE_KEY_ADS_INFO = "ADS_INFO";
    public final static String BUNDLE_KEY_ADMOB_BANNER= "ADMOB_BANNER";
    /** quang cao full */
    public final static String BUNDLE_KEY_ADMOB_FULL = "ADMOB_FULL";
}
