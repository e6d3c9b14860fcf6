/*
 * Binds ColumnLevelFragment's single column RecyclerView from the inflated root and releases it on
 * unbind; the lookup throws if column_rv is missing from the layout.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of ColumnLevelFragment: finds the views of its @BindView fields.
 */
public class ColumnLevelFragment_ViewBinding implements Unbinder {
  private ColumnLevelFragment target;

  @UiThread
  public ColumnLevelFragment_ViewBinding(ColumnLevelFragment target, View source) {
    this.target = target;

    target.columnRv = Utils.findRequiredViewAsType(source, R.id.column_rv, "field 'columnRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw, instead of
    // nulling fields of a released fragment.
    this.target = null;

    target.columnRv = null;
  }
}
