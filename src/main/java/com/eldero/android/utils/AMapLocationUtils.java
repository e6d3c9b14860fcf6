/*
 * Wraps a single-shot, high-accuracy location request and reports the outcome as messages to the
 * handler given at construction. startLocation arms a 30-second timeout on that handler and starts
 * the client. The first listener callback cancels the timeout and sends either MSG_LOCATION with
 * the address Bundle or MSG_TIMEOUT on error. stopLocation cancels the timeout and the request;
 * destroyLocation also releases the client, which startLocation then builds again.
 */
package com.eldero.android.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.eldero.android.complat.utils.UtilsInit;

/**
 * 高德定位封装：定位成功向handler发456（Bundle含latitude、longitude、addrStr、city、district），
 * 定位失败或超时发123
 */
public class AMapLocationUtils {

    public static final int MSG_LOCATION = 456;
    public static final int MSG_TIMEOUT = 123;
    /**
     * 30 000 ms.
     */
    private static final long TIMEOUT = 30 * 1000;

    private final Handler handler;
    private AMapLocationClient locationClient;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Posted on the caller's handler, so it runs on that handler's thread.
            handler.sendEmptyMessage(MSG_TIMEOUT);
        }
    };

    private final AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            handler.removeCallbacks(timeoutTask);
            // A null result or any nonzero error code is reported the same way as a timeout, so
            // receivers cannot tell the two apart.
            if (location == null || location.getErrorCode() != 0) {
                handler.sendEmptyMessage(MSG_TIMEOUT);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", location.getLatitude());
            bundle.putDouble("longitude", location.getLongitude());
            bundle.putString("addrStr", location.getAddress());
            bundle.putString("city", location.getCity());
            bundle.putString("district", location.getDistrict());
            // obtainMessage takes a pooled message that already has this handler as its target.
            Message msg = handler.obtainMessage(MSG_LOCATION);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    };

    public AMapLocationUtils(Handler handler) {
        this.handler = handler;
    }

    public void startLocation() {
        // Built once and reused; the options are set only at creation.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(UtilsInit.getApp());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(listener);
        }
        // Removing first keeps only one timeout pending when startLocation is called again.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT);
        locationClient.startLocation();
    }

    public void stopLocation() {
        handler.removeCallbacks(timeoutTask);
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public void destroyLocation() {
        stopLocation();
        // Set to null after destroy so the next startLocation builds a fresh client.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 两点间的球面距离
     *
     * @return 公里
     */
    public double compusedistance(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1);
        double r2 = Math.toRadians(lat2);
        double dLat = r2 - r1;
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(r1) * Math.cos(r2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine formula with a mean Earth radius of 6371.0088 km; one degree of latitude along
        // a meridian gives about 111.2 km.
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
