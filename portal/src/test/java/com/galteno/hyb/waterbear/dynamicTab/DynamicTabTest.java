/*
 * Tests the dynamic bottom tabs against a local HTTP server that records each request path and
 * answers every request with the current `reply`. setUp points the service host and prefix at that
 * server, so the request made by `DynamicTabManager.fetchData` lands there. Each test sets `reply`
 * before fetching. Because the answer arrives on another thread, the tests poll by idling the main
 * looper between short sleeps. The first test follows a good config from fetch to broadcast to
 * `BottomTabLayout` drawing and clicks; the second checks that a refused answer leaves
 * `getValidTab` with null.
 */
package com.galteno.hyb.waterbear.dynamicTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.waterbearlib.appinfo.AppInfoAdapter;
import com.galteno.waterbearlib.servicemanager.adapter.serviceAdapterInterface;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicTabTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Read by the handler when a request arrives, so it must be set before `fetchData` is called.
     */
    private String reply;
    /**
     * Request paths in arrival order; the server's thread adds them and the test thread reads
     * them.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, and the real port is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so any URL the manager builds is recorded and
        // answered.
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, because each Chinese
            // tab name takes several bytes.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The trailing slash joins with the "rt/" prefix, which gives the
        // "/rt/waterbear/tab/config" path asserted below.
        serviceAdapterInterface.prdHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppInfoAdapter.hostPrefix = "rt/";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Polls for up to 250 rounds of 20 ms (about 5 s). Each round idles the main looper so posted
     * results run, then asks `getValidTab`. The loop ends at the first non-null config, and null
     * is returned if none comes.
     */
    private JSONObject awaitValidTab() throws InterruptedException {
        // A one-element array lets the lambda store the callback's value.
        final JSONObject[] current = new JSONObject[1];
        for (int i = 0; i < 250 && current[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DynamicTabManager.getInstance().getValidTab(c -> current[0] = c);
            Thread.sleep(20);
        }
        return current[0];
    }

    @Test
    public void serverTabConfigIsFetchedAnnouncedAndDrawnThenClicksSelect() throws Exception {
        // The first config has an `endTime` in the past, and the second has no time window.
        reply = "{\"success\":true,\"code\":\"0\",\"body\":[{\"tabNum\":2,\"endTime\":\"2000-01-01 00:00:00\",\"tabConfig\":[{\"tabName\":\"旧\"}]},"
                + "{\"tabNum\":2,\"tabConfig\":[{\"tabName\":\"首页\",\"fontSize\":24},{\"tabName\":\"我的\",\"checkedFontColor\":\"#FF0000\"}]}]}";
        DynamicTabManager.fetchData();
        JSONObject config = awaitValidTab();
        assertNotNull(config);
        assertEquals("/rt/waterbear/tab/config", paths.get(0));
        // the expired config is passed over for the one without a time window
        assertEquals(2, config.getIntValue("tabNum"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> DynamicTabManager.tabRef.equals(i.getAction())));

        BottomTabLayout tabs = new BottomTabLayout(RuntimeEnvironment.getApplication());
        tabs.setData(config.getJSONArray("tabConfig"));
        assertEquals(2, tabs.getChildCount());
        // Child 1 of the second tab's layout is taken as its label, which is the `TextView` read
        // below.
        TextView mine = (TextView) ((LinearLayout) tabs.getChildAt(1)).getChildAt(1);
        assertEquals("我的", mine.getText().toString());
        // The -1 values show whether the callback ran at all.
        final int[] clicked = new int[]{-1, -1};
        tabs.setTabClick((tabNum, selectedPos, data) -> {
            clicked[0] = tabNum;
            clicked[1] = selectedPos;
        });
        tabs.getChildAt(1).performClick();
        // `tabNum` is the clicked index (1), and `selectedPos` is the index that was selected
        // before (0).
        assertEquals(1, clicked[0]);
        assertEquals(0, clicked[1]);
        assertEquals(1, tabs.getSelected());
        // 0xFFFF0000 is the second tab's `checkedFontColor` "#FF0000" with full alpha, so the
        // clicked label now uses its checked colour.
        assertEquals(0xFFFF0000, mine.getCurrentTextColor());
    }

    @Test
    public void failedFetchKeepsNoServerConfig() throws Exception {
        reply = "{\"success\":false,\"code\":\"500\",\"message\":\"err\"}";
        DynamicTabManager.fetchData();
        // Waits up to 1 s for the request to arrive, then 100 ms more for the answer to be handled
        // before the looper is idled.
        for (int i = 0; i < 50 && paths.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // The array starts non-null, so `assertNull` passes only if the callback ran and passed
        // null.
        final JSONObject[] current = new JSONObject[]{new JSONObject()};
        DynamicTabManager.getInstance().getValidTab(c -> current[0] = c);
        assertNull(current[0]);
    }
}
