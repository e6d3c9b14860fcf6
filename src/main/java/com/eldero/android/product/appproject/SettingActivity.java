/*
 * Settings screen for font size, push notifications, a no-picture mode flag and logout, each kept
 * in SPUtils preferences. initView reads the stored flags and wires the clicks. initData shows
 * logout only for a user with an accid and listens on the "push" RxBus topic for the result of
 * turning push off. Turning push on is asynchronous: the push callback updates the flag and
 * preference, then hands the view changes to MyHandle. Logout asks for confirmation and calls the
 * server; on success it clears the local user, posts "logout" and finishes.
 */
package com.eldero.android.product.appproject;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.utils.RxBus;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.xiao)
    TextView xiao;
    @BindView(R.id.zhong)
    TextView zhong;
    @BindView(R.id.da)
    TextView da;
    @BindView(R.id.push_chooseimg)
    ImageView push_bg;
    @BindView(R.id.saveflow_chooseimg)
    ImageView saveflow_bg;

    @BindView(R.id.logout_tv)
    TextView logoutTv;
    @BindView(R.id.logout_line)
    View logoutLine;

    /**
     * Mirrors issetting_pushopen; pushClick uses it to choose between unregistering and
     * registering.
     */
    private Boolean ispushopen;
    /**
     * Mirrors issetting_saveflowopen and is flipped by saveflowClick.
     */
    private Boolean issaveflowopen;

    private MyHandle mMyHandle;
    /**
     * Progress dialog shown while push is being turned on and dismissed by MyHandle. It is null if
     * the window had no focus at that moment.
     */
    private ProgressDialog mwaitDialog;
    /**
     * Progress dialog shown while push is being turned off and dismissed by the "push" RxBus
     * subscriber. It is null if it was never shown.
     */
    private ProgressDialog waitDialog;

    private HNUserInfoBean userInfoEntity;
    HNUserModel mUserModel;

    @Override
    protected void initView() {
        mUserModel = new HNUserModel();
        mMyHandle = new MyHandle(this);
        // Read with default false here, so the switch shows off until a value has been saved.
        ispushopen = SPUtils.init().getBoolean("issetting_pushopen", false);
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        push_bg.setImageResource(ispushopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
        saveflow_bg.setImageResource(issaveflowopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
        settingFontSize();
        xiao.setOnClickListener(this);
        zhong.setOnClickListener(this);
        da.setOnClickListener(this);
        push_bg.setOnClickListener(this);
        saveflow_bg.setOnClickListener(this);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        logoutTv.setOnClickListener(this);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        userInfoEntity = mUserModel.getUserInfo();
        // Needs both a stored user and a non-empty accid, the same id the logout request sends.
        logoutTv.setVisibility(userInfoEntity != null && !StringUtils.isEmpty(userInfoEntity.getAccid()) ? View.VISIBLE : View.GONE);
        logoutLine.setVisibility(userInfoEntity != null && !StringUtils.isEmpty(userInfoEntity.getAccid()) ? View.VISIBLE : View.GONE);

        // bindToLifecycle ends the subscription together with the activity, so a late event does
        // not reach destroyed views.
        RxBus.getInstace().toObservable("push").compose(bindToLifecycle()).subscribe(msg -> {
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            // content is read as a Boolean. True means push was turned off, so the flag,
            // preference and image all switch to off. False leaves them as they were and shows an
            // error.
            if ((Boolean) msg.content) {
                ispushopen = false;
                SPUtils.init().put("issetting_pushopen", false);
                push_bg.setImageResource(R.drawable.checkbox_setting_off);
                ToastUtils.showShort(R.string.setting_pushinfo_close);
            } else {
                ToastUtils.showShort(R.string.setting_pushinfo_close_error);
            }
        });
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void onClick(View view) {
        // The font buttons store font_pos as xiao 2, zhong 1 and da 0, then settingFontSize
        // redraws all three.
        switch (view.getId()) {
            case R.id.xiao:
                SPUtils.init().put("font_pos", 2);
                settingFontSize();
                break;
            case R.id.zhong:
                SPUtils.init().put("font_pos", 1);
                settingFontSize();
                break;
            case R.id.da:
                SPUtils.init().put("font_pos", 0);
                settingFontSize();
                break;
            case R.id.push_chooseimg:
                pushClick();
                break;
            case R.id.saveflow_chooseimg:
                saveflowClick();
                break;
            case R.id.logout_tv:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.mine_logout_title)
                        .setMessage(R.string.mine_logout_message)
                        .setPositiveButton(R.string.sure, (di, which) -> {
                            // A blank accid sends no request; the dialog simply closes with the
                            // button press.
                            if (userInfoEntity != null && !StringUtils.isTrimEmpty(userInfoEntity.getAccid())) {
                                new HNUserModel().requestLoginOut(userInfoEntity.getAccid()).execute(new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        di.dismiss();
                                        // The local user is cleared only after the server
                                        // confirms, so a failed request keeps the user logged in.
                                        mUserModel.loginout();
                                        // Subscribers to the "logout" topic are notified with null
                                        // content before the screen closes.
                                        RxBus.getInstace().post("logout", null);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(int code, String message) {
                                        di.dismiss();
                                        ToastUtils.showShort("服务器错误，退出登录失败！");
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.cancle, (di, which) -> {
                            di.dismiss();
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the button whose font_pos matches the stored value (default 1, zhong) with the
     * selected background and white text, and gives the other two the plain background and theme
     * colour.
     */
    private void settingFontSize() {
        int font_pos = SPUtils.init().getInt("font_pos", 1);
        xiao.setBackgroundResource(font_pos == 2 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        zhong.setBackgroundResource(font_pos == 1 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        da.setBackgroundResource(font_pos == 0 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        xiao.setTextColor(font_pos == 2 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.app_theme_color));
        zhong.setTextColor(font_pos == 1 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.app_theme_color));
        da.setTextColor(font_pos == 0 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.app_theme_color));
    }

    /**
     * Closing only shows a wait dialog and unregisters; the flag, preference and image change
     * later in the "push" subscriber. Opening registers and leaves the rest to the callback and
     * MyHandle.
     */
    public void pushClick() {
        if (ispushopen) { // 设置关闭推送
            // The dialog is shown only while the window has focus. Otherwise the field keeps its
            // previous value or null, so every dismissal checks for null.
            if (hasWindowFocus()){
                waitDialog = new ProgressDialog(this);
                waitDialog.setMessage(getString(R.string.please_wait));
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
            }
            XGPushManager.unregisterPush(UtilsInit.getApp());
        } else {
            // 开启推送
            if (hasWindowFocus()){
                mwaitDialog = new ProgressDialog(this);
                mwaitDialog.setMessage(getString(R.string.please_wait));
                mwaitDialog.setCanceledOnTouchOutside(false);
                mwaitDialog.show();
            }
            XGPushManager.registerPush(UtilsInit.getApp(), new XGIOperateCallback() {

                @Override
                public void onSuccess(Object data, int flag) {
                    // The flag and preference are set in the callback itself, while the image and
                    // toast wait for message 1 on MyHandle.
                    ispushopen = true;
                    SPUtils.init().put("issetting_pushopen", true);
                    mMyHandle.sendEmptyMessage(1);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    // On failure the preference and image keep their off state; message 2 only
                    // closes the dialog.
                    ispushopen = false;
                    ToastUtils.showShort(R.string.setting_pushinfo_open_fail);
                    mMyHandle.sendEmptyMessage(2);
                }
            });
        }

    }

    public void saveflowClick() {
        if (issaveflowopen) {// 关闭无图模式
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
            issaveflowopen = false;
            ToastUtils.showShort(R.string.setting_nopictures_close);
        } else {// 开启无图模式
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
            issaveflowopen = true;
            ToastUtils.showShort(R.string.setting_nopictures_open);
        }
        // Stored after either branch, so the preference always matches issaveflowopen.
        SPUtils.init().put("issetting_saveflowopen", issaveflowopen);
    }

    /**
     * A Handler built with no looper uses the looper of the thread creating it in initView, so
     * view changes requested from the push callback run there. The activity is held weakly, so a
     * queued message does not keep a finished activity alive.
     */
    private static class MyHandle extends Handler {

        private WeakReference<SettingActivity> mActivity;

        private MyHandle(SettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // what 1 means opening succeeded and 2 means it failed; any other value is ignored.
            if (msg.what == 1) {
                if (activity.mwaitDialog != null) {
                    activity.mwaitDialog.dismiss();
                }
                activity.push_bg.setImageResource(R.drawable.checkbox_setting_on);
                ToastUtils.showShort(R.string.setting_pushinfo_open);
            } else if (msg.what == 2) {
                if (activity.mwaitDialog != null) {
                    activity.mwaitDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.product_setting;
    }
}
