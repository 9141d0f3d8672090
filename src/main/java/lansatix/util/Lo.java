package lansatix.util;

import android.util.Log;

/**
 * Log helper: writes to android.util.Log only while debug logging is on (off until setDEBUG).
 */
public class Lo {
    private static final String TAG = "Lo";
    /**
     * Off by default, so nothing is logged until setDEBUG(true) is called.
     */
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        // Static: switches logging for every caller at once.
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        // Logs under the fixed tag "Lo".
        e(TAG, msg);
    }
}
