/*
 * Runs HttpUtils requests against a JDK HttpServer on a free loopback port and checks both what
 * reaches the server and what comes back through RequestCallBack or DownloadCallBack. Each test
 * starts a request, then await() sleeps and idles the Robolectric main looper until a callback
 * writes result[0], so answers delivered on the main thread are seen. The echo context returns
 * method, query and body as one line, so one string compares the whole request. The slow context
 * holds its answer on a latch that a test or the teardown releases, so a request can still be
 * pending when its page is destroyed.
 */
package com.eldero.android.complat.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 请求经OkHttp发到本机服务，回调在主线程收到应答 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    /** 一个页面：按生命周期事件取消请求的LifecycleProvider */
    public static class Page extends RxAppCompatActivity {
    }

    private HttpServer server;
    /**
     * Null means no answer yet; success stores the response and failure stores "fail " plus the
     * status code.
     */
    private final String[] result = new String[1];
    /**
     * Counted down by the destroy test and again in stopServer, so a slow handler waits at most
     * until the test ends, or 5 s.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the base URL below reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/jmportal/interfaces/echo.do", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody(); Scanner s = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes next() return the whole body as one token; an empty body
                // has no token, hence the empty string.
                body = s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
            // getQuery() returns the decoded query, or null when there is none, which is why the
            // POST expectation reads "POST null ...".
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " " + body)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.createContext("/jmportal/slow.do", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write("ok".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/jmportal/missing.do", exchange -> {
            // A length of -1 sends no body; the 404 status is what onFail must receive.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // Relative paths in the tests resolve against this base, so "interfaces/echo.do" reaches
        // the echo context.
        HttpUtils.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/jmportal/");
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    private final RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(String response) {
            result[0] = response;
        }

        @Override
        public void onFail(int code, String msg) {
            result[0] = "fail " + code;
        }
    };

    /**
     * Polls up to 300 times at 10 ms, about 3 s, idling the main looper each time so posted
     * callbacks run; it returns quietly when time runs out and leaves the assertion to report a
     * null.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 300 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void getSendsParamsOnTheRelativePathAndAnswersOnTheMainThread() throws Exception {
        HttpUtils.get("interfaces/echo.do").addParam("siteid", "1").addParam("keyword", "社保").execute(callBack);
        await();
        // The query comes back decoded, so the non-ASCII keyword compares as written; the trailing
        // space stands for the empty GET body.
        assertEquals("GET siteid=1&keyword=社保 ", result[0]);
    }

    @Test
    public void theServerSettingTakesTheHostOfEveryUrlAndKeepsThePath() throws Exception {
        // The oldapp.server setting replaces the scheme, host and port of an absolute URL, while
        // the path and its own query stay, so id=7 arrives ahead of the added k=v; clearing it in
        // finally keeps it out of other tests.
        System.setProperty("oldapp.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            HttpUtils.get("https://app.wssp.hainan.gov.cn/jmportal/interfaces/echo.do?id=7").addParam("k", "v").execute(callBack);
            await();
        } finally {
            System.clearProperty("oldapp.server");
        }
        assertEquals("GET id=7&k=v ", result[0]);
    }

    @Test
    public void postSendsFormFields() throws Exception {
        HttpUtils.post("interfaces/echo.do").upForms("content", "意见").upForms("contact", "").execute(callBack);
        await();
        // A POST has no query, hence null; the form body arrives URL-encoded, with the non-ASCII
        // value as percent escapes and the empty field kept as "contact=".
        assertEquals("POST null content=%E6%84%8F%E8%A7%81&contact=", result[0]);
    }

    @Test
    public void httpErrorGoesToOnFailWithTheStatus() throws Exception {
        HttpUtils.get("missing.do").execute(callBack);
        await();
        assertEquals("fail 404", result[0]);
    }

    @Test
    public void requestBoundToDestroyIsDroppedWhenThePageCloses() throws Exception {
        // Page is a RxAppCompatActivity, so it can serve as the lifecycle provider that the
        // request binds to.
        ActivityController<Page> page = Robolectric.buildActivity(Page.class).setup();
        HttpUtils.get("slow.do").execute(page.get(), ActivityEvent.DESTROY, callBack);
        // The page is destroyed while the slow handler still waits; releasing the latch after that
        // lets the server answer, yet the callback must stay silent because the request was bound
        // to DESTROY, so await() runs its full time.
        page.pause().stop().destroy();
        release.countDown();
        await();
        assertNull(result[0]);
    }

    @Test
    public void downloadWritesTheFileAndReportsIt() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash");
        // The download hits the echo context, so the saved file begins with the echoed "GET x=1"
        // line; setDirName and setFileName fix where it lands.
        HttpUtils.downLoad("interfaces/echo.do?x=1").setDirName(dir.getPath()).setFileName("splash.jpg")
                .execute(new DownloadCallBack<File>() {
                    @Override
                    public void onSuccess(File file) {
                        result[0] = file.getPath();
                    }

                    @Override
                    public void onProgress(int progress, long total) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        result[0] = "fail " + code;
                    }
                });
        await();
        File file = new File(dir, "splash.jpg");
        assertEquals(file.getPath(), result[0]);
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("GET x=1"));
    }
}
