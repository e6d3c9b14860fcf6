package com.galteno.baselib.service.identityface;

/**
 * 微信(腾讯慧眼)人脸核验服务
 */
public interface TencentIdentityFaceService {

    interface TencentAuthResultListener {
        void onSuccess(String token);

        void onFail(int errorCode, String errorMessage);
    }

    void init();

    void release();

    void startFace(String token, TencentAuthResultListener listener);
}
