/*
 * Binds OnlyTitleAdapter's title holder fields to the title text view and the parent layout in the
 * row. Both are cleared on unbind, and a repeated unbind throws IllegalStateException.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class OnlyTitleAdapter$TitleHolder_ViewBinding implements Unbinder {
  private OnlyTitleAdapter.TitleHolder target;

  @UiThread
  public OnlyTitleAdapter$TitleHolder_ViewBinding(OnlyTitleAdapter.TitleHolder target, View source) {
    this.target = target;

    // Lookups fail with the quoted field name when the id is absent or the view has another class.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_top_column_title, "field 'titleTv'", TextView.class);
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlyTitleAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.cl_parent = null;
  }
}
