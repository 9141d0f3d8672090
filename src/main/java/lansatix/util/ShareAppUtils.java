package lansatix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareAppUtils {
    private static ShareAppUtils mSelf;

    public static ShareAppUtils getInstance() {
        if (mSelf == null) {
            mSelf = new ShareAppUtils();
        }
        return mSelf;
    }

    private ShareAppUtils() {
    }

    /**
     * Opens a mail app with the addresses and subject filled in, and the body when not null.
     * Throws ActivityNotFoundException when no mail app is installed.
     */
    public void SendEmailMore(Activity activity, String[] to, String subject, String body) {
        // SENDTO with a bare mailto: limits the choice to mail apps; recipients come from
        // EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // EXTRA_EMAIL must be a String array; a single String is not read as a recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        activity.startActivity(intent);
    }
}
