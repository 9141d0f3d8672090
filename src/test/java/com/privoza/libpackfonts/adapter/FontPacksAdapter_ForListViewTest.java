/*
 * Fills FontPacksAdapter_ForListView with two packs parsed from JSON and checks the row cover
 * size, the watch-ad tap callback and removal by MD5 code. Removal toggles the empty view given
 * through setEmptyFonts.
 */
package com.privoza.libpackfonts.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.privoza.libpackfonts.R;
import com.privoza.networklibs.core.model.FontPacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ListView variant of the font-pack list, filled in a host activity's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontPacksAdapter_ForListViewTest {

    @Test
    public void packsFillTheListAWatchTapReportsThePackAndRemovingTheLastShowsTheEmptyView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        LinearLayout empty = new LinearLayout(activity);
        // Gson builds packs with only md5Code and coverDefault set; the ArrayList copy makes the
        // list resizable, since Arrays.asList alone is fixed-size.
        List<FontPacks> packs = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"md5Code\":\"m1\",\"coverDefault\":\"a.png\"},{\"md5Code\":\"m2\",\"coverDefault\":\"b.png\"}]", FontPacks[].class)));
        List<String> taps = new ArrayList<>();
        FontPacksAdapter_ForListView adapter = new FontPacksAdapter_ForListView(activity, packs,
                (pack, position) -> taps.add(pack.getMd5Code() + "@" + position));
        adapter.setEmptyFonts(empty);
        list.setAdapter(adapter);

        // Builds the second row straight from the adapter, so no layout pass is needed.
        View row = adapter.getView(1, null, list);
        // The cover spans the system display width at a 720:260 ratio in integer math: a 480-pixel
        // width gives 480 * 260 / 720 = 173.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        assertEquals(width, row.findViewById(R.id.image_cover_font_pack).getLayoutParams().width);
        assertEquals(width * 260 / 720, row.findViewById(R.id.image_cover_font_pack).getLayoutParams().height);
        row.findViewById(R.id.relative_root_watch_ad).performClick();
        assertEquals(Arrays.asList("m2@1"), taps);

        // Removing m1 leaves one row and the empty view invisible; removing m2 then empties the
        // list and shows the empty view.
        adapter.removeItemInList("m1");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, empty.getVisibility());
        adapter.removeItemInList("m2");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
