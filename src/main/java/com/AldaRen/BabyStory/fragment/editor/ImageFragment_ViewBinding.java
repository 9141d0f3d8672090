/*
 * Connects ImageFragment to its layout: fills the five icon fields and attaches click listeners to
 * the five ln_ containers, each forwarding to the fragment's single onClick, which switches on the
 * view id. The container views are kept in fields so that unbind can detach their listeners and
 * clear every reference. Construction must happen on the UI thread once the layout exists, and
 * unbind may be called only once.
 */
package com.AldaRen.BabyStory.fragment.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

public class ImageFragment_ViewBinding implements Unbinder {
    private ImageFragment target;
    private View changerView;
    private View cropView;
    private View flipHView;
    private View flipVView;
    private View rotateView;

    @UiThread
    public ImageFragment_ViewBinding(final ImageFragment imageFragment, View source) {
        this.target = imageFragment;
        // Each lookup throws if the id is missing or the view is not an ImageView, so layout
        // changes fail at binding time.
        imageFragment.imgImageChanger = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_image_changer, "field 'imgImageChanger'", ImageView.class);
        imageFragment.imgImageFlipH = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_image_flip_h, "field 'imgImageFlipH'", ImageView.class);
        imageFragment.imgImageFlipV = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_image_flip_v, "field 'imgImageFlipV'", ImageView.class);
        imageFragment.imgImageCrop = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_image_crop, "field 'imgImageCrop'", ImageView.class);
        imageFragment.imgImageRotate = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_image_rotate, "field 'imgImageRotate'", ImageView.class);
        // The description string is used in the error message if the view is missing.
        View view = Utils.findRequiredView(source, R.id.ln_image_changer, "method 'onClick'");
        this.changerView = view;
        // DebouncingOnClickListener uses a flag shared by all instances, so a second click on any
        // of these views is dropped until the main thread has run its reset; a double tap does not
        // start two pickers or crops.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // clicked is the container view, whose id onClick matches against.
                imageFragment.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_image_crop, "method 'onClick'");
        this.cropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                imageFragment.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_image_fliph, "method 'onClick'");
        this.flipHView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                imageFragment.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_imgage_flipv, "method 'onClick'");
        this.flipVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                imageFragment.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_image_rotate, "method 'onClick'");
        this.rotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                imageFragment.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageFragment imageFragment = this.target;
        // Guards against unbinding twice.
        if (imageFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        imageFragment.imgImageChanger = null;
        imageFragment.imgImageFlipH = null;
        imageFragment.imgImageFlipV = null;
        imageFragment.imgImageCrop = null;
        imageFragment.imgImageRotate = null;
        // Removing the listeners drops the anonymous classes that hold imageFragment, so the views
        // no longer keep the fragment reachable.
        this.changerView.setOnClickListener(null);
        this.changerView = null;
        this.cropView.setOnClickListener(null);
        this.cropView = null;
        this.flipHView.setOnClickListener(null);
        this.flipHView = null;
        this.flipVView.setOnClickListener(null);
        this.flipVView = null;
        this.rotateView.setOnClickListener(null);
        this.rotateView = null;
    }
}
