/*
 * Binds a UserHolder's eight view fields to the views found by id under a row's root view, and
 * sets them back to null on unbind. The constructor fills every field before the holder uses any
 * of them. unbind may run once per instance.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;

public class HNMineUserAdapter$UserHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which marks the binding as released.
   */
  private HNMineUserAdapter.UserHolder target;

  @UiThread
  public HNMineUserAdapter$UserHolder_ViewBinding(HNMineUserAdapter.UserHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view for the id and casts the view to the stated class. The
    // quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.userRl = Utils.findRequiredViewAsType(source, R.id.item_user_rl, "field 'userRl'", RelativeLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.item_login_tv, "field 'loginTv'", JmRoundTextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'nameTv'", TextView.class);
    target.settingIv = Utils.findRequiredViewAsType(source, R.id.item_setting_iv, "field 'settingIv'", ImageView.class);
    target.rl_right_info = Utils.findRequiredViewAsType(source, R.id.rl_right_info, "field 'rl_right_info'", RelativeLayout.class);
    target.iv_authlevel = Utils.findRequiredViewAsType(source, R.id.iv_authlevel, "field 'iv_authlevel'", ImageView.class);
    target.tv_authlevel = Utils.findRequiredViewAsType(source, R.id.tv_authlevel, "field 'tv_authlevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HNMineUserAdapter.UserHolder target = this.target;
    // A second unbind call finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the holder before it clears the holder's fields.
    this.target = null;

    target.userRl = null;
    target.avatarIv = null;
    target.loginTv = null;
    target.nameTv = null;
    target.settingIv = null;
    target.rl_right_info = null;
    target.iv_authlevel = null;
    target.tv_authlevel = null;
  }
}
