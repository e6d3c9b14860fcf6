/*
 * Binds the settings screen's views to fields of an HNSettingActivity and later releases them. A
 * constructor looks up each view by id under a root view and stores it in the activity, and unbind
 * sets those same fields to null. One instance serves one activity, and unbind may run only once
 * per binding.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class HNSettingActivity_ViewBinding implements Unbinder {
  private HNSettingActivity target;

  @UiThread
  public HNSettingActivity_ViewBinding(HNSettingActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HNSettingActivity_ViewBinding(HNSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the class given;
    // the quoted field name appears in that error message.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.push_bg = Utils.findRequiredViewAsType(source, R.id.push_chooseimg, "field 'push_bg'", ImageView.class);
    target.saveflow_bg = Utils.findRequiredViewAsType(source, R.id.saveflow_chooseimg, "field 'saveflow_bg'", ImageView.class);
    target.xiao = Utils.findRequiredViewAsType(source, R.id.xiao, "field 'xiao'", TextView.class);
    target.zhong = Utils.findRequiredViewAsType(source, R.id.zhong, "field 'zhong'", TextView.class);
    target.da = Utils.findRequiredViewAsType(source, R.id.da, "field 'da'", TextView.class);
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logoutTv'", TextView.class);
    target.rl_revisePwd = Utils.findRequiredViewAsType(source, R.id.rl_revisePwd, "field 'rl_revisePwd'", RelativeLayout.class);
    target.rl_clearcache = Utils.findRequiredViewAsType(source, R.id.rl_clearcache, "field 'rl_clearcache'", RelativeLayout.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.rl_checkversion = Utils.findRequiredViewAsType(source, R.id.rl_checkversion, "field 'rl_checkversion'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.rl_loginout = Utils.findRequiredViewAsType(source, R.id.rl_loginout, "field 'rl_loginout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HNSettingActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views once unbinding is done.
    target.mTopToolBar = null;
    target.push_bg = null;
    target.saveflow_bg = null;
    target.xiao = null;
    target.zhong = null;
    target.da = null;
    target.logoutTv = null;
    target.rl_revisePwd = null;
    target.rl_clearcache = null;
    target.tv_cache = null;
    target.rl_checkversion = null;
    target.tv_version = null;
    target.rl_loginout = null;
  }
}
