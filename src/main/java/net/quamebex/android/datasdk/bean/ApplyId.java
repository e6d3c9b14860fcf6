/*
 * Plain data holder in which only authorizationApplyId starts as an empty string and every other
 * field starts null; its nested classes hold value/display and text/status pairs.
 */
package net.quamebex.android.datasdk.bean;

import java.util.ArrayList;

public class ApplyId {
    //授权申请事件的唯一标识
    public String authorizationApplyId = "";
    public String idCard;
    public String sceneId;

    /**
     * Non-static inner class, so creating one requires an enclosing ApplyId instance.
     */
    public class KeyValue {
        public String value;
        public String display;
    }

    public KeyValue authProc;
    public KeyValue authorizationStatus;

    public class TextContent {
        public String text;
        public int status;
    }

    public ArrayList<TextContent> msgList;
}
