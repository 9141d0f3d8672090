/*
 * Pages through PhotoLibrary entries in the reverse of the order the caller passed to addAllImage.
 * Each page is inflated, handed to FunctionUtils.displayImage with the entry's getPhotoLibrary
 * value and added to the container, and it serves as its own key; destroyItem removes it.
 */
package com.AldaRen.BabyStory.view.adapter.photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import lansatix.util.FunctionUtils;

import com.AldaRen.BabyStory.R;
import com.AldaRen.BabyStory.models.photo.PhotoLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageViewpageAdapter extends PagerAdapter {

    /**
     * customView for view pager
     * */

    private List<PhotoLibrary> image = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public ImageViewpageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores the given list and reverses it in place, so the caller's list is reversed too: a, b,
     * c becomes c, b, a. The pager is not notified here.
     */
    public void addAllImage(List<PhotoLibrary> photoList){
        this.image = photoList;
        Collections.reverse(image);

    }

    /**
     * Returns the stored list itself, in its reversed order.
     */
    public List<PhotoLibrary> getListData() {
        return image;
    }

    @Override
    public int getCount() {
        return image.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.item_photo_viewpager, parent, false);
        ImageView imageView = view.findViewById(R.id.img_viewpager_image);
        FunctionUtils.displayImage(context,imageView,image.get(position).getPhotoLibrary());
        parent.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object view) {
        parent.removeView((View) view);
    }
}
