/*
 * Sets the list row holder's parent layout, title and source fields from views in the row and
 * nulls them on unbind. The target field is cleared first, so a repeated unbind throws
 * IllegalStateException.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class BusinessItemAdapter$BusItemHolder_ViewBinding implements Unbinder {
  private BusinessItemAdapter.BusItemHolder target;

  @UiThread
  public BusinessItemAdapter$BusItemHolder_ViewBinding(BusinessItemAdapter.BusItemHolder target,
      View source) {
    this.target = target;

    // Each lookup is by id under source and casts to the field's class; a missing or mismatched
    // view fails with the quoted field name.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessItemAdapter.BusItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_parent = null;
    target.tv_title = null;
    target.tv_source = null;
  }
}
