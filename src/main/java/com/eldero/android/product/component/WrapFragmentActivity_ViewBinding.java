/*
 * Binds WrapFragmentActivity's toolbar field: the constructors find R.id.top_toolbar under a root
 * view and assign it to mTopToolBar, and unbind clears that field and the stored target.
 */
package com.eldero.android.product.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class WrapFragmentActivity_ViewBinding implements Unbinder {
  private WrapFragmentActivity target;

  @UiThread
  public WrapFragmentActivity_ViewBinding(WrapFragmentActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrapFragmentActivity_ViewBinding(WrapFragmentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a JmTopBar.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrapFragmentActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
  }
}
