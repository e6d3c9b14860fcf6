package com.galteno.waterbearlib.servicemanager.adapter;

/**
 * 服务地址配置：应用启动时写入生产、预发、测试三个环境的服务根地址（以 "/" 结尾）
 */
public class serviceAdapterInterface {
    //生产环境
    public static String prdHost = "";
    //预发环境
    public static String preHost = "";
    //测试环境
    public static String devHost = "";
}
