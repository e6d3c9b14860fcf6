/*
 * Connects a LoadMoreAdapter holder to its one text view through ButterKnife, looking it up by id
 * in the inflated row, and unbind sets the field back to null.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class LoadMoreAdapter$TitleHolder_ViewBinding implements Unbinder {
  private LoadMoreAdapter.TitleHolder target;

  @UiThread
  public LoadMoreAdapter$TitleHolder_ViewBinding(LoadMoreAdapter.TitleHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a repeated unbind throw instead of touching a
    // released holder.
    this.target = null;

    target.textView = null;
  }
}
