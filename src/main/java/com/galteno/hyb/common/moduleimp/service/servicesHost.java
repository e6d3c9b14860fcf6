/*
 * Builds absolute URLs for several backends by appending a route to a host root chosen from
 * envUtils' current environment. Dev has its own roots, while pre and every other environment
 * share the same roots. The business host comes from serviceHost, and isOwnHost compares only host
 * names, so the scheme, port and path of the checked URL do not matter.
 */
package com.galteno.hyb.common.moduleimp.service;

import android.net.Uri;

import com.galteno.baselib.env.envUtils;
import com.galteno.waterbearlib.servicemanager.serviceHost;

public class servicesHost {
    //业务接口
    public static String serviceBuildUrl(String route) {
        // No separator is added; the route is appended directly to serviceHost()'s value.
        return serviceHost.serviceHost() + route;
    }

    //地址的主机是否为本应用的业务或 H5 主机（只有这些地址可以带上登录凭据）
    public static boolean isOwnHost(String url) {
        // A URL with no parsable host, such as a relative path like "/a/b", yields a null host and
        // returns false. The comparison is a case-sensitive String.equals.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(serviceHost.serviceHost()).getHost()) || host.equals(Uri.parse(h5Host()).getHost()));
    }

    //H5页面
    public static String h5BuildUrl(String route) {
        // Every host root in this class ends with "/", so routes are passed without a leading
        // slash.
        return h5Host() + route;
    }

    public static String h5Host() {
        envUtils.env env = envUtils.env();

        if (env == envUtils.env.envDev) {
            return "https://h5-dev.portal.example/";
        } else if (env == envUtils.env.envPre) {
            return "https://h5.portal.example/";
        } else {
            return "https://h5.portal.example/";
        }
    }

    //证照库地址
    public static String libraryBuildUrl(String route) {
        return libraryHost() + route;
    }

    public static String libraryHost() {
        envUtils.env env = envUtils.env();

        if (env == envUtils.env.envDev) {
            return "https://library-dev.portal.example/";
        } else if (env == envUtils.env.envPre) {
            // Outside dev, the library root is a path under the H5 host rather than a separate
            // host, so library routes resolve on the same host as H5 pages.
            return "https://h5.portal.example/library-api/";
        } else {
            return "https://h5.portal.example/library-api/";
        }
    }

    //运维地址
    public static String maintainBuildUrl(String route) {
        return maintainHost() + route;
    }

    public static String maintainHost() {
        envUtils.env env = envUtils.env();

        if (env == envUtils.env.envDev) {
            return "https://maintain-dev.portal.example/";
        } else if (env == envUtils.env.envPre) {
            return "https://maintain.portal.example/";
        } else {
            return "https://maintain.portal.example/";
        }
    }

    //服务超市域名
    public static String oneCodeBuildUrl(String route) {
        return oneCodeHost() + route;
    }

    public static String oneCodeHost() {
        envUtils.env env = envUtils.env();

        if (env == envUtils.env.envDev) {
            // The root carries a path segment, so routes land after "onecode/".
            return "https://app-dev.portal.example/onecode/";
        } else if (env == envUtils.env.envPre) {
            return "https://app.portal.example/onecode/";
        } else {
            return "https://app.portal.example/onecode/";
        }
    }

    //公共服务
    public static String pubBuildUrl(String route) {
        return pubHost() + route;
    }

    //公共服务根地址的设置（以 "/" 结尾）；为空时按环境取
    public static String pubHostSetting = "";

    public static String pubHost() {
        // A non-empty override wins over the environment. It is read on every call, so a change
        // takes effect for the next URL built.
        if (!pubHostSetting.isEmpty()) {
            return pubHostSetting;
        }
        envUtils.env env = envUtils.env();

        if (env == envUtils.env.envDev) {
            return "https://pub-dev.portal.example/hnapp/";
        } else if (env == envUtils.env.envPre) {
            return "https://pub.portal.example/hnapp/";
        } else {
            return "https://pub.portal.example/hnapp/";
        }
    }

    /**
     * Relative paths with no leading slash, matching the "/"-terminated pub roots.
     */
    public interface pubRoute {
        String OkGetJyf = "jinYeScore/queryAuthJinYeScore";
        String OkGetUserAccid = "appointment/accid/convert";
        String OkMineAppointments = "appointment/mine/appointments";
        String unconfirmedTrade = "trade/freeApply/unconfirmed/trade";
    }


    public interface route {
        // 人脸核验接口
        String jzsqFaceReq = "ability-api/real/person/face/request";
        String jzsqFaceVerify = "ability-api/real/person/face/verify";

        // 电子印章
        String sign = "ability-api/noAuth/signature/seal/sign/flow";
        String signCheck = "ability-api/noAuth/signature/seal/callback/detail";

        // 授权接口
        String getUnsignedDigitalPass = "ability-api/precise/auth/getUnsignedDigitalPass";
        String getTemporaryAuth = "ability-api/precise/auth/getTemporaryAuth";
    }
}
