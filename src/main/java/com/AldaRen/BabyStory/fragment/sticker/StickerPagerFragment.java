/*
 * Shows one tab of stickers in a grid and, for locked tabs, an unlock button gated by a rewarded
 * video ad. newInstance stores the tab data and the unlock list, and onCreateView reads that list
 * to decide whether grid clicks are enabled. Clicking a sticker loads its image from app assets or
 * downloads it, then passes the bitmap and its type to the host's OnStickerIconClickListener. A
 * completed rewarded video marks the tab unlocked, saves the whole unlock list as JSON in shared
 * preferences, and enables the grid.
 */
package com.AldaRen.BabyStory.fragment.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lansatix.myinterface.IOnGlideResourceReady;
import lansatix.util.DialogUtils;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;
import lansatix.util.ThreadUtils;
import lansatix.util.To;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.interfaces.sticker.OnStickerIconClickListener;
import com.AldaRen.BabyStory.models.sticker.ListUnlock;
import com.AldaRen.BabyStory.models.sticker.Unlock;
import com.AldaRen.BabyStory.view.adapter.sticker.ListStickerAdapter;
import com.privoza.networklibs.core.model.ListSticker;
import com.privoza.stickerview.enums.TypeImageSticker;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.ManagerRewardedVideoAd;
import lib.bazookastudio.admanager.MyRewardedVideoAdListenerShorted;

