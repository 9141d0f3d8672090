/*
 * Adapter that shows a list of MoreApp entries as fixed-size tiles, each with an icon loaded from
 * the entry's image URL, a title and a star image. Tile size is computed once in the constructor
 * from the screen width. getView applies that size to every row, creating a ViewHolder on first
 * inflation and reusing it for recycled views. Child views are found by tag strings from resources
 * rather than by id, so any layout passed as layoutItem must carry those tags and the parent types
 * the casts expect.
 */
package com.raltavan.menuleft;

import android.content.Context;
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

public class AmazingAdapter extends BaseAdapter {
    private static final String TAG = AmazingAdapter.class.getSimpleName();
    private static class ViewHolder {
        private LinearLayout linearRootItem;
        private TextView textViewTitle;
        private ImageView icon;
        private ImageView iconStar;
    }
    private int layoutItem;
    /**
     * The tile is a quarter of the screen width, and its height keeps a 160:270 ratio; for
     * example, 1080px gives 270 by 455.625, truncated to 455 in getView.
     */
    private float widthItem = 0;
    private float heightItem = 0;
    private Context mContext;
    private List<MoreApp> listDataMoreApp;

    public AmazingAdapter(Context mContext, List<MoreApp> listDataMoreApp, int layoutItem) {
        this.mContext = mContext;
        this.listDataMoreApp = listDataMoreApp;
        this.layoutItem = layoutItem;
        widthItem = FunctionUtils.getDisplayInfo().widthPixels / 4.0f;
        heightItem = widthItem * 270.0f / 160.0f;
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
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, layoutItem, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.linearRootItem = (LinearLayout) convertView.findViewWithTag(mContext.getString(R.string.tag_linear_root_item_menu_left));
            viewHolder.textViewTitle = (TextView) convertView.findViewWithTag(mContext.getString(R.string.tag_title_app_menu_left));
            viewHolder.icon = (ImageView) convertView.findViewWithTag(mContext.getString(R.string.tag_icon_app_menu_left));
            viewHolder.iconStar = (ImageView) convertView.findViewWithTag(mContext.getString(R.string.tag_icon_star_menu_left));
            convertView.setTag(viewHolder);
        }

        final MoreApp moreApp = listDataMoreApp.get(position);
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        //Resize item
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.linearRootItem.getLayoutParams();
        params1.width = (int) widthItem;
        params1.height = (int) heightItem;

        holder.linearRootItem.setLayoutParams(params1);

        //-----------------------------------Resize icon--------------------------------------------//
        float sizeIconMore = widthItem / 100 * 70;//(70%)
        // The icon is a square 70% of tile width, e.g. 189px for a 270px tile; the cast to
        // FrameLayout params means the icon must sit directly in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.icon.getLayoutParams();
        params.width = params.height = (int) sizeIconMore;
        holder.icon.setLayoutParams(params);

        //-----------------------------------------Resize Star
        float sizeIconStar = (widthItem / 100) * 70;//(70%)
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) holder.iconStar.getLayoutParams();
        params3.width = (int) sizeIconStar;
        // The star is 70% of tile width and keeps a 126:42 (3:1) ratio, e.g. 189 by 63; its params
        // are cast to LinearLayout params.
        params3.height = (int) (42 * sizeIconStar / 126);
        holder.iconStar.setLayoutParams(params3);

        // The tag is cleared before displayImage loads the new URL into a possibly recycled icon.
        holder.icon.setTag(null);

        FunctionUtils.displayImage(mContext, holder.icon, moreApp.getUrlImage());
        //set title
        holder.textViewTitle.setText(moreApp.getName());

        return convertView;
    }
}
