/*
 * Plain data holder for one child item inside a template floor. Every field is public and, apart
 * from productList, is a String, so numeric values such as picWidth, picHeight or picNum must be
 * parsed by whoever reads them.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.api.model;

import java.util.List;

/**
 * 配置信息item---childView的数据 bean
 */
public class TemplateChildInfo {
    public String content;
    public String color;//背景色
    public String styleNote;
    public String buttonName;
    public String buttonBGGroud;
    public String contentType;
    public String fieldset1;
    public String fieldset2;
    public String fieldset3;
    public String fieldset4;
    public String fieldset5;
    public String fieldset6;
    public String fieldset7;
    public String fieldset8;

    public String popupsId;
    public String adText;
    public String adTextPlayTime;
    public String supsType;
    public String supsShowTime;
    public String supsDisapTime;
    public String supsContent;

    public String menuId;
    public String strJson;
    public String mchtId;
    public String mchtName;
    public String finId;
    public String finName;
    public String instructions;
    /**
     * isIdNeeded, isLoginNeeded and isShow hold their flags as strings, not booleans.
     */
    public String isIdNeeded;
    public String isLoginNeeded;
    public String ordernNum;
    public String squareName;
    public String isShow;
    public String picLink;
    public String picLinkType;
    public String picSublinkType;

    public String picUrl;
    public String picUrl2;
    public String picUrl3;
    public String picWidth;
    public String picHeight;
    public String picName;
    public String picPosition;
    public String picPositionType;
    public String picNum;
    public String picPlayTime;
    public String popupsContent;
    public String title;
    public String subTitle;

    /**
     * Starts null; nothing in this class creates the list.
     */
    public List<TemplateProductInfo> productList;
}
