/*
 * Connects each view field of BanshiLightAppSearchActivity to the view with the matching id under
 * a root view, and clears those fields again on unbind. All lookups happen in the constructor, so
 * the layout must contain every listed id by then. unbind may be called only once; after it, every
 * view field listed here is null.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.library.AutoFlowLayout;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.EditTextWithDelete;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BanshiLightAppSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value afterwards marks the bindings as cleared.
   */
  private BanshiLightAppSearchActivity target;

  @UiThread
  public BanshiLightAppSearchActivity_ViewBinding(BanshiLightAppSearchActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanshiLightAppSearchActivity_ViewBinding(BanshiLightAppSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the quoted text, if the id is
    // absent under source or the view is not of the given class. Ids do not always match field
    // names: for example, search_et feeds keywordEdit and home_nodata_tv feeds tv_nodata.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topBar'", JmTopBar.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.keywordEdit = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'keywordEdit'", EditTextWithDelete.class);
    target.proRelLayout = Utils.findRequiredViewAsType(source, R.id.proRelLayout, "field 'proRelLayout'", LinearLayout.class);
    target.please_message = Utils.findRequiredViewAsType(source, R.id.please_message, "field 'please_message'", TextView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.home_nodata_tv, "field 'tv_nodata'", TextView.class);
    // hotWordsParent and historyWordsParent read ll_hot_search and ll_hot_history, and
    // refreshLayout further down reads info_refresh_layout.
    target.hotWordsParent = Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'hotWordsParent'", LinearLayout.class);
    target.historyWordsParent = Utils.findRequiredViewAsType(source, R.id.ll_hot_history, "field 'historyWordsParent'", LinearLayout.class);
    target.autoflow_hotsearch = Utils.findRequiredViewAsType(source, R.id.autoflow_hotsearch, "field 'autoflow_hotsearch'", AutoFlowLayout.class);
    target.autoflow_historysearch = Utils.findRequiredViewAsType(source, R.id.autoflow_historysearch, "field 'autoflow_historysearch'", AutoFlowLayout.class);
    target.ll_flow_parent = Utils.findRequiredViewAsType(source, R.id.ll_flow_parent, "field 'll_flow_parent'", LinearLayout.class);
    target.tv_hot_search = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tv_hot_search'", TextView.class);
    target.tv_hot_history = Utils.findRequiredViewAsType(source, R.id.tv_hot_history, "field 'tv_hot_history'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.info_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanshiLightAppSearchActivity target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding drops its reference to the activity
    // while the local copy is still used below.
    this.target = null;

    // Nulling every field lets the activity release the views; reading any of these fields
    // afterwards gives null.
    target.topBar = null;
    target.tv_search = null;
    target.iv_delete = null;
    target.keywordEdit = null;
    target.proRelLayout = null;
    target.please_message = null;
    target.tv_nodata = null;
    target.hotWordsParent = null;
    target.historyWordsParent = null;
    target.autoflow_hotsearch = null;
    target.autoflow_historysearch = null;
    target.ll_flow_parent = null;
    target.tv_hot_search = null;
    target.tv_hot_history = null;
    target.refreshLayout = null;
    target.infoRv = null;
  }
}
