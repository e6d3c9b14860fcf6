/*
 * Stand-in for the Tencent street view SDK (a vendor jar, not served). A plain view in the layout's
 * place that shows the requested position instead of the panorama.
 */
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

public class StreetViewPanoramaView extends TextView {

    private final StreetViewPanorama panorama = new StreetViewPanorama(this);

    public StreetViewPanoramaView(Context context) {
        this(context, null);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
    }

    public StreetViewPanorama getStreetViewPanorama() {
        return panorama;
    }

    void showPosition(double latitude, double longitude) {
        setText(String.format(Locale.US, "街景 %.6f, %.6f", latitude, longitude));
    }
}
