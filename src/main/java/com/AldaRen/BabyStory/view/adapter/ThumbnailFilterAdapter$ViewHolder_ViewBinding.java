/*
 * Looks up a ThumbnailFilterAdapter.ViewHolder's four views under the row root (the circular
 * preview, the name label, the selection overlay and the none label), assigns them to its fields,
 * and sets them to null again on unbind.
 */
package com.AldaRen.BabyStory.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.AldaRen.BabyStory.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ThumbnailFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThumbnailFilterAdapter.ViewHolder target;

  @UiThread
  public ThumbnailFilterAdapter$ViewHolder_ViewBinding(ThumbnailFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view isn't of the requested class; the text
    // argument names the field in that error.
    target.mImageFilterView = Utils.findRequiredViewAsType(source, R.id.imgFilterView, "field 'mImageFilterView'", CircleImageView.class);
    target.mTxtFilterName = Utils.findRequiredViewAsType(source, R.id.txtFilterName, "field 'mTxtFilterName'", TextView.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", RelativeLayout.class);
    target.mTextViewNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'mTextViewNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbnailFilterAdapter.ViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException; target is cleared first so this object no
    // longer holds the holder after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageFilterView = null;
    target.mTxtFilterName = null;
    target.ll_select = null;
    target.mTextViewNone = null;
  }
}
