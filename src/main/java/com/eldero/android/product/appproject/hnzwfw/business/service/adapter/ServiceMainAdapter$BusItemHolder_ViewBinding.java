/*
 * Fills the four view fields of one ServiceMainAdapter row holder from that row's view, and sets
 * them back to null on unbind. Each lookup throws through findRequiredViewAsType if the id is
 * missing or the view has another type.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class ServiceMainAdapter$BusItemHolder_ViewBinding implements Unbinder {
  private ServiceMainAdapter.BusItemHolder target;

  @UiThread
  public ServiceMainAdapter$BusItemHolder_ViewBinding(ServiceMainAdapter.BusItemHolder target,
      View source) {
    this.target = target;

    // Looks up only inside the row's own view, so rows never share views.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceMainAdapter.BusItemHolder target = this.target;
    // Unbinding the same holder twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_parent = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.iv_icon = null;
  }
}
