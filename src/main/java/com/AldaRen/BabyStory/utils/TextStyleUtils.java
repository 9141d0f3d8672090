/*
 * Builds a fixed catalogue of text looks for the sticker library's TextStyle model, served through
 * one lazily created shared instance. getlistTextStyle makes a new list on each call: an
 * unconfigured TextStyle first, then Styles 1 to 21, each with its own new ShadowText, then a
 * second unconfigured TextStyle at the end. Because every call builds fresh objects, a caller may
 * change a returned style or shadow without touching the list another call returns.
 */
package com.AldaRen.BabyStory.utils;

import android.graphics.Color;

import com.privoza.stickerview.models.ShadowText;
import com.privoza.stickerview.models.TextStyle;

import java.util.ArrayList;

public class TextStyleUtils {
    /**
     * Holds the shared object; stays null until getInstance is first called.
     */
    private static TextStyleUtils instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TextStyleUtils getInstance() {
        if (instance == null) {
            instance = new TextStyleUtils();
        }
        return instance;
    }

    /**
     * Returns 23 entries: index 0 and index 22 are plain TextStyle objects with whatever defaults
     * the model class gives, and indexes 1 to 21 hold Style 1 to Style 21 in order, so a style's
     * number equals its list index.
     */
    public ArrayList<TextStyle> getlistTextStyle() {
        // One variable is reused for every block, but each block assigns a new TextStyle before
        // setting it up, so entries already in the list are not changed by later blocks.
        TextStyle style;
        ArrayList<TextStyle> listTextStyle = new ArrayList<>();
        // The first entry gets no setter calls at all, unlike the named styles below it.
        listTextStyle.add(new TextStyle());
        // Styles 1 to 10 share a shadow radius and offset of 3 and differ in fill, stroke and
        // shadow colour; each still gets its own ShadowText object rather than a shared one.
        ShadowText shadow1 = new ShadowText();
        shadow1.setShadowColor(Color.BLACK);
        shadow1.setRadius(3.0f);
        // The x and y offsets are passed as ints while the radius is a float; in every block here
        // both offsets equal the radius.
        shadow1.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 1");
        style.setColor(Color.WHITE);
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.BLUE);
        style.setShadowText(shadow1);
        listTextStyle.add(style);

