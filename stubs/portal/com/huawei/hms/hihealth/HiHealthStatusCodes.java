// Stand-in for Huawei Health Kit status codes (com.huawei.hms.hihealth, not served by Maven Central/Google).
package com.huawei.hms.hihealth;

public class HiHealthStatusCodes {
    //用户未授权
    public static final int HEALTH_APP_NOT_AUTHORISED = 50005;

    public static String getStatusCodeMessage(int code) {
        if (code == HEALTH_APP_NOT_AUTHORISED) {
            return "计步数据权限未授权";
        }
        return "未知错误";
    }
}
