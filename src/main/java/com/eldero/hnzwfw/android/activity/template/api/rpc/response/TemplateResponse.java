/*
 * Holds one page template reply. All data sits in the nested body, reached through the public
 * field or through getBody and setBody: the page ID, name, version, background colour, layout
 * style type and the list of TemplateGroupInfo floors.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.response;

import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public class TemplateResponse {
    public body body;

    public TemplateResponse.body getBody() {
        return body;
    }

    public void setBody(TemplateResponse.body body) {
        this.body = body;
    }

    public static class body {
        public String mp_sId;// 数据ID
        public String pageName;// 页面名称
        public String pageVersion;// 页面版本
        public String bgColor;// 页面背景色：16进制颜色#FFFFFF  可不填，默认白色
        public String modelType;// 模板样式类型：01-左右滑动排版  02-左右滑动排版-带有缩放动画
        public List<TemplateGroupInfo> floorInfoList;// 楼层展示区
    }
}
