/*
 * Fills the six view fields of MoreLightAppSearchActivity by looking up each id in a source view,
 * and clears them again in unbind. Each field must find a view of the declared type, and unbind
 * can succeed only once per binding.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreLightAppSearchActivity_ViewBinding implements Unbinder {
  private MoreLightAppSearchActivity target;

  @UiThread
  public MoreLightAppSearchActivity_ViewBinding(MoreLightAppSearchActivity target) {
    // With only the activity given, the window's decor view is the search root, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreLightAppSearchActivity_ViewBinding(MoreLightAppSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
    // the view has a different type, so the layout must hold all six ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.info_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
    target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call to unbind throw IllegalStateException instead of
    // running twice; the six activity fields are then set to null so that the views are released.
    MoreLightAppSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.refreshLayout = null;
    target.infoRv = null;
    target.infoPb = null;
    target.nodataTv = null;
  }
}
