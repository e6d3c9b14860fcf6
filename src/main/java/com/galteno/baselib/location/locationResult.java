/*
 * Data holder that locationManager fills only from a successful fix: coordinates, accuracy and
 * address text.
 */
package com.galteno.baselib.location;

/**
 * 定位结果
 */
public class locationResult {
    public double latitude;
    public double longitude;
    public float accuracy;
    /** 街道/兴趣点名称 */
    public String streetName;
    /** 完整地址 */
    public String totalLocationAddress;
}
