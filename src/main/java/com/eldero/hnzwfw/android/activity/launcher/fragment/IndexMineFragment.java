/*
 * Mine tab fragment at position 4 whose key and page code depend on the current login.
 * getWhichFragment and getPageCode each fetch UserLogInService from ObjectionModule on every call
 * and walk the same branches, so both answers describe the same kind of login.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;

public class IndexMineFragment extends WaterBearBaseFragment {

    private static final String TAG = "IndexMineFragment";

    public static IndexMineFragment newInstance() {
        return new IndexMineFragment();
    }

    @Override
    public String getWhichFragment() {
        // A personal login is checked first, so it wins if the service reports both kinds of
        // login. A legal login is then split by role into the legal and agent keys.
        UserLogInService mLogInService = ObjectionModule.getInstance(UserLogInService.class);
        //判断登录
        if (null != mLogInService && mLogInService.isLogin()) {
            return "indexMineFragment";
        } else if (null != mLogInService && mLogInService.isLegalLogin()) {
            if (mLogInService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                return "indexLegalFragment";
            } else if (mLogInService.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                return "indexAgentFragment";
            }
        }
        // Reached when the service is null, nobody is logged in, or a legal login has a role other
        // than legal or agent.
        return "";
    }

    @Override
    protected void afterGetData() {

    }

    @Override
    protected boolean isAppTab() {
        return true;
    }

    @Override
    public int getFragmentPostion() {
        return 4;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected String getPageCode() {
        UserLogInService mLogInService = ObjectionModule.getInstance(UserLogInService.class);
        //判断登录
        if (null != mLogInService && mLogInService.isLogin()) {
            return "app-个人-我的-海易办4";
        } else if (null != mLogInService && mLogInService.isLegalLogin()) {
            if (mLogInService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                return "app-法人-我的-海易办";
            } else if (mLogInService.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                return "app-经办人-我的-海易办4";
            }
        }
        // Same fallback as getWhichFragment: no service, no login or an unmatched role gives an
        // empty page code.
        return "";
    }
}
