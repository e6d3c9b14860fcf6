package com.eldero.hnzwfw.android.activity.launcher.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

public class LocationHelper implements AMapLocationListener {

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private static LocationHelper instance;

    /**
     * With singe true, the client requests one fix; with false, it keeps reporting at the 2000 ms
     * interval set below. Exceptions during setup are printed, not rethrown.
     */
    public void initLoacation(boolean singe, LocationHelperListener listener) {
        try {
            mLocationHelperListener = listener;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(Utils.getContext());
            mLocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(singe);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(2000);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 高德地图定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation Location) {
        // Every callback goes to loadDataSucceed, including results that the AMap SDK reports with
        // an error code; loadDataFailed is not called from this class.
        if (mLocationHelperListener != null) {
            mLocationHelperListener.loadDataSucceed(Location);
        } else {
            // No listener is registered; the result is dropped.
        }
    }

    public interface LocationHelperListener {

        void loadDataSucceed(AMapLocation mLocation);

        void loadDataFailed();
    }

    // 高德地图定位
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private boolean isFirstLoc = true;
    // 定位更改
    private LocationHelperListener mLocationHelperListener;

}
