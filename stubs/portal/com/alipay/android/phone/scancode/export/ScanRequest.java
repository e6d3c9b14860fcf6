package com.alipay.android.phone.scancode.export;

/**
 * Stand-in for the mPaaS scan request.
 */
public class ScanRequest {

    public enum ScanType {
        QRCODE, BARCODE
    }

    private ScanType scanType = ScanType.QRCODE;

    public ScanRequest setScanType(ScanType scanType) {
        this.scanType = scanType;
        return this;
    }

    public ScanType getScanType() {
        return scanType;
    }
}
