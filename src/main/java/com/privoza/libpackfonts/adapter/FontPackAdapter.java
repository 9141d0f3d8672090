/*
 * Binds a RecyclerView of font pack cover rows, picking the Vietnamese or the default cover by
 * locale and loading it from the server's cover folder. Taps on a row's watch-ad button go to the
 * OnItemFontClick listener. The row bound at indexAd also hosts one ad: the first such bind
 * inflates nativeAdView and asks AdManager to fill it, and later binds move that same view into
 * whichever holder shows the row. removeItemInList deletes a pack by md5, keeps total equal to the
 * list size and toggles the optional empty view.
 */
package com.privoza.libpackfonts.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lansatix.AdSizeAdvanced;
import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;

import com.privoza.libpackfonts.FontsManagerActivity;
import com.privoza.libpackfonts.R;
import com.privoza.libpackfonts.listener.OnItemFontClick;
import com.privoza.networklibs.core.model.FontPacks;

import java.util.List;

import lib.bazookastudio.admanager.AdManager;

public class FontPackAdapter extends RecyclerView.Adapter<FontPackAdapter.FontViewHolder> {
    private static final String TAG = "FontPackAdapter";
    /**
     * Cached copy of listData.size() that getItemCount returns. Only the constructor and
     * removeItemInList refresh it, so the list should be changed through removeItemInList.
     */
    private int total = 0;
    /**
     * Adapter position of the single row that carries the ad, set from the constructor's index
     * argument.
     */
    private int indexAd = 1;
    /**
     * Wait in milliseconds before the full rebind that removeItemInList schedules.
     */
    private long delayReload = 180L; // 180ms
    private FontsManagerActivity mContext;
    private List<FontPacks> listData;
    private OnItemFontClick mListener;
    private LinearLayout rootEmptyView;
    /**
     * A single ad view for the whole adapter. It is created on the first bind of the ad row and
     * reused, not reloaded, by every later bind.
     */
    private LinearLayout nativeAdView;

    public FontPackAdapter(FontsManagerActivity context, List<FontPacks> listFontPacks, OnItemFontClick listener, int index) {
        mContext = context;
        mListener = listener;
        indexAd = index;
        listData = listFontPacks;
        total = listData != null ? listData.size() : 0;
    }

    public void setEmptyFonts(LinearLayout emptyFonts) {
        rootEmptyView = emptyFonts;
    }

    public void setDelayReloadTime(long delayTime) {
        delayReload = delayTime;
    }

    static class FontViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCover;
        private RelativeLayout btnWatchAd;
        private ImageView iconWatchAd;
        private LinearLayout layoutAd;
        private RelativeLayout rootAdsWaiting;
        private ImageView imgLoading;

