package com.galteno.baselib.service;

/**
 * 隐私政策同意状态
 */
public interface PrivacyService {

    enum privacyStatus {
        privacyStatusAgree,
        privacyStatusRefuse,
        privacyStatusNone
    }

    privacyStatus privacyStatus();

    void setStatus(privacyStatus status);
}
