/*
 * Keeps one loading dialog at a time through a lazily created shared instance, and builds
 * two-button confirmation dialogs from string resources. Showing a loading dialog always goes
 * through hideLoading first, so mLoadingDialog refers to the only loading dialog this class has
 * put on screen.
 */
package lansatix.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * One loading dialog at a time, plus a yes/no confirmation dialog.
 */
public class DialogUtils {
    private static DialogUtils mSelf;
    private ProgressDialog mLoadingDialog;

    /**
     * Created on the first call and then reused for the life of the process.
     */
    public static DialogUtils getInstance() {
        if (mSelf == null) {
            mSelf = new DialogUtils();
        }
        return mSelf;
    }

    private DialogUtils() {
    }

    /**
     * Shows a loading dialog with the message; one that is still showing is dismissed first.
     */
    public void showLoadingWithMessage(Activity activity, String message) {
        // Dismissing the old dialog first matters because once mLoadingDialog points at the new
        // one, the old one could no longer be hidden.
        hideLoading(activity);
        mLoadingDialog = new ProgressDialog(activity);
        mLoadingDialog.setMessage(message);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public void hideLoading(Activity activity) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a later hide finds nothing to dismiss.
        mLoadingDialog = null;
    }

    public void showDialogConfirm(Activity activity, int messageRes, int yesRes, int noRes,
                                  DialogInterface.OnClickListener yesListener,
                                  DialogInterface.OnClickListener noListener) {
        // Either listener may be null; the button then just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(yesRes, yesListener)
                .setNegativeButton(noRes, noListener)
                .show();
    }
}
