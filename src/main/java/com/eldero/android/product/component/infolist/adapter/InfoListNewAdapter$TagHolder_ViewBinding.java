/*
 * Wires an InfoListNewAdapter.TagHolder to the title, time, tag and image views of its item
 * layout, then drops those references in unbind. Each construction pairs with one unbind, and a
 * second unbind throws.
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
 * ButterKnife binding of InfoListNewAdapter.TagHolder: finds the views of its @BindView fields.
 */
public class InfoListNewAdapter$TagHolder_ViewBinding implements Unbinder {
  private InfoListNewAdapter.TagHolder target;

  @UiThread
  public InfoListNewAdapter$TagHolder_ViewBinding(InfoListNewAdapter.TagHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_time, "field 'timeTv'", TextView.class);
    // The tag text comes from item_tag, an id outside the infolist_item_ prefix the other three
    // share, so the item layout must define it too.
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.item_tag, "field 'tagTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.infolist_item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewAdapter.TagHolder target = this.target;
    // The local copy lets the fields below be cleared even though this.target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.tagTv = null;
    target.mImageView = null;
  }
}
