/*
 * Tests `appVersionChecker`'s version check, its verify-status fetch and its update dialog against
 * a local HTTP server. The server records each request as method, URI and body, and answers every
 * request with the current `reply`. setUp aims the service host at that server. Each test sets
 * `reply`, starts a call, and then waits with `await`, which idles the main looper until the
 * callback sets a done flag. The assertions cover the callback values, the shape of the recorded
 * requests, the enabled state after a status fetch, and the download started from the dialog's
 * button.
 */
package com.galteno.hyb.waterbearservice.appversionchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.os.Looper;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.waterbearlib.appinfo.AppInfoAdapter;
import com.galteno.waterbearlib.servicemanager.adapter.serviceAdapterInterface;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// the checker alone, without the modules the portal's Application registers (their hook wraps and encrypts bodies);
// a sandbox of its own keeps the registry free of what other tests' Application registered
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.galteno.baselib.module")
public class AppVersionCheckerTest {
    /**
     * A new server per test, stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Read when a request arrives, so changing it between calls (as the second test does) changes
     * only later answers.
     */
    private String reply;
    /**
     * One entry per request in arrival order, so index 0 is the first call a test makes.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                // Reads until `read` signals the end of the body, so a GET with no body is
                // recorded with an empty tail.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // The single-space layout lets the tests check a prefix, and take the JSON body from
            // the first '{'.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, so replies holding Chinese text are sent whole.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The trailing slash with "rt/" gives paths under "/rt/waterbear/", as the prefix checks
        // expect.
        serviceAdapterInterface.prdHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppInfoAdapter.hostPrefix = "rt/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls for up to 250 rounds of 20 ms (about 5 s), idling the main looper after each sleep so
     * a callback posted from the network thread can run. It fails with "no answer" if the flag is
     * still unset.
     */
    private void await(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done[0]);
    }

    @Test
    public void newerVersionOnTheServerIsReportedAsAnUpdate() throws Exception {
        reply = "{\"success\":true,\"code\":\"0\",\"body\":{\"lastVersion\":false,\"versionNo\":\"9.9.9\",\"forceUpdate\":true}}";
        final boolean[] done = new boolean[1];
        // Holds the update flag in slot 0 and the returned body in slot 1.
        final Object[] result = new Object[2];
        appVersionChecker.checkVersionUpdate((isUpdate, data) -> {
            result[0] = isUpdate;
            result[1] = data;
            done[0] = true;
        });
        await(done);
        assertEquals(true, result[0]);
        // The data handed to the callback is the reply's `body` object, so its `versionNo`
        // matches.
        assertEquals("9.9.9", ((JSONObject) result[1]).getString("versionNo"));
        String request = requests.get(0);
        assertTrue(request, request.startsWith("POST /rt/waterbear/appVersion/check "));
        // The request line is "POST <uri> <json>", so parsing from the first '{' reads the posted
        // body, which must name the platform.
        assertEquals("android", JSON.parseObject(request.substring(request.indexOf('{'))).getString("os"));
    }

    @Test
    public void refusedCheckIsNoUpdateAndVerifyStatusEnablesTheApp() throws Exception {
        reply = "{\"success\":false,\"code\":\"500\",\"message\":\"busy\"}";
        final boolean[] done = new boolean[1];
        final Object[] result = new Object[2];
        appVersionChecker.checkVersionUpdate((isUpdate, data) -> {
            result[0] = isUpdate;
            result[1] = data;
            done[0] = true;
        });
        await(done);
        // An answer with `success` false comes back as no update with null data, not as an error.
        assertEquals(false, result[0]);
        assertNull(result[1]);

        // At this point a new instance reports not enabled, before any status has been fetched.
        assertFalse(new appVersionChecker().isEnable());
        // The status answer's body is false, and the test below expects that to make the checker
        // enabled.
        reply = "{\"success\":true,\"code\":\"0\",\"body\":false}";
        final boolean[] statusDone = new boolean[1];
        final boolean[] enabled = new boolean[1];
        appVersionChecker.fetchStatus(isEnable -> {
            enabled[0] = isEnable;
            statusDone[0] = true;
        });
        await(statusDone);
        assertTrue(enabled[0]);
        // A new instance sees the fetched status, so it is not kept on the instance that fetched
        // it.
        assertTrue(new appVersionChecker().isEnable());
        // Index 1 is the status fetch; index 0 was the refused check above.
        assertTrue(requests.get(1), requests.get(1).startsWith("GET /rt/waterbear/appVersion/isVerify?"));
        assertTrue(requests.get(1), requests.get(1).contains("appPlatform=android"));
    }

    /** A check that shows the update dialog (no earlier check made a download manager): tapping download starts the download. */
    @Test
    public void downloadOnTheUpdateDialogStartsTheDownload() throws Exception {
        // The reply asks for a non-forced update with a download URL, which leads to the dialog.
        reply = "{\"success\":true,\"code\":\"0\",\"body\":{\"lastVersion\":false,\"mentionUpdate\":true,\"versionNo\":\"9.9.9\","
                + "\"appSize\":\"20M\",\"forceUpdate\":false,\"updateList\":[\"修复问题\"],\"downUrl\":\"http://127.0.0.1/apps/portal.apk\"}}";
        // A started activity gives the dialog a window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        appVersionChecker.checkVersionUpdateShowAtView(activity);
        // Waits up to about 5 s for the check's answer to show a dialog.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button download = dialog.findViewById(R.id.btn_download_app);
        download.performClick();
        // The button's label changes once the click starts a download.
        assertEquals("下载中", download.getText().toString());
        // Exactly one request reaches the shadow download manager, so the click queued the file
        // once.
        assertEquals(1, shadowOf((DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
