package com.AldaRen.BabyStory.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder whose @BindView fields are bound from its item view.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Fills the subclass's @BindView fields, so those need no findViewById.
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(T data);
}
