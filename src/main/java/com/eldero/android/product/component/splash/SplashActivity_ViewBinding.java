/*
 * Binds the splash screen's background image, title, jumpRl layout, download icon and round
 * progress bar from the activity window, and nulls them on unbind. The one-argument constructor
 * roots the search at the decor view, so the layout must already be set; the progress bar must be
 * the product's RoundProgressBar or a subclass for the cast to succeed.
 */
package com.eldero.android.product.component.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.RoundProgressBar;

/**
 * ButterKnife binding of SplashActivity: finds the views of its @BindView fields.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A missing id or wrong type throws IllegalStateException quoting the field name.
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.splash_bg_iv, "field 'bgIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.splash_title_tv, "field 'titleTv'", TextView.class);
    target.jumpRl = Utils.findRequiredViewAsType(source, R.id.splash_jump_rl, "field 'jumpRl'", RelativeLayout.class);
    target.downloadIv = Utils.findRequiredViewAsType(source, R.id.splash_download_iv, "field 'downloadIv'", ImageView.class);
    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.splash_round_pb, "field 'mRoundProgressBar'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws; target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
    target.titleTv = null;
    target.jumpRl = null;
    target.downloadIv = null;
    target.mRoundProgressBar = null;
  }
}
