/*
 * Builds request URLs by picking one of the static root hosts in serviceAdapterInterface from
 * envUtils.env() and appending the route. The hosts must be written before the first call, or the
 * result starts with whatever the field holds.
 */
package com.galteno.waterbearlib.servicemanager;

import com.galteno.baselib.env.envUtils;
import com.galteno.waterbearlib.appinfo.AppInfoAdapter;
import com.galteno.waterbearlib.servicemanager.adapter.serviceAdapterInterface;

/**
 * 服务地址拼接：按当前环境取服务根地址
 */
public class serviceHost {

    /**
     * 当前环境的服务根地址：测试环境取 devHost，预发取 preHost，其余取 prdHost
     */
    public static String serviceHost() {
        envUtils.env env = envUtils.env();
        if (env == envUtils.env.envDev) {
            return serviceAdapterInterface.devHost;
        } else if (env == envUtils.env.envPre) {
            return serviceAdapterInterface.preHost;
        }
        // Any environment other than dev or pre, including new values, uses the production host.
        return serviceAdapterInterface.prdHost;
    }

    //业务接口
    public static String serviceBuildUrl(String route) {
        return serviceHost() + route;
    }

    //水熊接口：根地址 + 路由前缀（如 "rt/"）+ 路由
    public static String waterBearBuildUrl(String route) {
        // A null prefix becomes empty, so "null" never appears in the URL. With root "R/", prefix
        // "rt/" and route "x", the result is "R/rt/x".
        String prefix = AppInfoAdapter.hostPrefix == null ? "" : AppInfoAdapter.hostPrefix;
        return serviceHost() + prefix + route;
    }
}
