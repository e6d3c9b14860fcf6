/*
 * Handles logout for both personal and legal-person sessions, all through
 * ApSharePreferenceManager. clearSP is the entry point: it first saves the gesture, fingerprint
 * and unlock settings under the current identity. It then clears the personal and legal login data
 * and the shared gesture settings, posts event 260 and optionally broadcasts a return to the home
 * tab. The order matters, because the identity used as the save key is read from the login data
 * that is being cleared.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.utils.GSONUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

/**
 * 退出登录：保存当前用户的手势设置，清除个人和法人登录信息
 */
public class LogOutHelp {

    /**
     * 个人用户 id，未登录时为空串
     */
    public static String getUserId() {
        JSONObject userInfo = GSONUtil.json2Object(ApSharePreferenceManager.getUserInfo(), JSONObject.class);
        // A null parse result and a missing id both give "", which saveGesture treats as having no
        // owner.
        if (userInfo == null || userInfo.getString("id") == null) {
            return "";
        }
        return userInfo.getString("id");
    }

    /**
     * 当前登录身份的手势设置保存键：个人为用户 id，法人为 certificateSno，经办人为 roleId
     */
    private static String getGestureOwnerId() {
        // A personal login wins when both flags are set. A legal login is then split by role, and
        // any other role gives "".
        if (ApSharePreferenceManager.isLogin()) {
            return getUserId();
        }
        if (ApSharePreferenceManager.isLegalLogin()) {
            String role = ApSharePreferenceManager.getLoginRole();
            if ("enterprise_legal".equals(role)) {
                JSONObject legalInfo = GSONUtil.json2Object(ApSharePreferenceManager.getLegalInfo(), JSONObject.class);
                // getString may return null when the key is absent; saveGesture's isEmpty check
                // covers null as well as "".
                return legalInfo == null ? "" : legalInfo.getString("certificateSno");
            }
            if ("enterprise_account".equals(role)) {
                JSONObject agentInfo = GSONUtil.json2Object(ApSharePreferenceManager.getAgentInfo(), JSONObject.class);
                return agentInfo == null ? "" : agentInfo.getString("roleId");
            }
        }
        return "";
    }

    /**
     * 把当前的手势、指纹和解锁设置保存到登录用户名下，下次登录时由 loginManager 恢复
     */
    public static void saveGesture() {
        String ownerId = getGestureOwnerId();
        if (TextUtils.isEmpty(ownerId)) {
            return;
        }
        APSharedPreferences sp = new UserGestureSpUtil().getuserShouShiSp(ownerId);
        sp.putInt("UnlockFrequency", ApSharePreferenceManager.getUnlockFrequency());
        sp.putString("gesturePwd", ApSharePreferenceManager.getGesturePwd());
        sp.putBoolean("DontUnlock", ApSharePreferenceManager.isDontUnlock());
        sp.putBoolean("hasSetGesture", ApSharePreferenceManager.isSetGesture());
        sp.putBoolean("openFingerPrint", ApSharePreferenceManager.isOpenFingerPrint());
        sp.putBoolean("SecureStatus", ApSharePreferenceManager.isSecureStatus());
        sp.commit();
    }

    /**
     * 清除个人登录信息
     */
    public static void cleanUserData() {
        ApSharePreferenceManager.setLogin(false);
        ApSharePreferenceManager.setUserToken("");
        ApSharePreferenceManager.setUserInfo("");
        ApSharePreferenceManager.setUserErrorInfo("");
        ApSharePreferenceManager.setUserSecretInfo("");
    }

    /**
     * 清除法人和经办人登录信息
     */
    public static void clearLegalData() {
        ApSharePreferenceManager.setLegalLogin(false);
        ApSharePreferenceManager.setLegalToken("");
        ApSharePreferenceManager.setLegalInfo("");
        ApSharePreferenceManager.setLegalID("");
        ApSharePreferenceManager.setAgentInfo("");
        ApSharePreferenceManager.setAgentRoleId("");
    }

    /**
     * 退出登录：先保存手势设置，再清除全部登录信息并通知页面刷新（事件 260）。
     * backToHome 为 true 时主界面回到首页 tab
     */
    public static void clearSP(boolean backToHome) {
        // This must run first: after cleanUserData and clearLegalData the login flags are false,
        // getGestureOwnerId returns "", and nothing would be saved.
        saveGesture();
        cleanUserData();
        clearLegalData();
        ApSharePreferenceManager.setLoginRole("");
        ApSharePreferenceManager.setRoleSecretInfo("");
        ApSharePreferenceManager.setMessageUnreadCount(0);
        // Resets the device-wide gesture and fingerprint settings after they have been copied to
        // the owner's store, so the next user starts without them.
        ApSharePreferenceManager.hasSetGesture(false);
        ApSharePreferenceManager.gestureSave("");
        ApSharePreferenceManager.openFingerPrint(false);
        EventBusUtil.post(Event.create(260));
        if (backToHome) {
            Intent intent = new Intent("BackToHome");
            // setPackage keeps the broadcast inside this app. index is sent as the string "0"
            // rather than an int, so receivers must read it with getStringExtra.
            intent.setPackage(Utils.getContext().getPackageName());
            intent.putExtra("index", "0");
            Utils.getContext().sendBroadcast(intent);
        }
    }
}
