/*
 * Card hint query parameters carrying only the card name.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 卡片说明
 */
public class CardHintReq extends BaseParams {
    public String name;
}
