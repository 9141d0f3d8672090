package lansatix.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class ViewUtils {

    /**
     * Drops the activity's view tree: background callbacks are cleared and the view groups
     * emptied, so the views and their drawables can be freed.
     */
    public static void clearActivity(Activity activity) {
        // Call when the activity goes away; the screen is empty afterwards.
        unbindDrawables(activity.findViewById(android.R.id.content));
    }

    private static void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            // Unhooked so the drawable no longer references the view.
            view.getBackground().setCallback(null);
        }
        // AdapterView's removeAllViews throws UnsupportedOperationException; its children belong
        // to its adapter.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
