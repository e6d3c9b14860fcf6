/*
 * Binds the title, source and time text views and the image view of
 * InfoListNewAdapter.BigPicHolder by id from an item view. unbind nulls all four fields so the
 * holder drops its view references. Each lookup throws if its id is missing or the view has
 * another type, naming the field.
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
 * ButterKnife binding of InfoListNewAdapter.BigPicHolder: finds the views of its @BindView fields.
 */
public class InfoListNewAdapter$BigPicHolder_ViewBinding implements Unbinder {
  private InfoListNewAdapter.BigPicHolder target;

  @UiThread
  public InfoListNewAdapter$BigPicHolder_ViewBinding(InfoListNewAdapter.BigPicHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'titleTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_source, "field 'sourceTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_time, "field 'timeTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.infolist_item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewAdapter.BigPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.titleTv = null;
    target.sourceTv = null;
    target.timeTv = null;
    target.mImageView = null;
  }
}
