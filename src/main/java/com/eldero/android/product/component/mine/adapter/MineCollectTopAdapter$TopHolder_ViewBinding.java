/*
 * Binds the holder's single TextView field from an item view and clears it on unbind. The source
 * view must be supplied by the caller, as there is no one-argument constructor here.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of MineCollectTopAdapter.TopHolder: finds the views of its @BindView fields.
 */
public class MineCollectTopAdapter$TopHolder_ViewBinding implements Unbinder {
  private MineCollectTopAdapter.TopHolder target;

  @UiThread
  public MineCollectTopAdapter$TopHolder_ViewBinding(MineCollectTopAdapter.TopHolder target, View source) {
    this.target = target;

    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_arraw_iv, "field 'moreIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectTopAdapter.TopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the holder again.
    this.target = null;

    target.moreIv = null;
  }
}
