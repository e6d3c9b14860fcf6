/*
 * Data holder for one template floor: its type codes, layout strings and child items, plus the
 * position an ad floor takes in TemplateAdapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.api.model;

import java.util.ArrayList;

/**
 * 每一个div的样式类型顶层数据 bean
 */
public class TemplateGroupInfo {
    /**
     * floorType and styleType are what TemplateAdapter translates through TemplateTypeUtil to pick
     * a group adapter and a child type.
     */
    public String floorType;//数据源的styleType
    public String floorName;
    public String pageKey;
    public String styleType;
    public String cycleType;
    public String startDate;
    public String endData;
    public String widthF;
    public String heightF;
    public String title;
    public String instructions;
    public String noteType;
    public String isShowLine;
    public String isGap;
    public String rightMargin;
    public String leftMargin;
    public String topMargin;
    public String bottomMargin;
    public String color;
    public String aspectRatio;//翻译后得到的大数据列表长 除以 大数据列表宽的 比例
    public String divlineColor;
    public String divlineType;
    public String picUrl;
    public String picHeight;
    public String isCustomized;
    public String isProgressBar;
    public String picPosition;
    public String picPositionType;

    public String strategyFrequency;
    public String strategyPeriod;
    public String strategyIntervalTime;
    public String isleftRight;

    public ArrayList<TemplateChildInfo> styleInfoList;

    /**
     * Starts at -1, which TemplateAdapter.setDateList skips; only floors given a position of 0 or
     * more can be inserted.
     */
    public int position; // 广告 位于第几层

    public TemplateGroupInfo()
    {
        super();
        position = -1;
    }

}
