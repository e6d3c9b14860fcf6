/*
 * Checks the UnionPay bridge when the UnionPay app is absent. An auth launch goes through
 * UPAuthActivity, which at once returns a not-installed answer, and UPAuthActivityResult turns
 * that answer into a map. A QR payment whose voucher holds a stray percent sign is refused both by
 * the direct call and by the fragment variant.
 */
package com.veldevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UPAuthStartTest {

    @Test
    public void loginWithoutTheUnionPayAppAnswersNotInstalledWithTheDownloadLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("appId", "app-1");
        params.putString("scope", "upapi_base");
        UPAuthStart.LaunchUPActivity(host, params);

        // LaunchUPActivity starts UPAuthActivity with requestCode 1 in its extras rather than
        // opening the UnionPay app directly.
        Intent launched = shadowOf(host).getNextStartedActivity();
        assertEquals(UPAuthActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals(1, launched.getIntExtra("requestCode", 0));

        // Building the auth screen from the launched intent sets its result without any user
        // action.
        UPAuthActivity auth = Robolectric.buildActivity(UPAuthActivity.class, launched).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        HashMap<String, String> answer = UPAuthStart.UPAuthActivityResult(shadowOf(auth).getResultIntent());
        // Status "02" with error code "98" is the not-installed answer, and extradata carries the
        // download address.
        assertEquals("02", answer.get("status_code"));
        assertEquals("98", answer.get("errorcode"));
        assertEquals("https://youhui.95516.com/app/app/software/unionpay-wallet-v2.apk", answer.get("extradata"));

        // Null parameters make the launch report false.
        assertFalse(UPAuthStart.LaunchUPActivity(host, null));
    }

    @Test
    public void qrPayWithAStrayPercentInTheVoucherUrlAnswersParamsError() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("paymentVoucher", "v1|https://qr.95516.com/pay?rate=5%");
        // The direct call returns 1 for the malformed voucher.
        assertEquals(1, UPAuthStart.qrCodePayWithParameter(host, params));

        final String[] error = new String[1];
        // The one-element array lets the anonymous callback pass its error code out; onError must
        // deliver "01" for the same voucher.
        UPAuthStart.getQrCodePayFragmentWithParameter(host, params, new UPAuthStart.UPGetFragmentCallback() {
            @Override
            public void onResult(Fragment fragment) {
            }

            @Override
            public void onError(String errCode, String errMsg) {
                error[0] = errCode;
            }
        }, null);
        assertEquals("01", error[0]);
    }
}
