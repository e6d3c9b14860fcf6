/*
 * Shows a street-view panorama for one coordinate pair. newInstance() packs latitude and longitude
 * into the arguments bundle under LATITUDE and LONGITUDE. initView() reads them back, adjusts them
 * in place with map_tx2bd(), and only then hands them to the panorama, with indoor guidance turned
 * off.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.os.Bundle;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanorama;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;

public class LBSStreetFragment extends BaseFragment {
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    double latitude;
    double longitude;
    @BindView(R.id.street_view)
    StreetViewPanoramaView mPanoramaView;

    public static LBSStreetFragment newInstance(double latitude, double logitude) {
        Bundle args = new Bundle();
        args.putDouble(LATITUDE, latitude);
        args.putDouble(LONGITUDE,logitude);
        LBSStreetFragment fragment = new LBSStreetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.lbs_street_main;
    }

    @Override
    protected void initView() {
        Bundle arg = getArguments();
        // Without arguments both fields keep their default 0.0, and the adjustment below still
        // runs on them.
        if (arg != null) {
            latitude = arg.getDouble(LATITUDE, 0);
            longitude = arg.getDouble(LONGITUDE, 0);
        }
        // This must come after the fields are read and before setPosition, because it overwrites
        // them.
        map_tx2bd();
        StreetViewPanorama streetViewPanorama = mPanoramaView.getStreetViewPanorama();
        streetViewPanorama.setIndoorGuidanceEnabled(false);
        streetViewPanorama.setPosition(latitude, longitude);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }


    /**
     * Rewrites the latitude and longitude fields in place. It shifts the point by 0.006 and
     * 0.0065, takes its radius and angle with small sine and cosine corrections, and converts
     * back. For latitude 0.006 and longitude 0.0065, the shifted point is (0, 0), so z is 0 and
     * both results are 0. Calling it twice would shift the point again.
     */
    public void map_tx2bd() {
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        longitude = z * Math.cos(theta);
        latitude = z * Math.sin(theta);
    }
}