        FontViewHolder(View itemView, Context context) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.image_cover_font_pack);
            btnWatchAd = itemView.findViewById(R.id.relative_root_watch_ad);
            iconWatchAd = itemView.findViewById(R.id.image_watch_video_ad);
            layoutAd = itemView.findViewById(R.id.layoutNativeAdsFont);
            rootAdsWaiting = itemView.findViewById(R.id.relative_ads_loading);
            imgLoading = itemView.findViewById(R.id.image_ads_loading);

            // CREATE SIZE FOR VIEW HERE
            DisplayMetrics displayMetrics = FunctionUtils.getDisplayInfo();
            // Sizes scale from a 720-pixel-wide design: on a 1080-pixel screen the cover is 1080
            // wide and 1080*260/720 = 390 high.
            int w = displayMetrics.widthPixels;
            int h = w * 260 / 720;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgCover.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            imgCover.setLayoutParams(layoutParams);

            // For the watch-ad icon on the same screen: 1080*30/720 = 45 wide and 45*28/30 = 42
            // high.
            w = displayMetrics.widthPixels * 30 / 720;;
            h = w * 28 / 30;
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iconWatchAd.getLayoutParams();
            layoutParams1.width = w;
            layoutParams1.height = h;
            iconWatchAd.setLayoutParams(layoutParams1);

            w = displayMetrics.widthPixels;
            // The ad placeholder is 1080*175/720 = 262 high after integer truncation.
            h = w * 175 / 720;
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) rootAdsWaiting.getLayoutParams();
            layoutParams2.width = w;
            layoutParams2.height = h;
            rootAdsWaiting.setLayoutParams(layoutParams2);

            // The spinner is a third of the placeholder height, 262/3 = 87 high, and 87*80/78 = 89
            // wide.
            h = h / 3;
            w = h * 80 / 78;
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) imgLoading.getLayoutParams();
            layoutParams3.width = w;
            layoutParams3.height = h;
            imgLoading.setLayoutParams(layoutParams3);

            Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            imgLoading.startAnimation(rotateAnim);
        }
    }

    private void loadAd(final FontViewHolder holder) {
        // holder.layoutAd is passed as the parent only for layout params and the view is not
        // attached; OnLoaded or a later bind adds it.
        nativeAdView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_font_ad_advanced, holder.layoutAd, false);
        OnAdsListener listener = new OnAdsListener() {
            @Override
            public void OnLoadFail() {
                // A failure hides both the ad slot and the spinner on this holder, whatever row it
                // shows now. nativeAdView stays set, so later binds of the ad row reuse that
                // unfilled view instead of retrying.
                if (holder != null) {
                    holder.layoutAd.setVisibility(View.GONE);
                    holder.rootAdsWaiting.setVisibility(View.GONE);
                }
                Lo.e(TAG, "OnLoadFail");
            }

            @Override
            public void OnLoaded(AdNetworks adNetworks) {
                // A holder recycled for another row meanwhile is left alone; the ad row's next
                // bind takes the ad view.
                if (holder != null && holder.getAdapterPosition() == indexAd) {
                    holder.layoutAd.setVisibility(View.VISIBLE);
                    // A view can have only one parent, so it is detached from any earlier holder
                    // before it is added here.
                    ViewParent parent = nativeAdView.getParent();
                    if (parent != null)
                        ((ViewGroup) parent).removeView(nativeAdView);
                    holder.layoutAd.addView(nativeAdView);
                    holder.rootAdsWaiting.setVisibility(View.GONE);
                    Lo.e(TAG, "recordHolderAds != null");
                }
                Lo.e(TAG, "OnLoaded");
            }

            @Override
            public void OnCloseAds() {
            }
        };

        // An advanced ad gets two unit ids from AdManager; otherwise a 100dp banner fills the same
        // view. Both requests use the activity's keyManagerAdCategory.
        if (AdManager.getInstance().isAdvanced())
            AdManager.getInstance().createAdvancedAndAddView(mContext, nativeAdView, AdManager.getInstance().getAdViewAdMob100dpForLibPicImage_Category(), AdManager.getInstance().getAdViewFacebook100dpForLibPicImage_Category(), AdSizeAdvanced.HEIGHT_100DP, listener, mContext.keyManagerAdCategory);
        else
            AdManager.getInstance().createBanner(mContext, nativeAdView, AdSizeBanner.HEIGHT_100DP, listener, mContext.keyManagerAdCategory);
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_font_pack, viewGroup, false);
        return new FontViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull final FontViewHolder holder, final int i) {
        // Data is fetched by the holder's current adapter position, while the ad check below uses
        // the bound index i.
        final int position = holder.getAdapterPosition();
        final FontPacks fontPacks = listData.get(position);
        if (fontPacks != null) {
            String cover;
            if (FunctionUtils.isLocaleVn())
                cover = fontPacks.getCoverVi();
            else
                cover = fontPacks.getCoverDefault();

            String urlCover = com.AldaRen.BabyStory.AppConstant.DOMAIN_IP + "App/PhotoEditor/Fonts/Cover/" + cover;
            Lo.d("BAZOOKA", "URL IMAGE: " + urlCover);
            FunctionUtils.displayImage(mContext, holder.imgCover, urlCover);
            holder.btnWatchAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time, so the listener gets the row index the
                    // holder had when it was last bound.
                    if (mListener != null)
                        mListener.onFontItemClick(fontPacks, position);
                }
            });

            // Check for ads
            Lo.d(TAG, "REFRESH POSITIOn: " + i);
            // Only the row at indexAd shows the ad slot. Every other row hides both ad views,
            // because a recycled holder may still show them from an earlier bind of the ad row.
            if (i == indexAd) {
                holder.rootAdsWaiting.setVisibility(View.VISIBLE);
                holder.layoutAd.setVisibility(View.VISIBLE);
                // nativeAdView is null only before the first bind of the ad row, so the load
                // request is sent once per adapter.
                if (nativeAdView == null) {
                    loadAd(holder);
                    Lo.e(TAG, "loadAd");
                } else {
                    ViewParent par = nativeAdView.getParent();
                    if (par != null)
                        ((ViewGroup) par).removeView(nativeAdView);
                    // This reattaches the existing ad view, whatever its load state, and hides the
                    // spinner at once.
                    holder.layoutAd.addView(nativeAdView);
                    holder.rootAdsWaiting.setVisibility(View.GONE);
                    Lo.e(TAG, "show ad");
                }
            } else {
                holder.rootAdsWaiting.setVisibility(View.GONE);
                holder.layoutAd.setVisibility(View.GONE);
            }
        }
    }

    public void removeItemInList(String md5) {
        // The scan runs over the cached count and removes only the first pack whose md5 matches,
        // or nothing if none does. Each pack checked must have a non-null md5.
        for (int i = 0; i < total; i++) {
            if (listData.get(i).getMd5Code().equals(md5)) {
                listData.remove(i);
                total = listData.size();
                notifyItemRemoved(i);
                // Removing the ad row or one before it shifts which pack sits at indexAd, so after
                // a short delay (letting the removal animation run) the whole list is rebound.
                if (i <= indexAd) {
                    // For example, with indexAd 1 and row 0 removed, the pack that was at 2 now
                    // sits at 1 and must be rebound to show the ad slot.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, delayReload);
                }

                if (rootEmptyView != null) {
                    // The empty view becomes visible when the last pack is removed; otherwise it
                    // is set INVISIBLE, which keeps its space.
                    if (total == 0)
                        rootEmptyView.setVisibility(View.VISIBLE);
                    else
                        rootEmptyView.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return total;
    }
}
