/*
 * A ListView adapter for the same font pack cover rows, with no ad slot. Each row loads the cover
 * for the current locale and sends watch-ad taps to OnItemFontClick. Row views are recycled
 * through a ViewHolder kept in the view's tag. removeItemInList deletes a pack by md5, refreshes
 * the cached count and toggles the optional empty view.
 */
package com.privoza.libpackfonts.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lansatix.util.FunctionUtils;
import lansatix.util.Lo;

import com.privoza.libpackfonts.R;
import com.privoza.libpackfonts.listener.OnItemFontClick;
import com.privoza.networklibs.core.model.FontPacks;

import java.util.List;

public class FontPacksAdapter_ForListView extends BaseAdapter {
    private Context mContext;
    private List<FontPacks> listData;
    private OnItemFontClick mListener;
    private LinearLayout rootEmptyView;
    /**
     * Cached list size that getCount returns; only the constructor and removeItemInList refresh
     * it.
     */
    private int total = 0;

    public FontPacksAdapter_ForListView(Context context, List<FontPacks> listFontPacks, OnItemFontClick listener) {
        mContext = context;
        mListener = listener;
        listData = listFontPacks;
        total = listData != null ? listData.size() : 0;
    }

    public void setEmptyFonts(LinearLayout emptyFonts) {
        rootEmptyView = emptyFonts;
    }

    @Override
    public int getCount() {
        return total;
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null here, but getCount is then 0, so the ListView never asks for an
        // item.
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void removeItemInList(String md5) {
        // Only the first match is removed. The whole list redraws, because BaseAdapter has no
        // notice for removing a single item.
        for (int i = 0; i < total; i++) {
            if (listData.get(i).getMd5Code().equals(md5)) {
                listData.remove(i);
                total = listData.size();
                notifyDataSetChanged();
                if (rootEmptyView != null) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // CREATE VIEW
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_font_pack, parent, false);

            holder = new ViewHolder();
            holder.imgCover = convertView.findViewById(R.id.image_cover_font_pack);
            holder.btnWatchAd = convertView.findViewById(R.id.relative_root_watch_ad);
            holder.iconWatchAd = convertView.findViewById(R.id.image_watch_video_ad);

            // CREATE SIZE FOR VIEW HERE
            DisplayMetrics displayMetrics = FunctionUtils.getDisplayInfo();
            int w = displayMetrics.widthPixels;
            // The same 720-pixel design scaling as the RecyclerView adapter: a 720-pixel screen
            // gives a 720 by 260 cover.
            int h = w * 260 / 720;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.imgCover.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            holder.imgCover.setLayoutParams(layoutParams);

            w = displayMetrics.widthPixels * 30 / 720;;
            // On a 720-pixel screen the icon is 30 wide and 28 high.
            h = w * 28 / 30;
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.iconWatchAd.getLayoutParams();
            layoutParams1.width = w;
            layoutParams1.height = h;
            holder.iconWatchAd.setLayoutParams(layoutParams1);

            convertView.setTag(holder);
        }

        // SET DATA
        final FontPacks fontPacks = listData.get(position);
        if (fontPacks != null) {
            // The holder is read from the tag on both paths, so a fresh view and a recycled one
            // are filled the same way.
            holder = (ViewHolder) convertView.getTag();

            String cover;
            if (FunctionUtils.isLocaleVn())
                cover = fontPacks.getCoverVi();
            else
                cover = fontPacks.getCoverDefault();
            String urlCover = com.AldaRen.BabyStory.AppConstant.DOMAIN_IP + "App/PhotoEditor/Fonts/Cover/" + cover;
            Lo.d("BAZOOKA", "URL IMAGE: " + urlCover);
            FunctionUtils.displayImage(mContext, holder.imgCover, urlCover);
            // A recycled view gets a new click listener, which replaces the one from its previous
            // row.
            holder.btnWatchAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.onFontItemClick(fontPacks, position);
                }
            });

        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView imgCover;
        private RelativeLayout btnWatchAd;
        private ImageView iconWatchAd;
    }
}
