/*
 * Connects an OnlyTitleInfolistAdapter row holder to its views through ButterKnife: the
 * constructor stores the row layout and the name text found in the inflated row into the holder,
 * and unbind sets both fields back to null.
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

public class OnlyTitleInfolistAdapter$BanshiItemHolder_ViewBinding implements Unbinder {
  private OnlyTitleInfolistAdapter.BanshiItemHolder target;

  @UiThread
  public OnlyTitleInfolistAdapter$BanshiItemHolder_ViewBinding(OnlyTitleInfolistAdapter.BanshiItemHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'root'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlyTitleInfolistAdapter.BanshiItemHolder target = this.target;
    // A binding can be cleared only once; target is nulled first so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tv_title = null;
  }
}
