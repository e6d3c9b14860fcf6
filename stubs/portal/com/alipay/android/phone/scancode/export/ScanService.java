package com.alipay.android.phone.scancode.export;

import android.app.Activity;

/**
 * Stand-in for the mPaaS scan service. There is no camera scanner in the stand-in host, so every
 * scan ends unprocessed.
 */
public class ScanService {

    public void scan(Activity activity, ScanRequest request, ScanCallback callback) {
        callback.onScanResult(false, null);
    }
}
