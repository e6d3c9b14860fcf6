package com.galteno.baselib.myokhttp.model;

/**
 * 一码通请求信封: {"body": ...}
 */
public class YssBaseParams extends BaseParams {
    public Object body;
}
