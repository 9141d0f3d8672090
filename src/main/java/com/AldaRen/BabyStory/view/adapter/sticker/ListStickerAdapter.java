/*
 * Shows the images of one sticker set as grid cells. The item count is the set's total image
 * count. Each cell's image address comes from a format template, the set's folder and the cell's
 * 1-based index, and is handed to FunctionUtils.displayImage. Cells are sized once when inflated
 * and then reused through a view holder.
 */
package com.AldaRen.BabyStory.view.adapter.sticker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import lansatix.util.FunctionUtils;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.R;
import com.privoza.networklibs.core.model.ListSticker;

import java.util.Locale;

public class ListStickerAdapter extends BaseAdapter {
    private static final String TAG = "ListStickerAdapter";
    private Activity context;
    private LayoutInflater inflater;
    private ListSticker mData = null;
    private int mSizeData = 0;
    private String mCategory;

    /**
     * data must not be null. Its image count and folder are read only once here, so later changes
     * to that object leave the count and addresses unchanged until a new adapter is built.
     */
    public ListStickerAdapter(Activity context, ListSticker data) {
        this.context = context;
        this.mData = data;
        inflater = LayoutInflater.from(context);
        mSizeData = mData.getTotalImage();
        mCategory = mData.getFolder();
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public ListSticker getItem(int position) {
        // Every position returns the same whole sticker set, because cells differ only by their
        // index.
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sticker_photo, parent, false);
            holder = new ViewHolder();
            holder.imgSticker = convertView.findViewById(R.id.image_sticker);
            resizeImage(holder.imgSticker);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Asset-backed sets use the asset templates and others use the non-asset ones; in either
        // branch the artwork type picks the artwork template. With an empty type the cell is
        // returned without loading an image. For position 0 the format gets the folder and 1, so
        // the first cell shows image number 1.
        if (mData.isAssetFile()) {
            if (!TextUtils.isEmpty(mData.getTypeSticker())) {
                String path = (mData.getTypeSticker().equals(AppConstant.TYPE_STICKER_ARTWORK)) ? AppConstant.URL_IMAGE_STICKER_ARTWORK_ASSET : AppConstant.URL_IMAGE_STICKER_ASSET;
                String URL = String.format(Locale.getDefault(), path, mCategory, position + 1);
                FunctionUtils.displayImage(context, holder.imgSticker, URL);
            }
        } else {
            if (!TextUtils.isEmpty(mData.getTypeSticker())) {
                String path = (mData.getTypeSticker().equals(AppConstant.TYPE_STICKER_ARTWORK)) ? AppConstant.URL_IMAGE_STICKER_ARTWORK : AppConstant.URL_IMAGE_STICKER;
                String URL = String.format(Locale.getDefault(), path, mCategory, position + 1);
                FunctionUtils.displayImage(context, holder.imgSticker, URL);
            }
        }
        return convertView;
    }

    private void resizeImage(ImageView imgPhoto){
        int padding = (int) FunctionUtils.convertDpToPixel(4,context);
        imgPhoto.setPadding(padding,padding,padding,padding);
        // Height is a fifth of the screen width less four paddings. For example, on a 1080 px wide
        // screen where 4 dp is 12 px, the height is 216 - 48 = 168 px.
        imgPhoto.getLayoutParams().height = (FunctionUtils.getDisplayInfo().widthPixels/5) -(padding*4);
    }

    private static class ViewHolder {
        private ImageView imgSticker;
    }

}
