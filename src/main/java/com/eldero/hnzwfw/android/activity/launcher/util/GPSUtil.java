/*
 * Computes the great-circle distance in metres between two longitude/latitude pairs, using the
 * haversine formula on a sphere of radius EARTH_RADIUS.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

/**
 * 经纬度距离计算
 */
public class GPSUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 两点间的球面距离（米），参数顺序为经度在前、纬度在后
     */
    public static Double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLat1 = Math.toRadians(latitude1);
        double radLat2 = Math.toRadians(latitude2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
        // Example: two points on the equator one degree of longitude apart give s ≈ 0.017453 rad,
        // so the distance is about 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
