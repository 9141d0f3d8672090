/*
 * Holds the application context from init for later toasts; init must run before either show.
 */
package lansatix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown with the application context given to init().
 */
public class To {
    private static Context mContext;

    public static void init(Context context) {
        // The application context outlives any activity that is passed in, so holding it
        // statically keeps no screen alive.
        mContext = context.getApplicationContext();
    }

    public static void show(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
