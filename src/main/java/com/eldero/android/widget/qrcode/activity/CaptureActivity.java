package com.eldero.android.widget.qrcode.activity;

/**
 * 扫码页：相机取景并用ZXing识别，识别成功以RESULT_OK结束，结果在extra "SCAN_RESULT"中
 * （zxing-android-embedded的CaptureActivity）
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
