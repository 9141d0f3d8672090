/*
 * RecyclerView adapter for a list of Color entries, where each row draws a circle swatch and a
 * check mark for a selected entry. The item type from Color.getType picks how the swatch is drawn:
 * types 0 and 1 use the entry's drawable, and type 2 uses its color code. Taps are passed by
 * position to an OnClickItemListener. updateStateItemSelect moves the select flag within the list,
 * tracked through mLastPosition, and redraws every row.
 */
package com.AldaRen.BabyStory.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.customviews.CircleView;
import com.AldaRen.BabyStory.models.Color;
import com.AldaRen.BabyStory.utils.ResizeView;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * Last position passed to updateStateItemSelect; starts at 0.
     */
    private int mLastPosition = 0;
    public List<Color> colors;
    private Context mContext;

    private OnClickItemListener mListener;

    public interface OnClickItemListener {
        void onListener(int position);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.circle_view)
        CircleView mCircleView;
        @BindView(R.id.img_select_color)
        ImageView imgSelect;

        ColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ResizeView.resizeView(itemView, 110, 110);
            // Clicks are dropped while the holder has no position (negative) or no listener is
            // set.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (mListener != null) {
                    if (position >= 0) {
                        mListener.onListener(getAdapterPosition());
                    }
                }
            });
        }
    }

    public ColorAdapter(Context context, List<Color> colorArrayList) {
        this.mContext = context;
        this.colors = colorArrayList;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // Only the first two items (none and picker) are padded.
        if (position < 2) {
            // Half of the thumbnail_horizontal_padding dimension in pixels, applied on all four
            // sides.
            int offset = mContext.getResources().getDimensionPixelOffset(R.dimen.thumbnail_horizontal_padding) / 2;
            holder.itemView.setPadding(offset, offset, offset, offset);
        }
        if ((getItemViewType(position) == 1) || (getItemViewType(position) == 0)) {
            holder.mCircleView.setBackground(colors.get(position).getDrawable());
        } else if (getItemViewType(position) == 2) {
            holder.mCircleView.setCircleColor(colors.get(position).getColorCode());
        }
        if (colors.get(position).isSelect()) {
            holder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelect.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return colors.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setOnItemClickListener(OnClickItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Only a type 2 entry becomes selected, and not at index 0; choosing any other type just
     * clears the previous flag. E.g. with position 3 selected, choosing type 2 entry 5 clears 3
     * and marks 5, and then choosing type 1 entry 1 clears 5 and leaves nothing marked. Choosing
     * the same position again changes no flags but still redraws.
     */
    public void updateStateItemSelect(int adapterPosition) {
        if (mLastPosition != adapterPosition) {
            if (colors.get(adapterPosition).getType() == 2) {
                colors.get(mLastPosition).setSelect(false);
                mLastPosition = adapterPosition;
                if (mLastPosition != 0)
                    colors.get(mLastPosition).setSelect(true);
            } else {
                colors.get(mLastPosition).setSelect(false);
            }
        }
        mLastPosition = adapterPosition;
        ColorAdapter.this.notifyDataSetChanged();
    }

}
