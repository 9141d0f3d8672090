/*
 * Adapter for the recommended grid. It sizes each item from the screen width: every item is a
 * third of the width with a fixed height ratio, and the icon and star image are percentages of
 * that item width. Child views are found by tag strings and kept in a ViewHolder stored as the
 * convertView tag, so recycled items skip the lookups.
 */
package com.raltavan.menuleft;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansatix.util.FunctionUtils;

import com.privoza.networklibs.core.model.MoreApp;
import com.raltavan.R;

import java.util.List;

public class RecommendedAdapter extends BaseAdapter {
    private static final String TAG = "RecommendedAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MoreApp> listDataMoreApp;
    private int sizeData = 0, layoutItem;

    /**
     * Computed once in the constructor from the screen width, then applied to every item in
     * getView.
     */
    private float widthItem = 0, heightItem = 0;

    private static class ViewHolder {
        private LinearLayout linearRootItem;
        private TextView textViewTitle;
        private ImageView icon, iconStar;
    }

    public RecommendedAdapter(Context mContext, List<MoreApp> listDataMoreApp, int layoutItem) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.listDataMoreApp = listDataMoreApp;
        this.layoutItem = layoutItem;
        this.sizeData = listDataMoreApp.size();


        DisplayMetrics dm = FunctionUtils.getDisplayInfo();
        // Example: a 1080 px width gives items 360 px wide and 360 * 394 / 218 ≈ 650.6 px tall,
        // cast to 650 in getView.
        widthItem = ((float) dm.widthPixels / 3);
        heightItem = widthItem * 394f / 218f;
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
        if (convertView == null) {
            // The caller's item layout must contain views with all four tags. The casts below
            // require linearRootItem and iconStar to sit inside a LinearLayout and icon inside a
            // FrameLayout.
            convertView = View.inflate(mContext, layoutItem, null);

            ViewHolder viewHolder = new ViewHolder();

            viewHolder.linearRootItem = (LinearLayout) convertView.findViewWithTag(mContext.getString(R.string.tag_linear_root_item_menu_left));
            viewHolder.textViewTitle = (TextView) convertView.findViewWithTag(mContext.getString(R.string.tag_title_app_menu_left));
            viewHolder.icon = (ImageView) convertView.findViewWithTag(mContext.getString(R.string.tag_icon_app_menu_left));
            viewHolder.iconStar = (ImageView) convertView.findViewWithTag(mContext.getString(R.string.tag_icon_star_menu_left));
            convertView.setTag(viewHolder);
        }


        MoreApp moreApp = listDataMoreApp.get(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.linearRootItem.getLayoutParams();
        // Sizes are applied on every bind, so recycled views always get the same dimensions.
        layoutParams.width = (int) widthItem;
        layoutParams.height = (int) heightItem;
        viewHolder.linearRootItem.setLayoutParams(layoutParams);

        // The icon is a square at 70% of the item width; for example, 360 gives 252 px.
        float sizeIcon = 70f * (widthItem / 100f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.icon.getLayoutParams();
        params.width = (int) sizeIcon;
        params.height = (int) sizeIcon;
        viewHolder.icon.setLayoutParams(params);


        // The star image is 60% of the item width with a 26:140 height ratio; for example, 360
        // gives 216 px wide and 26 * 216 / 140 ≈ 40.1, so 40 px tall.
        float widthStar = 60f * (widthItem / 100f);
        LinearLayout.LayoutParams params_star = (LinearLayout.LayoutParams) viewHolder.iconStar.getLayoutParams();
        params_star.width = (int) widthStar;
        params_star.height = (int) (26 * widthStar / 140);
        viewHolder.iconStar.setLayoutParams(params_star);

        viewHolder.icon.setTag(null);
        FunctionUtils.displayImage(mContext, viewHolder.icon, moreApp.getUrlImage());
        viewHolder.textViewTitle.setText(moreApp.getName());


        return convertView;
    }


}
