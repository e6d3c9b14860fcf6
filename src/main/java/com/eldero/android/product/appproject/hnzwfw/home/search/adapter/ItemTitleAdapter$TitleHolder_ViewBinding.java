/*
 * Connects an ItemTitleAdapter title holder to its single text view through ButterKnife, and
 * unbind sets that field back to null; the holder reference is dropped first, so a second unbind
 * throws instead of running twice.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class ItemTitleAdapter$TitleHolder_ViewBinding implements Unbinder {
  private ItemTitleAdapter.TitleHolder target;

  @UiThread
  public ItemTitleAdapter$TitleHolder_ViewBinding(ItemTitleAdapter.TitleHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTitleAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
