/*
 * Looks up the drag dialog's column RecyclerView and close icon in the given root view and stores
 * them into the dialog's fields; unbind later nulls those fields and its own target. The
 * constructor must run on the UI thread after the layout is inflated, because each required lookup
 * throws when its id is absent.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of ColumnDragDialogFragment: finds the views of its @BindView fields.
 */
public class ColumnDragDialogFragment_ViewBinding implements Unbinder {
  private ColumnDragDialogFragment target;

  @UiThread
  public ColumnDragDialogFragment_ViewBinding(ColumnDragDialogFragment target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
    target.manager_close_iv = Utils.findRequiredViewAsType(source, R.id.manager_close_iv, "field 'manager_close_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnDragDialogFragment target = this.target;
    // A second unbind throws here, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.manager_close_iv = null;
  }
}
