/*
 * Looks up the banner, the wrapper layout, the view flipper and the "go to" layout inside the
 * inflated row and stores them in the matching BannerHolder fields. Each lookup throws if the ID
 * is missing or the view has a different type. unbind() later sets all four fields to null.
 */
package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.youth.banner.Banner;

public class InfoNewBannerAdapter$BannerHolder_ViewBinding implements Unbinder {
  private InfoNewBannerAdapter.BannerHolder target;

  @UiThread
  public InfoNewBannerAdapter$BannerHolder_ViewBinding(InfoNewBannerAdapter.BannerHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.item_banner, "field 'banner'", Banner.class);
    target.rl_wrapper = Utils.findRequiredViewAsType(source, R.id.rl_wrapper, "field 'rl_wrapper'", RelativeLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.vf_parent, "field 'viewFlipper'", ViewFlipper.class);
    target.rl_goto = Utils.findRequiredViewAsType(source, R.id.rl_goto, "field 'rl_goto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoNewBannerAdapter.BannerHolder target = this.target;
    // The target is cleared before the fields, so a second unbind() call finds null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.rl_wrapper = null;
    target.viewFlipper = null;
    target.rl_goto = null;
  }
}
