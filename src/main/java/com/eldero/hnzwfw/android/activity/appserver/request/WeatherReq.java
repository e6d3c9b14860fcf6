/*
 * Weather lookup request parameters, held as public string fields of a BaseParams subclass.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class WeatherReq extends BaseParams {


    //城市编码
    public String cityCode;

    //城市名称
    public String cityName;

    public String city;

    public String extensions;
}
