package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

/**
 * 腾讯慧眼单次认证参数："pub.huiyan.sdk" 的应答，body 为人脸核身 SDK 的启动参数
 */
public class OpenHuiyansdkResponse {
    public boolean success;
    public header header;
    public body body;

    public boolean isSuccess() {
        return success;
    }

    public header getHeader() {
        return header;
    }

    public body getBody() {
        return body;
    }

    public static class header {
        public String errorCode;
        public String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }

    public static class body {
        public String face_id;
        public String agreement_no;
        public String open_api_app_id;
        public String open_api_app_version;
        public String open_api_nonce;
        public String open_api_user_id;
        public String open_api_sign;
        public String key_licence;

        public String getFace_id() {
            return face_id;
        }

        public String getAgreement_no() {
            return agreement_no;
        }

        public String getOpen_api_app_id() {
            return open_api_app_id;
        }

        public String getOpen_api_app_version() {
            return open_api_app_version;
        }

        public String getOpen_api_nonce() {
            return open_api_nonce;
        }

        public String getOpen_api_user_id() {
            return open_api_user_id;
        }

        public String getOpen_api_sign() {
            return open_api_sign;
        }

        public String getKey_licence() {
            return key_licence;
        }
    }
}
