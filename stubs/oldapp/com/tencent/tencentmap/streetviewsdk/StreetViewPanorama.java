/*
 * Stand-in for the Tencent street view SDK (a vendor jar, not served). There is no street view
 * renderer here: the position set is kept and shown by StreetViewPanoramaView as text.
 */
package com.tencent.tencentmap.streetviewsdk;

public class StreetViewPanorama {

    private final StreetViewPanoramaView view;
    private boolean indoorGuidanceEnabled = true;

    StreetViewPanorama(StreetViewPanoramaView view) {
        this.view = view;
    }

    public void setIndoorGuidanceEnabled(boolean enabled) {
        this.indoorGuidanceEnabled = enabled;
    }

    public void setPosition(double latitude, double longitude) {
        view.showPosition(latitude, longitude);
    }
}
