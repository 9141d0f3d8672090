/*
 * Shows the images found in the app's photo folder as a grid, with a native ad above it. Tapping a
 * tile opens PhotoDetailActivity for a result, and a long press offers to delete that file.
 * PhotoReadFileUtils supplies the list, and the list is rebuilt after a deletion and again in
 * onResume when the detail screen reported a change through isload. The ad is created under
 * keyManagerAdMain, and the same key releases it once the activity is finishing.
 */
package com.AldaRen.BabyStory.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lansatix.AdSizeAdvanced;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.DialogUtils;
import lansatix.util.FunctionUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.BabyApplication;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.ad.CustomLayoutAdvanced;
import com.AldaRen.BabyStory.utils.PhotoReadFileUtils;
import com.AldaRen.BabyStory.view.adapter.BaseAdapter;
import com.AldaRen.BabyStory.view.adapter.photo.PhotoLibraryAdapter;

import java.io.File;

import lib.bazookastudio.admanager.AdManager;

/**
 * Activity Photo Library
 */
public class PhotoLibraryActivity extends BaseActivity implements BaseAdapter.OnItemSelected
        , BaseAdapter.OnItemLongClickListener {

    /**
     * Starts the screen from the application context, not from an activity, so
     * FLAG_ACTIVITY_NEW_TASK is added; Android requires that flag for such starts.
     */
    public static void start() {
        Intent i = new Intent(BabyApplication.getInstance(), PhotoLibraryActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BabyApplication.getInstance().startActivity(i);
    }

    /*View*/
    @BindView(R.id.recycler_library)
    RecyclerView recyclerLibrary;
    @BindView(R.id.img_gallery_back)
    ImageView imgGalleryBack;
    @BindView(R.id.txt_gallery_title)
    TextView txtGalleryTitle;
    @BindView(R.id.linear_ad_gallery)
    LinearLayout layoutAds;

    /*Adapter*/
    private PhotoLibraryAdapter photoLibraryAdapter;
    /**
     * Static, so it is computed once per process when the class loads: the current milliseconds
     * with "1" appended, for example 1000 gives "10001". Every instance shares it, and the same
     * string must reach both createAdvancedAndAddView and destroy.
     */
    private final static String keyManagerAdMain = System.currentTimeMillis()+"1";
    /**
     * Set from the detail screen's result. onActivityResult runs before onResume, so a true value
     * here makes the following onResume re-read the folder.
     */
    private boolean isload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_library;
    }

    @Override
    protected void initView() {
        resizeView(imgGalleryBack, 17, 29);
    }

    @Override
    protected void initControl() {
        // The ad request is made before the empty-folder check, so it is issued even when the
        // screen closes straight away.
        loadBannerNative();
        isload=false;
        // The adapter is built and filled only on the first call. Later calls keep the existing
        // data and just redraw it.
        if (photoLibraryAdapter == null) {
            photoLibraryAdapter = new PhotoLibraryAdapter(this);
            photoLibraryAdapter.addAllDataImage(PhotoReadFileUtils.getInstance().getListImageFromFolder(AppConstant.FILE_FOLDER_APP_NAME));
            // When the folder yields no images (null or empty list), the screen finishes and shows
            // a toast. It returns before the grid, adapter and listeners are attached.
            if (photoLibraryAdapter.getData() == null || photoLibraryAdapter.getData().isEmpty()) {
                finish();
                To.show(R.string.no_photo);
                return;
            }
            recyclerLibrary.setLayoutManager(new GridLayoutManager(this, AppConstant.PHOTO_NUMBER_COLUMN));
            recyclerLibrary.setAdapter(photoLibraryAdapter);
        } else {
            photoLibraryAdapter.notifyDataSetChanged();
        }
        photoLibraryAdapter.setOnItemSelected(this);
        photoLibraryAdapter.setOnItemLongClickListener(this);
    }

    /*
    * Banner load
    * */
    private void loadBannerNative() {
        // The container layoutAds receives the ad. Its callbacks run against this activity, and
        // the key ties this ad to the destroy call in onPause.
        AdManager.getInstance().createAdvancedAndAddView(this, layoutAds
                , CustomLayoutAdvanced.getAdMobView100dp(this)
                , CustomLayoutAdvanced.getFacebookView100dp(this)
                , AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
                    @Override
                    public void OnLoadFail() {

                    }

                    @Override
                    public void OnLoaded(AdNetworks ad) {

                        // Only an AdMob load resizes the container, to the pixel height that
                        // FunctionUtils.convertDpToPixel gives for the 100dp size. Other networks
                        // leave the layout height unchanged.
                        if (ad == AdNetworks.ADMOB) {
                            int heightPixel = (int) FunctionUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_100DP.getValue(), PhotoLibraryActivity.this);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutAds.getLayoutParams();
                            params.height = heightPixel;
                            layoutAds.setLayoutParams(params);
                        }

                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, keyManagerAdMain);

    }

    /**
     * {@link OnItemSelected}
     *
     * @param position ()
     */
    @Override
    public void onSelected(final int position) {
        // The grid position is the only thing passed, so the detail screen must index the same
        // folder listing in the same order.
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putExtra(AppConstant.KEY_BUNDLE_PHOTO_DETAIL, position);
        startActivityForResult(intent, AppConstant.KEY_BUNDLE_RESULT_PHOTO);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isload){
            photoLibraryAdapter.clear();
            photoLibraryAdapter.addAllDataImage(PhotoReadFileUtils.getInstance().getListImageFromFolder(AppConstant.FILE_FOLDER_APP_NAME));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result intent carries two flags: KEY_BUNDLE_RESULT_LOAD asks for a reload, and
        // KEY_BUNDLE_PHOTO_FINISH (default 1) closes this screen too when it equals
        // KEY_BUNDLE_RESULT_FINISH.
        if (requestCode == AppConstant.KEY_BUNDLE_RESULT_PHOTO) {
            if (data != null){
                 isload=data.getBooleanExtra(AppConstant.KEY_BUNDLE_RESULT_LOAD,false);
                if (data.getIntExtra(AppConstant.KEY_BUNDLE_PHOTO_FINISH,1)==AppConstant.KEY_BUNDLE_RESULT_FINISH) finish();


            }

        }
    }

    @OnClick({R.id.rl_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * {@link OnItemLongClickListener}
     *
     * @param position ()
     */
    @Override
    public void onItemLongClick(final int position) {
        // Only the "yes" button acts; "no" does nothing beyond closing the dialog.
        DialogUtils.getInstance().showDialogConfirm(this, R.string.title_detele
                , R.string.text_button_yes, R.string.text_button_no
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The path is looked up by position when the user confirms, not when the
                        // long press happens.
                        File file = new File(photoLibraryAdapter.get(position).getPhotoLibrary());
                        // On success the whole list is re-read from disk rather than removing one
                        // entry, so positions stay in step with the folder. If the file can't be
                        // deleted, the list is left untouched and an error toast is shown.
                        if (file.delete()) {
                            photoLibraryAdapter.clear();
                            photoLibraryAdapter.addAllDataImage(PhotoReadFileUtils.getInstance().getListImageFromFolder(AppConstant.FILE_FOLDER_APP_NAME));
                            // Removing the last photo leaves an empty grid, so the screen is left
                            // via onBackPressed.
                            if (photoLibraryAdapter.getData().isEmpty()) {
                                onBackPressed();
                            }
                        } else {
                            To.show(R.string.unknown_error);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad is released only when the activity is really leaving, not on every pause.
        if (isFinishing()) {
            AdManager.getInstance().destroy(keyManagerAdMain);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
