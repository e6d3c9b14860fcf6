/*
 * Serves the getAppLocation bridge call from an H5 page by reporting the device position once.
 * Without coarse-location permission, handleEvent starts a permission request and answers at once
 * with success "false" and a message asking the page to retry after agreeing. With the permission,
 * it registers a listener on the LBS location proxy. The listener removes itself and sends the
 * answer from whichever callback fires first. Each answer goes back under the "result" key, with
 * success as a string rather than a boolean.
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
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.PermissionUtils;

public class H5GetLoactionPlugin extends H5SimplePlugin {

    /**
     * Built by LauncherUtils from the action name and not read within this file.
     */
    public static final String h5Event = LauncherUtils.mergeH5Event("getAppLocation");

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
        super.onInitialize(h5CoreNode);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getAppLocation");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        if (action.equals("getAppLocation")) {
            // One object is shared by the denied branch and both listener callbacks, so whichever
            // path answers fills and sends it.
            final JSONObject param = new JSONObject();
            //用户没有授予定位权限时，申请定位权限并告诉前端
            if (!PermissionUtils.checkPermissions(event.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // The permission outcome is not awaited here, so the page must call again once the
                // user agrees; 3 is the request code handed to PermissionUtils.
                PermissionUtils.requestPermissions(event.getActivity(), 3, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                param.put("messgae", "未申请权限，请同意后重新获取");
                param.put("success", "false");
                context.sendBridgeResult("result", param);
                return true;
            } else {
                LBSLocationManagerProxy.getInstance().requestLocationUpdates(event.getActivity(), new LBSLocationListener() {
                    @Override
                    public void onLocationUpdate(LBSLocation lbsLocation) {
                        // Unregisters before answering so later updates cannot send a second
                        // result over the same bridge context.
                        LBSLocationManagerProxy.getInstance().removeUpdates(event.getActivity(), this);
                        double longitude = lbsLocation.getLongitude();//经度
                        double latitude = lbsLocation.getLatitude();//纬度
                        String location = lbsLocation.getAddress();//具体地址
                        String name = lbsLocation.getDistrict();//定位地址名

                        //返回结果集
                        param.put("lng", String.valueOf(longitude));
                        // Coordinates are sent as decimal strings, e.g. a latitude of 34.75
                        // becomes "34.75".
                        param.put("lat", String.valueOf(latitude));
                        param.put("address", location);
                        param.put("name", name);

                        param.put("success", "true");
                        context.sendBridgeResult("result", param);
                    }

                    @Override
                    public void onLocationFailed(int i) {
                        // The failure code i is not forwarded; the page sees only success "false"
                        // and the network message.
                        LBSLocationManagerProxy.getInstance().removeUpdates(event.getActivity(), this);
                        //获取不到定位信息时，告诉前端获取失败
                        param.put("messgae", "网络不佳");
                        param.put("success", "false");
                        context.sendBridgeResult("result", param);
                    }
                });
            }

        }
        // Returns true whether or not the action matched; for a granted request the answer arrives
        // later from the listener.
        return true;
    }

}
