/*
 * Runs a single AMap location fix and reports it through locationResultCallBack. locate checks
 * coarse and fine location permission first. When either check fails, it asks on the top
 * FragmentActivity and calls itself again after the user grants. With permission it builds a
 * one-shot client per call; the listener releases the client and then maps the SDK result to a
 * locationStatus, plus a locationResult on success. getInstance returns one static instance, which
 * keeps no state between calls.
 */
package com.galteno.baselib.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.PermissionUtils;

/**
 * 单次定位(高德定位 SDK): 无定位权限时先向用户申请, 用户拒绝时回调 locationStatusDenied
 */
public class locationManager {

    /** 高德定位错误码: 缺少定位权限 */
    private static final int AMAP_ERROR_NO_PERMISSION = 12;

    private static final locationManager INSTANCE = new locationManager();

    public static locationManager getInstance() {
        return INSTANCE;
    }

    public void locate(final locationResultCallBack callBack) {
        Context context = ContextHolder.getContext();
        if (!PermissionUtils.checkPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Activity top = TopActivityManager.getTopActivity();
            // The permission dialog needs a FragmentActivity. When the top activity is null or of
            // another type, Denied is reported without asking.
            if (!(top instanceof FragmentActivity)) {
                callBack.locationResult(locationStatus.locationStatusDenied, null);
                return;
            }
            // 向用户申请; 同意后再定位, 拒绝时回调 locationStatusDenied
            PermissionUtils.request((FragmentActivity) top, "申请权限", "需要您的同意才能使用定位,定位权限将用于获取您所在的城市和计算距离.",
                    "您拒绝了授权定位,定位功能不可用.", new CompletionWithOne() {
                        @Override
                        public void completion(Object granted) {
                            if (Boolean.TRUE.equals(granted)) {
                                // Calls locate again so the permission check runs afresh before a
                                // client is built.
                                locate(callBack);
                            } else {
                                callBack.locationResult(locationStatus.locationStatusDenied, null);
                            }
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            // On this path the fix, if any, starts later from the completion callback.
            return;
        }
        final AMapLocationClient client;
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            // Any exception while constructing the client is reported as Failure.
            callBack.locationResult(locationStatus.locationStatusFailure, null);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single fix so the listener fires once; setNeedAddress fills the address
        // fields read below.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is stopped and destroyed before reporting, whatever the outcome.
                client.stopLocation();
                client.onDestroy();
                if (location == null) {
                    callBack.locationResult(locationStatus.locationStatusFailure, null);
                } else if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    locationResult result = new locationResult();
                    result.latitude = location.getLatitude();
                    result.longitude = location.getLongitude();
                    result.accuracy = location.getAccuracy();
                    // Prefers a non-empty POI name; a null or empty one falls back to the street.
                    result.streetName = location.getPoiName() != null && !location.getPoiName().isEmpty() ? location.getPoiName() : location.getStreet();
                    result.totalLocationAddress = location.getAddress();
                    callBack.locationResult(locationStatus.locationStatusSuccess, result);
                } else if (location.getErrorCode() == AMAP_ERROR_NO_PERMISSION) {
                    callBack.locationResult(locationStatus.locationStatusDenied, null);
                } else {
                    callBack.locationResult(locationStatus.locationStatusFailure, null);
                }
            }
        });
        client.startLocation();
    }
}
