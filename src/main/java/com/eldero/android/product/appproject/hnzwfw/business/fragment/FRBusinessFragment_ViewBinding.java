/*
 * Binds FRBusinessFragment's four view fields to their views by id, and clears them again on
 * unbind.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRBusinessFragment_ViewBinding implements Unbinder {
  private FRBusinessFragment target;

  @UiThread
  public FRBusinessFragment_ViewBinding(FRBusinessFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so layout ids and field types must match.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.home_nodata_tv, "field 'tv_nodata'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRBusinessFragment target = this.target;
    // A second unbind call throws, since target is set to null on the first call. Subclasses that
    // override unbind must call through, because of @CallSuper.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.homeRv = null;
    target.tv_nodata = null;
    target.progressBar = null;
  }
}
