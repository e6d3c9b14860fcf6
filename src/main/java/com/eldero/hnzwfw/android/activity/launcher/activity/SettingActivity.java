/*
 * Drives the settings screen. init binds each row view and makes this activity the shared click
 * listener. It also fills in the personalised-recommendation switch, the cache size, the version
 * text and the protection status, and registers a receiver for "secure" broadcasts that keeps the
 * protection status current. onClick dispatches each row by view id to another activity, a
 * FloorClickUtil route key, cache clearing or logout. The receiver registered in init is released
 * in onDestroy. Each onResume records a page-show event, starts a page-view log that onPause ends,
 * and resets the shared BaseConfig page fields.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galteno.baselib.fileselect.filepicker.FilePickerActivity;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.DialogUitl;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.GlideCatchUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;
import com.just.agentweb.AgentWebConfig;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;

    private RelativeLayout rlVersion;
    private RelativeLayout rlExitApp;
    private RelativeLayout rlSecurityCenter;
    private RelativeLayout rlViewFile;
    private RelativeLayout rlMyInfo;
    private RelativeLayout rlEnterpriseInfo;
    private RelativeLayout rlSystemPrivileges;
    private RelativeLayout rlFaceType;
    private RelativeLayout rlHelpFeedBack;
    private RelativeLayout rlZhangZheFuWu;

    private ImageView ivProtect;

    private TextView tvVersion;
    private TextView tvSecure;

    /**
     * Created lazily by clearCache on the thread that first clears the cache, then reused for
     * later delayed posts.
     */
    private Handler mHandler;
    /**
     * Registered in init for the "secure" action and unregistered in onDestroy. The two calls must
     * stay paired, or the activity leaks the receiver or the unregister call throws.
     */
    private SecureReceiver secureReceiver;

    private TextView tvCacheSize;
    private RelativeLayout rlCleanCache;
    private Switch recommend;

    /**
     * Read from the FloorClickUtil.IS_LEGAL intent extra, defaulting to 0 when absent. Any
     * non-zero value swaps the personal-info row for the enterprise-info row.
     */
    private int role;
    @Override
    protected void init() {
        // May be null; every use below then falls back to an empty user id instead of failing.
        final UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        ivBack = findViewById(R.id.iv_back);
        ivProtect = findViewById(R.id.iv_secure_protect);
        rlVersion = findViewById(R.id.rl_about_version);
        rlExitApp = findViewById(R.id.rl_exit_login);
        rlSecurityCenter = findViewById(R.id.rl_security_center);
        rlViewFile = findViewById(R.id.rl_view_file);
        tvSecure = findViewById(R.id.tv_secure);
        rlMyInfo = findViewById(R.id.rl_my_info);
        rlEnterpriseInfo = findViewById(R.id.rl_enterprise_info);
        rlSystemPrivileges = findViewById(R.id.rl_system_privileges);
        rlFaceType = findViewById(R.id.rl_face_type);
        rlHelpFeedBack = findViewById(R.id.rl_help_feedback);
        recommend = (Switch)findViewById(R.id.switch_individualization_recommend);
        // The switch state is restored for the current user before the listener is attached, so
        // this initial setChecked does not trigger a save.
        recommend.setChecked(ApSharePreferenceManager.getRecommendStatusReview(null != userLogInService ? userLogInService.userId() : ""));
        recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only changes made while the switch is pressed are persisted. A change applied
                // from code without a touch returns here and leaves the stored preference as it
                // was.
                if (!compoundButton.isPressed()) {
                    return;
                }
                ApSharePreferenceManager.setRecommendStatusReview(null != userLogInService ? userLogInService.userId() : "", b);
            }
        });

        rlMyInfo.setOnClickListener(this);
        rlSystemPrivileges.setOnClickListener(this);
        rlSecurityCenter.setOnClickListener(this);
        rlViewFile.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlExitApp.setOnClickListener(this);
        rlFaceType.setOnClickListener(this);
        rlHelpFeedBack.setOnClickListener(this);

        secureReceiver = new SecureReceiver();
        rlCleanCache = findViewById(R.id.rl_clean_cache);
        rlCleanCache.setOnClickListener(this);
        rlZhangZheFuWu = findViewById(R.id.rl_zhangzhefuwu);
        rlZhangZheFuWu.setOnClickListener(this);

        tvCacheSize = findViewById(R.id.tv_cache_size);
        // Shows the current image cache size; clearCache reads it again after its delay.
        tvCacheSize.setText(GlideCatchUtil.getInstance().getCacheSize());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("secure");
        // The stored flag sets the initial label and icon below. Later "secure" broadcasts
        // overwrite them through SecureReceiver.
        registerReceiver(secureReceiver, intentFilter);
        if (ApSharePreferenceManager.isSecureStatus()) {
            tvSecure.setText(ResourceUtil.getString(R.string.protecting));
            ivProtect.setVisibility(View.VISIBLE);
        } else {
            tvSecure.setText(ResourceUtil.getString(R.string.unprotectd));
            ivProtect.setVisibility(View.GONE);
        }

        tvVersion = findViewById(R.id.tv_version);
        // The version name is substituted into the app_version format string.
        tvVersion.setText(String.format(getResources().getString(R.string.app_version), LauncherUtils.getVersionName(this)));

        //非0时显示企业信息入口
        role = getIntent().getIntExtra(FloorClickUtil.IS_LEGAL, 0);

        // The enterprise row only gets a click listener in this branch, so with role 0 taps on it
        // never reach onClick.
        if (role != 0) {
            rlMyInfo.setVisibility(View.GONE);
            rlEnterpriseInfo.setVisibility(View.VISIBLE);

            rlEnterpriseInfo.setOnClickListener(this);
        }
    }

    /**
     * An inner class, so it can reach the activity's views. A true "status" extra shows the
     * protecting text and icon, while false or a missing extra shows the unprotected state, the
     * same mapping init applies to the stored flag.
     */
    class SecureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("status", false)) {
                tvSecure.setText(ResourceUtil.getString(R.string.protecting));
                ivProtect.setVisibility(View.VISIBLE);
            } else {
                tvSecure.setText(ResourceUtil.getString(R.string.unprotectd));
                ivProtect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap is dropped when ClickUtil.canClick() returns false, before any row is handled.
        if (!ClickUtil.canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_about_version:
                //关于我们
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_exit_login:
                //退出登录
                logout();
                break;
            case R.id.rl_my_info:
                //我的信息
                FloorClickUtil.Click("settingsMyInfo", null);
                break;
            case R.id.rl_enterprise_info:
                //企业信息
                FloorClickUtil.Click("settingsEnterpriseInfo", null);
                break;
            case R.id.rl_face_type:
                //人脸类型管理
                FloorClickUtil.Click("faceTypeManager", null);
                break;
            case R.id.rl_help_feedback:
                //帮助与反馈
                FloorClickUtil.Click("settingsFeedback", null);
                break;
            case R.id.rl_system_privileges:
                //系统权限
                startActivity(new Intent(this, SysPrivilegesSettingActivity.class));
                break;
            case R.id.rl_security_center:
                //安全中心
                startActivity(new Intent(this, SecureCenterActivity.class));
                break;
            case R.id.rl_view_file:
                //我的文件
                Intent intent = new Intent(this, FilePickerActivity.class);
                // The file picker receives a content-provider authority through the "authority"
                // extra.
                intent.putExtra("authority","com.galteno.onecode.demo.fileProvider");
                startActivity(intent);
                break;
            case R.id.rl_clean_cache:
                //清除缓存
                clearCache();
                break;
            case R.id.rl_zhangzhefuwu:
                FloorClickUtil.Click("zhangzhefuwu", null);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog and runs the clearing synchronously on the calling thread. After a
     * fixed delay of 2 * 1000 = 2000 ms it dismisses the dialog, refreshes the size label and
     * shows a toast, so the dialog stays up for two seconds even when clearing returns at once.
     */
    private void clearCache() {
        final Dialog dialog = DialogUitl.loadingDialog(this, getString(R.string.setting_clear_cache_ing));
        dialog.show();

        clearCacheInner();

        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // These checks run inside the delayed callback, two seconds after the click,
                // against whatever the captured dialog and the field then hold.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (tvCacheSize != null) {
                    tvCacheSize.setText(GlideCatchUtil.getInstance().getCacheSize());
                }
                ToastUtils.showShort(ResourceUtil.getString(R.string.setting_clear_cache));
            }
        }, 2 * 1000);

    }

    /**
     * Clears, in order, cookies, the web view disk cache, Web Storage data for all origins and the
     * image cache. None of these calls report a result back here.
     */
    private void clearCacheInner() {
        //清除cookie
        AgentWebConfig.removeAllCookies();
        //清除webView缓存
        AgentWebConfig.clearDiskCache(getBaseContext());
        //清除localstorage数据
        WebStorage.getInstance().deleteAllData();
        //清除图片缓存
        GlideCatchUtil.getInstance().clearImageAllCache();
    }

    /**
     * Does nothing when no UserLogInService is available. Otherwise it hands logout and its
     * follow-up to the service, whose completion flag is not acted on in this activity.
     */
    private void logout() {
        final UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService == null) {
            return ;
        }
        userLogInService.logoutCleanDataWithReLogin(new UserLogInService.logoutCleanDataWithReLogin() {
            @Override
            public void completion(boolean b) {

            }
        });
        return;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration made in init.
        unregisterReceiver(secureReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page view begun in onResume.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // These shared BaseConfig fields are overwritten on every resume and read back just below
        // to build the page-show event.
        BaseConfig.PAGETITLE = "设置页";
        BaseConfig.PAGECODE = "setting";
        AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow)
                .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", null != userLogInService ? userLogInService.userId() : "")
                .addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE)
                .build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("设置页","");
        // Resets the shared WB_PAGE_* fields to empty on each resume.
        BaseConfig.WB_PAGE_TAGS = "";
        BaseConfig.WB_PAGE_CODE = "";
        BaseConfig.WB_PAGE_VERSION = "";
    }
}
