/*
 * Stands apart from MsbsBaseResponse with its own success flag, header and body, so callers read
 * the outcome from success and from the header's errorCode and errorMsg.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

/**
 * 当前用户名下的企业（法人身份）：header 带错误码，body.enterpriseLegalPersons 为企业列表
 */
public class IdentityResponse {
    public boolean success;
    public header header;
    public body body;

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
        /**
         * Null or empty when no enterprise comes back; nothing here supplies a default list.
         */
        public List<enterpriseLegalPersons> enterpriseLegalPersons;
    }

    public static class enterpriseLegalPersons {
        //企业名称
        public String corpNm;
        //统一社会信用代码
        public String uscc;
    }
}
