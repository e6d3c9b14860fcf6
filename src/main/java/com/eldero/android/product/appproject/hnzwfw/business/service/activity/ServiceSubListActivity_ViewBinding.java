/*
 * Fills the five view fields of ServiceSubListActivity with views looked up by id, and sets them
 * back to null on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which
 * throws if the id is missing or the view has a different type; the quoted field name is used in
 * that error message.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceSubListActivity_ViewBinding implements Unbinder {
  private ServiceSubListActivity target;

  @UiThread
  public ServiceSubListActivity_ViewBinding(ServiceSubListActivity target) {
    // Uses the window's decor view as the root for every lookup, so the content layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceSubListActivity_ViewBinding(ServiceSubListActivity target, View source) {
    this.target = target;

    // The lookups run in field order; the first one to fail stops the rest.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.home_nodata_tv, "field 'tv_nodata'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'progressBar'", ProgressBar.class);
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'jmTopBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceSubListActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because target is already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are cleared, so the binding no longer holds on to
    // the activity.
    this.target = null;

    target.refreshLayout = null;
    target.homeRv = null;
    target.tv_nodata = null;
    target.progressBar = null;
    target.jmTopBar = null;
  }
}
