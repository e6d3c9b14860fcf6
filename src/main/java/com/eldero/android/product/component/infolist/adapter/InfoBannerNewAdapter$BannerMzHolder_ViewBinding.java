/*
 * Binds the banner field of InfoBannerNewAdapter.BannerMzHolder to the R.id.item_banner view
 * inside the given item view. unbind clears that field again, so the holder no longer holds the
 * view.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.mzbanner.MZBannerView;

/**
 * ButterKnife binding of InfoBannerNewAdapter.BannerMzHolder: finds the views of its @BindView fields.
 */
public class InfoBannerNewAdapter$BannerMzHolder_ViewBinding implements Unbinder {
  private InfoBannerNewAdapter.BannerMzHolder target;

  @UiThread
  public InfoBannerNewAdapter$BannerMzHolder_ViewBinding(InfoBannerNewAdapter.BannerMzHolder target, View source) {
    this.target = target;

    // This uses the same item_banner id as BannerHolder, but here the view must be an
    // MZBannerView, or the lookup throws.
    target.banner = Utils.findRequiredViewAsType(source, R.id.item_banner, "field 'banner'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoBannerNewAdapter.BannerMzHolder target = this.target;
    // target is nulled first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
