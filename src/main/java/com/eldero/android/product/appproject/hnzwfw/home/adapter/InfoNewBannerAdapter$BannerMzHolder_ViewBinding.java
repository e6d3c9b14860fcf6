/*
 * Finds the MZBannerView with the item_banner ID in the inflated row and stores it in
 * BannerMzHolder.banner. The lookup throws if the view is missing or has the wrong type. unbind()
 * nulls that field.
 */
package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.mzbanner.MZBannerView;

public class InfoNewBannerAdapter$BannerMzHolder_ViewBinding implements Unbinder {
  private InfoNewBannerAdapter.BannerMzHolder target;

  @UiThread
  public InfoNewBannerAdapter$BannerMzHolder_ViewBinding(InfoNewBannerAdapter.BannerMzHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.item_banner, "field 'banner'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoNewBannerAdapter.BannerMzHolder target = this.target;
    // The target field doubles as the bound flag, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
