/*
 * Robolectric tests of launcher fragments that call the RPC gateway: the tab whose floors open
 * services with the user's auth code, the code screen's tabs and health colour, and the home
 * screen's scan. Each test builds a bare FragmentActivity host and adds the fragment with
 * commitNow, so its view exists at once. It then drives the fragment through clicks and waits with
 * ServerStandIn.await for results that finish on other threads. Two tests remove the fragment
 * before its request completes, to check that late answers do not crash the app.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.ScanService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.H5Activity;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.template.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcPool;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;

import portalserver.PortalData;
import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class TabOneFragmentTest {

    @Test
    public void theTabShowsItsMc0011FloorsByTypeAndATapOpensTheServiceWithTheUsersAuthCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PortalServer server = new PortalServer(0, PortalData.load()).start();
        try {
            // the mPaaS start (RPC interceptor), the gateway = the server stand-in, a user logged in earlier
            ServerStandIn.mpaasStart(server, "13800000001");

            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TabOneFragment tab = new TabOneFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            RecyclerView list = tab.getView().findViewById(com.eldero.hnzwfw.android.activity.launcher.R.id.fragment_tab_1_rv);
            // Waits for the two floors of the server's reply. The explicit measure and layout that
            // follow make RecyclerView create the row views read below.
            ServerStandIn.await(() -> list.getAdapter().getItemCount() == 2);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);

            // Row 0 is the title floor, and row 1 is the grid whose first item is the service
            // tapped next.
            assertEquals("热门服务", ((TextView) list.getChildAt(0).findViewById(R.id.tv_template_title)).getText().toString());
            View service = list.getChildAt(1).findViewById(R.id.template_grid_item_01);
            assertEquals("社保查询", ((TextView) service.findViewById(R.id.grid_item_tv)).getText().toString());
            // The tap leads to the page only after the auth code is fetched over RPC, so the
            // started activity is awaited rather than read at once.
            service.performClick();
            ServerStandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);

            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("url");
            // The page URL must carry source=hnymt and an auth code of exactly 32 lowercase hex
            // characters. The URL itself is the failure message.
            assertTrue(url, url.matches("https://h5\\.portal\\.example/social\\?source=hnymt&authCode=[0-9a-f]{32}"));
        } finally {
            System.clearProperty("mobilegw.url");
            server.stop();
        }
    }

    @Test
    public void aFloorRequestThatFailsAfterTheTabIsGoneDoesNotCrashTheApp() throws Exception {
        PortalServer server = new PortalServer(0, PortalData.load()).start();
        try {
            // a gateway that refuses: the request fails
            server.stop();
            ServerStandIn.mpaasStart(server, null);
            ThreadPoolExecutor pool = RpcPool.getInstance().getPool();
            // This is the pool's completed-task count before the fragment exists. A higher count
            // later shows the failing request has finished.
            long done = pool.getCompletedTaskCount();

            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TabOneFragment tab = new TabOneFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // Removing the tab right after adding it detaches it before the request can fail.
            host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
            ServerStandIn.await(() -> pool.getCompletedTaskCount() > done);
            // Runs whatever the finished request posted to the main thread, so any crash it causes
            // surfaces here.
            shadowOf(Looper.getMainLooper()).idle();
            // A detached fragment has no context, which confirms the callback met a removed tab.
            assertTrue(tab.getContext() == null);
        } finally {
            System.clearProperty("mobilegw.url");
        }
    }

    /** The code screen's four tabs: a tap on one after the first shows that tab's page. */
    @Test
    public void eachOfTheCodeScreensTabsShowsItsOwnPage() throws Exception {
        PortalServer server = new PortalServer(0, PortalData.load()).start();
        try {
            ServerStandIn.mpaasStart(server, "13800000001");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            IndexCodeStickFragment code = new IndexCodeStickFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, code).commitNow();
            ViewGroup tabs = code.getView().findViewById(com.eldero.hnzwfw.android.activity.launcher.R.id.code_tab);
            ViewPager pager = code.getView().findViewById(com.eldero.hnzwfw.android.activity.launcher.R.id.code_vp);

            // Tapping the second tab must select pager page 1 out of four pages.
            tabs.getChildAt(1).performClick();
            assertEquals(4, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
            // getItem is the adapter's factory for a position, so this checks that position 1 is
            // backed by a TabOneFragment.
            assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof TabOneFragment);
        } finally {
            System.clearProperty("mobilegw.url");
            server.stop();
        }
    }

    /** The code screen's health colour: a green answer that comes after the screen has gone does not crash the app. */
    @Test
    public void aHealthColourAnswerAfterTheCodeScreenIsGoneDoesNotCrashTheApp() throws Exception {
        PortalServer server = new PortalServer(0, PortalData.load()).start();
        // The PortalServer is stopped at once and only lends its address to mpaasStart. The real
        // answers come from the HttpServer below.
        server.stop();
        ServerStandIn.mpaasStart(server, null);
        // the gateway answers the health colour only; the code requests fail
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // mPaaS names the RPC in the Operation-Type header. Only the health-colour operation gets
        // Result-Status 1000 and a JSON body. Every other operation gets 1001 and, because the
        // length is -1, no body at all.
        gateway.createContext("/", x -> {
            boolean color = "yss.high.color".equals(x.getRequestHeaders().getFirst("Operation-Type"));
            byte[] answer = "{\"success\":true,\"header\":{\"errorCode\":\"0\"},\"body\":{\"healthColor\":\"green\",\"greenExpiryDate\":\"2025-01-31\"}}".getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().add("Result-Status", color ? "1000" : "1001");
            x.sendResponseHeaders(200, color ? answer.length : -1);
            x.getResponseBody().write(color ? answer : new byte[0]);
            x.close();
        });
        gateway.start();
        try {
            // From here on, RPC goes to this gateway's ephemeral port.
            System.setProperty("mobilegw.url", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/mgw.htm");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            IndexCodeStickFragment code = new IndexCodeStickFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, code).commitNow();
            // The view is looked up first, because the fragment is removed on the next line,
            // before its answer can arrive.
            TextView expiry = code.getView().findViewById(com.eldero.hnzwfw.android.activity.launcher.R.id.tv_endvalid_time);
            host.getSupportFragmentManager().beginTransaction().remove(code).commitNow();
            // The removed screen's view still receives the expiry line built from greenExpiryDate.
            // The test passes only if nothing crashed along the way.
            ServerStandIn.await(() -> expiry.getText().toString().equals("有效期至：2025-01-31"));
        } finally {
            System.clearProperty("mobilegw.url");
            gateway.stop(0);
        }
    }

    /** The home screen's scan: a code of the app's own server opens with the user's auth code and phone, another site's without them. */
    @Test
    public void aScannedCodeGetsTheUsersAuthCodeOnlyOnTheAppsOwnHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PortalServer server = ServerStandIn.start();
        try {
            ServerStandIn.mpaasStart(server, "13800000001");
            // the camera reads the code held here
            String[] code = new String[1];
            // This ScanService takes the camera's place: every scan at once reports success, with
            // the held code as the intent's data.
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(ScanService.class.getName(), new ScanService() {
                @Override
                public void scan(Activity activity, ScanRequest request, ScanCallback callback) {
                    callback.onScanResult(true, new Intent().setData(Uri.parse(code[0])));
                }
            });
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            HomeFragment home = new HomeFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

            // Two codes are tried: one URL under the server's own base URL and one on another
            // host.
            for (String scanned : new String[]{server.baseUrl() + "guide", "https://other.example/guide"}) {
                code[0] = scanned;
                home.getView().findViewById(com.eldero.hnzwfw.android.activity.launcher.R.id.ll_sys).performClick();
                // getNextStartedActivity below consumes the intent, so the second pass waits for a
                // fresh one.
                ServerStandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
                String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
                // The auth code and phone number must both be present exactly when the scanned URL
                // starts with the server's base URL. The URL is the failure message.
                assertEquals(url, scanned.startsWith(server.baseUrl()), url.contains("authCode=") && url.contains("mobileNo="));
            }
        } finally {
            System.clearProperty("mobilegw.url");
        }
    }
}
