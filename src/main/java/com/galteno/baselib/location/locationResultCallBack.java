/*
 * Receives locate's outcome; result is non-null only with locationStatusSuccess.
 */
package com.galteno.baselib.location;

/**
 * 定位回调(主线程)
 */
public interface locationResultCallBack {
    void locationResult(locationStatus status, locationResult result);
}
