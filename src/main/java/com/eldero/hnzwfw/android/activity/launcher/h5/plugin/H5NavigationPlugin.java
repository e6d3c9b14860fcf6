/*
 * Shows a bottom sheet with three map apps for a route when an H5 page calls showMapRoute.
 * handleEvent copies the start and destination names, coordinates and a mode from the event
 * parameters into fields, using empty text or 0.0 for missing values. It then builds the sheet
 * with ActionSheet.DialogBuilder. When an entry is tapped, its listener reads those fields and
 * checks through MapUtils that the app is installed. If so it dismisses the sheet and hands over
 * the route; if not it shows a toast. Each call overwrites the fields, so an open sheet uses the
 * latest request's values.
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.MapUtils;
import com.eldero.hnzwfw.android.activity.launcher.widget.ActionSheet;

public class H5NavigationPlugin extends H5SimplePlugin{
    /**
     * Built by LauncherUtils from the action name; not read in this file.
     */
    public static final String h5Even = LauncherUtils.mergeH5Event("showMapRoute");
    /**
     * Held as a field so each entry's listener can dismiss the sheet; by the time a tap arrives,
     * create() has returned and this is set.
     */
    private ActionSheet mActionSheet;
    /**
     * Coordinates start at 0.0 and keep the previous call's values until the next call replaces
     * them.
     */
    private Double dstLongitude = 0.0;
    private Double dstLatitude = 0.0;
    private Double sLat = 0.0;
    private Double sLon = 0.0;
    private String sName = "";
    private String tName = "";
    private String mode = "";
    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
        super.onInitialize(h5CoreNode);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("showMapRoute");
    }
    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        if ("showMapRoute".equals(action)){
            // Parameters arrive as strings, e.g. tLat "34.75" is parsed to 34.75; these locals
            // shadow the same-named fields until they are copied below.
            String sName = event.getParam().getString("sName");
            String sLat = event.getParam().getString("sLat");
            String sLon = event.getParam().getString("sLon");
            String tName = event.getParam().getString("tName");
            String tLat = event.getParam().getString("tLat");
            String tLon = event.getParam().getString("tLon");
            String mode = event.getParam().getString("mode");
            this.sName = TextUtils.isEmpty(sName)?"":sName;
            // Empty or missing values become 0.0; a non-numeric string makes Double.parseDouble
            // throw NumberFormatException.
            this.sLat = TextUtils.isEmpty(sLat)?0.0:Double.parseDouble(sLat);
            this.sLon = TextUtils.isEmpty(sLon)?0.0:Double.parseDouble(sLon);
            this.tName = TextUtils.isEmpty(tName)?"":tName;
            this.dstLatitude = TextUtils.isEmpty(tLat)?0.0:Double.parseDouble(tLat);
            this.dstLongitude = TextUtils.isEmpty(tLon)?0.0:Double.parseDouble(tLon);
            this.mode = TextUtils.isEmpty(mode)?"":mode;
            //显示打开地图页面
            showMapBottomDialog(event);
        }
        // Returns true for any action and sends no bridge result; the page gets only the sheet.
        return true;
    }

    private void showMapBottomDialog(final H5Event event){
        mActionSheet = new ActionSheet.DialogBuilder(event.getActivity())
                .addSheet("高德地图", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The install check comes before dismiss, so after the toast the sheet
                        // stays open and the user can pick another app.
                        if (MapUtils.isGdMapInstalled()) {
                            mActionSheet.dismiss();
                            // Passes the start point, then the destination, each as latitude,
                            // longitude and name.
                            MapUtils.openGaoDeNavi(event.getActivity(), sLat, sLon, sName, dstLatitude, dstLongitude,tName);
                        } else {
                            Toast.makeText(event.getActivity(),"请先安装高德地图",Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addSheet("腾讯地图", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MapUtils.isTencentMapInstalled()) {
                            mActionSheet.dismiss();
                            MapUtils.openTencentMap(event.getActivity(),sLat, sLon, sName, dstLatitude, dstLongitude,tName);
                        } else {
                            Toast.makeText(event.getActivity(),"请先安装腾讯地图",Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addSheet("百度地图", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MapUtils.isBaiduMapInstalled()) {
                            mActionSheet.dismiss();
                            //获取百度坐标
                            MapUtils.gaoDeToBaidu(dstLongitude,dstLatitude);
                            // These locals copy the fields only for the log line; the navigation
                            // call below reads the fields through H5NavigationPlugin.this.
                            double dstLatitude = H5NavigationPlugin.this.dstLatitude;
                            double dstLongitude = H5NavigationPlugin.this.dstLongitude;
                            Log.i("sty","latitude: "+dstLatitude+"   longitude: "+dstLongitude);
                            MapUtils.openBaiDuNavi(event.getActivity(),sLat, sLon, sName, H5NavigationPlugin.this.dstLatitude, H5NavigationPlugin.this.dstLongitude, tName);
                        } else {
                            Toast.makeText(event.getActivity(),"请先安装百度地图",Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only dismisses; the stored route stays in the fields until the
                        // next call replaces it.
                        mActionSheet.dismiss();
                    }
                }).create();
    }
}
