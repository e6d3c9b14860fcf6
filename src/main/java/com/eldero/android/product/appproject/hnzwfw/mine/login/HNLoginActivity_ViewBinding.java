/*
 * Connects HNLoginActivity's view fields to the views of its layout. The constructor looks up each
 * of the twenty views by id and type and writes it into the activity's field, and unbind() sets
 * every one of those fields back to null. Binding has to happen before any code reads these
 * fields, since they stay null until then. Only fields are filled; the activity attaches its click
 * listeners itself.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class HNLoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are bound. unbind() clears it to mark the binding as spent.
     */
    private HNLoginActivity target;

    @UiThread
    public HNLoginActivity_ViewBinding(HNLoginActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HNLoginActivity_ViewBinding(HNLoginActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent under source or the view has
        // another type. A layout missing any of these views therefore fails here instead of at
        // first use.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopBar'", JmTopBar.class);
        target.accountEdit = Utils.findRequiredViewAsType(source, R.id.loginname_et, "field 'accountEdit'", EditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEdit'", EditText.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginBtn'", Button.class);
        target.registerBtn = Utils.findRequiredViewAsType(source, R.id.user_register_btn, "field 'registerBtn'", TextView.class);
        target.findpwd_tv = Utils.findRequiredViewAsType(source, R.id.findpwd_tv, "field 'findpwd_tv'", TextView.class);
        target.rl_login_body = Utils.findRequiredViewAsType(source, R.id.rl_login_body, "field 'rl_login_body'", RelativeLayout.class);
        target.iv_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'iv_top_bg'", ImageView.class);
        target.ll_other_login = Utils.findRequiredViewAsType(source, R.id.ll_other_login, "field 'll_other_login'", LinearLayout.class);
        target.rl_login_title = Utils.findRequiredViewAsType(source, R.id.rl_login_title, "field 'rl_login_title'", RelativeLayout.class);
        target.rl_gr_login_top = Utils.findRequiredViewAsType(source, R.id.rl_gr_login_top, "field 'rl_gr_login_top'", RelativeLayout.class);
        target.tv_gr_login = Utils.findRequiredViewAsType(source, R.id.tv_gr_login, "field 'tv_gr_login'", TextView.class);
        target.iv_gr_login = Utils.findRequiredViewAsType(source, R.id.iv_gr_login, "field 'iv_gr_login'", ImageView.class);
        target.rl_fr_login_top = Utils.findRequiredViewAsType(source, R.id.rl_fr_login_top, "field 'rl_fr_login_top'", RelativeLayout.class);
        target.tv_fr_login = Utils.findRequiredViewAsType(source, R.id.tv_fr_login, "field 'tv_fr_login'", TextView.class);
        target.iv_fr_login = Utils.findRequiredViewAsType(source, R.id.iv_fr_login, "field 'iv_fr_login'", ImageView.class);
        target.ll_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
        target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
        target.ll_face = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'll_face'", LinearLayout.class);
        target.login_progressbar = Utils.findRequiredViewAsType(source, R.id.login_progressbar, "field 'login_progressbar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HNLoginActivity target = this.target;
        // Unbinding twice throws rather than clearing the fields of an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding no longer
        // holds the activity.
        this.target = null;

        // Clearing the fields lets the views be released along with the binding.
        target.mTopBar = null;
        target.accountEdit = null;
        target.passwordEdit = null;
        target.loginBtn = null;
        target.registerBtn = null;
        target.findpwd_tv = null;
        target.rl_login_body = null;
        target.iv_top_bg = null;
        target.ll_other_login = null;
        target.rl_login_title = null;
        target.rl_gr_login_top = null;
        target.tv_gr_login = null;
        target.iv_gr_login = null;
        target.rl_fr_login_top = null;
        target.tv_fr_login = null;
        target.iv_fr_login = null;
        target.ll_alipay = null;
        target.ll_wechat = null;
        target.ll_face = null;
        target.login_progressbar = null;
    }
}
