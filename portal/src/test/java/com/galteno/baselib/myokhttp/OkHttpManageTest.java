/*
 * Runs OkHttpManage against a JDK HttpServer on the loopback address, started before and stopped
 * after each test. Handlers record the request body and Cookie header in atomic references and
 * answer with fixed status codes and bodies. Each test sends a request with a callback handler,
 * then polls while idling the main looper, because the callbacks are posted there, and asserts on
 * what the server saw and what the handler got.
 */
package com.galteno.baselib.myokhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonSecurityResponseHandler;
import com.galteno.baselib.utils.sm2.OneCodeSm2Config;
import com.galteno.baselib.utils.sm2.OneCodeSm2Manager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The OkHttp wrapper against a loopback server: json post, error answers, download.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpManageTest {

    /**
     * The test expects the JSON body to hold only the name field.
     */
    public static class LoginReq extends BaseParams {
        public String name = "张三";
    }

    /**
     * nick stays null and the form body is expected to leave it out.
     */
    public static class FormReq {
        public String name = "zs";
        public String nick;
    }

    private HttpServer server;
    private String base;
    /**
     * Written on the server's thread and read on the test thread, hence atomic references.
     */
    private final AtomicReference<String> seenBody = new AtomicReference<>();
    private final AtomicReference<String> seenCookie = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port; the real port is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login", ex -> {
            seenBody.set(read(ex.getRequestBody()));
            seenCookie.set(ex.getRequestHeaders().getFirst("Cookie"));
            answer(ex, 200, "{\"success\":true,\"body\":{\"token\":\"t1\"}}");
        });
        server.createContext("/broken", ex -> answer(ex, 500, "oops"));
        server.createContext("/html", ex -> answer(ex, 200, "<html></html>"));
        server.createContext("/file.txt", ex -> answer(ex, 200, "文件内容"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Re-initialised before each test with a default config.
        OkHttpManage.init(new OkHttpClientConfig());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postsJsonWithCookieAndHandsBackParsedAnswer() throws Exception {
        Recorder recorder = new Recorder();
        // The last argument is sent as the Cookie header, which the /login handler records.
        OkHttpManage.getInstance().sendJsonByPost(false, this, base + "/login", new LoginReq(), recorder, "token=abc");
        await(recorder.done);

        assertEquals("{\"name\":\"张三\"}", seenBody.get());
        assertEquals("token=abc", seenCookie.get());
        assertEquals(200, recorder.code);
        assertEquals("t1", recorder.json.getJSONObject("body").getString("token"));
    }

    @Test
    public void formPostLeavesOutUnsetFieldsAndSendsTwoValuesAsOneCookie() throws Exception {
        Recorder recorder = new Recorder();
        // The two trailing values must arrive as one Cookie header with exactly the value asserted
        // below.
        OkHttpManage.getInstance().sendBodyByPost(false, this, base + "/login", new FormReq(), recorder, "a", "b");
        await(recorder.done);

        assertEquals("name=zs", seenBody.get());
        assertEquals("YSxiLA==", seenCookie.get());
    }

    @Test
    public void errorStatusAndNonJsonBodyReachOnFailure() throws Exception {
        Recorder broken = new Recorder();
        // A 500 status must reach onFailure with that code, not onSuccess.
        OkHttpManage.getInstance().sendByGet(false, this, base + "/broken", broken);
        await(broken.done);
        assertEquals(500, broken.code);
        assertTrue(broken.failure);

        Recorder html = new Recorder();
        // A 200 answer whose body is not JSON must also reach onFailure, with the raw body in the
        // message.
        OkHttpManage.getInstance().sendByGet(false, this, base + "/html", html);
        await(html.done);
        assertTrue(html.failure);
        assertTrue(html.message.contains("<html>"));
    }

    @Test
    public void securePostWithoutTheServersKeyTellsTheHandlerItWasNotSent() throws Exception {
        // The handler is expected to get onFailure without any request being sent.
        OneCodeSm2Manager.init(new OneCodeSm2Config() {
            public String sm2PrivateKey() { return ""; }
            public String sm2PublickKey() { return ""; }
        });
        AtomicReference<Boolean> failed = new AtomicReference<>();
        OkHttpManage.getInstance().sendJsonOneCodeSecurityByPost(false, this, base + "/login", new LoginReq(), new JsonSecurityResponseHandler() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                failed.set(true);
            }
        });
        await(failed);
        // seenBody is only set by the /login handler, so null means the server was never called.
        assertNull(seenBody.get());
    }

    @Test
    public void downloadsIntoTheGivenPath() throws Exception {
        // Nothing in the test creates the d folder before the download.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d/file.txt");
        AtomicReference<File> finished = new AtomicReference<>();
        OkHttpManage.getInstance().downloadFile(this, base + "/file.txt", target.getAbsolutePath(), new DownloadResponseHandler() {
            @Override
            public void onFinish(File downloadFile) {
                finished.set(downloadFile);
            }
        });
        // Same polling as await: up to 5 seconds, idling the main looper so posted callbacks run,
        // sleeping 10 ms between rounds.
        long end = System.currentTimeMillis() + 5000;
        while (finished.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(target, finished.get());
        // The file must hold the served UTF-8 bytes unchanged.
        assertEquals("文件内容", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Handler that stores the status, the parsed JSON or the error message, and a failure flag;
     * done is set last, so the other fields are filled once await sees it.
     */
    static class Recorder extends JsonResponseHandler {
        final AtomicReference<Boolean> done = new AtomicReference<>();
        int code;
        JSONObject json;
        boolean failure;
        String message;

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            code = statusCode;
            json = response;
            done.set(true);
        }

        @Override
        public void onFailure(int statusCode, String errorMsg) {
            code = statusCode;
            failure = true;
            message = errorMsg;
            done.set(true);
        }
    }

    /**
     * Polls for up to 5000 ms, idling the main looper each round so callbacks posted there run;
     * fails with "no answer" if done is still null.
     */
    private static void await(AtomicReference<Boolean> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.get() != null);
    }

    /**
     * Reads until read returns -1, then decodes the whole body as UTF-8 in one go, so multi-byte
     * characters split across buffers are not broken.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The length sent is the byte count, not the character count: "文件内容" is 4 characters but 12
     * UTF-8 bytes; closing the body stream ends the exchange.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
