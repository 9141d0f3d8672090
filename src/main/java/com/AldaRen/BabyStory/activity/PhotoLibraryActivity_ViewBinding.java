/*
 * Binds PhotoLibraryActivity's annotated view fields and its back-button click to the inflated
 * layout, and undoes both. The constructor fills the target's fields and wires the click listener,
 * and unbind clears them again.
 */
package com.AldaRen.BabyStory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class PhotoLibraryActivity_ViewBinding implements Unbinder {

    private PhotoLibraryActivity target;

    /**
     * Keeps the back-toolbar view so that unbind can detach the click listener it was given.
     */
    private View view2131296761;

    @UiThread
    public PhotoLibraryActivity_ViewBinding(PhotoLibraryActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoLibraryActivity_ViewBinding(final PhotoLibraryActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is "required": ButterKnife throws if the id is missing or has another type,
        // and the quoted text names the field in that error.
        target.recyclerLibrary = Utils.findRequiredViewAsType(source, R.id.recycler_library, "field 'recyclerLibrary'", RecyclerView.class);
        target.imgGalleryBack = Utils.findRequiredViewAsType(source, R.id.img_gallery_back, "field 'imgGalleryBack'", ImageView.class);
        target.txtGalleryTitle = Utils.findRequiredViewAsType(source, R.id.txt_gallery_title, "field 'txtGalleryTitle'", TextView.class);
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.linear_ad_gallery, "field 'layoutAds'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_toolbar_back, "method 'onViewClicked'");
        view2131296761 = view;
        // ButterKnife's debouncing listener drops a click that follows too closely on another,
        // then forwards to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoLibraryActivity target = this.target;
        // A second call to unbind fails here, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerLibrary = null;
        target.imgGalleryBack = null;
        target.txtGalleryTitle = null;
        target.layoutAds = null;

        view2131296761.setOnClickListener(null);
        view2131296761 = null;

    }
}
