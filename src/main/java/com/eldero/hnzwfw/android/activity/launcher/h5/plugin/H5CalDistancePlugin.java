/*
 * Answers the H5 "calDistance" call with the distance between a point sent by the page and the
 * device's current location. handleEvent reads latitude and longitude. Without coarse location
 * permission it requests the permission and reports failure at once; otherwise it starts location
 * updates. The first update or failure stops the updates and sends one "result" reply whose
 * success field is the string "true" or "false".
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.eldero.hnzwfw.android.activity.launcher.util.GPSUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.PermissionUtils;

public class H5CalDistancePlugin extends H5SimplePlugin {
    /**
     * Action list for this plugin, built by LauncherUtils.mergeH5Event from the same name that
     * onPrepare registers.
     */
    public static final String h5Even = LauncherUtils.mergeH5Event("calDistance");

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Only actions added to the filter here reach handleEvent.
        filter.addAction("calDistance");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        if (event.getAction().equals("calDistance")) {
            final JSONObject param = new JSONObject();
            final double lat = event.getParam().getDouble("latitude");
            final double lon = event.getParam().getDouble("longitude");

            // Without the permission the page is not kept waiting: the request dialog is shown
            // with request code 3 and a failure reply goes out now, so the page must call again
            // after the user agrees.
            if (!PermissionUtils.checkPermissions(event.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                PermissionUtils.requestPermissions(event.getActivity(), 3, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                param.put("messgae", "未申请权限，请同意后重新获取");
                param.put("success", "false");
                context.sendBridgeResult("result", param);
            } else {
                LBSLocationManagerProxy.getInstance().requestLocationUpdates(event.getActivity(), new LBSLocationListener() {
                    @Override
                    public void onLocationUpdate(LBSLocation lbsLocation) {
                        // Removing the listener at the first fix makes this a one-shot lookup, so
                        // each call gets a single reply.
                        LBSLocationManagerProxy.getInstance().removeUpdates(event.getActivity(), this);
                        double longitude = lbsLocation.getLongitude();//经度
                        double latitude = lbsLocation.getLatitude();//纬度
                        LatLng latlngA = new LatLng(lat, lon);
                        LatLng latlngB = new LatLng(latitude, longitude);

                        // 获取两点间的距离(AMapUtils)
                        Float mDistance1 = AMapUtils.calculateLineDistance(latlngA, latlngB);
                        // 获取两点间的距离
                        Double mDistance2 = GPSUtil.getDistance(longitude, latitude, lon, lat);
                        // Only the GPSUtil distance is returned, as a Double in whatever unit
                        // GPSUtil uses. It is given longitude before latitude, with the current
                        // position first and the requested point second.
                        param.put("value", mDistance2);
                        param.put("success", "true");
                        context.sendBridgeResult("result", param);
                    }

                    @Override
                    public void onLocationFailed(int i) {
                        // A failed lookup also removes the listener and answers with success
                        // "false"; the int code from the location service is not passed on.
                        LBSLocationManagerProxy.getInstance().removeUpdates(event.getActivity(), this);
                        param.put("messgae", "网络不佳");
                        param.put("success", "false");
                        context.sendBridgeResult("result", param);
                    }
                });
            }
        }
        // Returning true marks the event as consumed for any action, before the asynchronous reply
        // arrives.
        return true;
    }
}
