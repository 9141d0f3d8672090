package com.AldaRen.BabyStory.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import butterknife.BindView;
import butterknife.OnClick;

import lansatix.myinterface.OnAdsListener;
import lansatix.util.DialogFullAD;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.ThreadUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.BabyApplication;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.collage.customs.FrameView;
import com.AldaRen.BabyStory.collage.customs.ScaleImageView;
import com.collage.ManagerCollage;
import com.privoza.stickerview.CanvasLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;

/**
 * The editor: shows the photo of FILE_SAVE_IMAGE_TEMP, or the picked photos as a collage, with
 * the sticker canvas on top, and saves what is shown.
 */
public class MainEditorActivity extends BaseActivity {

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
    private boolean isCollage;
    private ArrayList<String> listPathImage;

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
            // The collage is square.
            fitShownView(1, 1);
        } else {
            bitmap = BitmapFactory.decodeFile(AppConstant.FILE_SAVE_IMAGE_TEMP);
            imageview.setImageBitmap(bitmap);
            fitShownView(bitmap.getWidth(), bitmap.getHeight());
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
                layoutZoom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int maxWidth = layoutZoom.getWidth() - layoutZoom.getPaddingLeft() - layoutZoom.getPaddingRight();
                int maxHeight = layoutZoom.getHeight() - layoutZoom.getPaddingTop() - layoutZoom.getPaddingBottom();
                float scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
                ViewGroup.LayoutParams params = layoutRootSticker.getLayoutParams();
                params.width = Math.round(w * scale);
                params.height = Math.round(h * scale);
                layoutRootSticker.setLayoutParams(params);
            }
        });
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

    /**
     * Renders what is shown to a JPEG in PATH_FILE_SAVE_PHOTO. With "saveHD" (the default) it is
     * full size: the photo's own width, or WIDTH_STAND for a collage; with "saveFast" half of that.
     */
    private void savePhoto() {
        unFocusSticker();
        boolean saveHD = SharePrefUtils.getBoolean(AppConstant.KEY_SHARED_SAVE_HD, true);
        int fullWidth = isCollage ? AppConstant.WIDTH_STAND : bitmap.getWidth();
        float scale = (float) fullWidth / layoutRootSticker.getWidth();
        if (!saveHD) {
            scale = scale / 2;
        }
        Bitmap result = Bitmap.createBitmap(Math.round(layoutRootSticker.getWidth() * scale),
                Math.round(layoutRootSticker.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(scale, scale);
        layoutRootSticker.draw(canvas);

        File folder = new File(AppConstant.PATH_FILE_SAVE_PHOTO);
        folder.mkdirs();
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
            showFullAd(isCollage ? new MainEditorSaveAdListener2(this, path) : new MainEditorSaveAdListener(this, path));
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
            }, 800);
        } else {
            AdManager.getInstance().showInterstitialAd(listener);
        }
    }

    void gotoSaveScreen(String path) {
        InterstitialAdTimer.getInstance().start();
        SaveActivity.start(path);
    }
}
