/*
 * Binds the user row's avatar, name, login view, settings icon and enclosing layout from an item
 * view, then clears them on unbind. The login view is typed as the library's JmRoundTextView
 * rather than a plain TextView, so the item layout must declare that class or a subclass for the
 * cast to pass.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of MineUserAdapter.UserHolder: finds the views of its @BindView fields.
 */
public class MineUserAdapter$UserHolder_ViewBinding implements Unbinder {
  private MineUserAdapter.UserHolder target;

  @UiThread
  public MineUserAdapter$UserHolder_ViewBinding(MineUserAdapter.UserHolder target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'nameTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.item_login_tv, "field 'loginTv'", JmRoundTextView.class);
    target.settingIv = Utils.findRequiredViewAsType(source, R.id.item_setting_iv, "field 'settingIv'", ImageView.class);
    // Each lookup searches source on its own, so the order of these assignments does not matter.
    target.userRl = Utils.findRequiredViewAsType(source, R.id.item_user_rl, "field 'userRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUserAdapter.UserHolder target = this.target;
    // A second unbind throws; the first has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.loginTv = null;
    target.settingIv = null;
    target.userRl = null;
  }
}
