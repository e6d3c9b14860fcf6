package com.galteno.baselib.service;

/**
 * 网证(NCIDAS)服务
 */
public interface NcidasService {

    class Params {
        public String certifyId;
        public int type;
        public String bizSeq;
        public String mode;
        public String expectData;
        public String authToken;
        public String signature;
    }

    interface NcidasCallback {
        void onSuccess(String idCardAuthData, String certPwdData);

        void onCancel();

        void onFailed(String errorCode, String errorMessage);
    }

    void openNcidasWithParams(String appId, String appKey, Params params, NcidasCallback ncidasCallback);
}
