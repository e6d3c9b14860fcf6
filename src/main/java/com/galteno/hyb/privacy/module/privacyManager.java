/*
 * Reads and writes the privacy-policy consent state for PrivacyService, storing the enum's ordinal
 * through ApSharePreferenceManager.
 */
package com.galteno.hyb.privacy.module;

import com.galteno.baselib.service.PrivacyService;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;

/**
 * 隐私政策同意状态，保存在应用偏好中（以枚举序号保存）
 */
public class privacyManager implements PrivacyService {
    @Override
    public privacyStatus privacyStatus() {
        int state = ApSharePreferenceManager.getPrivacyStateNew();
        privacyStatus[] values = privacyStatus.values();
        // Any stored number outside the enum's ordinal range, such as -1, reads back as
        // privacyStatusNone instead of throwing.
        return state >= 0 && state < values.length ? values[state] : privacyStatus.privacyStatusNone;
    }

    @Override
    public void setStatus(privacyStatus status) {
        // A null status is saved as privacyStatusNone's ordinal.
        ApSharePreferenceManager.setPrivacyStateNew((status == null ? privacyStatus.privacyStatusNone : status).ordinal());
    }
}
