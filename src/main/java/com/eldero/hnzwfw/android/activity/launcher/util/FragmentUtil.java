/*
 * Maps a main-screen tab position to the page code used for local tracking when tabs are switched.
 * Both methods normalise the position through MainActivity.fixFragmentPos and then apply the same
 * mapping, so getFragmentName returns the same string as getFragmentPageCode. Codes for positions
 * 0 to 2 depend on whether the current channel is enterprise, position 3 comes from
 * FlagshipManager and position 4 from the login state; any other position gives an empty string.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.hyb.app.channel.ChannelManager;
import com.galteno.hyb.app.channel.channelEnum;
import com.galteno.hyb.app.flagship.FlagshipManager;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;

/**
 * 切页时候本地化埋点
 */
public class FragmentUtil {

    //获取pageCode
    public static String getFragmentPageCode(int pos) {
        String pageCode = "";
        pos = MainActivity.fixFragmentPos(pos);
        // Positions 0, 1 and 2 choose the enterprise or personal variant of the home, services and
        // free-trade-port codes by comparing the current channel with channelEnum.enterprise.
        switch (pos) {
            case 0:
                if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
                    pageCode = "app-法人-首页-海易办4-2";
                } else {
                    pageCode = "app-个人-首页-海易办4-2";
                }
                break;
            case 1:
                if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
                    pageCode = "app-法人-办事-海易办4";
                } else {
                    pageCode = "app-个人-办事-海易办4";
                }
                break;
            case 2:
                if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
                    //法人自贸港
                    pageCode = "app-法人-自贸港-海易办4";
                } else {
                    //个人自贸港
                    pageCode = "app-个人-自贸港-海易办4";
                }
                break;
            case 3:
                pageCode = FlagshipManager.getInstance().getFlagShipPageCode();
                break;
            case 4:
                // Personal login is checked first, so a session that reports both isLogin and
                // isLegalLogin gets the personal code. A legal login yields the legal-person or
                // agent code according to its role. With no service, no login or another role, the
                // code stays empty.
                UserLogInService userLoginService = ObjectionModule.getInstance(UserLogInService.class);
                if (userLoginService != null && userLoginService.isLogin()) {
                    pageCode = "app-个人-我的-海易办4";
                } else if (userLoginService != null && userLoginService.isLegalLogin()) {
                    if (userLoginService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                        pageCode = "app-法人-我的-海易办";
                    } else if (userLoginService.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                        pageCode = "app-经办人-我的-海易办4";
                    }
                }
                break;
        }
        return pageCode;
    }

    //获取标题
    public static String getFragmentName(int pos) {
        String pageName = "";
        // Uses the same normalisation and mapping as getFragmentPageCode, so any change to one
        // mapping must be copied to the other to keep names and codes in step.
        pos = MainActivity.fixFragmentPos(pos);
        switch (pos) {
            case 0:
                if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
                    pageName = "app-法人-首页-海易办4-2";
                } else {
                    pageName = "app-个人-首页-海易办4-2";
                }
                break;
            case 1:
                if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
                    pageName = "app-法人-办事-海易办4";
                } else {
                    pageName = "app-个人-办事-海易办4";
                }
                break;
            case 2:
                if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
                    //法人自贸港
                    pageName = "app-法人-自贸港-海易办4";
                } else {
                    //个人自贸港
                    pageName = "app-个人-自贸港-海易办4";
                }
                break;
            case 3:
                // The title for position 3 is the flagship page code itself.
                pageName = FlagshipManager.getInstance().getFlagShipPageCode();
                break;
            case 4:
                // As in getFragmentPageCode, personal login wins over legal login, and an
                // unmatched role leaves the name empty.
                UserLogInService userLoginService = ObjectionModule.getInstance(UserLogInService.class);
                if (userLoginService != null && userLoginService.isLogin()) {
                    pageName = "app-个人-我的-海易办4";
                } else if (userLoginService != null && userLoginService.isLegalLogin()) {
                    if (userLoginService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                        pageName = "app-法人-我的-海易办";
                    } else if (userLoginService.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                        pageName = "app-经办人-我的-海易办4";
                    }
                }
                break;
        }
        return pageName;
    }
}
