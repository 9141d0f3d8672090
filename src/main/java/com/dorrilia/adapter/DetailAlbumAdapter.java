/*
 * Shows a list of album items as square image cells whose side is a third of the display width,
 * and loads each item's file path into the cell's image through Glide. The constructor fixes the
 * side length once, and getView applies it only when a cell is first inflated. Clicks go to
 * whatever OnListAlbum listener is set at click time, so a listener set with setOnListAlbum after
 * cells are bound still receives them. setData swaps the list that getView reads and asks the view
 * to redraw.
 */
package com.dorrilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lansatix.util.FunctionUtils;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorrilia.R;
import com.dorrilia.model.Item;
import com.dorrilia.myinterface.OnListAlbum;

import java.util.ArrayList;

public class DetailAlbumAdapter extends ArrayAdapter<Item> {
    Context context;
    int layoutResourceId;
    /**
     * getView reads this list. The constructor stores the same list it passes to ArrayAdapter,
     * while setData replaces only this field.
     */
    ArrayList<Item> mData = new ArrayList<Item>();
    OnListAlbum onListAlbum;
    int pHeightItem = 0;

    public DetailAlbumAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.mData = data;
        // Side length in pixels of each square cell; for example, a display 1080 pixels wide gives
        // 360.
        pHeightItem = FunctionUtils.getDisplayInfo().widthPixels / 3;
    }

    public void setData(ArrayList<Item> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    private static class RecordHolder {
        ImageView imageItem;
        ImageView click;
        RelativeLayout layoutRoot;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecordHolder holder;
        if (convertView == null) {
            // The context must be an Activity, because any other Context makes this cast throw
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.imageItem = convertView.findViewById(R.id.imageItem);
            holder.click = convertView.findViewById(R.id.click);
            holder.layoutRoot = convertView.findViewById(R.id.layoutRoot);
            // Sizes are set only on a freshly inflated cell; a recycled cell arrives with them
            // already applied.
            holder.layoutRoot.getLayoutParams().height = pHeightItem;
            holder.imageItem.getLayoutParams().width = pHeightItem;
            holder.imageItem.getLayoutParams().height = pHeightItem;

            holder.click.getLayoutParams().width = pHeightItem;
            holder.click.getLayoutParams().height = pHeightItem;

            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        final int size = (mData != null ? mData.size() : 0);
        // Guards against a null list or a position past the end of mData, which can happen after
        // setData passes a shorter list; such cells keep any old image and listener.
        if (size != 0 && position < size) {
            final Item item = mData.get(position);
            // Images are decoded at 200 by 200 pixels with no disk caching, so each bind reloads
            // from the file. The default icon shows while the image loads, when the path is null,
            // and when loading fails.
            RequestOptions requestOptions = new RequestOptions()
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.piclist_icon_default)
                    .fallback(R.drawable.piclist_icon_default)
                    .placeholder(R.drawable.piclist_icon_default);

            // Glide cancels any earlier request on the recycled ImageView before it starts this
            // one. thumbnail(0.1f) also loads a tenth-size copy of the same file and shows it
            // first.
            Glide.with(context)
                    .load(item.getPathFile())
                    .apply(requestOptions)
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .thumbnail(0.1f)
                    .into(holder.imageItem);

            // A new listener is attached on each bind and captures this position's item, so a
            // rebound cell reports its current item rather than the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListAlbum != null) {
                        onListAlbum.OnItemListAlbumClick(item);
                    }
                }
            });
        }
        return convertView;
    }

    public OnListAlbum getOnListAlbum() {
        return onListAlbum;
    }

    public void setOnListAlbum(OnListAlbum onListAlbum) {
        this.onListAlbum = onListAlbum;
    }
}
