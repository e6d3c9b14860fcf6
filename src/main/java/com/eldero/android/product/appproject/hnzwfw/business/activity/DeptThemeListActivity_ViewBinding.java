/*
 * Fills the list screen's five annotated view fields from its layout and clears them again.
 * Utils.findRequiredViewAsType looks each field up by id and fails with the quoted field name when
 * the view is missing or has the wrong type. unbind works once: it forgets the target and nulls
 * the same fields.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity;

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

public class DeptThemeListActivity_ViewBinding implements Unbinder {
  private DeptThemeListActivity target;

  @UiThread
  public DeptThemeListActivity_ViewBinding(DeptThemeListActivity target) {
    // With no root given, the search starts at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeptThemeListActivity_ViewBinding(DeptThemeListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.home_nodata_tv, "field 'tv_nodata'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'progressBar'", ProgressBar.class);
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'jmTopBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptThemeListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.homeRv = null;
    target.tv_nodata = null;
    target.progressBar = null;
    target.jmTopBar = null;
  }
}
