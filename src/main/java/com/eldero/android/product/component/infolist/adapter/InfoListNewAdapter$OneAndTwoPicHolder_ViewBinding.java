/*
 * Binds the title, source and time text views and three image views (bigimage, small1, small2) of
 * InfoListNewAdapter.OneAndTwoPicHolder by id from an item view. unbind nulls all six fields so
 * the holder releases those views. The layout must contain all six ids with matching types, or
 * binding throws and names the field.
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
 * ButterKnife binding of InfoListNewAdapter.OneAndTwoPicHolder: finds the views of its @BindView fields.
 */
public class InfoListNewAdapter$OneAndTwoPicHolder_ViewBinding implements Unbinder {
  private InfoListNewAdapter.OneAndTwoPicHolder target;

  @UiThread
  public InfoListNewAdapter$OneAndTwoPicHolder_ViewBinding(InfoListNewAdapter.OneAndTwoPicHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'titleTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_source, "field 'sourceTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_time, "field 'timeTv'", TextView.class);
    // The image ids bigimage, small1 and small2 are specific to this holder. The text views use
    // the same infolist_item ids as the other holders.
    target.bigImageView = Utils.findRequiredViewAsType(source, R.id.bigimage, "field 'bigImageView'", ImageView.class);
    target.smallOneIv = Utils.findRequiredViewAsType(source, R.id.small1, "field 'smallOneIv'", ImageView.class);
    target.smallTwoIv = Utils.findRequiredViewAsType(source, R.id.small2, "field 'smallTwoIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewAdapter.OneAndTwoPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than clear the fields again.
    this.target = null;

    target.titleTv = null;
    target.sourceTv = null;
    target.timeTv = null;
    target.bigImageView = null;
    target.smallOneIv = null;
    target.smallTwoIv = null;
  }
}
