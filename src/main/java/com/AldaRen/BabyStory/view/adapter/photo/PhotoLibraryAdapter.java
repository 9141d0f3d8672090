/*
 * Lists PhotoLibrary entries in a RecyclerView, one image row each. Rows are inflated from a
 * single layout with no view types, and bindData passes each entry's getPhotoLibrary value to
 * FunctionUtils.displayImage.
 */
package com.AldaRen.BabyStory.view.adapter.photo;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import lansatix.util.FunctionUtils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.models.photo.PhotoLibrary;
import com.AldaRen.BabyStory.view.adapter.BaseAdapter;
import com.AldaRen.BabyStory.view.adapter.BaseViewHolder;

import java.util.List;

public class PhotoLibraryAdapter extends BaseAdapter<PhotoLibrary, PhotoLibraryAdapter.PhotolibraryViewHoder> {

    public PhotoLibraryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(PhotolibraryViewHoder holder, int position) {
        // The base adapter's binding runs before the image is set.
        super.onBindViewHolder(holder, position);
        holder.bindData(data.get(position));
    }

    @NonNull
    @Override
    public PhotolibraryViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotolibraryViewHoder(layoutInflater.inflate(R.layout.item_photo_library,parent,false));
    }

    public void addAllDataImage(List<PhotoLibrary> photos){
        // addAllData runs before reverseData, so the photos just added are already in the list
        // when it is reversed.
        addAllData(photos);
        reverseData();
    }

    public class PhotolibraryViewHoder extends BaseViewHolder<PhotoLibrary> {

        @BindView(R.id.img_photo_library)
        ImageView imgPhotoLibrary;

        public PhotolibraryViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(PhotoLibrary data) {
            // The image is loaded on every bind, so a recycled row gets the new entry's picture.
            FunctionUtils.displayImage(mContext,imgPhotoLibrary,data.getPhotoLibrary());
        }
    }
}
