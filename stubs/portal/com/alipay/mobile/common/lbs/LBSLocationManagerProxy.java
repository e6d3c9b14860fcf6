package com.alipay.mobile.common.lbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/**
 * Stand-in for the mPaaS location service, handing on to Android's LocationManager: the freshest
 * last known fix of the enabled providers, with its address from the Geocoder when one is present.
 * No fix (or no permission) answers onLocationFailed(-1).
 */
public class LBSLocationManagerProxy {

    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();

    public static LBSLocationManagerProxy getInstance() {
        return INSTANCE;
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(Context context, LBSLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            listener.onLocationFailed(-1);
            return;
        }
        String address = null;
        String district = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> list = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    address = list.get(0).getAddressLine(0);
                    district = list.get(0).getSubLocality();
                }
            }
        } catch (Exception ignored) {
            // no address for this fix
        }
        listener.onLocationUpdate(new LBSLocation(best, address, district));
    }

    /** Each request answers once, at once, so no listener stays registered to be removed. */
    public void removeUpdates(Context context, LBSLocationListener listener) {
    }
}
