/*
 * Looks up the six views HNSearchActivity uses under a root view and writes them into its fields,
 * then nulls them on unbind. All lookups run in the constructor, so every listed id must exist in
 * the layout by then.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.EditTextWithDelete;

public class HNSearchActivity_ViewBinding implements Unbinder {
  private HNSearchActivity target;

  @UiThread
  public HNSearchActivity_ViewBinding(HNSearchActivity target) {
    // The decor view holds the layout only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HNSearchActivity_ViewBinding(HNSearchActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws IllegalStateException naming the field. Note that
    // searchTv comes from search_tv and jmTopBar from top_toolbar.
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'jmTopBar'", JmTopBar.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.keywordEdit = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'keywordEdit'", EditTextWithDelete.class);
    target.proRelLayout = Utils.findRequiredViewAsType(source, R.id.proRelLayout, "field 'proRelLayout'", LinearLayout.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HNSearchActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's six view fields read null.
    target.jmTopBar = null;
    target.searchTv = null;
    target.keywordEdit = null;
    target.proRelLayout = null;
    target.txt_nodata = null;
    target.infoRv = null;
  }
}
