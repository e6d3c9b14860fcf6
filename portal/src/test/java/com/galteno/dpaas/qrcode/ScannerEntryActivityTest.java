package com.galteno.dpaas.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldero.hnzwfw.android.activity.R;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The scanner entry opens ScanActivity through ZXing's IntentIntegrator and hands the decoded text back with code 108.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerEntryActivityTest {

    @Test
    public void scannedContentIsReturnedToTheCaller() {
        ActivityController<ScannerEntryActivity> controller = Robolectric.buildActivity(ScannerEntryActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        ScannerEntryActivity entry = controller.setup().get();

        Intent capture = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), capture.getComponent().getClassName());

        Intent decoded = new Intent(Intents.Scan.ACTION);
        decoded.putExtra(Intents.Scan.RESULT, "https://h5.example/qr?id=1");
        decoded.putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(entry).receiveResult(capture, Activity.RESULT_OK, decoded);

        assertTrue(entry.isFinishing());
        assertEquals(ScannerEntryActivity.SCAN_RESULT_CODE, shadowOf(entry).getResultCode());
        assertEquals("https://h5.example/qr?id=1", shadowOf(entry).getResultIntent().getStringExtra(ScannerEntryActivity.SCAN_RESULT));
    }
}
