package com.galteno.baselib.myokhttp.model;

import java.io.Serializable;

/**
 * 请求参数基类: 字段经 Gson 序列化为 json, 或按字段名转为表单参数
 */
public class BaseParams implements Serializable {
}
