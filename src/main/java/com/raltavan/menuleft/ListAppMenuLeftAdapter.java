/*
 * Adapter for a left-menu list of MoreApp entries that can also place one native express ad inside
 * a single row. The constructor creates a CustomNativeExpressAdView and starts loading at once,
 * casting the context to Activity, so the adapter must be built with an Activity. getView binds
 * icon and title through tag-found views held in a ViewHolder. At position indexAdsCategory - 1,
 * and only while the device is online, it moves the one shared NativeExpressAdView into that row's
 * ad container. Rows at other positions, and all rows of lists with two or fewer entries, have
 * their ad section hidden.
 */
package com.raltavan.menuleft;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bazooka.admob.CustomNativeExpressAdView;

import lansatix.util.FunctionUtils;

import com.privoza.networklibs.core.model.MoreApp;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltavan.R;

import java.util.List;

public class ListAppMenuLeftAdapter extends BaseAdapter {
    private static final String TAG = ListAppMenuLeftAdapter.class.getSimpleName();
    private static class ViewHolder {
        private LinearLayout linearRootItem;
        private LinearLayout layoutAdsMenu;
        private LinearLayout layoutRootAds;
        private TextView textViewTitle;
        private ImageView icon;
    }
    private int layoutItem;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MoreApp> listDataMoreApp;
    /**
     * One-based row number that hosts the ad; getView compares it with position + 1, so 3 puts the
     * ad in the third row.
     */
    private int indexAdsCategory;
    /**
     * The single ad view, fetched from the loader the first time the ad row is bound while online
     * and reused afterwards; null until then.
     */
    private NativeExpressAdView nativeExpressAdView;
    private CustomNativeExpressAdView customNativeExpressAdView;
    private AdSize adSize;
    /**
     * List size captured at construction; the ad rule uses this snapshot, while getCount reads the
     * live list size.
     */
    private int sizeData = 0;

    public ListAppMenuLeftAdapter(Context mContext, List<MoreApp> listDataMoreApp,
                                  String adsUnitID,
                                  int indexAdsCategory,
                                  AdSize adSize, int layoutItem){
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.listDataMoreApp = listDataMoreApp;
        this.indexAdsCategory = indexAdsCategory;
        this.adSize = adSize;
        this.layoutItem = layoutItem;
        this.sizeData = listDataMoreApp.size();
        //default init ads category
        customNativeExpressAdView = new CustomNativeExpressAdView((Activity) this.mContext, adsUnitID, this.adSize);
        customNativeExpressAdView.loadAds();
    }
    @Override
    public int getCount() {
        return listDataMoreApp.size();
    }

    @Override
    public Object getItem(int position) {
        return listDataMoreApp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(mContext,layoutItem,null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.linearRootItem = (LinearLayout)convertView.findViewWithTag(mContext.getString(R.string.tag_linear_root_item_menu_left));
            viewHolder.layoutAdsMenu = (LinearLayout)convertView.findViewWithTag(mContext.getString(R.string.tag_layout_ads_menu_left));
            viewHolder.layoutRootAds = (LinearLayout)convertView.findViewWithTag(mContext.getString(R.string.tag_linear_root_ads_menu_left));
            viewHolder.textViewTitle = (TextView)convertView.findViewWithTag(mContext.getString(R.string.tag_title_app_menu_left));
            viewHolder.icon = (ImageView)convertView.findViewWithTag(mContext.getString(R.string.tag_icon_app_menu_left));
            // Row height is fixed at 80dp if the device is online at inflation time and wraps its
            // content otherwise; a recycled row keeps the height it got when first inflated.
            if(FunctionUtils.haveNetworkConnection(mContext)){
                viewHolder.linearRootItem.getLayoutParams().height = (int) FunctionUtils.convertDpToPixel(80.0f, mContext);
            }else {
                viewHolder.linearRootItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            convertView.setTag(viewHolder);
        }

        final MoreApp moreApp = listDataMoreApp.get(position);
        final ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.icon.setTag(null);

        FunctionUtils.displayImage(mContext, holder.icon, moreApp.getUrlImage());

        //set title
        holder.textViewTitle.setText(moreApp.getName());

        //Load ads category menu
        if(sizeData>2){
            // Ads show only when the list had more than two entries at construction.
            if(position == indexAdsCategory - 1){
                //if have network connection
                if(FunctionUtils.haveNetworkConnection(mContext)){
                    // On the first online bind of the ad row, if the loader has no ad view yet,
                    // the ad area is hidden; the field stays null, so the fetch is tried again on
                    // the next bind.
                    if(nativeExpressAdView==null){
                        nativeExpressAdView = customNativeExpressAdView.getNativeExpressAdView();
                        if(nativeExpressAdView!=null){
                            holder.layoutAdsMenu.addView(nativeExpressAdView);
                            holder.layoutRootAds.setVisibility(View.VISIBLE);
                        }else {
                            holder.layoutRootAds.setVisibility(View.GONE);
                        }
                    }else {
                        //Because one adview only can attach to one viewgroup
                        ViewParent adParent = nativeExpressAdView.getParent();
                        // A re-bound or recycled row, or another row, may already hold the ad;
                        // detaching it from its current parent first lets addView accept it.
                        if(adParent!=null){
                            ViewGroup viewGroup = (ViewGroup) adParent;
                            viewGroup.removeView(nativeExpressAdView);
                        }
                        holder.layoutAdsMenu.addView(nativeExpressAdView);
                        holder.layoutRootAds.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                // Each non-ad row hides the ad section, so a recycled view that earlier hosted the
                // ad does not show it here.
                holder.layoutRootAds.setVisibility(View.GONE);
            }
        }else {
            holder.layoutRootAds.setVisibility(View.GONE);
        }
        return convertView;
    }
}
