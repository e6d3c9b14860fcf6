/*
 * Holds the gateway reply for removing a family member. There is no body, so a caller judges the
 * outcome from success and, on failure, from header's error code.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

/**
 * 删除家庭成员："yss.family.remove" 的应答，只看 header 与 success
 */
public class RemoveFamilyRespons {
    public boolean success;
    public header header;

    public boolean isSuccess() {
        return success;
    }

    public header getHeader() {
        return header;
    }

    public static class header {
        public String errorCode;
        public String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }
    }
}
