/*
 * Pages through a list of drawable resource ids, one image per page. instantiateItem inflates a
 * page, has Glide load the id into its image view and adds the page to the pager's container, and
 * destroyItem removes it again. The page view itself serves as the key object.
 */
package com.AldaRen.BabyStory.view.adapter.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.AldaRen.BabyStory.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageMenuViewPageAdapter extends PagerAdapter {
    private ArrayList<Integer> images;
    private LayoutInflater inflater;
    private Context context;

    public ImageMenuViewPageAdapter(Context context, ArrayList<Integer> images) {
        this.images = images;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.item_photo_viewpager, parent, false);
        ImageView imageView = view.findViewById(R.id.img_viewpager_image);

        // Glide loads an Integer as a resource id and sets the image once loading completes.
        Glide.with(context).load(this.images.get(position)).into(imageView);
        parent.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object view) {
        parent.removeView((View) view);
    }

}
