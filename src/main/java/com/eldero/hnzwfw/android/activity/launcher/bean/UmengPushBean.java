/*
 * A nested push message model. The outer object carries the message id, display type, a body and a
 * free-form extra map. BodyBean holds the title, text, ticker and the post-open fields as plain
 * strings. Both classes are Serializable so the whole tree can be placed in an Intent. Every field
 * defaults to null until set, and nothing here checks that the post-open fields agree.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 友盟推送消息体
 */
public class UmengPushBean implements Serializable {

    private String msg_id;
    private String display_type;
    private BodyBean body;
    /**
     * Declared as the Map interface, so serialization succeeds only if the concrete map is
     * Serializable, as HashMap is. The map may be null when no extras are set.
     */
    private Map<String, String> extra;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    /**
     * Static nested, so it can be created without an outer instance, as deserializers and Java
     * serialization require.
     */
    public static class BodyBean implements Serializable {
        private String title;
        private String text;
        private String ticker;
        private String after_open;
        private String url;
        private String activity;
        private String custom;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTicker() {
            return ticker;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public String getAfter_open() {
            return after_open;
        }

        public void setAfter_open(String after_open) {
            this.after_open = after_open;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }
    }
}