public class StickerPagerFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    private static final String TAG = "StickerPagerFragment";
    @BindView(R.id.grid_sticker_image)
    GridView mGridStickers;

    @BindView(R.id.frame_root_unlock)
    FrameLayout rootUnlock;

    @BindView(R.id.linear_btn_unlock_sticker)
    LinearLayout btnUnlockSticker;

    @BindView(R.id.image_icon_unlock_video)
    ImageView iconUnlock;

    /**
     * Cached inflated view. onCreateView inflates and binds only once, so a recreated view reuses
     * this tree.
     */
    private View root;
    private OnStickerIconClickListener mListener;
    /**
     * Both this and unlockData come only from newInstance; they are plain fields, not fragment
     * arguments.
     */
    private ListSticker mStatus;
    private ListUnlock unlockData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnStickerIconClickListener. Any other host fails at attach
            // with a RuntimeException.
            mListener = (OnStickerIconClickListener) context;
        } catch (ClassCastException ex) {
            throw new RuntimeException("Host activity must be implement OnStickerIconClickListener");
        }
    }

    public static StickerPagerFragment newInstance(ListSticker status, ListUnlock unlockData) {
        StickerPagerFragment fragment = new StickerPagerFragment();
        fragment.mStatus = status;
        fragment.unlockData = unlockData;
        return fragment;
    }

    /**
     * Grid clicks reach onItemClick only while the tab is usable. Locked tabs get a null listener,
     * so taps on them do nothing.
     */
    private void allowDownloadSticker(boolean status) {
        if (status) {
            mGridStickers.setOnItemClickListener(this);
        } else mGridStickers.setOnItemClickListener(null);
    }

    /**
     * Check to show button unlocked sticker.
     *
     * @param status true to show the unlock button, false to hide it.
     */
    private void showUnlockButton(boolean status) {
        int status_value;
        if (status) status_value = View.VISIBLE;
        else status_value = View.GONE;
        // The button and its overlay root always share one visibility. GONE removes both from
        // layout rather than only hiding them.
        btnUnlockSticker.setVisibility(status_value);
        rootUnlock.setVisibility(status_value);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates and binds only once. Later calls return the cached root, so the unlock and
        // click setup below runs once per fragment instance.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_list_sticker, container, false);
            ButterKnife.bind(this, root);

            mGridStickers.setNumColumns(AppConstant.COLUMNS_GRID_STICKER);

            boolean isUnlocked = false;
            // Uses the first entry whose tab name equals this tab's name. Without a match, the tab
            // counts as locked.
            for (Unlock unlock : unlockData.getListUnlocked()) {
                if (unlock.getTabName().equals(mStatus.getName())) {
                    isUnlocked = unlock.isUnlocked();
                    break;
                }
            }

            // Asset-bundled tabs are always usable; any other tab needs an unlocked entry.
            if ((mStatus != null && mStatus.isAssetFile()) || isUnlocked) {
                showUnlockButton(false);

                allowDownloadSticker(true);
            } else {
                showUnlockButton(true);
                allowDownloadSticker(false);

                // Waits for layout so the button's measured height is known before positioning it.
                btnUnlockSticker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        DisplayMetrics metrics = FunctionUtils.getDisplayInfo();
                        // Set size of lock icon.
                        int w_icon_unlock = metrics.widthPixels * 61 / 720;
                        // Icon width scales 61 px per 720 px of screen width, and height keeps the
                        // 61:49 ratio, with integer division truncating. On a 1080-wide screen:
                        // 1080*61/720 = 91, then 91*49/61 = 73 px.
                        int h_icon_unlock = w_icon_unlock * 49 / 61;
                        iconUnlock.getLayoutParams().width = w_icon_unlock;
                        iconUnlock.getLayoutParams().height = h_icon_unlock;


                        // Set position of button.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) btnUnlockSticker.getLayoutParams();
                        // The top margin is half of 360/1280 of the screen height minus the button
                        // height, so the button's bottom lands at that point. At 1920 px high with
                        // a 100 px button: 1920*360/1280/2 = 270, and 270 - 100 = 170.
                        lp.setMargins(0, metrics.heightPixels * 360 / 1280 / 2 - btnUnlockSticker.getHeight(), 0, 0);
                        btnUnlockSticker.setLayoutParams(lp);
                        // Removed after the first pass, so the layout change from setLayoutParams
                        // does not run this sizing again.
                        FunctionUtils.removeGlobalOnLayoutListener(btnUnlockSticker, this);
                    }
                });
            }

            // The grid is filled for locked and unlocked tabs alike; only clicking is gated.
            fillGridViewStatus();
        }

        return root;
    }

    private void fillGridViewStatus() {
        // A null tab leaves the grid without an adapter.
        if (mStatus != null) {
            ListStickerAdapter adapter = new ListStickerAdapter(getActivity(),
                    mStatus);
            mGridStickers.setAdapter(adapter);
        }
    }

    /**
     * Builds the sticker path from the tab folder and a 1-based index, so position 0 maps to file
     * number 1. Asset tabs read the bitmap synchronously from app assets. Other tabs download it
     * asynchronously and report failure with a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListStickerAdapter adapter = (ListStickerAdapter) parent.getAdapter();

        if (adapter != null) {
            ListSticker status = adapter.getItem(position);
            String urlFormat, url, folder = status.getFolder();
            final TypeImageSticker type;
            if (status.isAssetFile()) {

                String typeSticker = status.getTypeSticker();

                // Artwork tabs use the artwork path format; any other type uses the plain one.
                urlFormat = typeSticker.equals(AppConstant.TYPE_STICKER_ARTWORK) ? AppConstant.URI_PATH_DOWNLOAD_ASSET_STICKER_ARTWORK : AppConstant.URI_PATH_DOWNLOAD_ASSET_STICKER;

                url = String.format(Locale.getDefault(), urlFormat, folder, position + 1);

                // Only the colorful type yields COLOR; every other type, artwork included, becomes
                // ARTWORK.
                type = typeSticker.equals(AppConstant.TYPE_STICKER_COLORFUL) ? TypeImageSticker.COLOR : TypeImageSticker.ARTWORK;

                try {
                    if (getContext() != null) {
                        // Decodes on the calling thread. A missing asset throws IOException, which
                        // is only printed, so the click adds nothing.
                        InputStream stream = getContext().getAssets().open(url);
                        Bitmap bmp = BitmapFactory.decodeStream(stream);
                        stream.close();
                        // decodeStream returns null for undecodable data, in which case no sticker
                        // is added.
                        if (mListener != null && bmp != null) {
                            mListener.onAddSticker(bmp, type);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                String typeSticker = status.getTypeSticker();

                urlFormat = typeSticker.equals(AppConstant.TYPE_STICKER_ARTWORK) ? AppConstant.URL_IMAGE_STICKER_ARTWORK : AppConstant.URL_IMAGE_STICKER;

                url = String.format(Locale.getDefault(), urlFormat, folder, position + 1);

                type = typeSticker.equals(AppConstant.TYPE_STICKER_COLORFUL) ? TypeImageSticker.COLOR : TypeImageSticker.ARTWORK;

                Lo.d(TAG, "STICKER URL: " + url);

                // The result arrives in the callback, where the drawable is converted to a bitmap
                // before it is handed to the listener.
                FunctionUtils.downloadImage(getContext(), url, new IOnGlideResourceReady() {
                    @Override
                    public void OnResourceReady(Drawable drawable) {
                        if (mListener != null) {
                            mListener.onAddSticker(FunctionUtils.drawableToBitmap(drawable), type);
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        To.show("DOWNLOAD ERROR. TRY AGAIN!");
                    }
                });
            }
        }
    }

    /**
     * In test mode, initializes the rewarded video manager with fixed test ids. Otherwise it uses
     * the reward unit keys from the ad manager's parameters. The caller ignores the returned
     * instance and calls getInstance again.
     */
    private ManagerRewardedVideoAd InitRewardedAds() {
        ManagerRewardedVideoAd managerRewardedVideoAd;
        if (AdManager.getInstance().isTestAd()) {
            managerRewardedVideoAd = ManagerRewardedVideoAd.getInstance().init(getActivity(),
                    "ca-app-pub-3940256099942544/5224354917",
                    "YOUR_PLACEMENT_ID", true);
        } else {
            String ADMOB_UNIT_ID;
            String FACEBOOK_UNIT_ID;
            ADMOB_UNIT_ID = AdManager.getInstance().getKeyAdParameter().getKeyAdMobParameter().getKEY_ADMOB_REWARD();
            FACEBOOK_UNIT_ID = AdManager.getInstance().getKeyAdParameter().getKeyFacebookParameter().getKEY_FACEBOOK_REWARD();

            Lo.d(TAG, "REAL ADS: " + FACEBOOK_UNIT_ID);

            managerRewardedVideoAd = ManagerRewardedVideoAd.getInstance().init(getActivity(), ADMOB_UNIT_ID, FACEBOOK_UNIT_ID, false);

        }
        return managerRewardedVideoAd;
    }

    /**
     * Needs a network connection; without one it shows a message and stops before any ad work. The
     * manager is initialized only if it has no context yet, and a loading dialog is shown before
     * the ad is requested.
     */
    @OnClick(R.id.linear_btn_unlock_sticker)
    public void onUnlockSticker(View v) {
        if(!FunctionUtils.haveNetworkConnection(getActivity())) {
            To.show(R.string.message_network_not_available);
            Lo.d(TAG, "message_not_connect_network");
            return;
        }

        if(ManagerRewardedVideoAd.getInstance().isContextNull()){
            InitRewardedAds();
        }

        DialogUtils.getInstance().showLoadingWithMessage(getActivity(), getString(R.string.message_loading_ads));

        ManagerRewardedVideoAd.getInstance().showRewardedVideo(new MyRewardedVideoAdListenerShorted() {
            @Override
            public void onRewarded() {
                Lo.d(TAG, "UNLOCKED. DOWNLOAD STICKER");

                ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
                    @Override
                    public void onWork() {
                        // Updates the first entry whose tab name matches this tab.
                        for(Unlock unlock : unlockData.getListUnlocked()) {
                            if(unlock.getTabName().equals(mStatus.getName())) {
                                unlock.setUnlocked(true);
                                break;
                            }
                        }

                        // The whole list is serialized and stored, replacing the previously saved
                        // value under one key.
                        String data = new Gson().toJson(unlockData, ListUnlock.class);

                        cacheUnlockData(data);

                        // Enables clicks and hides the lock inside runOnUI, because the view
                        // changes must run on the UI thread.
                        allowDownloadSticker(true);
                        showUnlockButton(false);
                    }
                });
            }

            @Override
            public void onFailed() {
                DialogUtils.getInstance().hideLoading(getActivity());
                //reload rewarded
                ManagerRewardedVideoAd.getInstance().reload();
                // The toast is posted to the UI thread after the dialog is hidden and the ad is
                // reloaded for a later try.
                ThreadUtils.getInstance().runOnUI(new ThreadUtils.IHandler() {
                    @Override
                    public void onWork() {
                        To.show(R.string.text_video_system_busy);
                    }
                });


            }

            @Override
            public void onAdLoaded() {
                // A load or a show closes the loading dialog; a failure closes it in onFailed.
                DialogUtils.getInstance().hideLoading(getActivity());

            }

            @Override
            public void onAdShowed() {
                DialogUtils.getInstance().hideLoading(getActivity());
            }
        });
    }

    /**
     * Stores under the fixed key SAVE_UNLOCK_STICKER, so code that loads the unlock list must read
     * the same key.
     */
    private void cacheUnlockData(String data) {
        SharePrefUtils.putString("SAVE_UNLOCK_STICKER", data);
    }
}
