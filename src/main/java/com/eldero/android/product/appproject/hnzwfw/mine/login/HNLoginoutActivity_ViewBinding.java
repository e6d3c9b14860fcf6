/*
 * Binds the activity's back-button ImageView from a root view and clears that field again on
 * unbind.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class HNLoginoutActivity_ViewBinding implements Unbinder {

  private HNLoginoutActivity target;

  @UiThread
  public HNLoginoutActivity_ViewBinding(
    HNLoginoutActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HNLoginoutActivity_ViewBinding(HNLoginoutActivity target, View source) {
    this.target = target;
    target.im_back= Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HNLoginoutActivity target = this.target;
    // A second unbind call throws, because the first one nulls the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.im_back=null;
  }
}
