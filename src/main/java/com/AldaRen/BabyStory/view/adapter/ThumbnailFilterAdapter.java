/*
 * RecyclerView adapter showing one row per ThumbnailItem, with a name label, a Glide-loaded
 * preview and an overlay on selected entries. The constructor marks index 0 selected. A tap on a
 * different row reports that row's position and filter to the ThumbnailFilterCallback, then moves
 * the select flag and redraws all rows. Row 0 shows the none label instead of loading a preview.
 */
package com.AldaRen.BabyStory.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.interfaces.filters.ThumbnailFilterCallback;
import com.AldaRen.BabyStory.models.filters.ThumbnailItem;
import com.AldaRen.BabyStory.utils.ResizeView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ThumbnailFilterAdapter extends RecyclerView.Adapter<ThumbnailFilterAdapter.ViewHolder> {
    private static final String TAG = "com.AldaRen.BabyStory.view.adapter.ThumbnailFilterAdapter";
    /**
     * Static, so every instance shares it; the constructor resets it to 0 whenever it receives a
     * non-empty list.
     */
    private static int lastPosition;
    private List<ThumbnailItem> mFilters;
    private ThumbnailFilterCallback mThumbnailCallback;
    private Activity activity;

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgFilterView)
        CircleImageView mImageFilterView;
        @BindView(R.id.txtFilterName)
        TextView mTxtFilterName;
        @BindView(R.id.ll_select)
        RelativeLayout ll_select;
        @BindView(R.id.tv_none)
        TextView mTextViewNone;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ResizeView.resizeView(mImageFilterView, 100, 100);
            ResizeView.resizeView(ll_select, 100, 100);
            ResizeView.resizeView(mTextViewNone, 100, 100);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row already marked, or a holder with no position (-1), does
                    // nothing. E.g. with 0 selected, tapping row 2 calls back with 2 and its
                    // filter, then clears item 0 and marks item 2.
                    if (lastPosition != getAdapterPosition()&&getAdapterPosition()>=0) {
                        // The callback runs before the flags move, so while it runs lastPosition
                        // still holds the previous row.
                        mThumbnailCallback.onThumbnailClick(getAdapterPosition(),mFilters.get(getAdapterPosition()).getFilter());
                        mFilters.get(lastPosition).setSelect(false);
                        lastPosition = getAdapterPosition();
                        mFilters.get(lastPosition).setSelect(true);
                        ThumbnailFilterAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public ThumbnailFilterAdapter(Activity activity, ThumbnailFilterCallback thumbnailCallback, List<ThumbnailItem> filters) {
        mThumbnailCallback = thumbnailCallback;
        mFilters = filters;
        this.activity = activity;
        // An empty list leaves lastPosition as it was and marks nothing.
        if (!filters.isEmpty()) {
            filters.get(0).setSelect(true);
            lastPosition = 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ThumbnailItem item = mFilters.get(position);
        holder.mTxtFilterName.setText(item.getFilterName());
        if (position == 0) {
            holder.mTextViewNone.setVisibility(View.VISIBLE);
        } else {
            Glide.with(activity).load(item.getImage()).into(holder.mImageFilterView);
            holder.mTextViewNone.setVisibility(View.GONE);
        }

        if(mFilters.get(position).isSelect()){
            holder.ll_select.setVisibility(View.VISIBLE);
        }else {
            holder.ll_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mFilters.size();
    }

}
