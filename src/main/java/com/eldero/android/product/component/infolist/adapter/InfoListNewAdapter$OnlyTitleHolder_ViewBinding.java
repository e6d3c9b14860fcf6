/*
 * Sets the single titleTv field of an InfoListNewAdapter.OnlyTitleHolder from its item view and
 * nulls it again in unbind.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of InfoListNewAdapter.OnlyTitleHolder: finds the views of its @BindView fields.
 */
public class InfoListNewAdapter$OnlyTitleHolder_ViewBinding implements Unbinder {
  private InfoListNewAdapter.OnlyTitleHolder target;

  @UiThread
  public InfoListNewAdapter$OnlyTitleHolder_ViewBinding(InfoListNewAdapter.OnlyTitleHolder target, View source) {
    this.target = target;

    // Construction throws if the layout under source lacks infolist_item_title or if that view is
    // not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewAdapter.OnlyTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the field, so a later unbind call hits the null check above.
    this.target = null;

    target.titleTv = null;
  }
}
