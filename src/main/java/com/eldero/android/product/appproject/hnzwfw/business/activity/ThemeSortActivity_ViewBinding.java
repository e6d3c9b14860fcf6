/*
 * Fills the theme screen's six annotated view fields, including the city area, from its layout and
 * clears them again. Utils.findRequiredViewAsType looks each one up by id and fails, naming the
 * quoted field, when the view is missing or has the wrong type. unbind can run only once, because
 * it drops the target before nulling the fields.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ThemeSortActivity_ViewBinding implements Unbinder {
  private ThemeSortActivity target;

  @UiThread
  public ThemeSortActivity_ViewBinding(ThemeSortActivity target) {
    // Searches from the window's decor view, which holds the content view once it is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeSortActivity_ViewBinding(ThemeSortActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.home_nodata_tv, "field 'tv_nodata'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'progressBar'", ProgressBar.class);
    target.citychange_rl = Utils.findRequiredViewAsType(source, R.id.citychange_rl, "field 'citychange_rl'", RelativeLayout.class);
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'jmTopBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeSortActivity target = this.target;
    // Calling unbind again after the target is cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field means the activity holds no references to its old views after
    // unbinding.
    target.refreshLayout = null;
    target.homeRv = null;
    target.tv_nodata = null;
    target.progressBar = null;
    target.citychange_rl = null;
    target.jmTopBar = null;
  }
}
