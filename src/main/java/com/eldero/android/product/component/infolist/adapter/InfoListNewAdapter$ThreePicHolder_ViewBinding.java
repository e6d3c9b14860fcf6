/*
 * Assigns the title, source and time TextViews and three ImageViews of an
 * InfoListNewAdapter.ThreePicHolder from its item view, and sets all six back to null in unbind.
 * The constructor is marked for the UI thread, and unbind may run only once per binding.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.TextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of InfoListNewAdapter.ThreePicHolder: finds the views of its @BindView fields.
 */
public class InfoListNewAdapter$ThreePicHolder_ViewBinding implements Unbinder {
  private InfoListNewAdapter.ThreePicHolder target;

  @UiThread
  public InfoListNewAdapter$ThreePicHolder_ViewBinding(InfoListNewAdapter.ThreePicHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'titleTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_source, "field 'sourceTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_time, "field 'timeTv'", TextView.class);
    // The three images are found by imageView1 to imageView3 and land in mImageView1 to
    // mImageView3 in that order, so swapping the ids in the layout swaps the pictures.
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'mImageView1'", ImageView.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
    target.mImageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'mImageView3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewAdapter.ThreePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.sourceTv = null;
    target.timeTv = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    // Every field set in the constructor is nulled here, so a new field added above needs a
    // matching line in this block.
    target.mImageView3 = null;
  }
}
