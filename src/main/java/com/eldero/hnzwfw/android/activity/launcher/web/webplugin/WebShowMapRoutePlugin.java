/*
 * Builds an action sheet that offers three map apps and opens the chosen one with a route from a
 * start point to a destination. handleEvent reads names and coordinates from the page's JSON as
 * strings, turns empty or missing values into "" or 0.0, and stores them in fields. It then
 * creates the sheet. Each sheet item checks whether its app is installed. If it is, the item
 * dismisses the sheet and passes the stored points to MapUtils; if not, it shows a toast asking
 * the user to install the app. The bridge callback is never called.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.MapUtils;
import com.eldero.hnzwfw.android.activity.launcher.widget.ActionSheet;

/**
 * 说明:启动第三方app 显示第三方地图导航路线
 */
public class WebShowMapRoutePlugin extends WebSimplePlugin {
    public static final String h5Even = "showMapRoute";

    /**
     * Click handlers read these fields when the user taps, so they hold the values from the most
     * recent handleEvent.
     */
    private Double dstLongitude = 0.0;//目的地经度
    private Double dstLatitude = 0.0; //目的地纬度
    private Double sLat = 0.0;//sLat高德纬度
    private Double sLon = 0.0;//sLon高德经度

    private ActionSheet mActionSheet;

    private String sName = "";//起点名称
    private String tName = "";//终点名称

    private String mode = "";//可选，显示路线的方式
    /**
     * The handlers reach mActionSheet through the field, which is assigned only after create()
     * returns, so they dismiss the sheet built here.
     */
    private void showMapBottomDialog(final Activity context) {
        mActionSheet = new ActionSheet.DialogBuilder(context).addSheet(ResourceUtil.getString(R.string.gd_map), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MapUtils.isGdMapInstalled()) {
                    mActionSheet.dismiss();
                    MapUtils.openGaoDeNavi(context, sLat, sLon, sName, dstLatitude, dstLongitude, tName);
                } else {
                    Toast.makeText(context, ResourceUtil.getString(R.string.please_install_gd_map), Toast.LENGTH_SHORT).show();
                }
            }
        }).addSheet(ResourceUtil.getString(R.string.tx_map), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MapUtils.isTencentMapInstalled()) {
                    mActionSheet.dismiss();
                    MapUtils.openTencentMap(context, sLat, sLon, sName, dstLatitude, dstLongitude, tName);
                } else {
                    Toast.makeText(context, ResourceUtil.getString(R.string.please_install_tx_map), Toast.LENGTH_SHORT).show();
                }
            }
        }).addSheet(ResourceUtil.getString(R.string.bd_map), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MapUtils.isBaiduMapInstalled()) {
                    mActionSheet.dismiss();
                    MapUtils.gaoDeToBaidu(dstLongitude, dstLatitude);
                    String transform = "latitude: " + dstLatitude+"   longitude: " +dstLongitude;

                    // The Baidu launch receives the same stored start and destination coordinates
                    // as the other two apps.
                    MapUtils.openBaiDuNavi(context, sLat, sLon, sName, dstLatitude, dstLongitude, tName);
                } else {
                    Toast.makeText(context, ResourceUtil.getString(R.string.please_install_bd_map), Toast.LENGTH_SHORT).show();
                }
            }
        }).addCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActionSheet.dismiss();
            }
        }).create();
    }

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callBackFunction) {
        JSONObject jo = GSONUtil.json2Object(data, JSONObject.class);

        String paramSName = jo.getString("sName");
        String paramSLat = jo.getString("sLat");
        String paramSLon = jo.getString("sLon");
        String paramTName = jo.getString("tName");
        String paramTLat = jo.getString("tLat");
        String paramTLon = jo.getString("tLon");
        String paramMode = jo.getString("mode");

        // A missing or empty name becomes "", and a missing or empty coordinate becomes 0.0.
        sName = TextUtils.isEmpty(paramSName) ? "" : paramSName;
        // Double.parseDouble throws NumberFormatException on non-numeric text such as "abc", while
        // "31.2" becomes 31.2.
        sLat = TextUtils.isEmpty(paramSLat) ? 0.0 : Double.parseDouble(paramSLat);
        sLon = TextUtils.isEmpty(paramSLon) ? 0.0 : Double.parseDouble(paramSLon);

        tName = TextUtils.isEmpty(paramTName) ? "" : paramTName;
        dstLatitude = TextUtils.isEmpty(paramTLat) ? 0.0 : Double.parseDouble(paramTLat);
        dstLongitude = TextUtils.isEmpty(paramTLon) ? 0.0 : Double.parseDouble(paramTLon);
        mode = TextUtils.isEmpty(paramMode) ? "" : paramMode;

        // The sheet is built only after all fields are filled, so each handler sees this call's
        // values.
        showMapBottomDialog(activity);
    }
}
