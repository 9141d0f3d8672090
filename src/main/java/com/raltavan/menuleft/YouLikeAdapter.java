/*
 * Fills a list of MoreApp entries, each row showing the app's title and icon plus star and
 * store-logo images, all sized from the display width. The constructor computes a full-width row
 * whose height keeps a 686:162 ratio. getView rescales every part from that height on each bind,
 * including recycled rows. Child views are found by tag strings from resources rather than by ids,
 * then cached in a ViewHolder on the row.
 */
package com.raltavan.menuleft;

import android.content.Context;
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

public class YouLikeAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = YouLikeAdapter.class.getSimpleName();

    private static class ViewHolder {
        private TextView textViewTitle;
        private ImageView icon;
        private ImageView iconStar;
        private ImageView iconPlayGoogle;
        private LinearLayout linearRootItem;
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MoreApp> listDataMoreApp;
    /**
     * This count is taken once in the constructor, while getCount reads the list's current size.
     */
    private int sizeData = 0;
    private int layoutItem;
    private float widthItem = 0;
    private float heightItem = 0;

    public YouLikeAdapter(Context context, List<MoreApp> listDataMoreApp, int layoutItem) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.listDataMoreApp = listDataMoreApp;
        this.layoutItem = layoutItem;
        sizeData = listDataMoreApp.size();

        widthItem = FunctionUtils.getDisplayInfo().widthPixels;
        // Row height keeps a 686 by 162 proportion; for example, 1080 pixels wide gives
        // 1080*162/686 ≈ 255.04, which is cast to 255 where applied.
        heightItem = (widthItem * 162.0f) / 686.0f;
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
        // Every row reports id 0.
        return 0;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, layoutItem, null);
            ViewHolder holder = new ViewHolder();
            // The layout must set each of these tags on a view of the cast type. If a tag is
            // missing, the lookup returns null and sizing that view below throws.
            holder.linearRootItem = (LinearLayout) convertView.findViewWithTag(mContext.getString(R.string.tag_linear_root_item_menu_left));
            holder.textViewTitle = (TextView) convertView.findViewWithTag(mContext.getString(R.string.tag_title_app_menu_left));
            holder.icon = (ImageView) convertView.findViewWithTag(mContext.getString(R.string.tag_icon_app_menu_left));
            holder.iconStar = (ImageView) convertView.findViewWithTag(mContext.getString(R.string.tag_icon_star_menu_left));
            holder.iconPlayGoogle = (ImageView) convertView.findViewWithTag(mContext.getString(R.string.tag_icon_play_logo_menu_left));
            convertView.setTag(holder);
        }

        final MoreApp item = listDataMoreApp.get(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // set size for linearLayout root item
        LinearLayout.LayoutParams layoutParamLinear = (LinearLayout.LayoutParams) holder.linearRootItem.getLayoutParams();
        layoutParamLinear.width = (int) widthItem;
        layoutParamLinear.height = (int) heightItem;
        holder.linearRootItem.setLayoutParams(layoutParamLinear);

        //set size for icon_app
        float iconApp_width_height = ((heightItem / 100.0F) * 80.0F);
        // The icon is a square at 80% of row height; for example, 255.04 gives 204. Its parent
        // must be a FrameLayout for this cast to succeed.
        FrameLayout.LayoutParams layoutParamIconApp = (FrameLayout.LayoutParams) holder.icon.getLayoutParams();
        layoutParamIconApp.width = (int) iconApp_width_height;
        layoutParamIconApp.height = (int) iconApp_width_height;
        holder.icon.setLayoutParams(layoutParamIconApp);

        //set size for icon_star
        float iconStar_height = ((heightItem / 100.0F) * 20.0F);
        LinearLayout.LayoutParams layoutParamStar = (LinearLayout.LayoutParams) holder.iconStar.getLayoutParams();
        // The star is 20% of row height with a 177:34 width ratio; for example, 51.0 high gives
        // 265.5, which is cast to 265 wide.
        layoutParamStar.width = (int) ((177.0F * iconStar_height) / 34.0F);
        layoutParamStar.height = (int) iconStar_height;
        holder.iconStar.setLayoutParams(layoutParamStar);

        //set size for icon_google
        LinearLayout.LayoutParams layoutParamPlayGoogle = (LinearLayout.LayoutParams) holder.iconPlayGoogle.getLayoutParams();
        // The store logo shares the star's height and keeps a 143:30 ratio; for example, 51.0
        // gives 243.
        layoutParamPlayGoogle.width = (int) ((iconStar_height * 143.0F) / 30.0F);
        layoutParamPlayGoogle.height = layoutParamStar.height;
        holder.iconPlayGoogle.setLayoutParams(layoutParamPlayGoogle);

        holder.icon.setTag(null);
        FunctionUtils.displayImage(mContext, holder.icon, item.getUrlImage());

        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        holder.textViewTitle.setText(item.getName() + "");
        return convertView;
    }
}
