/*
 * Weather request with city, extensions, cityName and cityCode; the note marks the city fields
 * optional.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 天气获取
 city:城市 【不必填】
 extensions：default：返回实时温度,；all：返回数据包括逐日天气预报数据
 cityName:定位城市名称，【不必填】
 cityCode:定位城市条码，【不必填】
 */
public class WeatherReq extends RpcReqBody {
    public String city;
    /**
     * Per the class note, "default" gives live temperature and "all" adds daily forecasts.
     */
    public String extensions;
    public String cityName;
    public String cityCode;
}
