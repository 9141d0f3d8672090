package com.AldaRen.BabyStory.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lansatix.myinterface.IOnGlideResourceReady;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.DialogFullAD;
import lansatix.util.FileUtils;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.ThreadUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.BabyApplication;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.RequestCode;
import com.AldaRen.BabyStory.collage.customs.FrameView;
import com.AldaRen.BabyStory.collage.customs.ScaleImageView;
import com.AldaRen.BabyStory.collage.fragments.BackgroundFragment;
import com.AldaRen.BabyStory.collage.fragments.BorderFragment;
import com.AldaRen.BabyStory.collage.fragments.FilterCollageFragment;
import com.AldaRen.BabyStory.collage.fragments.ImageCollageFragment;
import com.AldaRen.BabyStory.collage.fragments.LayoutFragment;
import com.AldaRen.BabyStory.collage.interfaces.OnBorder;
import com.AldaRen.BabyStory.collage.interfaces.OnLayoutClick;
import com.AldaRen.BabyStory.collage.interfaces.OnListFilter;
import com.AldaRen.BabyStory.enums.TabEditor;
import com.AldaRen.BabyStory.fragment.editor.FilterFragment;
import com.AldaRen.BabyStory.fragment.editor.ImageFragment;
import com.AldaRen.BabyStory.fragment.editor.TextStickerFragment;
import com.AldaRen.BabyStory.fragment.sticker.StickerTabFragment;
import com.AldaRen.BabyStory.interfaces.image.ImageChangeCallback;
import com.AldaRen.BabyStory.interfaces.sticker.ImageStickerStyleCallback;
import com.AldaRen.BabyStory.interfaces.sticker.OnStickerIconClickListener;
import com.AldaRen.BabyStory.interfaces.sticker.StickerScrollCallback;
import com.AldaRen.BabyStory.interfaces.text.TextCallback;
import com.AldaRen.BabyStory.interfaces.text.TextLayoutCallback;
import com.AldaRen.BabyStory.interfaces.text.TextScrollColorPosition;
import com.AldaRen.BabyStory.interfaces.text.TextScrollFontPosition;
import com.AldaRen.BabyStory.interfaces.text.TextScrollStylePosition;
import com.AldaRen.BabyStory.interfaces.text.TextStickerStyleCallback;
import com.AldaRen.BabyStory.utils.ImageUtil;
import com.collage.ManagerCollage;
import com.dorrilia.activity.PickImageActivity;
import com.privoza.libImageFilter.imagefilters.imageprocessors.Filter;
import com.privoza.stickerview.CanvasLayout;
import com.privoza.stickerview.ImageStickerLayout;
import com.privoza.stickerview.TextStickerLayout;
import com.privoza.stickerview.enums.TypeImageSticker;
import com.privoza.stickerview.models.Font;
import com.privoza.stickerview.models.ShadowText;
import com.privoza.stickerview.models.TextStyle;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

/**
 * The editor: shows the photo of FILE_SAVE_IMAGE_TEMP, or the picked photos as a collage, with
 * the sticker canvas on top, and saves what is shown.
 */
