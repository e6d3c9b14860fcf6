/*
 * Singleton for the current user. It reads the account and legal identifiers from
 * ApSharePreferenceManager, returning empty strings when they are missing. Logging out sends a
 * server logout request and then clears local login data. logoutCleanDataWithReloginWithCompletion
 * chains that logout with a new login for all roles and passes on the result.
 */
package com.galteno.hyb.userLogin;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.LogOutHelp;

/**
 * 当前用户：账号标识与退出登录
 */
public class User {

    private User() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread safe.
     */
    private static class Holder {
        private static final User sInstance = new User();
    }

    public static User getInstance() {
        return Holder.sInstance;
    }

    //预约服务使用的账号标识，未取得时为空串
    public String accId() {
        String accId = ApSharePreferenceManager.getUserAccId();
        return accId == null ? "" : accId;
    }

    //法人标识，未取得时为空串
    public String LegalId() {
        String legalId = ApSharePreferenceManager.getLegalId();
        return legalId == null ? "" : legalId;
    }

    /**
     * 退出登录：通知服务端注销当前会话（失败不影响本地退出），清除本地登录信息并回到首页
     */
    public void logoutCleanData() {
        // The server call is made only when a personal or legal login is recorded. It is
        // asynchronous and both callbacks ignore the result, so clearing local data below does not
        // wait for it.
        if (ApSharePreferenceManager.isLogin() || ApSharePreferenceManager.isLegalLogin()) {
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("auth/logout"), new JSONObject(), User.class, new serviceManager.callback() {
                @Override
                public void onSuccess(Object responseObject) {
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                }
            });
        }
        LogOutHelp.clearSP(true);
    }

    /**
     * 退出后重新登录，结果交给 completion
     */
    public void logoutCleanDataWithReloginWithCompletion(final UserLogInService.logoutCleanDataWithReLogin completion) {
        logoutCleanData();
        // Login starts as soon as logoutCleanData returns, so the logout request may still be in
        // flight.
        loginManager.loginWithRole(UserLogInService.loginRole.loginRoleAll, new loginManager.loginSuccessBlock() {
            @Override
            public void loginSuccessBlock(boolean isSuccess) {
                if (completion != null) {
                    completion.completion(isSuccess);
                }
            }
        });
    }
}
