/*
 * Butter Knife binding for FavoriteAppActivity. The constructor finds the refresh layout, the grid
 * RecyclerView and the toolbar by id, using the window's decor view as the default root, and
 * unbind sets those fields back to null.
 */
package com.eldero.android.product.component.favorite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FavoriteAppActivity_ViewBinding implements Unbinder {
  private FavoriteAppActivity target;

  @UiThread
  public FavoriteAppActivity_ViewBinding(FavoriteAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteAppActivity_ViewBinding(FavoriteAppActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.favorite_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.favoriteRv = Utils.findRequiredViewAsType(source, R.id.favorite_rv, "field 'favoriteRv'", RecyclerView.class);
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteAppActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.favoriteRv = null;
    target.mTopToolBar = null;
  }
}
