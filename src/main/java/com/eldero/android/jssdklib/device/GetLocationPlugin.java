/*
 * Gets the device location once per JavaScript call and returns either the position with address
 * fields or the distance to a target point. execute stores the callback, the mode in type and the
 * target in poi, then asks for coarse location permission on the UI thread. Once permission is
 * granted, the location helper is started and its result arrives as a message to handler, which
 * stops the helper and answers the stored callback. A later call overwrites these shared fields,
 * so each message answers whichever call came last.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.AMapLocationUtils;
import com.eldero.android.utils.Constant;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationPlugin extends CordovaPlugin {

    protected CallbackContext mCallbackContext;
    private AMapLocationUtils getLocationUtil;
    /**
     * "0" returns the position object; any other value makes the handler compute a distance to
     * poi, which holds "lat,lng".
     */
    private String type;
    private String poi;
    /**
     * Formats to two decimals with at least one integer digit, so 3.14159 gives "3.14" and 0.5
     * gives "0.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private Disposable mDisposable;

    /**
     * Built without a Looper argument, so messages are handled on the looper of the thread that
     * creates the plugin.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 定位完成
                case AMapLocationUtils.MSG_LOCATION:
                    // The helper is stopped first so each request yields one reading; missing
                    // Bundle keys fall back to 0 or an empty string.
                    getLocationUtil.stopLocation();
                    Bundle mBundle = msg.getData();
                    // Bundle数据转JSON数据
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("latitude", mBundle.getDouble("latitude", 0));
                        jsonObject.put("longitude", mBundle.getDouble("longitude", 0));
                        jsonObject.put("detailAddress", mBundle.getString("addrStr", ""));
                        jsonObject.put("cityName", mBundle.getString("city", ""));
                        jsonObject.put("region", mBundle.getString("district", ""));
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                        if ("0".equals(type)) {
                            mCallbackContext.sendPluginResult(pluginResult);
                        } else {
                            double lat = mBundle.getDouble("latitude", 0);
                            double lng = mBundle.getDouble("longitude", 0);
                            if (poi.contains(",")) {
                                // The limit -1 keeps trailing empty parts, so "30.5," gives an
                                // empty second part whose parseDouble throws NumberFormatException
                                // and reports the error below; "30.5,120.2" gives target 30.5 and
                                // 120.2.
                                String[] split = poi.split(",", -1);
                                double lat_to = Double.parseDouble(split[0]);
                                double lng_to = Double.parseDouble(split[1]);
                                // Target coordinates go first and the current position second; the
                                // result is formatted with df and given a km suffix, such as
                                // "1.25km".
                                double distance = getLocationUtil.compusedistance(lat_to, lng_to, lat, lng);
                                mCallbackContext.success(df.format(distance) + "km");
                            } else {
                                mCallbackContext.error("目标经纬度有误");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        mCallbackContext.error("目标经纬度有误");
                    }
                    break;
                // 定位超时
                case AMapLocationUtils.MSG_TIMEOUT:
                    getLocationUtil.stopLocation();
                    mCallbackContext.error("定位超时");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if (!Constant.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            callbackContext.error("设备能力组件未被开启");
            return true;
        }
        // Saved for the handler, which answers asynchronously after execute has already returned
        // true.
        mCallbackContext = callbackContext;
        // 初始化定位
        if (getLocationUtil == null) {
            getLocationUtil = new AMapLocationUtils(handler);
        }
        if ("getLocation".equals(action)) {
            type = "0";
            poi = "";
            cordova.getActivity().runOnUiThread(this::getLocation);
        } else if ("getDistance".equals(action)) {
            type = "1";
            poi = args.getString(0);
            cordova.getActivity().runOnUiThread(this::getLocation);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Releases the location helper and disposes any pending permission subscription so its
     * callback cannot run after the plugin is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * 获取定位
     */
    private void getLocation() {
        // On denial the caller gets an error and no location is started; on grant, the result
        // comes later through handler rather than through this subscriber.
        mDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        getLocationUtil.startLocation();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用定位组件");
                        mCallbackContext.error("您已拒绝权限，无法使用定位组件");
                    }
                });
    }
}
