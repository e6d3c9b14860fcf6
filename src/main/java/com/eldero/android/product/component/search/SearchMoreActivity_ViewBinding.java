/*
 * Fills SearchMoreActivity's four bound view fields, including the refresh layout, by looking up
 * their ids under a root view, and sets them back to null on unbind.
 */
package com.eldero.android.product.component.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMoreActivity_ViewBinding implements Unbinder {
  private SearchMoreActivity target;

  @UiThread
  public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMoreActivity_ViewBinding(SearchMoreActivity target, View source) {
    this.target = target;

    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
    // The lookup requires the home_refresh_layout id to be a SmartRefreshLayout; the quoted field
    // name appears in the error if it is not.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMoreActivity target = this.target;
    // Unbinding a second time throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.txt_nodata = null;
    target.infoRv = null;
    target.refresh_layout = null;
  }
}
