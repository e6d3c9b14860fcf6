/*
 * Binds SubscribeMyListActivity's toolbar, progress bar, list view, add text and no-data layout,
 * all taken from the activity window and nulled on unbind. The list is the product's
 * SingleLayoutListView, the same widget MineCardActivity binds, and the no-data container uses the
 * id nodata_layout, which carries no screen prefix.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopToolBar;

/**
 * ButterKnife binding of SubscribeMyListActivity: finds the views of its @BindView fields.
 */
public class SubscribeMyListActivity_ViewBinding implements Unbinder {
  private SubscribeMyListActivity target;

  @UiThread
  public SubscribeMyListActivity_ViewBinding(SubscribeMyListActivity target) {
    // The decor view covers the whole window, so views are found only after the content view
    // exists.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeMyListActivity_ViewBinding(SubscribeMyListActivity target, View source) {
    this.target = target;

    // Missing ids throw IllegalStateException naming the field.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", TopToolBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.my_subscribe_progressbar, "field 'progressBar'", ProgressBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.my_subscribe_info_list, "field 'listview'", SingleLayoutListView.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.my_subscribe_add, "field 'addTv'", TextView.class);
    target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodatalayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeMyListActivity target = this.target;
    // Unbind is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.progressBar = null;
    target.listview = null;
    target.addTv = null;
    target.nodatalayout = null;
  }
}
