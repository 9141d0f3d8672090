/*
 * View holder whose bindData ignores the passed object, leaving the row as inflated.
 */
package com.AldaRen.BabyStory.view.adapter;

import android.view.View;

public class LoadingHolder extends BaseViewHolder {

    public LoadingHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object object) {

    }
}
