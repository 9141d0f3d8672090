/*
 * Shows a vertical, centered list of font previews for a text sticker and reports the chosen font
 * to the hosting activity. initControl reads the sticker's text first. checkFontAndDownloadFont
 * then reloads only when there is no adapter yet or its size no longer matches the counted font
 * sources. loadListTabFont builds a new list off the main thread: bundled asset fonts, then
 * extracted font folders, then a trailing download entry. The activity pushes selection changes
 * through scrollFontPositionFont and text changes through textStickerHideKeyBroad. Returning from
 * the font download screen triggers a full reload.
 */
package com.AldaRen.BabyStory.fragment.text;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.ThreadUtils;

import com.AldaRen.BabyStory.FirebaseConstants;
import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.RequestCode;
import com.AldaRen.BabyStory.activity.MainEditorActivity;
import com.AldaRen.BabyStory.ad.CustomAdsFor;
import com.AldaRen.BabyStory.ad.SetupAdManagerForCustomAdvanced;
import com.AldaRen.BabyStory.customviews.CenterRecyclerView;
import com.AldaRen.BabyStory.fragment.BaseFragment;
import com.AldaRen.BabyStory.interfaces.text.FontTextCallback;
import com.AldaRen.BabyStory.interfaces.text.TextCallback;
import com.AldaRen.BabyStory.interfaces.text.TextScrollFontPosition;
import com.AldaRen.BabyStory.view.adapter.font.FontAdapter;
import com.privoza.libpackfonts.FontsManagerActivity;
import com.privoza.stickerview.models.Font;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

public class FontTextFragmentStyle extends BaseFragment<MainEditorActivity> implements FontTextCallback, TextScrollFontPosition {
    private static final String TAG = "FontTextFragmentStyle";
    @BindView(R.id.rcl_font)
    CenterRecyclerView rclFont;
    @BindView(R.id.rl_font_text)
    RelativeLayout rlFontText;
    @BindView(R.id.progressbar_load_font)
    ProgressBar progressbrLoadFont;
    /**
     * Host activity, cast in onAttach; every chosen font is forwarded to it.
     */
    private TextCallback textCallback;
    /**
     * Result of the last completed load; tap positions from the adapter index into it, so it must
     * be the list the adapter shows.
     */
    private List<Font> fontList;
    public FontAdapter fontAdapter;
    /**
     * Index of the current font. scrollFontPositionFont stores it without a range check, so the
     * reload path checks the range before indexing with it.
     */
    private int positionSelected = 0;
    /**
     * Filled as a side effect of getFontFromAssets, on the background thread.
     */
    String[] fileNames;

    /**
     * Preview text captured by each Font entry when it is built, so a change shows only after a
     * reload.
     */
    String nameText;

    public static FontTextFragmentStyle newInstance() {
        return new FontTextFragmentStyle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement TextCallback.
        this.textCallback = (TextCallback) context;
    }

    @Override
    protected void initView() {
        resizeView(rlFontText, 720, 345);
        rclFont.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Lets the activity move the highlighted font through scrollFontPositionFont.
        activity.setTextScrollFontPosition(this);
    }

    @Override
    protected void initControl() {
        super.initControl();
        // Read before the load starts because every Font built there captures nameText; empty text
        // falls back to "none" so previews are never blank.
        nameText = activity.getNamTextSticker();
        if (TextUtils.isEmpty(nameText)) nameText = "none";
        checkFontAndDownloadFont();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_font_text;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-centers on the saved index, which defaults to 0, whenever the fragment resumes.
        rclFont.center(positionSelected);
    }

