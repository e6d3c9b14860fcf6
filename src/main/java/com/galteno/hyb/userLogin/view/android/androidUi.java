/*
 * Singleton that opens the login screen and reports its result. goToLoginUi uses up the role set
 * by setLoginRole, resets login and marks the UI as shown. From a FragmentActivity it waits for
 * the activity result. Otherwise it starts the screen in a new task and holds the callback until
 * setShowLoginUi(false) is called, passing it the value last given to setLogin.
 */
package com.galteno.hyb.userLogin.view.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;
import com.galteno.hyb.app.login.HybLoginActivity;
import com.galteno.hyb.userLogin.view.UiLoginResult;

/**
 * 登录界面入口：打开 HybLoginActivity（extra "loginRoleType" 指定身份），
 * 界面关闭后把 extra "result" 交给调用方
 */
public class androidUi {
    //登录界面要求的身份
    public static final String EXTRA_LOGIN_ROLE = "loginRoleType";
    //登录界面返回的结果
    public static final String EXTRA_RESULT = "result";

    /**
     * True from goToLoginUi until the login screen closes.
     */
    private boolean showLoginUi;
    private boolean enableBack = true;
    /**
     * Login result for the current opening; goToLoginUi resets it to false each time and uses it
     * as the fallback result.
     */
    private boolean login;
    private UserLogInService.loginRole loginRole;
    //不经 FragmentActivity 打开的登录界面，关闭时（setShowLoginUi(false)）把结果交给它
    private UiLoginResult pendingResult;

    private androidUi() {
    }

    private static class Holder {
        private static final androidUi sInstance = new androidUi();
    }

    public static androidUi getInstance() {
        return Holder.sInstance;
    }

    public androidUi setLoginRole(UserLogInService.loginRole role) {
        this.loginRole = role;
        return this;
    }

    public UserLogInService.loginRole getLoginRole() {
        return loginRole;
    }

    public boolean isShowLoginUi() {
        return showLoginUi;
    }

    public void setShowLoginUi(boolean showLoginUi) {
        this.showLoginUi = showLoginUi;
        // Only a change to false with a held callback delivers it. The field is cleared before the
        // call, so a re-entrant call cannot deliver the result twice.
        if (!showLoginUi && pendingResult != null) {
            UiLoginResult result = pendingResult;
            pendingResult = null;
            result.login(login, true);
        }
    }

    public boolean isEnableBack() {
        return enableBack;
    }

    public void setEnableBack(boolean enableBack) {
        this.enableBack = enableBack;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void goToLoginUi(final UiLoginResult result) {
        Activity top = TopActivityManager.getTopActivity();
        // Falls back to the application context when no activity is on top. With neither, the
        // caller gets login(false, false) at once, meaning the screen never showed.
        Context context = top != null ? top : TopActivityManager.getContext();
        if (context == null) {
            if (result != null) {
                result.login(false, false);
            }
            return;
        }
        Intent intent = new Intent(context, HybLoginActivity.class);
        if (loginRole != null) {
            intent.putExtra(EXTRA_LOGIN_ROLE, loginRole);
        }
        // 本次打开用过的身份不带到下一次
        loginRole = null;
        login = false;
        showLoginUi = true;
        if (top instanceof FragmentActivity) {
            ActivityResultHelper.init((FragmentActivity) top).startActivityForResult(intent, new ActivityResultHelper.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    showLoginUi = false;
                    // Prefers the result extra. If the extra is absent, or there is no data intent
                    // at all, the login field is used instead.
                    boolean isSuccess = data != null ? data.getBooleanExtra(EXTRA_RESULT, login) : login;
                    if (result != null) {
                        result.login(isSuccess, true);
                    }
                }
            });
        } else {
            // A null result means nothing is delivered later, and any callback already held is
            // replaced.
            pendingResult = result;
            // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
