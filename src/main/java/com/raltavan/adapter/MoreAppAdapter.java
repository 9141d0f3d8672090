/*
 * Binds a list of MoreApp entries to horizontal item views showing each app's icon and name. Item
 * width, side padding and title colour come from setters and are applied during binding. A click
 * on an item is passed to the registered listener with its current position, the container view
 * and the MoreApp. The adapter keeps the caller's list itself, so the caller must notify the
 * adapter after changing it.
 */
package com.raltavan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lansatix.myinterface.OnRecyclerClickListener;
import lansatix.util.FunctionUtils;

import com.privoza.networklibs.core.model.MoreApp;
import com.raltavan.R;

import java.util.List;

/**
 * MoreAppAdapter cho Horizontal RecyclerView
 */

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

    private OnRecyclerClickListener mListener;

    /**
     * Width of each item in pixels; at the default 0 items have no width until setColumnWith is
     * called.
     */
    private int mColumnWith = 0;
    private int mColumnSpace = 0;

    private int color = Color.WHITE;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MoreApp> mAppInfo;

    public MoreAppAdapter(Context context, List<MoreApp> data){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mAppInfo = data;
    }
    public MoreAppAdapter(Context context, List<MoreApp> data, int color){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mAppInfo = data;
        this.color = color;
    }

    public void setColor(int color){
        this.color = color;
        // Colour is applied only in onBindViewHolder, so all items are rebound to show it.
        notifyDataSetChanged();
    }
    /**
     * Neither this nor setColumnSpace triggers a rebind, so call them before items are bound or
     * notify the adapter afterwards.
     */
    public void setColumnWith(int column){
        this.mColumnWith = column;
    }
    public void setColumnSpace(int space){
        this.mColumnSpace = space;
    }

    public void setOnItemClickListener(OnRecyclerClickListener onItemClickListener){
        this.mListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_more_app_horizontal, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The cast holds only when container is the item layout's root view, whose params the
        // RecyclerView creates.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
        layoutParams.width = mColumnWith;

        // Padding goes on both sides, so neighbouring items are 2×space apart: space 8 gives 16 px
        // between items and 8 px at each end.
        holder.container.setPadding(mColumnSpace, 0, mColumnSpace, 0);

        final MoreApp item = mAppInfo.get(holder.getAdapterPosition());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    // The position is read at click time so it reflects later moves, while the
                    // item is the one captured at bind.
                    mListener.onItemClicked(holder.getAdapterPosition(), holder.container, item);
                }
            }
        });

        FunctionUtils.displayImage(mContext, holder.icon, item.getUrlImage());

        holder.textViewTitle.setText(item.getName());
        holder.textViewTitle.setTextColor(color);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mAppInfo.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView icon;
        private TextView textViewTitle;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.image_app_icon);
            textViewTitle = itemView.findViewById(R.id.text_app_name);
        }
    }
}
