package com.galteno.baselib.service;

import com.alibaba.fastjson.JSONObject;

/**
 * 用户登录服务
 */
public interface UserLogInService {

    enum loginRole {
        loginRoleUser,
        loginRoleLegal,
        loginRoleAgent,
        loginRoleAll
    }

    interface allLoginCompletion {
        void completion(boolean isLogin);
    }

    interface legalLoginCompletion {
        void completion(boolean isLogin);
    }

    interface goLoginWithCompletion {
        void completion(boolean isLogin);
    }

    interface logoutWithCompletion {
        void completion(boolean success);
    }

    interface logoutCleanDataWithReLogin {
        void completion(boolean success);
    }

    interface fetchUserInfoSuccess {
        void success(JSONObject object);

        void failed();
    }

    interface getUserInfo {
        void completion(JSONObject userInfo);
    }

    interface loginSuccessBlock {
        void loginSuccessBlock(boolean isSuccess);
    }

    boolean isLogin();

    boolean isLegalLogin();

    String userId();

    String phone();

    String token();

    String enterpriseName();

    String uscc();

    loginRole loginRole();

    void allLoginCompletion(allLoginCompletion completion);

    void legalLoginCompletion(legalLoginCompletion completion);

    void goLoginWithCompletion(goLoginWithCompletion completion);

    void switchRole(CompletionWithOne completionWithOne);

    void fetchUserInfoSuccess(fetchUserInfoSuccess completion);

    void getUserInfo(getUserInfo completion);

    void logoutCleanDataWithReLogin(logoutCleanDataWithReLogin completion);

    void logoutWithCompletion(logoutWithCompletion completion);
}
