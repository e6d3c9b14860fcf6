/*
 * Binds the two fields of LightMoreItemAdapter.BanshiItemHolder inside one inflated row: root to
 * rl_item and tv_title to tv_name, each found by id and checked against its type. unbind sets both
 * fields back to null, and a second call throws IllegalStateException because target has already
 * been cleared.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class LightMoreItemAdapter$BanshiItemHolder_ViewBinding implements Unbinder {
  private LightMoreItemAdapter.BanshiItemHolder target;

  @UiThread
  public LightMoreItemAdapter$BanshiItemHolder_ViewBinding(LightMoreItemAdapter.BanshiItemHolder target,
      View source) {
    this.target = target;

    // The row layout must contain both ids; if one is missing, building the holder fails with an
    // error that names the field.
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'root'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightMoreItemAdapter.BanshiItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tv_title = null;
  }
}
