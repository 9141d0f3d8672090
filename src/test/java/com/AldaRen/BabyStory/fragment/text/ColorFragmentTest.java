/*
 * Checks the text-colour row of ColorFragment inside a bare FragmentActivity. A tap on the none
 * entry, a colour swatch or the picker's OK button must report a colour through TextCallback and
 * move the selection mark to the tapped entry. The callback is a dynamic proxy that records each
 * call as the method name plus its first argument, so the final list shows both the order and the
 * values of the reported colours.
 */
package com.AldaRen.BabyStory.fragment.text;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.interfaces.text.TextCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The text colour row, added by a host activity of the test's own, as an editor would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorFragmentTest {

    @Test
    public void aTapOnNoneASwatchOrThePickerSetsTheTextColourAndMovesTheMark() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Object> colours = new ArrayList<>();
        ColorFragment fragment = ColorFragment.newInstance();
        // Every call on the proxy appends "method arg0" to colours, for example "onSetColorText
        // 0".
        fragment.setTextCallback((TextCallback) Proxy.newProxyInstance(TextCallback.class.getClassLoader(),
                new Class<?>[]{TextCallback.class}, (proxy, method, args) -> colours.add(method.getName() + " " + args[0])));
        // commitNow attaches the fragment synchronously, and idling the main looper runs posted
        // work so the view exists before it is queried.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();

        LinearLayout row = fragment.getView().findViewById(R.id.linear_layout_color);
        // One child per entry of COLORS_CODE except its first, plus the none and picker entries:
        // with 10 codes the row would hold 9 + 2 = 11 children.
        assertEquals(AppConstant.COLORS_CODE.length - 1 + 2, row.getChildCount());
        // The children come in a fixed order: none at 0, the picker at 1 and the first swatch at
        // 2.
        View none = row.getChildAt(0), more = row.getChildAt(1), swatch = row.getChildAt(2);
        assertEquals(View.VISIBLE, mark(none));

        swatch.performClick();
        assertEquals(View.VISIBLE + " " + View.GONE, mark(swatch) + " " + mark(none));
        none.performClick();
        assertEquals(View.GONE + " " + View.VISIBLE, mark(swatch) + " " + mark(none));
        more.performClick();
        // The picker opens a dialog, and OK is pressed on the last dialog shown without changing
        // its colour.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_color_ok).performClick();
        assertEquals(View.VISIBLE + " " + View.GONE, mark(more) + " " + mark(none));

        // The swatch at index 2 reports COLORS_CODE[1] parsed to an int, the none entry reports 0,
        // and the picker's untouched OK reports Color.RED, in tap order.
        String first = AppConstant.COLORS_CODE[1];
        assertEquals(List.of("onSetColorText " + Color.parseColor(first), "onSetColorText 0",
                "onSetColorText " + Color.RED), colours);
    }

    /**
     * Reads the visibility of the img_select_color image inside an entry, which the fragment shows
     * on the selected entry.
     */
    private static int mark(View swatch) {
        return swatch.findViewById(R.id.img_select_color).getVisibility();
    }
}
