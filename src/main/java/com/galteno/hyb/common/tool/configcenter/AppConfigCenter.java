/*
 * Typed accessors over the setting group of ConfigCenter's synced dictionary. Every read goes
 * through value, which turns a missing entry into an empty string and trims whitespace. Booleans
 * are true only for a case-insensitive "true", numbers fall back to a default when they do not
 * parse, and JSON values become null when empty or malformed. Nothing is cached here; each call
 * reads ConfigCenter again.
 */
package com.galteno.hyb.common.tool.configcenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.Completion;
import com.galteno.hyb.waterbearservice.config.ConfigCenter;

/**
 * 应用配置：读取配置中心同步下来的 "setting" 字典中的应用开关与参数
 */
public class AppConfigCenter {
    //字典分组
    public static final String GROUP = "setting";
    //是否启用数字证书登录（"true" 启用）
    public static final String KEY_ENABLE_CCIT = "enable_ccit";
    //智能客服入口配置（JSON：robot、robotUrl、robotHiUrl、closeUrl、tipsUrl）
    public static final String KEY_ROBOT_ENTER_INFO = "robot_enter_info";
    //H5 是否修复 Android 5497 键盘遮挡问题（"true" 修复）
    public static final String KEY_FIX_ANDROID_BUG_5497 = "fix_android_bug_5497";
    //政务人脸识别页面地址
    public static final String KEY_FACE_GOV_URL = "face_gov_url";
    //政务人脸图片压缩上限（KB）
    public static final String KEY_MAX_SIZE_OF_GOV_FACE = "max_size_of_gov_face";
    //政务人脸 SDK 参数（JSON）
    public static final String KEY_PARAMS_OF_GOV_FACE = "params_of_gov_face";
    //H5 录像最长时长（秒）
    public static final String KEY_VIDEO_MAX_DURATION = "video_max_duration";

    private AppConfigCenter() {
    }

    private static class Holder {
        private static final AppConfigCenter sInstance = new AppConfigCenter();
    }

    public static AppConfigCenter getInstance() {
        return Holder.sInstance;
    }

    /**
     * 从配置中心同步字典
     */
    public void startSyncDic(Completion completion) {
        ConfigCenter.getInstance().startSyncDic(completion);
    }

    private String value(String key) {
        String value = ConfigCenter.getInstance().stringValueForKey(GROUP, key);
        return value == null ? "" : value.trim();
    }

    private int intValue(String key, int defaultValue) {
        try {
            // Empty or non-numeric values, and numbers outside int range, throw
            // NumberFormatException and yield the default. Example: " 45 " trims to 45, while
            // "30KB" gives the default.
            return Integer.parseInt(value(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private JSONObject jsonValue(String key) {
        String value = value(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // fastjson reports bad input with runtime exceptions, so any RuntimeException maps to
            // null instead of reaching the caller.
            return JSON.parseObject(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isEnableCcit() {
        // Example: "TRUE" and " true " enable it; "1" or "yes" do not.
        return "true".equalsIgnoreCase(value(KEY_ENABLE_CCIT));
    }

    /**
     * 智能客服入口的一项配置，未配置时为空串
     */
    public String getRobotEnterInfo(String key) {
        JSONObject info = jsonValue(KEY_ROBOT_ENTER_INFO);
        // Missing or malformed config, an absent entry and a null key all give an empty string,
        // never null.
        if (info == null || key == null) {
            return "";
        }
        String value = info.getString(key);
        return value == null ? "" : value;
    }

    public boolean isFixAndroidBug5497() {
        return "true".equalsIgnoreCase(value(KEY_FIX_ANDROID_BUG_5497));
    }

    public String faceGovUrl() {
        return value(KEY_FACE_GOV_URL);
    }

    /**
     * 未配置时为 30
     */
    public int maxSizeOfGovFace() {
        // Example: unset, empty or "abc" gives 30; "50" gives 50.
        return intValue(KEY_MAX_SIZE_OF_GOV_FACE, 30);
    }

    public JSONObject paramsOfGovFace() {
        return jsonValue(KEY_PARAMS_OF_GOV_FACE);
    }

    /**
     * 未配置时为 0（由调用方取默认时长）
     */
    public int videoMaxDuration() {
        return intValue(KEY_VIDEO_MAX_DURATION, 0);
    }
}
