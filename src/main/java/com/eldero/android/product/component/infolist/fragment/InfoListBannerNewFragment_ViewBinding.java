/*
 * Looks up seven views of an InfoListBannerNewFragment under its root view and clears them in
 * unbind. The seven are a HomeToolBar, a RecyclerView, a SmartRefreshLayout, the search bar, the
 * progress bar, the prompt and the no-data text. Unlike InfoListBannerFragment's binding, it binds
 * a RecyclerView inside a refresh layout in place of a SingleLayoutListView, and unbind may run
 * only once.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binding of InfoListBannerNewFragment: finds the views of its @BindView fields.
 */
public class InfoListBannerNewFragment_ViewBinding implements Unbinder {
  private InfoListBannerNewFragment target;

  @UiThread
  public InfoListBannerNewFragment_ViewBinding(InfoListBannerNewFragment target, View source) {
    this.target = target;

    // The toolbar is found under the plain id toolbar and must be a HomeToolBar, or construction
    // throws.
    target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeToolBar'", HomeToolBar.class);
    target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    // refreshLayout and infoRv come from separate ids, so both must be present in the layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.info_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
    target.listtopmessage = Utils.findRequiredViewAsType(source, R.id.list_topmessage, "field 'listtopmessage'", TopPromptMessage.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListBannerNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw above.
    this.target = null;

    // Each of the seven fields set in the constructor is released here.
    target.mHomeToolBar = null;
    target.infoRv = null;
    target.searchRl = null;
    target.refreshLayout = null;
    target.infoPb = null;
    target.listtopmessage = null;
    target.nodataTv = null;
  }
}
