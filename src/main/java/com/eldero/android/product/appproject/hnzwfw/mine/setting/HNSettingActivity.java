/*
 * Shows the settings screen and keeps its choices in shared preferences: the font size under
 * "font_pos" and the push and data-saving switches under their issetting_ keys, all restored in
 * initView. The account rows are shown only when the stored user has a non-empty accid. Logging
 * out calls the server, clears local user data, posts "logout" on RxBus and closes the screen.
 * Push toggling, cache clearing and version checks show progress dialogs, which are later
 * dismissed from RxBus events, the presenter's showCacheSize callback, or the MyHandle handler.
 * MyHandle holds the activity weakly and applies push-registration results on the thread the
 * handler was created on.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNLoginActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNLoginoutActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNWebviewActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.appproject.hnzwfw.mine.setting.mvp.HNSettingContract;
import com.eldero.android.product.appproject.hnzwfw.mine.setting.mvp.HNSettingPresenter;
import com.eldero.android.product.component.versionupdate.VersionUpdate;
import com.eldero.android.product.utils.RxBus;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

public class HNSettingActivity extends BaseActivity<HNSettingPresenter> implements HNSettingContract.View, View.OnClickListener {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.zhong)
    TextView zhong;
    @BindView(R.id.xiao)
    TextView xiao;
    @BindView(R.id.da)
    TextView da;
    @BindView(R.id.rl_revisePwd)
    RelativeLayout rl_revisePwd;
    @BindView(R.id.rl_clearcache)
    RelativeLayout rl_clearcache;
    @BindView(R.id.rl_checkversion)
    RelativeLayout rl_checkversion;
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.saveflow_chooseimg)
    ImageView saveflow_bg;
    @BindView(R.id.push_chooseimg)
    ImageView push_bg;
    @BindView(R.id.rl_loginout)
    RelativeLayout rl_loginout;
    /**
     * In-memory copies of the stored push and data-saving flags. They are Boolean objects loaded
     * in initView, so the click handlers rely on initView having run first.
     */
    private Boolean ispushopen;
    private Boolean issaveflowopen;
    /**
     * waitDialog is shared by push disabling, cache clearing and version checks; whichever was
     * created last is the one that the RxBus events and showCacheSize dismiss. mwaitDialog is used
     * only while enabling push, and MyHandle dismisses it.
     */
    private ProgressDialog waitDialog;
    private ProgressDialog mwaitDialog;
    /**
     * Loaded in initData. Null means there is no stored user, which hides the account rows and
     * sends a password-change tap to the login screen.
     */
    private HNUserInfoBean userInfoEntity;
    private MyHandle mMyHandle;
    HNUserModel mUserModel;

    @Override
    protected int getContentViewId() {
        return R.layout.hn_setting;
    }

    @Override
    protected void initView() {
        // mUserModel must be created here because initData reads the stored user through it.
        mUserModel = new HNUserModel();
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), false);
        mMyHandle = new MyHandle(this);
        // Both switches default to off when nothing has been stored.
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
        rl_loginout.setOnClickListener(this);
        setOnClick();
    }

    @SuppressLint("CheckResult")
    private void setOnClick(){
        // Requests the cache size; the result arrives in showCacheSize, which fills tv_cache.
        presenter.computeCacheSize();
        // Dismisses the version-check dialog when a "newstVersion" event is posted.
        // bindToLifecycle ends the subscription along with the activity.
        RxBus.getInstace().toObservable("newstVersion")
                .compose(bindToLifecycle())
                .subscribe(eventMsg -> {
                    if (waitDialog!=null) {
                        waitDialog.dismiss();
                    }
                });
        rl_revisePwd.setOnClickListener(view -> {
            // initData hides this row when there is no user, but this check still routes a tap to
            // the login screen if the entity is null.
            if(userInfoEntity == null){
                intentLogin();
                return;
            }
            HNWebviewActivity.intentActivity(this,
                    "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/revisepassword.html",
                    "","","");
        });
        tv_version.setText("当前版本 V1.0.0");
        rl_checkversion.setOnClickListener(view -> checkVersion());
        rl_clearcache.setOnClickListener(view -> clearCache());
    }

    public static void intenActivity(Activity activity){
        activity.startActivity(new Intent(activity, HNSettingActivity.class));
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        // Re-reads the stored user. A null entity or an empty accid hides logoutTv, rl_loginout
        // and rl_revisePwd.
        userInfoEntity = mUserModel.getUserInfo();
        logoutTv.setVisibility(userInfoEntity == null || StringUtils.isEmpty(userInfoEntity.getAccid()) ? View.GONE : View.VISIBLE);
        rl_loginout.setVisibility(userInfoEntity == null || StringUtils.isEmpty(userInfoEntity.getAccid()) ? View.GONE : View.VISIBLE);
        rl_revisePwd.setVisibility(userInfoEntity == null || StringUtils.isEmpty(userInfoEntity.getAccid())  ? View.GONE :View.VISIBLE);

        // pushClick unregisters push without a callback, so this subscription is where the push
        // switch is turned off. When the event content is true, the flag is cleared, saved and
        // shown as off; otherwise only an error toast appears and the switch stays on.
        RxBus.getInstace().toObservable("push")
                .compose(bindToLifecycle())
                .subscribe(eventMsg -> {
                    if (waitDialog!=null) {
                        waitDialog.dismiss();
                    }
                    boolean isopen_push = (Boolean) eventMsg.content;
                    if (isopen_push) {
                        ispushopen = false;
                        SPUtils.init().put("issetting_pushopen",false);
                        push_bg.setImageResource(R.drawable.checkbox_setting_off);
                        ToastUtils.showShort(R.string.setting_pushinfo_close);
                    } else {
                        ToastUtils.showShort(R.string.setting_pushinfo_close_error);
                    }
                });
    }

    @Override
    public void showCacheSize(String size) {
        // Closes whichever waitDialog is current, for example the one shown by clearCache. On the
        // first call after computeCacheSize it may still be null, hence the check.
        if (waitDialog!=null) {
            waitDialog.dismiss();
        }
        tv_cache.setText(size);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void setPresenter() {
        // Creates the presenter that computeCacheSize and clearCache are called on.
        presenter = new HNSettingPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // font_pos values are 1 for zhong, 2 for xiao and 0 for da. settingFontSize re-reads
            // the stored value to repaint all three buttons.
            case R.id.zhong:
                SPUtils.init().put("font_pos", 1);
                settingFontSize();
                break;
            case R.id.xiao:
                SPUtils.init().put("font_pos", 2);
                settingFontSize();
                break;
            case R.id.da:
                SPUtils.init().put("font_pos", 0);
                settingFontSize();
                break;
            case R.id.rl_loginout:
                accountLoginout();
                break;
            case R.id.push_chooseimg:
                pushClick();
                break;
            case R.id.saveflow_chooseimg:
                saveflowClick();
                break;
            case R.id.logout_tv:
                // Asks for confirmation before logging out. The server call is made only when the
                // stored user has a non-blank accid; otherwise the positive button does nothing
                // further.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.mine_logout_title)
                        .setMessage(R.string.mine_logout_message)
                        .setPositiveButton(R.string.sure, (di, which) -> {
                            if(userInfoEntity != null &&
                                    !StringUtils.isTrimEmpty(userInfoEntity.getAccid())){
                                // A new HNUserModel sends the request, while the field's model
                                // clears local data. The screen finishes only after the server
                                // reports success; a failure shows a toast and keeps the local
                                // user data.
                                new HNUserModel().requestLoginOut(userInfoEntity.getAccid()).execute(new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(String response) {
                                        di.dismiss();
                                        mUserModel.loginout();
                                        RxBus.getInstace().post("logout",null);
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
        }
    }

    private void settingFontSize() {
        // Defaults to 1 (zhong) when nothing is stored. For example, font_pos 2 gives xiao the
        // selected background and white text, while zhong and da get the plain background and
        // theme-coloured text.
        int fontPos = SPUtils.init().getInt("font_pos", 1);
        xiao.setBackgroundResource(fontPos == 2 ? R.drawable.product_center_btn_bg_select:R.drawable.product_center_btn_bg);
        zhong.setBackgroundResource(fontPos == 1 ? R.drawable.product_center_btn_bg_select:R.drawable.product_center_btn_bg);
        da.setBackgroundResource(fontPos == 0 ? R.drawable.product_center_btn_bg_select:R.drawable.product_center_btn_bg);

        xiao.setTextColor(fontPos == 2 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.app_theme_color));
        zhong.setTextColor(fontPos == 1 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.app_theme_color));
        da.setTextColor(fontPos == 0 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.app_theme_color));
    }

    public void pushClick() {
        // When turning push off, the dialog is shown only if the window has focus. No callback is
        // passed to unregisterPush; the "push" subscription in initData flips the switch and
        // dismisses this dialog.
        if (ispushopen) {
            if (hasWindowFocus()) {
                //显示等待框
                waitDialog = new ProgressDialog(this);
                waitDialog.setMessage(getString(R.string.please_wait));
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
            }
            XGPushManager.unregisterPush(UtilsInit.getApp());
        } else {
            if (hasWindowFocus()) {
                //显示等待框
                mwaitDialog = new ProgressDialog(this);
                mwaitDialog.setMessage(getString(R.string.please_wait));
                mwaitDialog.setCanceledOnTouchOutside(false);
                mwaitDialog.show();
            }
            // Both callbacks post a message to mMyHandle instead of touching views directly.
            // Message 1 means registered and 2 means failed; either one closes mwaitDialog.
            XGPushManager.registerPush(UtilsInit.getApp(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    ispushopen = true;
                    SPUtils.init().put("issetting_pushopen",true);
                    mMyHandle.sendEmptyMessage(1);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    ispushopen = false;
                    // On failure the stored flag is left unchanged, and the icon stays off.
                    ToastUtils.showShort(R.string.setting_pushinfo_open_fail);
                    mMyHandle.sendEmptyMessage(2);
                }
            });
        }
    }

    private static class MyHandle extends Handler {

        /**
         * The weak reference lets the activity be collected while messages are pending;
         * handleMessage returns silently once the activity is gone.
         */
        private WeakReference<HNSettingActivity> mActivity;

        private MyHandle(HNSettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HNSettingActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // what 1 switches the icon on and shows a confirmation toast. what 2 only closes the
            // dialog, because the failure toast was already shown in the callback.
            if (msg.what == 1) {
                if (activity.mwaitDialog!=null) {
                    activity.mwaitDialog.dismiss();
                }
                activity.push_bg.setImageResource(R.drawable.checkbox_setting_on);
                ToastUtils.showShort(R.string.setting_pushinfo_open);
            } else if (msg.what == 2) {
                if (activity.mwaitDialog!=null) {
                    activity.mwaitDialog.dismiss();
                }
            }
        }
    }

    public void accountLoginout(){
        HNLoginoutActivity.intent(this);
    }

    public void saveflowClick() {
        // Flips the in-memory flag and the icon together, then stores the new value so that
        // initView restores it next time.
        if (issaveflowopen) {
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
            issaveflowopen = false;
            ToastUtils.showShort(R.string.setting_nopictures_close);
        } else {
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
            issaveflowopen = true;
            ToastUtils.showShort(R.string.setting_nopictures_open);
        }
        SPUtils.init().put("issetting_saveflowopen", issaveflowopen);
    }

    private void intentLogin() {
        HNLoginActivity.intentActivity(this);
    }

    private void clearCache(){
        // An empty size label counts as nothing to clear, so success is reported at once without
        // asking.
        if(StringUtils.isTrimEmpty(tv_cache.getText().toString())){
            ToastUtils.showShort(R.string.navigation_clearcache_success);
            return;
        }
        // Without window focus nothing happens: no dialog is shown and nothing is cleared.
        if(hasWindowFocus()){
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("确定清空缓存？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        // The progress dialog is kept in waitDialog so that showCacheSize or an
                        // RxBus event can close it.
                        waitDialog = new ProgressDialog(HNSettingActivity.this);
                        waitDialog.setMessage(getString(R.string.navigation_clearcache_loading));
                        waitDialog.show();
                        presenter.clearCache();
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
        }
    }

    private void checkVersion(){
       VersionUpdate mversionUpdate = new VersionUpdate(HNSettingActivity.this);
       // Only the progress dialog depends on window focus; the version request below is sent in
       // either case, and the "newstVersion" subscription in setOnClick dismisses the dialog.
       if(hasWindowFocus()){
           //显示等待框
           waitDialog = new ProgressDialog(HNSettingActivity.this);
           waitDialog.setMessage("版本检查中..");
           waitDialog.setCanceledOnTouchOutside(false);
           waitDialog.show();
       }
       mversionUpdate.request("about");
    }
}
