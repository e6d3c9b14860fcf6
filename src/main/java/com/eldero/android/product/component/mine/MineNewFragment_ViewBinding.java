/*
 * Binds and releases the single view reference MineNewFragment uses. The constructor finds the
 * RecyclerView by id in the given root view, requires it to exist with that type, and stores it on
 * the fragment.
 */
package com.eldero.android.product.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineNewFragment_ViewBinding implements Unbinder {
  private MineNewFragment target;

  @UiThread
  public MineNewFragment_ViewBinding(MineNewFragment target, View source) {
    this.target = target;

    target.mineRv = Utils.findRequiredViewAsType(source, R.id.mine_rv, "field 'mineRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineNewFragment target = this.target;
    // A binding can be cleared only once, because the target is nulled just below. A second unbind
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineRv = null;
  }
}
