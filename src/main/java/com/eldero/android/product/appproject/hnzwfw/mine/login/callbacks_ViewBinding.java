package com.eldero.android.product.appproject.hnzwfw.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of callbacks: finds the views of its @BindView fields.
 */
public class callbacks_ViewBinding implements Unbinder {
  private callbacks target;

  @UiThread
  public callbacks_ViewBinding(callbacks target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public callbacks_ViewBinding(callbacks target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    callbacks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
  }
}
