/*
 * Turns an SDK result code into an Activity result code, so the caller of startActivityForResult
 * can tell outcomes apart.
 */
package com.galteno.vendors.govidentityface.silentliveness;

import android.app.Activity;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

/**
 * 活体检测结果码到 Activity 结果码的换算：OK 为 RESULT_OK，其他为 300 + 序号（避开取消码 0 与 257）
 */
public final class ActivityUtils {
    public static final int RESULT_CODE_BASE = 300;

    private ActivityUtils() {
    }

    public static int convertResultCode(ResultCode resultCode) {
        if (resultCode == null) {
            return Activity.RESULT_CANCELED;
        }
        if (resultCode == ResultCode.OK) {
            return Activity.RESULT_OK;
        }
        // Relies on the enum's declaration order; a code with ordinal 5 yields 305.
        return RESULT_CODE_BASE + resultCode.ordinal();
    }
}
