/*
 * Fills the banner row holder's four view fields from the row's inflated layout and nulls them on
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class BusSortDetBannerAdapter$SDBannerHolder_ViewBinding implements Unbinder {
  private BusSortDetBannerAdapter.SDBannerHolder target;

  @UiThread
  public BusSortDetBannerAdapter$SDBannerHolder_ViewBinding(BusSortDetBannerAdapter.SDBannerHolder target,
      View source) {
    this.target = target;

    // Each call looks the view up by id under source and casts it, failing with the quoted field
    // name when the view is absent or has the wrong class.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusSortDetBannerAdapter.SDBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.ll_parent = null;
    target.tv_dept = null;
    target.tv_theme = null;
    target.iv_banner = null;
  }
}
