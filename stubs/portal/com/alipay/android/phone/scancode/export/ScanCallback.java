package com.alipay.android.phone.scancode.export;

import android.content.Intent;

/**
 * Stand-in for the mPaaS scan callback: the result's data is the scanned text as a Uri.
 */
public interface ScanCallback {

    void onScanResult(boolean isProcessed, Intent result);
}
