/*
 * Finds the parent LinearLayout and the background ImageView in the inflated big-picture row and
 * assigns them to TitleHolder fields. The lookup throws if either is missing or has the wrong
 * type. unbind() nulls both fields and throws if it is called a second time.
 */
package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class OnlyBigPicAdapter$TitleHolder_ViewBinding implements Unbinder {
  private OnlyBigPicAdapter.TitleHolder target;

  @UiThread
  public OnlyBigPicAdapter$TitleHolder_ViewBinding(OnlyBigPicAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlyBigPicAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_parent = null;
    target.iv_bg = null;
  }
}
