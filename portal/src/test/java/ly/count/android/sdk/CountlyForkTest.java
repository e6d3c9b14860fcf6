/*
 * Runs a Countly instance against a local HTTP server to check three things: page views queued
 * while consent is withheld are held back, they are then sent together in one POST to /i once
 * consent is given, and the page queue is empty afterwards. The server puts each request body into
 * a queue, which the test polls with timeouts.
 */
package ly.count.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountlyForkTest {
    /**
     * Started inside the test and stopped after it, so no listener outlives the test.
     */
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void pageViewsWaitForAgreementThenReachTheServerAsOneBatch() throws Exception {
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the server URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/i", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the body, which ends the copy loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            bodies.add(out.toString("UTF-8"));
            // A response length of -1 tells HttpServer that no response body follows.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();

        CountlyConfig config = new CountlyConfig(RuntimeEnvironment.getApplication(), "appkey",
                "http://127.0.0.1:" + server.getAddress().getPort());
        // Forced POST puts the parameters in the request body, a page queue size of 2 makes the
        // two pages go out as one batch, and setAgree(false) holds sending back.
        config.setDeviceId("dev-1").setUserId("user-9").setHttpPostForced(true).setPageQueueSizeToSend(2).setAgree(false);
        // its own instance: the app's start may already have initialised the shared one
        Countly countly = new Countly().init(config);

        countly.pages().beginPage("首页", "home");
        countly.pages().beginPage("办事", "service");
        countly.pages().endPage();
        // Nothing may arrive within 300 ms while consent is withheld.
        assertNull(bodies.poll(300, TimeUnit.MILLISECONDS));

        countly.setAgree(true);
        String body = bodies.poll(5, TimeUnit.SECONDS);
        assertTrue(body, body.startsWith("app_key=appkey&"));
        assertTrue(body, body.contains("&device_id=dev-1&user_id=user-9&"));
        // The pages value is everything after "pages=" decoded twice, so it must be the last
        // parameter; the second decode yields the JSON array.
        String pages = URLDecoder.decode(URLDecoder.decode(body.substring(body.indexOf("pages=") + 6), "UTF-8"), "UTF-8");
        JSONArray sent = new JSONArray(pages);
        assertEquals(2, sent.length());
        assertEquals("首页", sent.getJSONObject(0).getString("pageName"));
        assertEquals("service", sent.getJSONObject(1).getString("pageUrl"));
        // After the send, the queue no longer holds the two pages.
        assertEquals(0, countly.pageQueue_.size());
    }
}
