package com.galteno.waterbearlib.appinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用信息配置：由宿主应用在启动时写入
 */
public class AppInfoAdapter {
    //水熊接口路由前缀
    public static String hostPrefix = "";
    //用户标签接口
    public static String userTagUrl = "";
    //原生底部标签页的页面编码
    public static List<String> nativeTab = new ArrayList<>();
    //页面编码 -> 原生页面
    public static Map<String, Class<?>> nativePage = new HashMap<>();
}
