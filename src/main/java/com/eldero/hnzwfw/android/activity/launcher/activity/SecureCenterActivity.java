/*
 * Shows the account security menu with rows for changing the password, unlock settings and closing
 * the account. init hides the close-account row for agent logins, and onClick routes taps: the
 * password and close-account rows go through FloorClickUtil by key, while unlock settings opens
 * UnlockSettingActivity. onResume records a page-show analytics event with the app version, the
 * platform and the user id, stores this page's title and code in the shared BaseConfig, and clears
 * the WB page fields. onPause ends the page view that onResume begins.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

public class SecureCenterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;

    private RelativeLayout rlModifyPwd;

    /**
     * 解锁设置
     */
    private RelativeLayout rlUnlockSetting;

    private RelativeLayout rlUnsubscribe;

    @Override
    public Resources getResources() {
        // Forces fontScale to 1 each time resources are requested, so the system font-size setting
        // does not change this screen.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1;//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void init() {
        rlModifyPwd = (RelativeLayout) findViewById(R.id.rl_modify_pwd);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlUnsubscribe=findViewById(R.id.rl_unsubscribe);
        UserLogInService accountService = ObjectionModule.getInstance(UserLogInService.class);
        // Without a login service, init returns before any listener is attached, so no row and no
        // back button responds, and rlUnlockSetting stays unset.
        if (accountService == null) {
            return;
        }
        // Agent logins cannot reach the close-account action, because its row is hidden.
        if (accountService.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
            rlUnsubscribe.setVisibility(View.GONE);
        }
        rlUnlockSetting = findViewById(R.id.rl_unlock_setting);
        rlModifyPwd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlUnlockSetting.setOnClickListener(this);
        rlUnsubscribe.setOnClickListener(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_secure_center_layout;
    }

    @Override
    public void onClick(View v) {
        // If the login service is missing at tap time, the tap does nothing at all, including the
        // back button.
        UserLogInService accountService = ObjectionModule.getInstance(UserLogInService.class);
        if (accountService == null) {
            return;
        }
        accountService.loginRole();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_modify_pwd:
                // Opens the password change through a string key handled by FloorClickUtil, with
                // no extra data.
                FloorClickUtil.Click("settingsModifyPwd",null);
                break;
            case R.id.rl_unlock_setting:
                startActivity(new Intent(this, UnlockSettingActivity.class));
                break;
            case R.id.rl_unsubscribe:
                // The close-account row uses the "logOff" key in the same way.
                FloorClickUtil.Click("logOff",null);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogInService accountService = ObjectionModule.getInstance(UserLogInService.class);
        // BaseConfig fields are static and shared, so each screen that sets them overwrites the
        // values set by the previous one.
        BaseConfig.PAGETITLE = "账号安全页";
        BaseConfig.PAGECODE = "account";
        // The user id falls back to an empty string when no login service is registered.
        AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow)
                .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())),
                        "ANDROID",
                        accountService != null ? accountService.userId() : "")
                .addPageShowPageDetail(BaseConfig.PAGETITLE,
                        BaseConfig.PAGECODE)
                .build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        // Begins the analytics page view under this screen's name; onPause ends it.
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("账户安全页","");
        // Clears the shared WB page fields so values left by an earlier page are not attached to
        // later events.
        BaseConfig.WB_PAGE_TAGS = "";
        BaseConfig.WB_PAGE_CODE = "";
        BaseConfig.WB_PAGE_VERSION = "";
    }
}
