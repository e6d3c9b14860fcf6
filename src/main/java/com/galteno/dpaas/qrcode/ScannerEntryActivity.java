/*
 * Starts a ZXing IntentIntegrator scan with ScanActivity as the capture screen, but only on first
 * creation, then relays the outcome to its own caller. Every relayed outcome uses result code
 * SCAN_RESULT_CODE. Callers tell success from failure by the SCAN_RESULT extra, which is empty or
 * absent when nothing was scanned.
 */
package com.galteno.dpaas.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class ScannerEntryActivity extends RxAppCompatActivity {

    public static String SCAN_RESULT = "SCAN_RESULT";

    // 返回值code
    public static int SCAN_RESULT_CODE = 108;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent still finishes with SCAN_RESULT_CODE, but the caller receives no
        // data.
        if (data == null) {
            setResult(SCAN_RESULT_CODE, null);
            finish();
            return;
        }

        if(requestCode==IntentIntegrator.REQUEST_CODE){
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            Intent intent = new Intent();
            if (result.getContents() == null) {
                // With no contents, a toast names the reason when one can be told, and the caller
                // still receives an empty string.
                Intent originalIntent = result.getOriginalIntent();
                if (originalIntent == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                } else if(originalIntent.hasExtra(Intents.Scan.MISSING_CAMERA_PERMISSION)) {
                    Toast.makeText(this, "Cancelled due to missing camera permission", Toast.LENGTH_LONG).show();
                }
                intent.putExtra(SCAN_RESULT, "");
            } else {
                intent.putExtra(SCAN_RESULT, result.getContents());

            }
            setResult(SCAN_RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when state is restored, so a recreated instance does not start a second scan.
        if (savedInstanceState == null) {
            scanMarginScanner();
        }

    }

    /**
     * 进入扫码
     */
    public void scanMarginScanner() {
        new IntentIntegrator(this).setCaptureActivity(ScanActivity.class).initiateScan();
    }

}
