/*
 * Coordinates are stored as strings and must be parsed for math; being Serializable lets the
 * object go into Bundles and Intent extras.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean;

import java.io.Serializable;

/**
 * 服务点坐标
 */
public class PointBean implements Serializable {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
