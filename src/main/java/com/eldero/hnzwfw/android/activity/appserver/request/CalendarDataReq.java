/*
 * Calendar activity query by year, month and day, plus a list of classifications, sent as the POST
 * envelope body.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import java.util.List;
import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 日历活动
 */
public class CalendarDataReq extends BaseParams {
    public int year;
    public int month;
    public int day;
    public int n;
    public List<String> classifies;
}
