package com.galteno.baselib.service;

/**
 * 隐私政策同意状态
 */
public interface PrivacyService {

    /**
     * 序号会被保存, 顺序不可改
     */
    enum privacyStatus {
        privacyStatusNone,
        privacyStatusAgree,
        privacyStatusRefuse
    }

    privacyStatus privacyStatus();

    void setStatus(privacyStatus status);
}
