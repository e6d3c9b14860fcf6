/*
 * Looks up the views of SettingActivity's layout, stores them in the activity's fields, and clears
 * those fields again on unbind. Each lookup searches under the given root view by resource id. It
 * fails with a message naming the field if the view is missing or has another type. unbind works
 * at most once per binding.
 */
package com.eldero.android.product.appproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.TextView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of SettingActivity: finds the views of its @BindView fields.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.xiao = Utils.findRequiredViewAsType(source, R.id.xiao, "field 'xiao'", TextView.class);
    target.zhong = Utils.findRequiredViewAsType(source, R.id.zhong, "field 'zhong'", TextView.class);
    target.da = Utils.findRequiredViewAsType(source, R.id.da, "field 'da'", TextView.class);
    target.push_bg = Utils.findRequiredViewAsType(source, R.id.push_chooseimg, "field 'push_bg'", ImageView.class);
    target.saveflow_bg = Utils.findRequiredViewAsType(source, R.id.saveflow_chooseimg, "field 'saveflow_bg'", ImageView.class);
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logoutTv'", TextView.class);
    target.logoutLine = Utils.findRequiredView(source, R.id.logout_line, "field 'logoutLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.mTopToolBar = null;
    target.xiao = null;
    target.zhong = null;
    target.da = null;
    target.push_bg = null;
    target.saveflow_bg = null;
    target.logoutTv = null;
    target.logoutLine = null;
  }
}
