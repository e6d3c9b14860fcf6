/*
 * Binds the four layout views of NewsListRightFragment into its fields when constructed and clears
 * them in unbind, so the fragment stops referencing its views once unbinding is done.
 */
package com.eldero.android.product.appproject.hnzwfw.news.fragment;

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

public class NewsListRightFragment_ViewBinding implements Unbinder {
  private NewsListRightFragment target;

  @UiThread
  public NewsListRightFragment_ViewBinding(NewsListRightFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the layout lacks the id or holds a
    // different view class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.home_nodata_tv, "field 'tv_nodata'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListRightFragment target = this.target;
    // target is nulled just below, so a second unbind ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binder itself drops its reference to the fragment.
    this.target = null;

    target.refreshLayout = null;
    target.homeRv = null;
    target.tv_nodata = null;
    target.progressBar = null;
  }
}
