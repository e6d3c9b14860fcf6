/*
 * Looks up the four views of ServiceAreaFragment by id in the inflated layout and assigns them to
 * its fields, then clears them again on unbind. Each lookup is required and typed, so a missing id
 * or a wrong view class fails at bind time.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service;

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

public class ServiceAreaFragment_ViewBinding implements Unbinder {
  private ServiceAreaFragment target;

  @UiThread
  public ServiceAreaFragment_ViewBinding(ServiceAreaFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.home_nodata_tv, "field 'tv_nodata'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAreaFragment target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are no longer
    // bound.
    target.refreshLayout = null;
    target.homeRv = null;
    target.tv_nodata = null;
    target.progressBar = null;
  }
}
