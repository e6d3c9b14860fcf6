/*
 * News list query by channel with paging; the page values are sent as strings.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 资讯列表
 */
public class ArticleListReq extends BaseParams {
    public String channel;
    public String page;
    public String pageSize;
}
