/*
 * Connects a BanshiInfoAdapter row holder to its views through ButterKnife: the constructor looks
 * up two views in the inflated row and writes them into the holder, and unbind later sets those
 * fields back to null.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class BanshiInfoAdapter$BanshiItemHolder_ViewBinding implements Unbinder {
  private BanshiInfoAdapter.BanshiItemHolder target;

  @UiThread
  public BanshiInfoAdapter$BanshiItemHolder_ViewBinding(BanshiInfoAdapter.BanshiItemHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'root'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanshiInfoAdapter.BanshiItemHolder target = this.target;
    // Nulling target first makes any second unbind throw, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tv_title = null;
  }
}
