/*
 * Binds ColumnManagerFragment's two lists, mine_channel_rv and more_rv, from its inflated root and
 * nulls them on unbind. It uses the same two ids as the manager dialog binding, without the close
 * icon, edit button or hint.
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
 * ButterKnife binding of ColumnManagerFragment: finds the views of its @BindView fields.
 */
public class ColumnManagerFragment_ViewBinding implements Unbinder {
  private ColumnManagerFragment target;

  @UiThread
  public ColumnManagerFragment_ViewBinding(ColumnManagerFragment target, View source) {
    this.target = target;

    target.mineRv = Utils.findRequiredViewAsType(source, R.id.mine_channel_rv, "field 'mineRv'", RecyclerView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_rv, "field 'moreRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeated unbind fails at the null check rather than clearing the fields
    // twice.
    this.target = null;

    target.mineRv = null;
    target.moreRv = null;
  }
}
