/*
 * Models a page template reply. The body holds a page id, name, background color, model type and
 * version, plus a list of floor groups typed by TemplateGroupInfo. There is no success flag and no
 * header.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public class TemplateResponse {
    public body body;

    public body getBody() {
        return body;
    }

    public void setBody(body body) {
        this.body = body;
    }

    public static class body {
        public String mp_sId;
        public String pageName;
        public String bgColor;
        public String modelType;
        public String pageVersion;
        public List<TemplateGroupInfo> floorInfoList;
    }
}
