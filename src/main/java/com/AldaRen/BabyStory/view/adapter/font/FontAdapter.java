/*
 * Feeds a RecyclerView with a list of fonts that mixes three kinds of rows: a font row, a "more
 * fonts" row and a loading row. getItemViewType picks the kind from each entry, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills font and more rows. Tapping a font row
 * reports its position to the FontTextCallback and then moves the single highlighted row through
 * updateStateItemSelect, which keeps lastPosition and the entries' select flags in step.
 * addLoadingView and removeLoadingView append and drop the trailing placeholder.
 */
package com.AldaRen.BabyStory.view.adapter.font;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.interfaces.text.FontTextCallback;
import com.AldaRen.BabyStory.utils.ResizeView;
import com.AldaRen.BabyStory.view.adapter.BaseAdapter;
import com.AldaRen.BabyStory.view.adapter.BaseViewHolder;
import com.AldaRen.BabyStory.view.adapter.LoadingHolder;
import com.privoza.stickerview.models.Font;

import java.util.List;

public class FontAdapter extends BaseAdapter<Font,RecyclerView.ViewHolder> {

    private static final String TAG = FontAdapter.class.getSimpleName();
    /**
     * Receives font and more-font taps and is set through setFontTextCallback; the click handlers
     * call it directly, so it must be set before rows are tapped.
     */
    private FontTextCallback fontTextCallback;
    /**
     * Index of the highlighted row; only updateStateItemSelect changes it, and refreshListFont
     * keeps it as it was.
     */
    private int lastPosition;

    /**
     * Appends to the current list and redraws every row, so positions and numbering refresh
     * together.
     */
    public void addData(List<Font> fonts) {
        data.addAll(fonts);
        notifyDataSetChanged();
    }

    public FontAdapter(Activity activity, List<Font> items) {
        super(activity, items);
    }

    public Font getItemAtPosition(int position){
        return data.get(position);
    }

    public void addLoadingView() {
        // The insert is posted to this thread's looper, so it runs after the current call returns
        // and not inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                data.add(null);
                notifyItemInserted(data.size() - 1);
            }
        });
    }

    public void removeLoadingView() {
        // Assumes the last entry is the placeholder. With five fonts and the loader, size 6 drops
        // to 5, and the removed index 5 equals the new size.
        data.remove(data.size() - 1);
        notifyItemRemoved(data.size());
    }

    public void refreshListFont(List<Font> fonts) {
        // Keeps the caller's list itself, so later addData and placeholder calls change that list
        // too.
        this.data = fonts;
        notifyDataSetChanged();
    }

    public void setFontTextCallback(FontTextCallback fontTextCallback) {
        this.fontTextCallback = fontTextCallback;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding hides the row instead of crashing the list; a recycled row is
        // shown again.
        holder.itemView.setVisibility(View.VISIBLE);
        try {
            // Each holder type is checked separately; a LoadingHolder matches neither and is left
            // as inflated.
            if (holder instanceof FontViewHolder) {
                ((FontViewHolder)holder).bindData(data.get(position));
            }
            if (holder instanceof FontMoreViewHolder){
                ((FontMoreViewHolder)holder).bindData(data.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                holder.itemView.setVisibility(View.GONE);
            } catch (Exception ex) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType; any other value ends in the exception below.
        switch (viewType) {
            case Font.ITEM_FONT:
                return new FontViewHolder(layoutInflater.inflate(R.layout.item_font,parent,false));
            case Font.ITEM_FONT_MORE:
                return new FontMoreViewHolder(layoutInflater.inflate(R.layout.item_more_font,parent,false));
            case Font.VIEW_TYPE_LOADING:
                return new LoadingHolder(layoutInflater.inflate(R.layout.progress_loading,parent,false));
        }
        throw new RuntimeException("Not support type=" + viewType);

    }

    @Override
    public int getItemViewType(int position) {
        // The loading row is stored as null and has type 2.
        return data.get(position) == null ? Font.VIEW_TYPE_LOADING : data.get(position).getType();
    }

    public void updateStateItemSelect(int position){
        try {
            // lastPosition is this adapter's selection index, and it starts at 0.
            if (lastPosition >= 0 && lastPosition < getItemCount()
                    && position >= 0 && position < getItemCount()
                    && lastPosition != position){
                //Un select item last position is selected
                data.get(lastPosition).setSelect(false);
                notifyItemChanged(lastPosition);

                //update new item is selected
                lastPosition = position;
                data.get(lastPosition).setSelect(true);
                notifyItemChanged(lastPosition);
            }
        } catch (ArrayIndexOutOfBoundsException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Shows one font: its name drawn in its own typeface, a 1-based number, and a color that marks
     * the selected state.
     */
    public class FontViewHolder extends BaseViewHolder<Font>{

        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_number_font)
        TextView txtNumberFont;
        @BindView(R.id.ln_font_text)
        LinearLayout lnFontText;

        private FontViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Font data) {
            txtTitle.setText(data.getName());
            txtTitle.setTypeface(data.getFont());
            // The number is the adapter position plus one, so position 0 shows 1.
            txtNumberFont.setText(String.valueOf(getAdapterPosition() + 1));
            if (data.isSelect()){
                txtTitle.setTextColor(ContextCompat.getColor(mContext,R.color.color_save));
                txtNumberFont.setTextColor(ContextCompat.getColor(mContext,R.color.color_save));
            }else {
                txtTitle.setTextColor(ContextCompat.getColor(mContext,R.color.color_white));
                txtNumberFont.setTextColor(ContextCompat.getColor(mContext,R.color.color_white));
            }
            // The callback hears the tap before the highlight moves, and both use the position at
            // tap time, not at bind time.
            lnFontText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fontTextCallback.onClickFont(getAdapterPosition());
                    updateStateItemSelect(getAdapterPosition());
                }
            });

        }
    }

    /**
     * Shows the entry that opens more fonts; its tap reports no position and leaves the highlight
     * unchanged.
     */
    public class FontMoreViewHolder extends BaseViewHolder<Font>{

        @BindView(R.id.img_font_more)
        ImageView imgFontMore;
        @BindView(R.id.txt_font_more)
        TextView txtFontMore;
        @BindView(R.id.ln_more_font)
        LinearLayout lnMoreFont;

        private FontMoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Font data) {
            imgFontMore.setImageResource(data.getImgFontMore());
            ResizeView.resizeView(imgFontMore,38,38);
            txtFontMore.setText(data.getNameFontMore());
            lnMoreFont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fontTextCallback.onClickMoreFont();
                }
            });
        }
    }
}
