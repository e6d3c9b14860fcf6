package com.galteno.baselib.service.identityface;

import java.io.Serializable;

/**
 * 支付宝人脸核验服务
 */
public interface AliPayIdentityFaceService {

    class AlipayFaceParams implements Serializable {
        public String certifyId;
        public String certifyUrl;
        public String bizCode;
    }

    interface AlipayFaceResultListener {
        void onSuccess();

        void onFailed(String errorCode, String errorMessage);

        void onCancel();
    }

    void startFace(AlipayFaceParams params, AlipayFaceResultListener alipayFaceResultListener);
}