    private void loadListTabFont() {
        // A fresh list each time, filled in the background and taken only when complete, so taps
        // read the adapter's old list meanwhile and overlapping loads do not mix.
        final List<Font> fonts = new ArrayList<>();
        progressbrLoadFont.setVisibility(View.VISIBLE);

        ThreadUtils.getInstance().runBackground(new ThreadUtils.IBackground() {
            @Override
            public void doingBackground() {
                // Assets come first, so the bundled fonts keep the same positions whatever is on
                // storage.
                fonts.addAll(getFontFromAssets());
                fonts.addAll(getListFontFromSdCard());
                // This entry has no typeface and carries a drawable instead; added after every
                // real font, it is always last.
                fonts.add(new Font(null, null, 1, R.drawable.selector_image__more_font, "Download more fonts"));
            }

            @Override
            public void onCompleted() {
                // The fragment may have detached while the load ran, so the method returns early
                // then; the activity field is restored if it was cleared.
                if (getActivity() == null) return;
                if (activity == null) activity = (MainEditorActivity) getActivity();
                fontList = fonts;
                // The first load creates and attaches the adapter; later loads keep it and swap in
                // the new list.
                if (fontAdapter == null) {
                    fontAdapter = new FontAdapter(activity, fontList);
                    fontAdapter.setFontTextCallback(FontTextFragmentStyle.this);
                    rclFont.setAdapter(fontAdapter);
                } else {
                    // Carries the previous pick into the new list, skipping an index that is out
                    // of range, e.g. 12 after the list shrank to 10 items.
                    if (positionSelected >= 0 && positionSelected < fontList.size())
                        fontList.get(positionSelected).setSelect(true);
                    fontAdapter.refreshListFont(fontList);
                }
                progressbrLoadFont.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancel() {
                // A cancelled load leaves fontList and the adapter as they were.
                progressbrLoadFont.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showFooterDownload() {
    }

    private void checkFontAndDownloadFont() {
        // Skips the background reload when the counts still match, so repeated calls are cheap.
        if (isCountingFontChanged()) {
            loadListTabFont();
        }
        showFooterDownload();
    }

    private List<Font> getListFontFromSdCard() {
        List<Font> fontList = new ArrayList<>();
        File fontPath = new File(AppConstant.FOLDER_SAVE_FONT_EXTRACT);
        if (fontPath.exists() && fontPath.length() > 0) {
            Lo.d(TAG, "Re-load cached font folder. Folder >Fonts< is EXIST!");
            // Only one level down is read: files inside each subfolder are loaded, while files
            // placed directly in the root folder are ignored.
            File[] fontDirs = fontPath.listFiles();
            if (fontDirs == null) return fontList;
            for (File fontDir : fontDirs) {
                if (fontDir.isDirectory()) {
                    File[] fonts = fontDir.listFiles();
                    if (fonts != null) {
                        for (File fontFile : fonts) {
                            try {
                                // A file that is not a valid font throws and is skipped, so one
                                // bad file does not drop the rest.
                                Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                                Font font = new Font(nameText, typeface, 0);
                                fontList.add(font);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return fontList;
    }

    /**
     * Returns true when there is no adapter yet. Otherwise it compares the adapter's size with the
     * number of files in the assets fonts folder plus the entries directly in the extract folder.
     * For example, 10 assets and 2 entries cause a reload unless the adapter holds exactly 12
     * items. If listing the assets fails, COUNT_DEFAULT_ASSETS_FONT is used.
     */
    private boolean isCountingFontChanged() {
        if (fontAdapter != null) {
            int lengthListFont = fontAdapter.getData().size();
            File fontPath = new File(AppConstant.FOLDER_SAVE_FONT_EXTRACT);
            int numberFontInAssets = AppConstant.COUNT_DEFAULT_ASSETS_FONT;
            try {
                numberFontInAssets = activity.getAssets().list("fonts").length;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fontPath.exists() && fontPath.listFiles() != null) {
                return lengthListFont != (numberFontInAssets + fontPath.listFiles().length);
            } else return lengthListFont != numberFontInAssets;
        }
        return true;
    }

    private List<Font> getFontFromAssets() {
        List<Font> fontList = new ArrayList<>();
        try {
            // Without an activity there is no AssetManager, so an empty list is returned.
            if (activity != null) {
                fileNames = activity.getAssets().list("fonts");
                AssetManager assets = activity.getAssets();
                for (String fileName : fileNames) {
                    try {
                        // As with the stored fonts, an asset that fails to load is logged and
                        // skipped.
                        Typeface typeface = Typeface.createFromAsset(assets, "fonts/" + fileName);
                        Font font = new Font(nameText, typeface, 0);
                        fontList.add(font);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
        return fontList;
    }

    @Override
    public void onClickFont(int position) {
        // Ignores positions outside the current list, such as a stale index from before a reload.
        if (fontList != null && position < fontList.size() && position >= 0) {
            Font font = fontList.get(position);
            // Records the index on the Font itself, so the activity receives it together with the
            // typeface.
            font.setPositionSelect(position);
            positionSelected = position;
            textCallback.onClickFontText(font);
        }
    }

    @Override
    public void onClickMoreFont() {
        showDownloadFontsScreen();
    }

    private void showDownloadFontsScreen() {
        // Configures and recolors the two ad views from AdManager before the font manager screen
        // opens.
        SetupAdManagerForCustomAdvanced.setCustomAdsFor(activity, CustomAdsFor.PICK_IMAGE_CATEGORY);
        int color = FunctionUtils.getColor(activity, R.color.color_background_ads_facebook);
        LinearLayout linearLayout100dpAd = AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Category().findViewById(R.id.mainView);
        linearLayout100dpAd.setBackgroundColor(color);

        RelativeLayout relativeLayout100dpAd = AdManager.getInstance().getAdViewFacebook100dpForLibPicImage_Category().findViewById(R.id.mainView);
        relativeLayout100dpAd.setBackgroundColor(color);

        // The font manager is given the same extract folder this fragment scans, so fonts saved
        // there appear in the next load.
        Intent intent = new Intent(activity, FontsManagerActivity.class);
        intent.putExtra("PATH_TO_SAVE_FONT", AppConstant.FOLDER_SAVE_FONT_EXTRACT);
        intent.putExtra("PATH_TO_SAVE_ZIP", AppConstant.FOLDER_SAVE_ZIP);
        intent.putExtra("KEY_FIREBASE_RELOAD_DATA", FirebaseConstants.FBASE_LIST_FONT_PACKS);
        intent.putExtra("FIREBASE_DEFAULT_ID", FirebaseConstants.getDefaultValues());
        // The result comes back to onActivityResult under RequestCode.MORE_FONT.
        startActivityForResult(intent, RequestCode.MORE_FONT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, so even a cancelled visit rescans the folders.
        if (requestCode == RequestCode.MORE_FONT) {
            loadListTabFont();
        }
    }

    @Override
    public void scrollFontPositionFont(int position) {
        rclFont.center(position);
        // Always centers, but asks the adapter to move the highlight only when the index changed
        // and is not negative.
        if (fontAdapter != null && position >= 0) {
            if (positionSelected != position) {
                fontAdapter.updateStateItemSelect(position);
            }
        }
        positionSelected = position;
    }

    @Override
    public void textStickerHideKeyBroad(String textShow) {
        // Every rebuilt entry captures the new text, which is why a full reload follows.
        nameText = textShow;
        loadListTabFont();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the shared ThreadUtils instance to remove its background work, since onCompleted
        // touches this view's list and progress bar.
        ThreadUtils.getInstance().removeAllBackgroundThreads();
    }
}
