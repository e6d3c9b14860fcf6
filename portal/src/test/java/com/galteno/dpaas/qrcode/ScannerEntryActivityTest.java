/*
 * Tests the scan flow in two halves. ScannerEntryActivity starts ScanActivity for a result, and
 * the test fakes the decoded answer with receiveResult to check what the entry returns. The
 * MainActivity tests trigger a scan with the "toScan" broadcast and then feed a SCAN_RESULT back
 * to the main screen by hand. They then wait on ServerStandIn for the next screen the server's
 * answer leads to. Robolectric never launches started activities itself, so each hop is built or
 * answered explicitly.
 */
package com.galteno.dpaas.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.google.zxing.client.android.Intents;

import net.quamebex.android.datasdk.activity.DataConfirmAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import datasdkserver.DataAuthServer;

/**
 * The scanner entry opens ScanActivity through ZXing's IntentIntegrator and hands the decoded text back with code 108;
 * the main screen's scan hands a dcp:// code on to the signing step and plain text to the server's code handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerEntryActivityTest {

    @Test
    public void scannedContentIsReturnedToTheCaller() {
        ActivityController<ScannerEntryActivity> controller = Robolectric.buildActivity(ScannerEntryActivity.class);
        // The theme is set on the not-yet-created activity because setup() runs onCreate, which
        // lays out the screen with it.
        controller.get().setTheme(R.style.AppTheme);
        ScannerEntryActivity entry = controller.setup().get();

        // This is the intent the entry passed to startActivityForResult. Handing it back to
        // receiveResult lets onActivityResult match the request.
        Intent capture = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), capture.getComponent().getClassName());

        Intent decoded = new Intent(Intents.Scan.ACTION);
        decoded.putExtra(Intents.Scan.RESULT, "https://h5.example/qr?id=1");
        decoded.putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        // The extras use ZXing's Intents.Scan keys, the same way ZXing's capture activity delivers
        // a decoded barcode.
        shadowOf(entry).receiveResult(capture, Activity.RESULT_OK, decoded);

        assertTrue(entry.isFinishing());
        assertEquals(ScannerEntryActivity.SCAN_RESULT_CODE, shadowOf(entry).getResultCode());
        assertEquals("https://h5.example/qr?id=1", shadowOf(entry).getResultIntent().getStringExtra(ScannerEntryActivity.SCAN_RESULT));
    }

    @Test
    public void recreatedEntryKeepsTheOpenScannerAndStartsNoSecond() {
        ActivityController<ScannerEntryActivity> controller = Robolectric.buildActivity(ScannerEntryActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        // Consumes the scanner request started by the first instance, so the queue is empty before
        // recreate.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivityForResult());

        controller.recreate();
        // controller.get() now returns the recreated instance. A null here means its onCreate
        // started no second scanner.
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void loggedInScanOfASigningCodeFetchesTheUsersBaseInfo() throws Exception {
        ServerStandIn.start();
        ServerStandIn.logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes each intent as it returns it. Draining the queue here
        // means the next call returns the scanner that the broadcast opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }

        // setPackage limits the broadcast to this app's own receivers.
        main.sendBroadcast(new Intent("toScan").setPackage(main.getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(ScannerEntryActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(main).receiveResult(scanner, ScannerEntryActivity.SCAN_RESULT_CODE,
                new Intent().putExtra(ScannerEntryActivity.SCAN_RESULT, "dcp://" + DataAuthServer.APPLY_ID));

        // person/role/baseInfo answers the user's certNo and name RSA-encrypted; decrypted with RsaConfig.privateKey
        // they open the signing SDK, whose confirm screen shows the application the data-auth stand-in holds for them
        Intent[] sign = new Intent[1];
        // A one-element array carries the started intent out of the lambda, which can only capture
        // effectively final locals.
        ServerStandIn.await(() -> (sign[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(DataConfirmAuthActivity.class.getName(), sign[0].getComponent().getClassName());
        DataConfirmAuthActivity confirm = Robolectric.buildActivity(DataConfirmAuthActivity.class, sign[0]).setup().get();
        // The confirm screen fills llInfo only after its own request returns, so the text is read
        // only once that container has children.
        ServerStandIn.await(() -> ((LinearLayout) confirm.findViewById(net.quamebex.android.datasdk.R.id.llInfo)).getChildCount() > 0);
        String content = ((TextView) confirm.findViewById(net.quamebex.android.datasdk.R.id.tv_content)).getText().toString();
        assertTrue(content, content.startsWith("人才服务中心"));
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void scanOfPlainTextOpensTheServersCodeHandlerWithTheText() throws Exception {
        ServerStandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        // No login here, unlike the signing test; plain text goes the same way whether or not a
        // user is logged in.
        main.sendBroadcast(new Intent("toScan").setPackage(main.getPackageName()));
        ShadowLooper.idleMainLooper();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), ScannerEntryActivity.SCAN_RESULT_CODE,
                new Intent().putExtra(ScannerEntryActivity.SCAN_RESULT, "门牌 HN-0001"));

        final Intent[] web = new Intent[1];
        ServerStandIn.await(() -> (web[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The expected URL carries the scanned text form-encoded, with the space as '+', in the
        // qrcode parameter, followed by source=hnymt.
        assertEquals("https://h5.portal.example/qrcode?qrcode=%E9%97%A8%E7%89%8C+HN-0001&source=hnymt", web[0].getStringExtra("url"));
        assertEquals("扫码结果", web[0].getStringExtra("pageTitle"));
    }
}
