/*
 * Lists text styles in a RecyclerView, drawing each style's name in its own color and shadow with
 * a marker on the selected one. A row tap first reports the row's position to the optional
 * StyleTextCallback. It then moves the selection through updateStateItemSelect and redraws the
 * whole list.
 */
package com.AldaRen.BabyStory.view.adapter.text;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.interfaces.text.StyleTextCallback;
import com.AldaRen.BabyStory.view.adapter.BaseAdapter;
import com.AldaRen.BabyStory.view.adapter.BaseViewHolder;
import com.privoza.stickerview.models.TextStyle;

import java.util.List;

public class TextStyleAdapter extends BaseAdapter<TextStyle, TextStyleAdapter.TextSpanViewHolder> {
    /**
     * Static, so the last selected position is shared by every instance of this adapter and
     * outlives any one list.
     */
    private static int lastPosition;
    private StyleTextCallback styleTextCallback;

    public void setStyleTextCallback(StyleTextCallback styleTextCallback) {
        this.styleTextCallback = styleTextCallback;
    }

    public TextStyleAdapter(Activity context, List<TextStyle> listData) {
        super(context, listData);
    }

    @Override
    public void onBindViewHolder(@NonNull TextSpanViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(data.get(position));
    }

    @NonNull
    @Override
    public TextSpanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextSpanViewHolder(layoutInflater.inflate(R.layout.item_text_span, parent, false));
    }

    /**
     * Clears the select flag at the previous position and sets it at the new one, but position 0
     * is never flagged. For example, going from 2 to 0 clears item 2 and leaves nothing selected,
     * while going from 0 to 3 selects item 3. Repeating the current position changes no flags but
     * still redraws everything. lastPosition must be a valid index into the current data, or the
     * get call throws.
     */
    public void updateStateItemSelect(int position) {
        if (lastPosition != position) {
            getData().get(lastPosition).setSelect(false);
            lastPosition = position;
            if (lastPosition != 0) {
                getData().get(lastPosition).setSelect(true);
            }
        }
        lastPosition = position;
        notifyDataSetChanged();
    }

    public class TextSpanViewHolder extends BaseViewHolder<TextStyle> {
        @BindView(R.id.rl_row)
        LinearLayout rlRow;
        @BindView(R.id.img_select_style)
        ImageView imageSelectState;
        @BindView(R.id.txt_title)
        TextView txtTitle;

        public TextSpanViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(TextStyle data) {
            txtTitle.setText(data.getType());
            txtTitle.setTextColor(data.getColor());
            txtTitle.setShadowLayer(
                    data.getShadowText().getRadius(),
                    data.getShadowText().getDowX(),
                    data.getShadowText().getDowY(),
                    data.getShadowText().getShadowColor()
            );

            // Both states are set explicitly because a recycled holder keeps whatever visibility
            // the previous item left.
            if (data.isSelect()) {
                imageSelectState.setVisibility(View.VISIBLE);
            } else {
                imageSelectState.setVisibility(View.INVISIBLE);
            }

            rlRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tapped while the list is being updated has no position yet.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (styleTextCallback != null) {
                        styleTextCallback.onClickStyle(getAdapterPosition());
                    }
                    updateStateItemSelect(getAdapterPosition());
                }
            });
        }
    }

}
