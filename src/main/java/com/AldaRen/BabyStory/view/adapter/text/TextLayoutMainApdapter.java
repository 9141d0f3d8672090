/*
 * Shows each TextLayoutMain of the list as an icon and a title: onCreateViewHolder inflates
 * item_text_layout_main into a holder that finds its two views once, and onBindViewHolder copies
 * the item at the position into them.
 */
package com.AldaRen.BabyStory.view.adapter.text;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.models.text.TextLayoutMain;
import com.AldaRen.BabyStory.view.adapter.BaseAdapter;
import com.AldaRen.BabyStory.view.adapter.BaseViewHolder;

import java.util.List;

/**
 * The text tab's tool menu; a tap reaches OnItemSelected with the tool's position (BaseAdapter).
 */
public class TextLayoutMainApdapter extends BaseAdapter<TextLayoutMain, TextLayoutMainApdapter.TextLayoutViewHolder> {

    public TextLayoutMainApdapter(Activity context, List<TextLayoutMain> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public TextLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving the adding of the row to RecyclerView.
        return new TextLayoutViewHolder(layoutInflater.inflate(R.layout.item_text_layout_main, parent, false));
    }

    @Override
    public void onBindViewHolder(TextLayoutViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(data.get(position));
    }

    public class TextLayoutViewHolder extends BaseViewHolder<TextLayoutMain> {
        ImageView imgIcon;
        TextView txtTitle;

        TextLayoutViewHolder(View itemView) {
            super(itemView);
            // The views are looked up here because these fields carry no @BindView, so the
            // ButterKnife bind in BaseViewHolder's constructor fills none of them.
            imgIcon = itemView.findViewById(R.id.img_text_layout_main);
            txtTitle = itemView.findViewById(R.id.txt_text_layout_main);
        }

        @Override
        public void bindData(TextLayoutMain data) {
            imgIcon.setImageResource(data.getIconRes());
            txtTitle.setText(data.getTitle());
        }
    }
}
