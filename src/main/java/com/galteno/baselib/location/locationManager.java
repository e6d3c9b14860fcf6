package com.galteno.baselib.location;

import android.Manifest;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.PermissionUtils;

/**
 * 单次定位(高德定位 SDK): 无定位权限时回调 locationStatusDenied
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
            callBack.locationResult(locationStatus.locationStatusDenied, null);
            return;
        }
        final AMapLocationClient client;
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            callBack.locationResult(locationStatus.locationStatusFailure, null);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.stopLocation();
                client.onDestroy();
                if (location == null) {
                    callBack.locationResult(locationStatus.locationStatusFailure, null);
                } else if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    locationResult result = new locationResult();
                    result.latitude = location.getLatitude();
                    result.longitude = location.getLongitude();
                    result.accuracy = location.getAccuracy();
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
