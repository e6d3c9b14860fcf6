package com.eldero.android.product.component.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.hnzwfw.mine.setting.HNSettingActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import oldappserver.OldAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {

    @Test
    public void theUpdateOfferedInSettingsIsDownloadedAndOpensThroughAContentUri() throws Exception {
        OldAppServer server = ServerStandIn.start();
        try {
            server.data().site.getJSONObject("version").put("latest", "1.1.0");
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(HNSettingActivity.class).setup().get().findViewById(R.id.rl_checkversion).performClick();
            // The dialog comes up after the check answers, so this polls until the latest dialog
            // is an AlertDialog.
            ServerStandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 确定
            // Idling the main looper runs the work the click posted, so the service start is
            // recorded before getNextStartedService reads it.
            ShadowLooper.idleMainLooper();
            Intent start = shadowOf(app).getNextStartedService();
            // Robolectric only records started services. Building the service with the recorded
            // intent and calling onHandleIntent directly performs the download here.
            Robolectric.buildService(DownloadIntentService.class, start).create().get().onHandleIntent(start);
            ServerStandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

            Intent install = shadowOf(app).getNextStartedActivity();
            assertNotNull("no install screen started", install);
            assertEquals("content", install.getData().getScheme());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
            File saved = new File(app.getExternalCacheDir(), "update.apk");
            assertTrue(Arrays.equals(server.data().file("update.apk"), Files.readAllBytes(saved.toPath())));
        } finally {
            ServerStandIn.stop(server);
        }
    }
}
