/*
 * Shows the app's saved photos in a swipeable pager, starting at an index passed in the launching
 * intent, and lets the user edit, delete or share the current photo, or set it as wallpaper.
 * initControl loads the photo list from the app folder into an ImageViewpageAdapter. Every toolbar
 * action then indexes that adapter's list with the pager's current item, so the list and the pager
 * position must stay in step. A delete also removes the entry from the list and sets isload, which
 * backActivity returns to the caller so it can refresh. An advanced ad is requested into layoutAds
 * with a banner as fallback, and both ad requests are destroyed when the activity finishes.
 */
package com.AldaRen.BabyStory.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lansatix.AdSizeAdvanced;
import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.FileUtils;
import lansatix.util.FunctionUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.BabyApplication;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.ad.CustomLayoutAdvanced;
import com.AldaRen.BabyStory.models.photo.PhotoLibrary;
import com.AldaRen.BabyStory.utils.PhotoReadFileUtils;
import com.AldaRen.BabyStory.utils.ShareUtils;
import com.AldaRen.BabyStory.view.adapter.photo.ImageViewpageAdapter;

import java.io.File;
import java.io.IOException;
import java.util.List;

import lib.bazookastudio.admanager.AdManager;

public class PhotoDetailActivity extends BaseActivity {
    /**
     * Both ad keys are static and built once when the class loads, from the current time plus a
     * suffix, so every instance of this activity in the process shares them; e.g. a load time of
     * 5000 ms gives "50001" and "500002". They tie the ad requests below to the destroy calls in
     * onPause.
     */
    private static final String keyManagerAdMain = System.currentTimeMillis() + "1";
    private static final String keyBanner = System.currentTimeMillis() + "02";
    @BindView(R.id.img_gallrey_delete)
    ImageView imgGallreyDelete;
    @BindView(R.id.img_gallrey_share)
    ImageView imgGallreyShare;
    @BindView(R.id.img_gallrey_setimage)
    ImageView imgGallreySetimage;
    @BindView(R.id.txt_gallery_title)
    TextView txtGalleryTitle;
    @BindView(R.id.viewpager_photo_detail)
    ViewPager viewpagerPhotoDetail;
    @BindView(R.id.img_gallery_back)
    ImageView imgGalleryBack;
    @BindView(R.id.img_gallrey_edit)
    ImageView imgGallreyEdit;
    @BindView(R.id.ln_photo_detail_edit)
    LinearLayout lnPhotoDetailEdit;
    @BindView(R.id.ln_photo_detail_delete)
    LinearLayout lnPhotoDetailDelete;
    @BindView(R.id.ln_photo_detail_share)
    LinearLayout lnPhotoDetailShare;
    @BindView(R.id.ln_photo_detail_set_image)
    LinearLayout lnPhotoDetailSetImage;
    @BindView(R.id.ln_photo_detail_gallery)
    LinearLayout lnPhotoDetailGallery;
    @BindView(R.id.linear_ad_gallery_detail)
    LinearLayout layoutAds;

    private boolean isSetImage;
    /**
     * Becomes true after any successful delete and is sent back as KEY_BUNDLE_RESULT_LOAD, telling
     * the caller its photo list is stale.
     */
    private boolean isload;
    /**
     * Index of the photo to show first. It stays 0 when the intent has no extras, and
     * Bundle.getInt also yields 0 if the key is absent.
     */
    private int position;
    private List<PhotoLibrary> photoLibraryList;
    private ImageViewpageAdapter imageViewpageAdapter;