public class MainEditorActivity extends BaseActivity implements FilterFragment.EditFilterListener, TextCallback,
        OnStickerIconClickListener, OnBorder, OnListFilter, OnLayoutClick {

    /**
     * Opens the editor on the photo that was copied to AppConstant.FILE_SAVE_IMAGE_TEMP. Starts
     * from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
     */
    public static void start() {
        Intent i = new Intent(BabyApplication.getInstance(), MainEditorActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BabyApplication.getInstance().startActivity(i);
    }

    private static final String TAG = "MainEditorActivity";

    /*View*/
    @BindView(android.R.id.tabhost)
    TabHost tabHost;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(android.R.id.tabcontent)
    FrameLayout layoutTabContent;
    @BindView(R.id.place_holder_imageview)
    ImageView imageview;
    @BindView(R.id.relative_layout_parent)
    RelativeLayout mRelativeParent;
    @BindView(R.id.layout_contain_sticker)
    CanvasLayout mLayoutSticker;
    @BindView(R.id.progressbar_load)
    ProgressBar mProgressbarLoadFiler;
    @BindView(R.id.img_photo_editor_back)
    ImageView imgPhotoEditorBack;
    @BindView(R.id.linear_ad_main_editor)
    LinearLayout layoutAds;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.photo_filter_overlay)
    ScaleImageView photoFilter;
    @BindView(R.id.root_layout_sticker_view)
    RelativeLayout layoutRootSticker;
    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    @BindView(R.id.viewBackgroundCollage)
    RelativeLayout viewBackgroundCollage;
    @BindView(R.id.frameView)
    FrameView frameView;
    @BindView(R.id.layout_zoom_photo)
    RelativeLayout layoutZoom;

    /**
     * The photo being edited (single photo mode), at its full size.
     */
    private Bitmap bitmap;
    /**
     * True when the intent carried a list of picked paths, even an empty one. In collage mode
     * bitmap stays null and only the collage tabs exist.
     */
    private boolean isCollage;
    private ArrayList<String> listPathImage;

    /**
     * Width of the blurred copy of a photo that, stretched, makes a collage background.
     */
    private static final int BLUR_WIDTH = 32;

    /*Tabs: each tab's fragment, made when the tab first opens, by tag*/
    private final Map<String, Fragment> tabFragments = new HashMap<>();
    private String currentTab;

    /*Filter of the single photo (null = the photo as it is)*/
    private Filter currentFilter;
    /**
     * Bumped on every photo or filter change. A background filter result is shown only while its
     * number is still current, so a slow older job never replaces a newer one.
     */
    private int filterTask;

    /*Next cell whose photo becomes the collage background*/
    private int nextBackground;

    /*Callbacks the tab fragments register*/
    private ImageChangeCallback imageChangeCallback;
    private TextStickerStyleCallback textStickerStyleCallback;
    private TextLayoutCallback textLayoutCallback;
    private TextScrollColorPosition textScrollColorPosition;
    private TextScrollFontPosition textScrollFontPosition;
    private TextScrollStylePosition textScrollStylePosition;
    private StickerScrollCallback stickerScrollCallback;
    private ImageStickerStyleCallback imageStickerStyleCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_editor;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initControl() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            listPathImage = extras.getStringArrayList("BUNDLE_KEY_LIST_IMG_PICK");
        }
        isCollage = listPathImage != null;
        if (isCollage) {
            mRelativeParent.setVisibility(View.GONE);
            viewBackgroundCollage.setVisibility(View.VISIBLE);
            viewBackgroundCollage.setBackgroundColor(AppConstant.BACKGROUND_COLOR_DEFAULT_OF_COLLAGE);
            managerCollage.setListPathImage(listPathImage);
            managerCollage.setFrameView(frameView);
            // The collage is square.
            fitShownView(1, 1);
        } else {
            // This is the full-size decode. Its width becomes the width of the saved picture.
            bitmap = ImageUtil.decodeFile(new File(AppConstant.FILE_SAVE_IMAGE_TEMP));
            imageview.setImageBitmap(bitmap);
            fitShownView(bitmap.getWidth(), bitmap.getHeight());
        }
        // Runs after the mode is set, because the tab set depends on isCollage.
        initTabs();
    }

    /**
     * The tabs of TabEditor (single photo) or TabEditor.TabEditorCollage, in their order, tagged
     * AppConstant.TAB_*, each shown as an icon over its label. The first one opens.
     */
    private void initTabs() {
        // A TabHost outside a TabActivity needs setup() before tabs are added.
        tabHost.setup();
        if (isCollage) {
            // The enum's order is the tab order. A value with no case here gets no tab.
            for (TabEditor.TabEditorCollage tab : TabEditor.TabEditorCollage.values()) {
                switch (tab) {
                    case TAB_IMAGE:
                        addTab(AppConstant.TAB_IMAGE_COLLAGE, R.string.editor_tab_image);
                        break;
                    case TAB_BORDER:
                        addTab(AppConstant.TAB_BORDER, R.string.editor_tab_border);
                        break;
                    case TAB_LAYOUT:
                        addTab(AppConstant.TAB_LAYOUT, R.string.editor_tab_layout);
                        break;
                    case TAB_BACKGROUND:
                        addTab(AppConstant.TAB_BACKGROUND, R.string.editor_tab_background);
                        break;
                    case TAB_STICKER:
                        addTab(AppConstant.TAB_STICKER, R.string.editor_tab_sticker);
                        break;
                    case TAB_FILTER_COLLAGE:
                        addTab(AppConstant.TAB_FILTER_COLLAGE, R.string.editor_tab_filter);
                        break;
                    case TAB_TEXT:
                        addTab(AppConstant.TAB_TEXT, R.string.editor_tab_text);
                        break;
                }
            }
        } else {
            for (TabEditor tab : TabEditor.values()) {
                switch (tab) {
                    case TAB_IMAGE:
                        addTab(AppConstant.TAB_IMAGE, R.string.editor_tab_image);
                        break;
                    case TAB_STICKER:
                        addTab(AppConstant.TAB_STICKER, R.string.editor_tab_sticker);
                        break;
                    case TAB_FILTER:
                        addTab(AppConstant.TAB_FILTER, R.string.editor_tab_filter);
                        break;
                    case TAB_TEXT:
                        addTab(AppConstant.TAB_TEXT, R.string.editor_tab_text);
                        break;
                }
            }
        }
        // The listener is set after the tabs are added, so the first tab's selection while adding
        // opens nothing. The first fragment is opened explicitly below.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                showTab(tabId);
            }
        });
        showTab(tabHost.getCurrentTabTag());
    }

    private void addTab(String tag, int label) {
        // Inflated against the tab widget for its layout params but not attached; addTab attaches
        // it.
        View indicator = LayoutInflater.from(this).inflate(R.layout.item_tab_editor, tabHost.getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.txt_tab_editor)).setText(label);
        // The tab's own content is an empty view: its fragment goes into the tab content too.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(MainEditorActivity.this);
            }
        }));
    }

    /**
     * Shows the tab's fragment in the tab content and hides the others. A fragment is made the
     * first time its tab opens and kept afterwards, so each tab keeps its state (the filter tab
     * still hears of photo changes made on the image tab). Opening the text tab again focuses
     * its last text sticker (or adds one), as the text fragment does when it first opens.
     */
    private void showTab(String tag) {
        currentTab = tag;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every cached fragment is hidden, the target included. If the target is cached, it is
        // shown again in the same transaction.
        for (Fragment fragment : tabFragments.values()) {
            transaction.hide(fragment);
        }
        Fragment fragment = tabFragments.get(tag);
        if (fragment == null) {
            fragment = newTabFragment(tag);
            tabFragments.put(tag, fragment);
            // Added under its tag, the same key as in tabFragments.
            transaction.add(android.R.id.tabcontent, fragment, tag);
        } else {
            transaction.show(fragment);
            if (AppConstant.TAB_TEXT.equals(tag)) {
                if (!findLastSticker(true)) {
                    addTextSticker();
                }
                if (textLayoutCallback != null) {
                    textLayoutCallback.onClickTabText();
                }
            }
        }
        // Tab changes can come after the state is saved. This commit does not throw then, but the
        // change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private Fragment newTabFragment(String tag) {
        switch (tag) {
            case AppConstant.TAB_IMAGE:
                return ImageFragment.newInstance();
            case AppConstant.TAB_STICKER:
                return StickerTabFragment.newInstance();
            case AppConstant.TAB_FILTER:
                return FilterFragment.newInstance();
            case AppConstant.TAB_TEXT:
                return TextStickerFragment.newInstance();
            case AppConstant.TAB_IMAGE_COLLAGE:
                return ImageCollageFragment.newInstance();
            case AppConstant.TAB_BORDER:
                // The bars get their limits and the collage's current values, so they start where
                // the collage is.
                return BorderFragment.newInstance(ManagerCollage.MAX_CORNER, ManagerCollage.MAX_SPACE, ManagerCollage.MAX_SIZE_BORDER,
                        managerCollage.getCorner(), managerCollage.getSpace(), managerCollage.getBorderSize());
            case AppConstant.TAB_LAYOUT:
                // listPathImage is set here, because the layout tab exists only in collage mode.
                return LayoutFragment.newInstance(listPathImage.size());
            case AppConstant.TAB_BACKGROUND:
                return BackgroundFragment.newInstance();
            // Any other tag, which is TAB_FILTER_COLLAGE.
            default:
                return FilterCollageFragment.newInstance();
        }
    }

    /**
     * Once the zoom area is laid out, sizes the shown view (photo or collage with the sticker
     * canvas) to the largest w:h rectangle that fits in it.
     */
    private void fitShownView(final int w, final int h) {
        layoutZoom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so each fitShownView sizes the view once.
                layoutZoom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int maxWidth = layoutZoom.getWidth() - layoutZoom.getPaddingLeft() - layoutZoom.getPaddingRight();
                int maxHeight = layoutZoom.getHeight() - layoutZoom.getPaddingTop() - layoutZoom.getPaddingBottom();
                // For example, an area of 1000x800 and a photo of 4000x3000 give min(0.25, 0.267)
                // = 0.25, so the view is 1000x750.
                float scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
                ViewGroup.LayoutParams params = layoutRootSticker.getLayoutParams();
                params.width = Math.round(w * scale);
                params.height = Math.round(h * scale);
                layoutRootSticker.setLayoutParams(params);
            }
        });
        // Also when the shape changes later (a turned or changed photo).
        layoutZoom.requestLayout();
    }

    @OnClick({R.id.rl_photo_editor_back, R.id.img_photo_editor_save, R.id.rl_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_photo_editor_back:
                onBackPressed();
                break;
            case R.id.img_photo_editor_save:
                savePhoto();
                break;
            case R.id.rl_container:
                unFocusSticker();
                break;
        }
    }

    private void unFocusSticker() {
        if (mLayoutSticker.onFocusImageView != null) {
            mLayoutSticker.onFocusImageView.unFocus();
        }
        if (mLayoutSticker.onFocusTextView != null) {
            mLayoutSticker.onFocusTextView.unFocus();
        }
    }

    /*Image tab: the single photo*/

    public void setFlipH() {
        Matrix matrix = new Matrix();
        // Mirrors left to right. createBitmap moves the result back into positive coordinates.
        matrix.preScale(-1, 1);
        transformPhoto(matrix);
    }

    public void setFlipV() {
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        transformPhoto(matrix);
    }

    public void setRotate() {
        Matrix matrix = new Matrix();
        // A quarter turn swaps width and height, so showNewPhoto refits the view to the new shape.
        matrix.postRotate(90);
        transformPhoto(matrix);
    }

    /**
     * Turns the photo (not its filter) and writes it to the temp file, which the filter tab and
     * the crop read.
     */
    private void transformPhoto(Matrix matrix) {
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(AppConstant.FILE_SAVE_IMAGE_TEMP)) {
            // Written at JPEG quality 100. A failed write is only logged, and the shown photo
            // still changes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        showNewPhoto();
    }

    /**
     * The temp file holds a new photo (changed or cropped).
     */
    private void reloadPhoto() {
        bitmap = ImageUtil.decodeFile(new File(AppConstant.FILE_SAVE_IMAGE_TEMP));
        showNewPhoto();
    }

    /**
     * Shows the new photo without filter (the filter tab rebuilds its list with "normal"
     * selected) in a view of its shape.
     */
    private void showNewPhoto() {
        currentFilter = null;
        // Drops any filter job still running.
        filterTask++;
        mProgressbarLoadFiler.setVisibility(View.GONE);
        imageview.setImageBitmap(bitmap);
        fitShownView(bitmap.getWidth(), bitmap.getHeight());
        if (imageChangeCallback != null) {
            imageChangeCallback.imageChange(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Also hands the fragments' own results (FontTextFragmentStyle's 333) to them.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop changes nothing. super runs first, so fragments still get
        // their results.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RequestCode.PICK_IMAGE_CHANGER:
                try {
                    // The picked file replaces the temp file, so later turns, crops and filters
                    // start from it.
                    FileUtils.copyFile(new File(data.getStringExtra(PickImageActivity.KEY_PATH_IMAGE_RESULT)),
                            new File(AppConstant.FILE_SAVE_IMAGE_TEMP));
                    reloadPhoto();
                } catch (IOException e) {
                    e.printStackTrace();
                    To.show(R.string.unknown_error);
                }
                break;
            case UCrop.REQUEST_CROP:
                // The crop wrote its result over the temp file (UCrop.getOutput).
                reloadPhoto();
                break;
            case RequestCode.PICK_IMAGE_CHANGER_COLLAGE:
                // Replaces the photo of the selected cell only. The temp file is not touched.
                managerCollage.setImageSelected(data.getStringExtra(PickImageActivity.KEY_PATH_IMAGE_RESULT));
                break;
        }
    }

    /*Filter tab*/

    public void setOnImageChangeListener(ImageChangeCallback imageChangeCallback) {
        this.imageChangeCallback = imageChangeCallback;
    }

    /**
     * A filter of the filter tab for the photo; null ("normal") shows the photo as it is.
     */
    public void onFiler(Filter filter) {
        currentFilter = filter;
        if (filter == null) {
            // Invalidates a filter job in flight so its result is not shown over the plain photo.
            filterTask++;
            mProgressbarLoadFiler.setVisibility(View.GONE);
            imageview.setImageBitmap(bitmap);
        } else {
            showFilter();
        }
    }

    /**
     * The filter tab's strength bar (-100..100, 0 = the filter as it is) for the current filter.
     */
    @Override
    public void onBrightnessChanged(int brightness) {
        // Bar -100..100 maps to an adjust of 0..200; for example, -40 gives 60. An unchanged value
        // starts no job.
        if (currentFilter == null || currentFilter.getAdjust() == brightness + 100) {
            return;
        }
        currentFilter.setAdjust(brightness + 100);
        showFilter();
    }

    /**
     * Filters the whole photo off the UI thread (always from the photo as it is) and shows the
     * result of the newest request only.
     */
    private void showFilter() {
        // The number is taken before the job starts and compared when it ends.
        final int task = ++filterTask;
        final Filter filter = currentFilter;
        // The current photo is captured now, so a turn during the job does not change its input.
        // Its result is then dropped by the number check.
        final Bitmap photo = bitmap;
        mProgressbarLoadFiler.setVisibility(View.VISIBLE);
        ThreadUtils.getInstance().runBackground(new ThreadUtils.IBackground() {
            private Bitmap result;

            @Override
            public void doingBackground() {
                // Runs off the UI thread and touches no view.
                result = filter.processFilter(photo);
            }

            @Override
            public void onCompleted() {
                // Stale results are dropped, and the progress bar is left to the newest job.
                if (task == filterTask) {
                    mProgressbarLoadFiler.setVisibility(View.GONE);
                    imageview.setImageBitmap(result);
                }
            }

            @Override
            public void onCancel() {
                if (task == filterTask) {
                    mProgressbarLoadFiler.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * No effect: only the strength bar changes the photo.
     */
    @Override
    public void onContrastChanged(float contrast) {
    }

    @Override
    public void onSaturationChanged(float saturation) {
    }

    @Override
    public void onEditStarted() {
    }

    @Override
    public void onEditCompleted() {
    }

    /*Sticker tab: image stickers*/

    /**
     * What the editor keeps of an image sticker (its View tag): its kind and the position of
     * its colour in the sticker tab's strip.
     */
    private static class ImageStickerTag {
        private final TypeImageSticker type;
        /**
         * 0 until saveColor stores a position for this sticker.
         */
        private int colorPosition;

        ImageStickerTag(TypeImageSticker type) {
            this.type = type;
        }
    }

    public void setStickerScrollCallback(StickerScrollCallback stickerScrollCallback) {
        this.stickerScrollCallback = stickerScrollCallback;
    }

    public void seOnImageStyleListener(ImageStickerStyleCallback imageStickerStyleCallback) {
        this.imageStickerStyleCallback = imageStickerStyleCallback;
    }

    /**
     * A sticker of the sticker tab: put in the middle of the canvas, focused. A picture larger
     * than half the canvas is shrunk to that.
     */
    @Override
    public void onAddSticker(Bitmap image, TypeImageSticker type) {
        // Capped at 1, so small pictures are never enlarged. For example, a canvas of 800x600 and
        // a picture of 1000x500 give min(0.4, 0.6) = 0.4, so the sticker is 400x200.
        float scale = Math.min(1f, Math.min(mLayoutSticker.getWidth() / 2f / image.getWidth(),
                mLayoutSticker.getHeight() / 2f / image.getHeight()));
        if (scale < 1f) {
            // At least 1 px each way, since a very thin picture could otherwise round to 0.
            image = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
        }
        ImageStickerLayout sticker = new ImageStickerLayout(this, mLayoutSticker);
        // Added at 0,0 with zero size. centerSticker reads the size the sticker has after
        // setImage.
        mLayoutSticker.addView(sticker, new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
        sticker.setImage(image);
        centerSticker(sticker);
        // Set before focus() and before any listener call, because the focus path casts the tag to
        // ImageStickerTag.
        sticker.setTag(new ImageStickerTag(type));
        sticker.setImageStickerListener(imageStickerListener);
        // Other stickers lose focus first, so only the new one is focused.
        unFocusSticker();
        sticker.focus();
        if (stickerScrollCallback != null) {
            stickerScrollCallback.onclickAddStickerScroll();
        }
        showImageStickerStyle(sticker);
    }

    private final ImageStickerLayout.ImageStickerListener imageStickerListener = new ImageStickerLayout.ImageStickerListener() {
        @Override
        public void onClose() {
            // Only the focused sticker shows its close button.
            mLayoutSticker.onFocusImageView = null;
            // Null until the sticker tab has been opened once.
            StickerTabFragment stickerTab = (StickerTabFragment) tabFragments.get(AppConstant.TAB_STICKER);
            if (stickerTab != null) {
                stickerTab.showColorMode(false, null);
            }
        }

        @Override
        public void onFocus(ImageStickerLayout sticker) {
            if (mLayoutSticker.onFocusTextView != null) {
                mLayoutSticker.onFocusTextView.unFocus();
            }
            if (stickerScrollCallback != null) {
                // Every image sticker is added by onAddSticker, so each carries an
                // ImageStickerTag.
                stickerScrollCallback.scrollPositionSticker(((ImageStickerTag) sticker.getTag()).colorPosition);
            }
            showImageStickerStyle(sticker);
        }
    };

    /**
     * The sticker tab's opacity bar follows the sticker; its colours show for an ARTWORK one.
     */
    private void showImageStickerStyle(ImageStickerLayout sticker) {
        if (imageStickerStyleCallback != null) {
            imageStickerStyleCallback.onImageStickerListener(sticker);
        }
        StickerTabFragment stickerTab = (StickerTabFragment) tabFragments.get(AppConstant.TAB_STICKER);
        if (stickerTab != null) {
            stickerTab.showColorMode(true, ((ImageStickerTag) sticker.getTag()).type);
        }
    }

    /**
     * A colour of the sticker tab's or the text tab's strip (0 = none) for the focused sticker of
     * the open tab. A text without colour is white, as a new one.
     */
    public void setColorSticker(int color) {
        // Which tab is open decides the target: the text sticker on the text tab, otherwise the
        // image sticker.
        if (AppConstant.TAB_TEXT.equals(currentTab)) {
            onSetColorText(color);
        } else if (mLayoutSticker.onFocusImageView != null) {
            mLayoutSticker.onFocusImageView.setColor(color);
        }
    }

    /**
     * Keeps the strip position of the colour for the focused sticker of the open tab.
     */
    public void saveColor(int position) {
        if (AppConstant.TAB_TEXT.equals(currentTab)) {
            if (mLayoutSticker.onFocusTextView != null) {
                mLayoutSticker.onFocusTextView.getTextStyle().setPositionSelectColor(position);
            }
        } else if (mLayoutSticker.onFocusImageView != null) {
            ((ImageStickerTag) mLayoutSticker.onFocusImageView.getTag()).colorPosition = position;
        }
    }

    /**
     * Puts a sticker just sized on the canvas in its middle.
     */
    private void centerSticker(View sticker) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) sticker.getLayoutParams();
        // Integer halves, for example a canvas 800 wide and a sticker 400 wide give x = 200. A
        // sticker larger than the canvas gets a negative offset.
        params.x = (mLayoutSticker.getWidth() - params.width) / 2;
        params.y = (mLayoutSticker.getHeight() - params.height) / 2;
        sticker.setLayoutParams(params);
    }

    /*Text tab: text stickers*/

    public void setOnTextStyleListener(TextStickerStyleCallback textStickerStyleCallback) {
        this.textStickerStyleCallback = textStickerStyleCallback;
    }

    public void setTextLayoutCallback(TextLayoutCallback textLayoutCallback) {
        this.textLayoutCallback = textLayoutCallback;
    }

    public void setTextScrollColorPosition(TextScrollColorPosition textScrollColorPosition) {
        this.textScrollColorPosition = textScrollColorPosition;
    }

    public void setTextScrollFontPosition(TextScrollFontPosition textScrollFontPosition) {
        this.textScrollFontPosition = textScrollFontPosition;
    }

    public void setTextScrollStylePosition(TextScrollStylePosition textScrollStylePosition) {
        this.textScrollStylePosition = textScrollStylePosition;
    }

    /**
     * A new "double tap to edit" text sticker in the middle of the canvas, focused.
     */
    public void addTextSticker() {
        TextStickerLayout sticker = new TextStickerLayout(this, mLayoutSticker);
        mLayoutSticker.addView(sticker, new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
        // The text is set before centering, so the sticker's size is known.
        sticker.setText(getString(R.string.txt_double_tap_to_edit), mLayoutSticker);
        centerSticker(sticker);
        sticker.setTextStickerListener(textStickerListener);
        unFocusSticker();
        sticker.focus();
        if (textStickerStyleCallback != null) {
            textStickerStyleCallback.onTextStyleCallback(sticker);
        }
        if (textLayoutCallback != null) {
            textLayoutCallback.onClickTabText();
        }
    }

    /**
     * The text sticker added last (topmost), focused when asked and handed to the text tab;
     * false when the canvas has none.
     */
    public boolean findLastSticker(boolean focus) {
        // Searches from the last child down, since later children are drawn on top.
        for (int i = mLayoutSticker.getChildCount() - 1; i >= 0; i--) {
            if (mLayoutSticker.getChildAt(i) instanceof TextStickerLayout) {
                TextStickerLayout sticker = (TextStickerLayout) mLayoutSticker.getChildAt(i);
                if (focus) {
                    if (mLayoutSticker.onFocusImageView != null) {
                        mLayoutSticker.onFocusImageView.unFocus();
                    }
                    // The target is not unfocused if it already has focus.
                    if (mLayoutSticker.onFocusTextView != null && mLayoutSticker.onFocusTextView != sticker) {
                        mLayoutSticker.onFocusTextView.unFocus();
                    }
                    sticker.focus();
                }
                // Handed to the text tab even when focus is false.
                showTextStickerStyle(sticker);
                return true;
            }
        }
        return false;
    }

    private final TextStickerLayout.TextStickerListener textStickerListener = new TextStickerLayout.TextStickerListener() {
        @Override
        public void onClose() {
            // Closed by its button or dropped blank: the focused sticker.
            mLayoutSticker.onFocusTextView = null;
        }

        @Override
        public void onHideKeyboard(TextStickerLayout sticker) {
            if (textScrollFontPosition != null) {
                textScrollFontPosition.textStickerHideKeyBroad(sticker.getTextContent());
            }
        }

        @Override
        public void onDoubleTab(TextStickerLayout sticker) {
            showTextStickerStyle(sticker);
        }

        @Override
        public void onFocus(TextStickerLayout sticker) {
            if (mLayoutSticker.onFocusImageView != null) {
                mLayoutSticker.onFocusImageView.unFocus();
            }
            showTextStickerStyle(sticker);
        }
    };

    /**
     * The text tab's tools follow the sticker: its style, colour, font and style preset.
     */
    private void showTextStickerStyle(TextStickerLayout sticker) {
        if (textStickerStyleCallback != null) {
            textStickerStyleCallback.onTextStyleCallback(sticker);
        }
        scrollPositionColor();
        scrollPositionFont();
        scrollPositionStyle();
    }

    public void scrollPositionColor() {
        if (textScrollColorPosition != null && mLayoutSticker.onFocusTextView != null) {
            textScrollColorPosition.scrollColorPosition(mLayoutSticker.onFocusTextView.getTextStyle().getPositionSelectColor());
        }
    }

    public void scrollPositionFont() {
        if (textScrollFontPosition != null && mLayoutSticker.onFocusTextView != null) {
            Font font = mLayoutSticker.onFocusTextView.getTextStyle().getFont();
            // A sticker with no font set reports position 0.
            textScrollFontPosition.scrollFontPositionFont(font == null ? 0 : font.getPositionSelect());
        }
    }

    public void scrollPositionStyle() {
        if (textScrollStylePosition != null && mLayoutSticker.onFocusTextView != null) {
            textScrollStylePosition.scrollPositionStyle(mLayoutSticker.onFocusTextView.getTextStyle().getPositionSelectStyle());
        }
    }

    /**
     * The focused text sticker's text (empty without one).
     */
    public String getNamTextSticker() {
        return mLayoutSticker.onFocusTextView == null ? "" : mLayoutSticker.onFocusTextView.getTextContent();
    }

    @Override
    public void onOpacityText(float opacity) {
        if (mLayoutSticker.onFocusTextView != null) {
            mLayoutSticker.onFocusTextView.setOpacity(opacity);
        }
    }

    @Override
    public void onClickFontText(Font font) {
        if (mLayoutSticker.onFocusTextView != null) {
            mLayoutSticker.onFocusTextView.setFont(font);
        }
    }

    @Override
    public void onClickAlignLeft() {
        setTextGravity(Gravity.LEFT);
    }

    @Override
    public void onClickAlignCenter() {
        setTextGravity(Gravity.CENTER);
    }

    @Override
    public void onClickAlignRight() {
        setTextGravity(Gravity.RIGHT);
    }

    private void setTextGravity(int gravity) {
        if (mLayoutSticker.onFocusTextView != null) {
            mLayoutSticker.onFocusTextView.setTextGravity(gravity);
        }
    }

    /**
     * A style preset for the focused text sticker: its colour, stroke and shadow (none when the
     * preset has none) in place of the sticker's.
     */
    @Override
    public void onSetStyleText(TextStyle textStyle, int position) {
        TextStickerLayout sticker = mLayoutSticker.onFocusTextView;
        if (sticker == null) {
            return;
        }
        sticker.getTextStyle().setPositionSelectStyle(position);
        // Cleared first, so a preset without a shadow leaves none from the previous style.
        sticker.clearEffect();
        sticker.setColorText(textStyle.getColor(), true);
        sticker.setStrokeEffect(textStyle.getStrokeColor(), textStyle.getStrokeWidth());
        ShadowText shadow = textStyle.getShadowText();
        if (shadow != null) {
            sticker.setShadowEffect(shadow.getShadowColor(), shadow.getRadius(), shadow.getDowX(), shadow.getDowY());
        }
    }

    @Override
    public void onSetColorText(int color) {
        if (mLayoutSticker.onFocusTextView != null) {
            // 0 means no colour and gives white, the colour of a new text.
            mLayoutSticker.onFocusTextView.setColorText(color == 0 ? Color.WHITE : color, true);
        }
    }

    @Override
    public void onSetColorSticker(int color) {
        // No tool calls it: sticker colours come through setColorSticker.
    }

    /*Collage*/

    @Override
    public void OnCornerChange(int corner) {
        managerCollage.setCorner(corner);
    }

    @Override
    public void OnSizeChange(int size) {
        managerCollage.setBorderSize(size);
    }

    @Override
    public void OnSpaceChange(int space) {
        managerCollage.setSpace(space);
    }

    @Override
    public void onLayoutSelected(int index) {
        managerCollage.setLayout(index);
    }

    /**
     * Lays the overlay assets/filter/filter{index}.jpg over the collage.
     */
    @Override
    public void OnItemFilterClick(int index) {
        // If the asset is missing, the error is only logged and the overlay stays as it was.
        try (InputStream in = getAssets().open(AppConstant.ASSET_FOLDER_FILTER_NAME + "/filter" + index + AppConstant.FORMAT_FILTER)) {
            photoFilter.setImageBitmap(BitmapFactory.decodeStream(in));
            showPhotoFilter(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnFilterAlpha(int alpha) {
        // ImageView alpha runs from 0 (clear) to 255 (opaque).
        photoFilter.setImageAlpha(alpha);
    }

    public void showPhotoFilter(boolean show) {
        photoFilter.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCollageBackgroundColor(String colorCode) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        setCollageBackgroundColor(Color.parseColor(colorCode));
    }

    public void setCollageBackgroundColor(int color) {
        viewBackgroundCollage.setBackgroundColor(color);
    }

    /**
     * The photo of the next cell (in turn), blurred, as the collage background: shrunk to
     * BLUR_WIDTH wide, then stretched (filtered) over the background.
     */
    public void nextPicListImageForListBackground() {
        // Walks the cells in turn; with 3 cells that is 0, 1, 2, 0. The collage needs at least one
        // cell, and each cell must be an ImageView showing a BitmapDrawable.
        ImageView cell = (ImageView) managerCollage.getChildAt(nextBackground % managerCollage.getChildCount());
        nextBackground++;
        Bitmap photo = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        Bitmap blurred = Bitmap.createScaledBitmap(photo, BLUR_WIDTH,
                Math.max(1, BLUR_WIDTH * photo.getHeight() / photo.getWidth()), true);
        // Stretching the small copy over the whole view is what blurs it.
        viewBackgroundCollage.setBackground(new BitmapDrawable(getResources(), blurred));
    }

    /**
     * A picture of the server's background list as the collage background, once downloaded.
     */
    public void downloadBackground(String url, boolean isColor) {
        // isColor is only logged.
        Lo.d(TAG, "background " + url + (isColor ? " after a colour" : ""));
        mProgressbarLoadFiler.setVisibility(View.VISIBLE);
        FunctionUtils.downloadImage(this, url, new IOnGlideResourceReady() {
            @Override
            public void OnResourceReady(Drawable resource) {
                mProgressbarLoadFiler.setVisibility(View.GONE);
                viewBackgroundCollage.setBackground(resource);
            }

            @Override
            public void onLoadFailed() {
                mProgressbarLoadFiler.setVisibility(View.GONE);
                To.show(R.string.editor_download_failed);
            }
        });
    }

    /**
     * Renders what is shown to a JPEG in PATH_FILE_SAVE_PHOTO. With "saveHD" (the default) it is
     * full size: the photo's own width, or WIDTH_STAND for a collage; with "saveFast" half of that.
     */
    private void savePhoto() {
        // Clears focus so no sticker is drawn in its focused state.
        unFocusSticker();
        // The frame of the selected collage cell is not part of the picture.
        frameView.setVisibility(View.INVISIBLE);
        boolean saveHD = SharePrefUtils.getBoolean(AppConstant.KEY_SHARED_SAVE_HD, true);
        int fullWidth = isCollage ? AppConstant.WIDTH_STAND : bitmap.getWidth();
        // For example, a photo 4000 wide in a view 1000 wide gives scale 4, so the file is 4000
        // wide, or 2000 wide with saveFast.
        float scale = (float) fullWidth / layoutRootSticker.getWidth();
        if (!saveHD) {
            scale = scale / 2;
        }
        // Both sides use the same factor, so the saved picture keeps the view's shape.
        Bitmap result = Bitmap.createBitmap(Math.round(layoutRootSticker.getWidth() * scale),
                Math.round(layoutRootSticker.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The view draws at its on-screen layout, stretched by the scale onto the larger bitmap.
        canvas.scale(scale, scale);
        layoutRootSticker.draw(canvas);
        // The frame is shown again right after drawing, before the file is written.
        frameView.setVisibility(View.VISIBLE);

        File folder = new File(AppConstant.PATH_FILE_SAVE_PHOTO);
        // The result is ignored. mkdirs also returns false when the folder already exists.
        folder.mkdirs();
        // Named by the current time in milliseconds.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            To.show(R.string.unknown_error);
            return;
        } finally {
            // Recycled on success and on failure, since the pixels are only needed for the write.
            result.recycle();
        }
        Lo.d(TAG, "saved " + file.getPath() + (saveHD ? " HD" : " fast"));
        gotoSaveWithAd(file.getPath());
    }

    /**
     * The menu's interstitial rule: an ad first when the timer allows one, then the save screen
     * (from the ad's close, or at once).
     */
    private void gotoSaveWithAd(String path) {
        if (InterstitialAdTimer.getInstance().canbeShown()) {
            showFullAd(new MainEditorSaveAdListener(this, path));
        } else {
            gotoSaveScreen(path);
        }
    }

    /**
     * As MenuActivity: with the Facebook interstitial a loading dialog shows for 800 ms first.
     */
    private void showFullAd(final OnAdsListener listener) {
        if (AdManager.getInstance().isShowInterstitialFacebook()) {
            final AlertDialog loadingDialog = DialogFullAD.showLoadingDialog(this);
            ThreadUtils.getInstance().runUIDelay(() -> {
                DialogFullAD.dismissDialog(MainEditorActivity.this, loadingDialog);
                AdManager.getInstance().showInterstitialAd(listener);
            }, AppConstant.FACEBOOK_TIME_DELAY);
        } else {
            AdManager.getInstance().showInterstitialAd(listener);
        }
    }

    /**
     * Package-private so the save ad listener can call it.
     */
    void gotoSaveScreen(String path) {
        // The interstitial timer restarts on every save, with or without an ad.
        InterstitialAdTimer.getInstance().start();
        SaveActivity.start(path);
    }
}
