/*
 * Connects GRBusinessFragment's four view fields to views found by id in the fragment's view and
 * clears them again on unbind. The constructor must run first, and unbind may be called only once.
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

public class GRBusinessFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are set; null after unbind, which is how a second unbind is detected.
   */
  private GRBusinessFragment target;

  @UiThread
  public GRBusinessFragment_ViewBinding(GRBusinessFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another class, and the message
    // names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.home_nodata_tv, "field 'tv_nodata'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GRBusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.homeRv = null;
    target.tv_nodata = null;
    target.progressBar = null;
  }
}