        ShadowText shadow2 = new ShadowText();
        shadow2.setShadowColor(Color.YELLOW);
        shadow2.setRadius(3.0f);
        shadow2.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 2");
        style.setColor(Color.RED);
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.BLUE);
        style.setShadowText(shadow2);
        listTextStyle.add(style);

        ShadowText shadow3 = new ShadowText();
        shadow3.setShadowColor(Color.BLACK);
        shadow3.setRadius(3.0f);
        shadow3.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 3");
        style.setColor(Color.RED);
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.RED);
        style.setShadowText(shadow3);
        listTextStyle.add(style);

        ShadowText shadow4 = new ShadowText();
        shadow4.setShadowColor(Color.BLACK);
        shadow4.setRadius(3.0f);
        shadow4.setShadowXy(3, 3);
        style = new TextStyle();
        // Style 4 attaches its shadow before its stroke settings, the reverse of the other blocks;
        // the calls set separate properties, so the order has no effect on the values stored.
        style.setType("Style 4");
        style.setColor(Color.YELLOW);
        style.setShadowText(shadow4);
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.BLUE);
        listTextStyle.add(style);

        ShadowText shadow5 = new ShadowText();
        shadow5.setShadowColor(Color.YELLOW);
        shadow5.setRadius(3.0f);
        shadow5.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 5");
        style.setColor(Color.RED);
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.CYAN);
        style.setShadowText(shadow5);
        listTextStyle.add(style);

        ShadowText shadow6 = new ShadowText();
        shadow6.setShadowColor(Color.YELLOW);
        shadow6.setRadius(3.0f);
        shadow6.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 6");
        style.setColor(Color.RED);
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.BLUE);
        style.setShadowText(shadow6);
        listTextStyle.add(style);

        ShadowText shadow7 = new ShadowText();
        shadow7.setShadowColor(Color.BLACK);
        shadow7.setRadius(3.0f);
        shadow7.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 7");
        // Color.rgb always packs an alpha of 255, so this is the opaque colour 0xFFE5E5E5, a light
        // grey.
        style.setColor(Color.rgb(229, 229, 229));
        // Style 7, like Style 20 later, sets a stroke width of 0 but still sets a stroke colour.
        style.setStrokeWidth(0);
        style.setStrokeColor(Color.WHITE);
        style.setShadowText(shadow7);
        listTextStyle.add(style);

        ShadowText shadow8 = new ShadowText();
        shadow8.setShadowColor(Color.BLACK);
        shadow8.setRadius(3.0f);
        shadow8.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 8");
        style.setColor(Color.rgb(255, 108, 0));
        style.setStrokeWidth(1);
        style.setStrokeColor(Color.rgb(51, 0, 0));
        style.setShadowText(shadow8);
        listTextStyle.add(style);

        ShadowText shadow9 = new ShadowText();
        shadow9.setShadowColor(Color.BLACK);
        shadow9.setRadius(3.0f);
        shadow9.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 9");
        style.setColor(Color.rgb(255, 246, 0));
        style.setStrokeWidth(1);
        style.setStrokeColor(Color.rgb(51, 0, 0));
        style.setShadowText(shadow9);
        listTextStyle.add(style);

        ShadowText shadow10 = new ShadowText();
        shadow10.setShadowColor(Color.WHITE);
        shadow10.setRadius(3.0f);
        shadow10.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 10");
        style.setColor(Color.rgb(228, 64, 0));
        style.setStrokeWidth(1);
        style.setStrokeColor(Color.rgb(51, 0, 0));
        style.setShadowText(shadow10);
        listTextStyle.add(style);

        // Styles 11 and 12 use a larger shadow, with radius and offset both 7, and a stroke width
        // of 3.
        ShadowText shadow11 = new ShadowText();
        shadow11.setShadowColor(Color.BLACK);
        shadow11.setRadius(7.0f);
        shadow11.setShadowXy(7, 7);
        style = new TextStyle();
        style.setType("Style 11");
        style.setColor(Color.WHITE);
        style.setStrokeWidth(3);
        style.setStrokeColor(Color.rgb(255, 0, 0));
        style.setShadowText(shadow11);
        listTextStyle.add(style);

        ShadowText shadow12 = new ShadowText();
        shadow12.setShadowColor(Color.BLACK);
        shadow12.setRadius(7.0f);
        shadow12.setShadowXy(7, 7);
        style = new TextStyle();
        style.setType("Style 12");
        style.setColor(Color.RED);
        style.setStrokeWidth(3);
        style.setStrokeColor(Color.rgb(255, 255, 255));
        style.setShadowText(shadow12);
        listTextStyle.add(style);

        // Styles 13 and 14 use the smallest non-zero shadow, with radius and offset both 2.
        ShadowText shadow13 = new ShadowText();
        shadow13.setShadowColor(Color.BLACK);
        shadow13.setRadius(2.0f);
        shadow13.setShadowXy(2, 2);
        style = new TextStyle();
        style.setType("Style 13");
        style.setColor(Color.rgb(157, 241, 161));
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.rgb(43, 194, 82));
        style.setShadowText(shadow13);
        listTextStyle.add(style);

        ShadowText shadow14 = new ShadowText();
        shadow14.setShadowColor(Color.BLACK);
        shadow14.setRadius(2.0f);
        shadow14.setShadowXy(2, 2);
        style = new TextStyle();
        style.setType("Style 14");
        style.setColor(Color.rgb(255, 135, 26));
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.rgb(189, 91, 1));
        style.setShadowText(shadow14);
        listTextStyle.add(style);

        ShadowText shadow15 = new ShadowText();
        shadow15.setShadowColor(Color.BLACK);
        shadow15.setRadius(3.0f);
        shadow15.setShadowXy(3, 3);
        style = new TextStyle();
        style.setType("Style 15");
        style.setColor(Color.rgb(122, 193, 255));
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.rgb(0, 78, 149));
        style.setShadowText(shadow15);
        listTextStyle.add(style);

        // Styles 16 to 19 set the shadow radius and offset to 0 while keeping a black shadow
        // colour, and rely on a stroke of width 2 to 4 for contrast instead.
        ShadowText shadow16 = new ShadowText();
        shadow16.setShadowColor(Color.BLACK);
        shadow16.setRadius(0.0f);
        shadow16.setShadowXy(0, 0);
        style = new TextStyle();
        style.setType("Style 16");
        style.setColor(Color.rgb(228, 103, 21));
        style.setStrokeWidth(2);
        style.setStrokeColor(Color.WHITE);
        style.setShadowText(shadow16);
        listTextStyle.add(style);

        ShadowText shadow17 = new ShadowText();
        shadow17.setShadowColor(Color.BLACK);
        shadow17.setRadius(0.0f);
        shadow17.setShadowXy(0, 0);
        style = new TextStyle();
        style.setType("Style 17");
        style.setColor(Color.rgb(255, 255, 255));
        style.setStrokeWidth(4);
        style.setStrokeColor(Color.BLACK);
        style.setShadowText(shadow17);
        listTextStyle.add(style);

        ShadowText shadow18 = new ShadowText();
        shadow18.setShadowColor(Color.BLACK);
        shadow18.setRadius(0.0f);
        shadow18.setShadowXy(0, 0);
        style = new TextStyle();
        style.setType("Style 18");
        style.setColor(Color.rgb(218, 29, 131));
        style.setStrokeWidth(3);
        style.setStrokeColor(Color.WHITE);
        style.setShadowText(shadow18);
        listTextStyle.add(style);

        ShadowText shadow19 = new ShadowText();
        shadow19.setShadowColor(Color.BLACK);
        shadow19.setRadius(0.0f);
        shadow19.setShadowXy(0, 0);
        style = new TextStyle();
        style.setType("Style 19");
        style.setColor(Color.rgb(219, 71, 25));
        style.setStrokeWidth(3);
        style.setStrokeColor(Color.WHITE);
        style.setShadowText(shadow19);
        listTextStyle.add(style);

        // Style 20 has the largest shadow in the list, radius and offset 10, and a stroke width of
        // 0.
        ShadowText shadow20 = new ShadowText();
        shadow20.setShadowColor(Color.BLACK);
        shadow20.setRadius(10.0f);
        shadow20.setShadowXy(10, 10);
        style = new TextStyle();
        style.setType("Style 20");
        style.setColor(Color.rgb(251, 0, 0));
        style.setStrokeWidth(0);
        style.setStrokeColor(Color.WHITE);
        style.setShadowText(shadow20);
        listTextStyle.add(style);

        ShadowText shadow21 = new ShadowText();
        shadow21.setShadowColor(Color.BLACK);
        shadow21.setRadius(8.0f);
        shadow21.setShadowXy(8, 8);
        style = new TextStyle();
        style.setType("Style 21");
        style.setColor(Color.WHITE);
        style.setStrokeWidth(3);
        style.setStrokeColor(Color.rgb(168, 0, 255));
        style.setShadowText(shadow21);
        listTextStyle.add(style);

        // Second plain entry, added after Style 21, so it sits at index 22.
        listTextStyle.add(new TextStyle());
        return listTextStyle;
    }
}
