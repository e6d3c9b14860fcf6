/*
 * Connects a LightAppInfoAdapter row holder to its views through ButterKnife: the constructor
 * finds the row layout and name text in the inflated row and stores them in the holder, and unbind
 * sets both back to null.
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

public class LightAppInfoAdapter$BanshiItemHolder_ViewBinding implements Unbinder {
  private LightAppInfoAdapter.BanshiItemHolder target;

  @UiThread
  public LightAppInfoAdapter$BanshiItemHolder_ViewBinding(LightAppInfoAdapter.BanshiItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the view or the view has another
    // class; the quoted field name only labels that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'root'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightAppInfoAdapter.BanshiItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tv_title = null;
  }
}
