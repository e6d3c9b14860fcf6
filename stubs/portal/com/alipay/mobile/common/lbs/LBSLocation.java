package com.alipay.mobile.common.lbs;

import android.location.Location;

/**
 * Stand-in for the mPaaS location result: an Android Location plus the place names found for it.
 */
public class LBSLocation {

    private final Location location;
    private final String address;
    private final String district;

    public LBSLocation(Location location, String address, String district) {
        this.location = location;
        this.address = address;
        this.district = district;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }
}
