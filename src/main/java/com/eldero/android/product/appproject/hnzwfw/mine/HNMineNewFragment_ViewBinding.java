/*
 * A Butter Knife binding: its constructor finds the required RecyclerView with id mine_rv in the
 * source view and assigns it to the fragment's mineRv. unbind clears that field and the target
 * reference, and a second unbind throws IllegalStateException.
 */
package com.eldero.android.product.appproject.hnzwfw.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class HNMineNewFragment_ViewBinding implements Unbinder {
  private HNMineNewFragment target;

  @UiThread
  public HNMineNewFragment_ViewBinding(HNMineNewFragment target, View source) {
    this.target = target;

    target.mineRv = Utils.findRequiredViewAsType(source, R.id.mine_rv, "field 'mineRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HNMineNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineRv = null;
  }
}
