/*
 * onCreate reads the extras, fills albums and listAlbumName through loadAlbums, and shows one row
 * per album. A tapped row copies that album's items into listDetail, which the grid adapter
 * shares, and switches to the grid. Grid taps come back through OnItemListAlbumClick: a single
 * pick ends the screen, while a collage pick adds the path to listPick and a thumbnail to the
 * strip. finishWithResult sets the result and closes, and the two ad slots are tied to keys that
 * onDestroy releases.
 */
package com.dorrilia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrilia.R;
import com.dorrilia.adapter.DetailAlbumAdapter;
import com.dorrilia.model.Item;
import com.dorrilia.myinterface.OnListAlbum;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import lansatix.AdSizeAdvanced;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.To;
import lib.bazookastudio.admanager.AdManager;

/**
 * Lists the device's photos by album. KEY_ACTION 1 returns the tapped photo's path
 * (KEY_PATH_IMAGE_RESULT); 0 collects between KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE paths
 * and returns them on "done" (KEY_DATA_RESULT). Back from an album goes to the albums, back from
 * the albums cancels.
 */
public class PickImageActivity extends AppCompatActivity implements OnListAlbum, AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_ACTION = "KEY_ACTION";
    public static final String SHOW_FULL_AD_ON_RESULT = "SHOW_FULL_AD_ON_RESULT";
    public static final String KEY_PATH_IMAGE_RESULT = "KEY_PATH_IMAGE_RESULT";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    public static final int ACTION_COLLAGE = 0;
    public static final int ACTION_SINGLE = 1;

    private static final String TAG = "PickImageActivity";
    /**
     * Each key is the creation time in milliseconds followed by a different last digit, so the two
     * never match; showAd registers an ad under a key and onDestroy destroys it by the same key.
     */
    private final String keyAdCategory = System.currentTimeMillis() + "1";
    private final String keyAdDetail = System.currentTimeMillis() + "2";

    private int limitMax;
    private int limitMin;
    private int action;
    private boolean showFullAdOnResult;

    /**
     * Maps an album name to its photos, in the order each folder first appeared; listAlbumName
     * holds the same names in that order, so a position in the album list is an index into it.
     */
    private final LinkedHashMap<String, ArrayList<Item>> albums = new LinkedHashMap<>();
    private final ArrayList<String> listAlbumName = new ArrayList<>();
    /**
     * The detail adapter holds this same list object, so it is only ever cleared and refilled,
     * never replaced.
     */
    private final ArrayList<Item> listDetail = new ArrayList<>();
    /**
     * Holds the picked paths in tap order; nothing stops the same photo being added twice, and
     * each add counts towards limitMax.
     */
    private final ArrayList<String> listPick = new ArrayList<>();

    private DetailAlbumAdapter detailAlbumAdapter;
    private ListView listAlbum;
    private GridView gridDetail;
    private TextView txtTitle;
    private TextView txtCount;
    private LinearLayout layoutPicked;
    private LinearLayout layoutAdCategory;
    private LinearLayout layoutAdDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piclist_activity_pick_image);
        // These are the defaults when the opener sets no extra: up to 9 photos, at least 1, single
        // pick, and no ad on result.
        limitMax = getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 9);
        limitMin = getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 1);
        action = getIntent().getIntExtra(KEY_ACTION, ACTION_SINGLE);
        showFullAdOnResult = getIntent().getBooleanExtra(SHOW_FULL_AD_ON_RESULT, false);

        listAlbum = findViewById(R.id.piclist_list_album);
        gridDetail = findViewById(R.id.piclist_grid_detail);
        txtTitle = findViewById(R.id.piclist_txt_title);
        txtCount = findViewById(R.id.piclist_txt_count);
        layoutPicked = findViewById(R.id.piclist_layout_picked);
        layoutAdCategory = findViewById(R.id.piclist_layout_ad_category);
        layoutAdDetail = findViewById(R.id.piclist_layout_ad_detail);
        findViewById(R.id.piclist_btn_back).setOnClickListener(this);
        findViewById(R.id.piclist_btn_done).setOnClickListener(this);
        // Only the collage flow picks several photos, so only it has "done" and the picked strip.
        int collageVisibility = action == ACTION_COLLAGE ? View.VISIBLE : View.GONE;
        findViewById(R.id.piclist_btn_done).setVisibility(collageVisibility);
        findViewById(R.id.piclist_layout_bottom).setVisibility(collageVisibility);

        // This must run before the rows below are built, since they read listAlbumName and albums.
        loadAlbums();
        ArrayList<String> rows = new ArrayList<>();
        for (String name : listAlbumName) {
            // albums.get(name) has an entry for every name, because loadAlbums adds a name to
            // listAlbumName only when it puts the same key in albums.
            rows.add(getString(R.string.piclist_album_row, name, albums.get(name).size()));
        }
        listAlbum.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listAlbum.setOnItemClickListener(this);
        detailAlbumAdapter = new DetailAlbumAdapter(this, R.layout.piclist_row_image, listDetail);
        detailAlbumAdapter.setOnListAlbum(this);
        gridDetail.setAdapter(detailAlbumAdapter);
        txtTitle.setText(R.string.piclist_title_albums);
        updateCount();

        // The ad views exist only when the opener prepared them (MenuActivity does, the editor
        // does not).
        AdManager adManager = AdManager.getInstance();
        // A slot shows an ad only when both of its prepared views are present; otherwise showAd
        // returns and nothing is added to the container.
        showAd(layoutAdCategory, adManager.getAdViewAdMob100dpForLibPicImage_Category(), adManager.getAdViewFacebook100dpForLibPicImage_Category(), keyAdCategory);
        showAd(layoutAdDetail, adManager.getAdViewAdMob100dpForLibPicImage_Detail(), adManager.getAdViewFacebook100dpForLibPicImage_Detail(), keyAdDetail);
    }

    /**
     * Groups MediaStore's photos by their folder, newest first, keeping the order of first
     * appearance of each folder.
     */
    private void loadAlbums() {
        // Asks for each photo's file path and folder display name, newest added first, so each
        // album lists its photos newest first and albums come in the order of their newest photo.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both album collections empty, so no albums are listed.
        if (cursor == null) {
            return;
        }
        int columnPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int columnFolder = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            // Photos are grouped by folder display name alone, so two folders with the same name
            // in different places become one album.
            String folder = cursor.getString(columnFolder);
            ArrayList<Item> items = albums.get(folder);
            if (items == null) {
                items = new ArrayList<>();
                albums.put(folder, items);
                listAlbumName.add(folder);
            }
            items.add(new Item(cursor.getString(columnPath)));
        }
        cursor.close();
        Lo.d(TAG, "albums: " + listAlbumName.size());
    }

    private void showAd(LinearLayout container, UnifiedNativeAdView adMobView, RelativeLayout facebookView, String key) {
        if (adMobView == null || facebookView == null) {
            return;
        }
        AdManager.getInstance().createAdvancedAndAddView(this, container, adMobView, facebookView,
                AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {
                    }

                    @Override
                    public void OnLoadFail() {
                    }

                    @Override
                    public void OnCloseAds() {
                    }
                }, key);
    }

    /**
     * Switches between the photo grid with its ad and the album list with its ad; the title is
     * reset only for the list, since onItemClick sets the album name itself.
     */
    private void showAlbum(boolean detail) {
        gridDetail.setVisibility(detail ? View.VISIBLE : View.GONE);
        layoutAdDetail.setVisibility(detail ? View.VISIBLE : View.GONE);
        listAlbum.setVisibility(detail ? View.GONE : View.VISIBLE);
        layoutAdCategory.setVisibility(detail ? View.GONE : View.VISIBLE);
        if (!detail) {
            txtTitle.setText(R.string.piclist_title_albums);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = listAlbumName.get(position);
        // The adapter keeps this very list, so it is refilled in place before setData.
        listDetail.clear();
        listDetail.addAll(albums.get(name));
        detailAlbumAdapter.setData(listDetail);
        // Scrolls to the first photo so a newly opened album does not keep the previous album's
        // scroll position.
        gridDetail.setSelection(0);
        txtTitle.setText(name);
        showAlbum(true);
    }

    @Override
    public void OnItemListAlbumClick(Item item) {
        // A single pick returns at once and adds nothing to listPick or the strip.
        if (action == ACTION_SINGLE) {
            Intent data = new Intent();
            data.putExtra(KEY_PATH_IMAGE_RESULT, item.getPathFile());
            finishWithResult(data);
            return;
        }
        // The limit is checked before adding: with limitMax 9, the tenth tap shows the limit
        // message and leaves the nine picks as they are.
        if (listPick.size() >= limitMax) {
            To.show(getString(R.string.piclist_limit_max, limitMax));
            return;
        }
        listPick.add(item.getPathFile());
        ImageView imageView = new ImageView(this);
        int size = (int) FunctionUtils.convertDpToPixel(64, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // The margin is a sixteenth of the side, e.g. 8 px for a 128 px thumbnail.
        params.rightMargin = size / 16;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(item.getPathFile()).into(imageView);
        layoutPicked.addView(imageView, params);
        updateCount();
    }

    private void updateCount() {
        // Shows the number picked against limitMax, e.g. 3 of 9; it runs after each pick and once
        // in onCreate with 0.
        txtCount.setText(getString(R.string.piclist_count_selected, listPick.size(), limitMax));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.piclist_btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.piclist_btn_done) {
            // The minimum is checked only on done: with limitMin 2 and one pick, the message shows
            // and the screen stays open.
            if (listPick.size() < limitMin) {
                To.show(getString(R.string.piclist_limit_min, limitMin));
                return;
            }
            Intent data = new Intent();
            data.putStringArrayListExtra(KEY_DATA_RESULT, listPick);
            finishWithResult(data);
        }
    }

    /**
     * With SHOW_FULL_AD_ON_RESULT the screen closes when the full-screen ad does (at once when
     * none is ready).
     */
    private void finishWithResult(Intent data) {
        // The result is set before any ad is shown, so it is the one delivered whenever finish
        // runs later.
        setResult(RESULT_OK, data);
        if (!showFullAdOnResult) {
            finish();
            return;
        }
        AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
            @Override
            public void OnLoaded(AdNetworks adNetworks) {
            }

            @Override
            public void OnLoadFail() {
            }

            @Override
            public void OnCloseAds() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The grid's visibility is the only record of which view is open, and showAlbum keeps it
        // in step.
        if (gridDetail.getVisibility() == View.VISIBLE) {
            showAlbum(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroy(keyAdCategory);
        AdManager.getInstance().destroy(keyAdDetail);
    }
}
