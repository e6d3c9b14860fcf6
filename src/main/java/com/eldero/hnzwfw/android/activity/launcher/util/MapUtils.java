/*
 * Builds route-planning URIs for three navigation apps and launches each one with an ACTION_VIEW
 * intent pinned to that app's package. The isXInstalled checks use the same package constants, so
 * a caller can choose among the installed apps before opening one. gaoDeToBaidu converts GCJ-02
 * coordinates to BD-09.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

/**
 * 第三方地图导航：高德、腾讯、百度（坐标均按高德/国测局坐标传入）
 */
public class MapUtils {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    private static boolean isInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for an absent package, and that is taken as
        // the not-installed answer.
        try {
            Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Because the package is pinned, startActivity throws ActivityNotFoundException when that
        // app is missing, instead of showing a chooser.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * 起点坐标为 0 时由地图使用当前位置
     */
    public static void openGaoDeNavi(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan?sourceApplication=").append(context.getPackageName());
        // A start point with either coordinate 0 is left out entirely, sname included. Names go
        // through Uri.encode so that spaces and non-ASCII text survive in the query.
        if (sLat != 0 && sLon != 0) {
            uri.append("&sname=").append(Uri.encode(sName)).append("&slat=").append(sLat).append("&slon=").append(sLon);
        }
        uri.append("&dlat=").append(dLat).append("&dlon=").append(dLon).append("&dname=").append(Uri.encode(dName)).append("&dev=0&t=0");
        open(context, uri.toString(), PN_GAODE_MAP);
    }

    public static void openTencentMap(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (sLat != 0 && sLon != 0) {
            // Coordinates are sent as "lat,lon" pairs, for example fromcoord=30.5,114.3.
            uri.append("&from=").append(Uri.encode(sName)).append("&fromcoord=").append(sLat).append(",").append(sLon);
        }
        uri.append("&to=").append(Uri.encode(dName)).append("&tocoord=").append(dLat).append(",").append(dLon).append("&referer=").append(context.getPackageName());
        open(context, uri.toString(), PN_TENCENT_MAP);
    }

    public static void openBaiDuNavi(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (sLat != 0 && sLon != 0) {
            // The trailing & joins the origin to the destination parameter that follows. Without a
            // start point, the query begins directly with destination.
            uri.append("origin=latlng:").append(sLat).append(",").append(sLon).append("|name:").append(Uri.encode(sName)).append("&");
        }
        // coord_type=gcj02 declares the inputs as GCJ-02, so no call to gaoDeToBaidu is needed
        // before this.
        uri.append("destination=latlng:").append(dLat).append(",").append(dLon).append("|name:").append(Uri.encode(dName))
                .append("&coord_type=gcj02&mode=driving&src=").append(context.getPackageName());
        open(context, uri.toString(), PN_BAIDU_MAP);
    }

    /**
     * 高德（国测局）坐标转百度坐标，返回 {纬度, 经度}
     */
    public static double[] gaoDeToBaidu(double gdLon, double gdLat) {
        double xPi = Math.PI * 3000.0 / 180.0;
        // Example: input (0, 0) gives z = 0 and theta = 0.000003, so the result is {0.006,
        // 0.0065}. The arguments take longitude first, while the result puts latitude first.
        double z = Math.sqrt(gdLon * gdLon + gdLat * gdLat) + 0.00002 * Math.sin(gdLat * xPi);
        double theta = Math.atan2(gdLat, gdLon) + 0.000003 * Math.cos(gdLon * xPi);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new double[]{bdLat, bdLon};
    }
}
