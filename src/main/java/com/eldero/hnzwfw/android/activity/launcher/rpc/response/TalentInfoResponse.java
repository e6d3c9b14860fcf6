/*
 * Holds the gateway reply for a talent-info lookup. A caller checks success and the header error
 * code, then reads the body's level flag, icon, sub-tag text and color.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

/**
 * 人才信息："yss.talent.info" 的应答，body 为是否高层次人才及其等级图标、文字与颜色
 */
public class TalentInfoResponse {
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
        public boolean highLevelFlag;
        public String icon;
        public String subTag;
        /**
         * If this is passed to LauncherUtils.parseColor, any text that Color.parseColor rejects
         * throws IllegalArgumentException.
         */
        public String color;

        public boolean isHighLevelFlag() {
            return highLevelFlag;
        }

        public String getIcon() {
            return icon;
        }

        public String getSubTag() {
            return subTag;
        }

        public String getColor() {
            return color;
        }
    }
}