    /**
     * Starts the activity from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * added. Launched this way, no position extra is passed and no result reaches a caller.
     */
    public static void start() {
        Intent intent = new Intent(BabyApplication.getInstance(), PhotoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BabyApplication.getInstance().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    protected void initView() {
        resizeView(imgGalleryBack, 17, 29);
        resizeView(imgGallreyEdit, 80, 80);
        resizeView(imgGallreyDelete, 80, 80);
        resizeView(imgGallreyShare, 80, 80);
        resizeView(imgGallreySetimage, 80, 80);
        txtGalleryTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initControl() {
        isload = false;
        isSetImage = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt(AppConstant.KEY_BUNDLE_PHOTO_DETAIL);
        }
        // The list is read only here, so photos added to the folder while this screen is open do
        // not appear until it is created again.
        photoLibraryList = PhotoReadFileUtils.getInstance().getListImageFromFolder(AppConstant.FILE_FOLDER_APP_NAME);

        imageViewpageAdapter = new ImageViewpageAdapter(this);
        imageViewpageAdapter.addAllImage(photoLibraryList);
        viewpagerPhotoDetail.setAdapter(imageViewpageAdapter);
        viewpagerPhotoDetail.setCurrentItem(position);
        loadBannerNative();
    }

    private void loadBannerNative() {
        // Requests a 100dp advanced ad into layoutAds, offering both an AdMob and a Facebook
        // layout. The listener handles the outcome, and a failed load leaves the container as it
        // was.
        AdManager.getInstance().createAdvancedAndAddView(this, layoutAds,
                CustomLayoutAdvanced.getAdMobView100dp(this),
                CustomLayoutAdvanced.getFacebookView100dp(this),
                AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
                    @Override
                    public void OnLoadFail() {
                    }

                    @Override
                    public void OnLoaded(AdNetworks adNetworks) {
                        if (adNetworks == AdNetworks.ADMOB) {
                            layoutAds.setVisibility(View.VISIBLE);
                            int heightPx = (int) FunctionUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_100DP.getValue(), PhotoDetailActivity.this);
                            // The cast requires layoutAds to sit inside a LinearLayout. The height
                            // is pinned to HEIGHT_100DP passed through convertDpToPixel, so the
                            // container matches the requested ad size.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutAds.getLayoutParams();
                            params.height = heightPx;
                            layoutAds.setLayoutParams(params);
                        } else {
                            // Other networks fall back to a plain banner
                            layoutAds.setVisibility(View.GONE);
                            // Removes the advanced ad's views first, so the banner is the only
                            // content of the shared container.
                            layoutAds.removeAllViews();
                            showBanner();
                        }
                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, keyManagerAdMain);
    }

    private void showBanner() {

        // Puts the banner in the same container as the advanced ad but under its own key, so
        // onPause can destroy each request separately. The container becomes visible only once a
        // banner has loaded.
        AdManager.getInstance().createBanner(this, layoutAds, AdSizeBanner.HEIGHT_100DP, new OnAdsListener() {
            @Override
            public void OnLoaded(AdNetworks adNetworks) {
                layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnLoadFail() {

            }

            @Override
            public void OnCloseAds() {

            }
        }, keyBanner);

    }

    @OnClick({R.id.ln_photo_detail_delete, R.id.rl_toolbar_back, R.id.ln_photo_detail_share, R.id.ln_photo_detail_edit, R.id.ln_photo_detail_set_image})
    public void onViewClicked(View view) {
        // With no list data, every action is ignored, including back.
        if (imageViewpageAdapter.getListData() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ln_photo_detail_edit:
                if (!imageViewpageAdapter.getListData().isEmpty()) {
                    try {
                        // Copies the shown image to a fixed temp path that the editor is started
                        // after; each edit overwrites the previous copy. On copy failure the editor
                        // is not opened and the user is told.
                        FileUtils.copyFile(new File(imageViewpageAdapter.getListData().get(viewpagerPhotoDetail.getCurrentItem()).getPhotoLibrary()), new File(AppConstant.FILE_SAVE_IMAGE_TEMP));
                        MainEditorActivity.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        To.show(R.string.unknown_error);
                    }
                }

                break;
            case R.id.ln_photo_detail_delete:
                if (!imageViewpageAdapter.getListData().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.detele);
                    builder.setMessage(R.string.title_detele);
                    builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the current item when the user confirms, not when the dialog
                            // opened. The file is removed from disk before the list entry, so a
                            // failed delete leaves both untouched and only shows an error.
                            File file = new File(imageViewpageAdapter.getListData().get(viewpagerPhotoDetail.getCurrentItem()).getPhotoLibrary());
                            if (file.delete()) {
                                imageViewpageAdapter.getListData().remove(viewpagerPhotoDetail.getCurrentItem());
                                // Setting the adapter again rebuilds the pager's pages after the
                                // removal, and notifyDataSetChanged then refreshes the page count.
                                viewpagerPhotoDetail.setAdapter(imageViewpageAdapter);
                                imageViewpageAdapter.notifyDataSetChanged();
                                // When the last photo is gone, the screen closes itself with the
                                // finish extra instead of the load extra. The caller therefore
                                // receives KEY_BUNDLE_PHOTO_FINISH rather than
                                // KEY_BUNDLE_RESULT_LOAD.
                                if (imageViewpageAdapter.getListData().isEmpty()) {
                                    Intent intent = new Intent();
                                    intent.putExtra(AppConstant.KEY_BUNDLE_PHOTO_FINISH, AppConstant.KEY_BUNDLE_RESULT_FINISH);
                                    setResult(AppConstant.KEY_BUNDLE_RESULT_PHOTO, intent);
                                    finish();
                                }
                                isload = true;
                            } else {
                                To.show(R.string.unknown_error);
                            }

                        }
                    });
                    builder.setNegativeButton(R.string.text_button_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else {
                    To.show(R.string.No_photos_to_delete);
                }
                break;

            case R.id.ln_photo_detail_share:

                if (!imageViewpageAdapter.getListData().isEmpty()) {
                    // Shares the file path of the photo on the current page.
                    ShareUtils.getInstance().sendShareMore(this, imageViewpageAdapter.getListData().get(viewpagerPhotoDetail.getCurrentItem()).getPhotoLibrary());
                }

                break;
            case R.id.ln_photo_detail_set_image:

                if (!imageViewpageAdapter.getListData().isEmpty()) {
                    FunctionUtils.setAsWallpaper(this, imageViewpageAdapter.getListData().get(viewpagerPhotoDetail.getCurrentItem()).getPhotoLibrary(), getResources().getString(R.string.set_as));
                }
                break;
            case R.id.rl_toolbar_back:
                backActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the toolbar back button, so the isload result is always
        // delivered.
        backActivity();
    }

    private void backActivity() {
        Intent intent = new Intent();
        // Result code KEY_BUNDLE_RESULT_PHOTO is also used for the empty-gallery finish; callers
        // tell the two cases apart by which extra is present.
        intent.putExtra(AppConstant.KEY_BUNDLE_RESULT_LOAD, isload);
        setResult(AppConstant.KEY_BUNDLE_RESULT_PHOTO, intent);
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ads are destroyed only when the activity is really finishing, not on every pause, e.g.
        // when the editor or a share chooser opens. This way loaded ads remain when the user comes
        // back to this screen.
        if (isFinishing()) {
            AdManager.getInstance().destroy(keyManagerAdMain);
            AdManager.getInstance().destroy(keyBanner);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
