/*
 * Butter Knife binding for LBSStreetActivity. The constructor finds the required top_toolbar view
 * in the given root, by default the window's decor view, and stores it in mTopToolBar. unbind()
 * nulls that field and the target, so a second unbind() throws IllegalStateException.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class LBSStreetActivity_ViewBinding implements Unbinder {
  private LBSStreetActivity target;

  @UiThread
  public LBSStreetActivity_ViewBinding(LBSStreetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBSStreetActivity_ViewBinding(LBSStreetActivity target, View source) {
    this.target = target;

    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LBSStreetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
  }
}
