/*
 * Binds the subscription list screen's toolbar, category ListView, resource RecyclerView, no-data
 * text and progress bar from the activity window, and nulls them on unbind. The two lists use
 * different widget classes, so the layout must declare subscribe_classify_listview as a ListView
 * and subscribe_info_listview as a RecyclerView or the casts fail.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.TopToolBar;

/**
 * ButterKnife binding of SubscribeListActivity: finds the views of its @BindView fields.
 */
public class SubscribeListActivity_ViewBinding implements Unbinder {
  private SubscribeListActivity target;

  @UiThread
  public SubscribeListActivity_ViewBinding(SubscribeListActivity target) {
    // Roots the search at the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeListActivity_ViewBinding(SubscribeListActivity target, View source) {
    this.target = target;

    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", TopToolBar.class);
    target.classify_listview = Utils.findRequiredViewAsType(source, R.id.subscribe_classify_listview, "field 'classify_listview'", ListView.class);
    // The cast needs the support RecyclerView class or a subclass.
    target.info_listview = Utils.findRequiredViewAsType(source, R.id.subscribe_info_listview, "field 'info_listview'", RecyclerView.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.subscribe_nodata, "field 'nodataTv'", TextView.class);
    target.subscribe_progressbar = Utils.findRequiredViewAsType(source, R.id.subscribe_progressbar, "field 'subscribe_progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeListActivity target = this.target;
    // A repeat unbind throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.classify_listview = null;
    target.info_listview = null;
    target.nodataTv = null;
    target.subscribe_progressbar = null;
  }
}
