package lansatix.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

/**
 * The loading dialog shown for a moment before a full-screen ad.
 */
public class DialogFullAD {

    public static AlertDialog showLoadingDialog(Activity activity) {
        // Not cancelable, so back does nothing; only dismissDialog removes it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .create();
        dialog.show();
        // The caller keeps this dialog and later passes it to dismissDialog.
        return dialog;
    }

    /**
     * Dismisses the dialog unless the activity is already finishing (its window is gone then).
     */
    public static void dismissDialog(Activity activity, AlertDialog dialog) {
        // Null-safe, so a dialog that was never created can be passed.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
