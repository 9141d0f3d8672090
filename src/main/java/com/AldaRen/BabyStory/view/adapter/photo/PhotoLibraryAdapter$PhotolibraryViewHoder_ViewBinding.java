/*
 * Binds the photo row's image view to its holder field by id, and fails at once if the view is
 * absent or not an ImageView. unbind clears that field and the holder reference, and calling it a
 * second time throws.
 */
package com.AldaRen.BabyStory.view.adapter.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class PhotoLibraryAdapter$PhotolibraryViewHoder_ViewBinding implements Unbinder {
    private PhotoLibraryAdapter.PhotolibraryViewHoder target;

    @UiThread
    public PhotoLibraryAdapter$PhotolibraryViewHoder_ViewBinding(PhotoLibraryAdapter.PhotolibraryViewHoder target, View source) {
        this.target = target;

        target.imgPhotoLibrary = Utils.findRequiredViewAsType(source, R.id.img_photo_library, "field 'imgPhotoLibrary'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoLibraryAdapter.PhotolibraryViewHoder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPhotoLibrary = null;
    }
}
