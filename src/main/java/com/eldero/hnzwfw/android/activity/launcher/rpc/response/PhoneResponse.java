/*
 * Holds the gateway reply for the family-phone lookup. It has the success flag, the header error
 * fields and a body whose exist flag and phones list are read through the getters.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

import java.util.List;

/**
 * 家庭成员的手机号："yss.family.phones" 的应答，body.exist 为有无号码，phones 为号码列表
 */
public class PhoneResponse {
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
    }

    public static class body {
        public boolean exist;
        /**
         * Stays null when the reply omits it, because no default is set.
         */
        public List<String> phones;

        public boolean isExist() {
            return exist;
        }

        public List<String> getPhones() {
            return phones;
        }
    }
}
