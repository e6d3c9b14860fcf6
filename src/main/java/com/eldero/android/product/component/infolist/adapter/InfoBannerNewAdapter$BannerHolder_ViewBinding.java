/*
 * Binds the banner field of InfoBannerNewAdapter.BannerHolder to the R.id.item_banner view inside
 * the given item view. unbind clears that field again, so the holder drops its view reference.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.youth.banner.Banner;

/**
 * ButterKnife binding of InfoBannerNewAdapter.BannerHolder: finds the views of its @BindView fields.
 */
public class InfoBannerNewAdapter$BannerHolder_ViewBinding implements Unbinder {
  private InfoBannerNewAdapter.BannerHolder target;

  @UiThread
  public InfoBannerNewAdapter$BannerHolder_ViewBinding(InfoBannerNewAdapter.BannerHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a Banner, and names the
    // field in the message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.item_banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoBannerNewAdapter.BannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
