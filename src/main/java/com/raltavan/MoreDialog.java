/*
 * Asks the user to confirm before sending them to another app's store page or URL, this app's own
 * market page, or a store listing, using a dialog with a "skip" checkbox. Every public action has
 * an int overload that turns string resource IDs into text and calls the String overload. The
 * String overload first reads that action's boolean preference: when true it acts at once,
 * otherwise it shows an AlertDialog and its buttons save the checkbox state under that key. The
 * two download flags are reset after one use, while the rate and more-app flags stay set once
 * saved.
 */
package com.raltavan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import lansatix.util.FunctionUtils;
import lansatix.util.SharePrefUtils;

import com.privoza.networklibs.core.model.MoreApp;

public class MoreDialog {

    /** Loading Google Play **/
    public static void openGooglePlay(Activity activity, MoreApp moreApp) {
        // A blank URL target means the app is reached by its package name in the market; any other
        // value is opened as a web link instead.
        if (FunctionUtils.isBlank(moreApp.getUrlTarget())) {
            FunctionUtils.openMarket(activity, moreApp.getPackageName());
        } else {
            FunctionUtils.openBrowser(activity, moreApp.getUrlTarget());
        }
    }

    /** Loading Activity Rate App **/
    private static void openRateApp(Activity activity) {
        FunctionUtils.openMarket(activity, activity.getPackageName());
    }

    /** Loading Activity List App **/
    private static void openMoreApp(Activity activity, String nameStore) {
        FunctionUtils.openGoogleStore(activity, nameStore);
    }

    /**
     * Resolves both resource IDs through the activity's resources before delegating, so both must
     * name string resources.
     */
    public static void downloadMenuApp(final Activity activity, final MoreApp mDataMoreApp,
                                       int iTitle, int iMessage) {

        downloadMenuApp(activity, mDataMoreApp,
                activity.getResources().getString(iTitle),
                activity.getResources().getString(iMessage));

    }
    public static void downloadMenuApp(final Activity activity, final MoreApp mDataMoreApp,
                                       String sTitle, String sMessage) {

        // The skip flag is consumed here: it is written back to false before opening, so skipping
        // lasts one call. Example: tick the box and press Yes, which stores true; the next call
        // opens the store directly and stores false; the call after that shows the dialog again.
        if (SharePrefUtils.getBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT, false)) {
            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT, false);
            openGooglePlay(activity, mDataMoreApp);
        }else {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with no parent because the dialog supplies the container; the layout must
            // hold a CheckBox with id skip_dialog or the later isChecked calls fail.
            final View vCheckBox = inflater.inflate(R.layout.dialog_with_checkbox, null);

            final CheckBox cbShowAgain = vCheckBox.findViewById(R.id.skip_dialog);
            builder.setView(vCheckBox);
            builder.setTitle(sTitle);
            builder.setMessage(sMessage);
            builder.setPositiveButton(R.string.text_button_yes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The tick state is saved whichever button is pressed, so pressing
                            // Cancel with the box ticked also makes the next call go straight to
                            // the store.
                            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT,
                                    cbShowAgain.isChecked());

                            openGooglePlay(activity, mDataMoreApp);
                        }
                    });
            // No cancel listener is set for this dialog, so closing it with Back or an outside
            // touch leaves the stored flag unchanged.
            builder.setNegativeButton(R.string.text_button_cancel_dialog,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_MENU_LEFT,
                                    cbShowAgain.isChecked());
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    public static void downloadHorizontalApp(final Activity activity, final MoreApp mDataMoreApp,
                                             int iTitle, int iMessage) {

        downloadHorizontalApp(activity, mDataMoreApp,
                activity.getResources().getString(iTitle),
                activity.getResources().getString(iMessage));

    }

    /**
     * Same flow as the menu-left download, but under its own key, so skipping one dialog does not
     * affect the other.
     */
    public static void downloadHorizontalApp(final Activity activity, final MoreApp mDataMoreApp,
                                             String sTitle, String sMessage) {

        if (SharePrefUtils.getBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL, false)) {
            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL, false);
            openGooglePlay(activity, mDataMoreApp);
        }else {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View vCheckBox = inflater.inflate(R.layout.dialog_with_checkbox, null);

            final CheckBox cbShowAgain = vCheckBox.findViewById(R.id.skip_dialog);
            builder.setView(vCheckBox);
            builder.setTitle(sTitle);
            builder.setMessage(sMessage);
            builder.setPositiveButton(R.string.text_button_yes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL,
                                    cbShowAgain.isChecked());

                            openGooglePlay(activity, mDataMoreApp);
                        }
                    });
            builder.setNegativeButton(R.string.text_button_cancel_dialog,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_DOWNLOAD_APP_HORIZONTAL,
                                    cbShowAgain.isChecked());
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public static void rateMyApp(final Activity activity, int iTitle, int iMessage) {

        rateMyApp(activity, activity.getResources().getString(iTitle),
                activity.getResources().getString(iMessage)
        );
    }

    public static void rateMyApp(final Activity activity, String sTitle, String sMessage) {

        // Unlike the download flags, this flag is never reset here, so once true every later call
        // opens the market page without asking.
        if (SharePrefUtils.getBoolean(Constants.SHARE_PREFS_SKIP_OPEN_RATE_APP, false)) {
            openRateApp(activity);
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View vCheckBox = inflater.inflate(R.layout.dialog_with_checkbox, null);

            final CheckBox cbShowAgain = vCheckBox.findViewById(R.id.skip_dialog);
            builder.setView(vCheckBox);
            builder.setTitle(sTitle);
            builder.setMessage(sMessage);
            builder.setPositiveButton(R.string.text_button_yes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_RATE_APP,
                                    cbShowAgain.isChecked());

                            // Opens the market page for the activity's own package name.
                            openRateApp(activity);
                        }
                    });
            builder.setNegativeButton(R.string.text_button_cancel_dialog,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_RATE_APP,
                                    cbShowAgain.isChecked());
                        }
                    });
            // Covers closing by Back or an outside touch, which neither button handler sees, so
            // the checkbox choice is still stored.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {

                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_RATE_APP,
                            cbShowAgain.isChecked());

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    public static void openMoreAppInStore(final Activity activity, final String nameStore,
                                          int iTitle, int iMessage) {

        openMoreAppInStore(activity, nameStore,
                activity.getResources().getString(iTitle),
                activity.getResources().getString(iMessage)
        );
    }
    public static void openMoreAppInStore(final Activity activity, final String nameStore,
                                          String sTitle, String sMessage) {

        // Persistent like the rate flag: once true, the dialog is not shown again.
        if (SharePrefUtils.getBoolean(Constants.SHARE_PREFS_SKIP_OPEN_MORE_APP, false)) {
            openMoreApp(activity, nameStore);
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View vCheckBox = inflater.inflate(R.layout.dialog_with_checkbox, null);

            final CheckBox cbShowAgain = vCheckBox.findViewById(R.id.skip_dialog);
            builder.setView(vCheckBox);
            builder.setTitle(sTitle);
            builder.setMessage(sMessage);
            builder.setPositiveButton(R.string.text_button_yes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_MORE_APP,
                                    cbShowAgain.isChecked());

                            // The store name is passed unchanged to FunctionUtils.openGoogleStore.
                            openMoreApp(activity, nameStore);
                        }
                    });
            builder.setNegativeButton(R.string.text_button_cancel_dialog,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_MORE_APP,
                                    cbShowAgain.isChecked());
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {

                    SharePrefUtils.putBoolean(Constants.SHARE_PREFS_SKIP_OPEN_MORE_APP,
                            cbShowAgain.isChecked());

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

}
