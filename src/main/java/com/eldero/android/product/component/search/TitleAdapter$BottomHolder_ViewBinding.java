/*
 * Connects a BottomHolder to its row view through ButterKnife: the constructor looks up item_title
 * as a TextView and stores it in the holder, and unbind clears that reference once.
 */
package com.eldero.android.product.component.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class TitleAdapter$BottomHolder_ViewBinding implements Unbinder {
  private TitleAdapter.BottomHolder target;

  @UiThread
  public TitleAdapter$BottomHolder_ViewBinding(TitleAdapter.BottomHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleAdapter.BottomHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
