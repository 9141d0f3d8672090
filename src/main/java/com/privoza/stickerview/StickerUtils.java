/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager, and that render a
 * view and its direct parent in software layers.
 */
package com.privoza.stickerview;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class StickerUtils {
    public static void showKeyboard(final Context context, final View target) {
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(target, 0);
    }

    public static void hideKeyboard(final Context context, final EditText target) {
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void fixAntiAlias(View v)
    {
        // Above Honeycomb, the view and its parent get software layers drawn with a paint that has
        // anti-aliasing, bitmap filtering and dithering set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
        {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            if(v.getParent()!=null)
            {
                ((View)v.getParent()).setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            }
        }

    }
}
