/*
 * Outcomes of locate: success, permission missing or refused, or any other failure.
 */
package com.galteno.baselib.location;

/**
 * 定位结果状态
 */
public enum locationStatus {
    locationStatusSuccess,
    locationStatusDenied,
    locationStatusFailure
}
