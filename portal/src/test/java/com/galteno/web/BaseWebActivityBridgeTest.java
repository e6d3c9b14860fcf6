/*
 * Drives the web container under Robolectric, first with PageActivity and a Configuration
 * registered through WebComponent, then with the app's WebActivity under OnecodeApplication. Each
 * page call is made by reflectively invoking postMessage on the object BridgeWebView registers as
 * its JavaScript interface, with JSON naming handlerName, data and callbackId. After the main
 * looper is idled, the answer is read back as the last JavaScript the WebView evaluated and is
 * matched by the quoted callback id. The setup order matters: WebComponent.init or
 * ServerStandIn.start and logIn come first, then the activity is built, then onPageFinished
 * injects the bridge script, and only after that may post be called.
 */
package com.galteno.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.APSService;
import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.web.activtiy.WebActivity;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.web.activtiy.BaseWebActivity;
import com.galteno.web.config.WebComponent;
import com.galteno.web.config.WebComponentConfiguration;
import com.galteno.web.jsbridge.BridgeWebView;
import com.galteno.web.pluginbean.EventPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The web container: a page in BaseWebActivity calls a registered plugin by name through the bridge and gets its answer;
 * in the app's own WebActivity (the plug-ins OnecodeApplication registers) the plug-ins answer from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityBridgeTest {

    /**
     * Returned by initTUrl; the first test expects it as the WebView's last loaded URL.
     */
    static final String URL = "https://h5.example/page.html";
    /**
     * Static and not cleared in this class, so it holds every handler name any PageActivity
     * reports in the run; only the first test posts to a PageActivity.
     */
    static final List<String> CALLS = new ArrayList<>();

    public static class PageActivity extends BaseWebActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so it is already in force when the base
            // class inflates the layout that holds R.id.ll_web.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public String init() {
            return null;
        }

        @Override
        public String initTitle() {
            return "page";
        }

        @Override
        public FloorUrl.Share initShare() {
            return null;
        }

        @Override
        public boolean isNoBack() {
            return false;
        }

        @Override
        public Object initTUrl() {
            return URL;
        }

        @Override
        public String getUserAgent() {
            return " test";
        }

        @Override
        public void onJsApiCall(String funcName) {
            // Called by the base class for each bridge handler it dispatches; this is what fills
            // CALLS.
            CALLS.add(funcName);
        }

        @Override
        public void isUserClick(boolean isUserClick) {
        }

        @Override
        public void onOptionClick(FloorUrl floorUrl) {
        }
    }

    /**
     * The configuration the PageActivity tests rely on. The bridge name appears in the injected
     * script and in each callback string. The prefix list decides which links
     * shouldOverrideUrlLoading intercepts.
     */
    static class Configuration extends WebComponentConfiguration {
        @Override
        public String jsBridgeName() {
            return "AlipayJSBridge";
        }

        @Override
        public String getAppName() {
            return "app";
        }

        @Override
        public BaseWebActivity setActivity() {
            return new PageActivity();
        }

        @Override
        public HashMap<String, String> getJavaMethods() {
            return new HashMap<>();
        }

        @Override
        public List<String> getOverrideUrlPrefix() {
            // Any URL starting with this prefix is intercepted instead of loaded.
            return Collections.singletonList("https://blocked.example/");
        }

        @Override
        public List<EventPlugin> addEventList() {
            return Collections.emptyList();
        }
    }

    @Test
    public void pageCallsPluginByNameAndGetsItsAnswer() throws Exception {
        // init runs before the activity is built because the activity reads this configuration
        // during setup.
        WebComponent.getInstance().init(new Configuration());
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        // The bridge WebView is the first child of the ll_web container.
        BridgeWebView webView = (BridgeWebView) ((ViewGroup) activity.findViewById(R.id.ll_web)).getChildAt(0);
        ShadowWebView shadow = shadowOf((WebView) webView);
        assertEquals(URL, shadow.getLastLoadedUrl());

        // The bridge object is injected only when the page finishes, so a page that never calls
        // onPageFinished has no window-level bridge.
        shadow.getWebViewClient().onPageFinished(webView, URL);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("window.AlipayJSBridge={call:"));

        Object bridge = shadow.getJavascriptInterface(BridgeWebView.JS_INTERFACE);
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the reflective call go through even when the interface's class is not
        // public.
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "{\"handlerName\":\"phoneCall\",\"data\":{\"phoneNumber\":\"12345\"},\"callbackId\":\"cb_1\"}");
        // The handler's work is posted to the main looper; without idling, neither CALLS nor the
        // dial intent would be set yet.
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("phoneCall"), CALLS);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
        // The answer has the form _callback(id, result as an escaped JSON string, false), which is
        // why later checks look for backslash-escaped quotes.
        assertEquals("window.AlipayJSBridge._callback(\"cb_1\",\"{\\\"success\\\":true}\",false)", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void blackListedLinkIsNotLoadedInThePage() {
        WebComponent.getInstance().init(new Configuration());
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.ll_web)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);

        // true means the container handles the link itself and the WebView does not load it; a URL
        // outside the prefix returns false.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://blocked.example/pay"));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://h5.example/next"));
    }

    @Test
    public void pageIsPausedWhenTheScreenGoesToTheBackground() {
        WebComponent.getInstance().init(new Configuration());
        ActivityController<PageActivity> screen = Robolectric.buildActivity(PageActivity.class).setup();
        WebView webView = (WebView) ((ViewGroup) screen.get().findViewById(R.id.ll_web)).getChildAt(0);
        // Pausing the activity must reach the WebView's onPause.
        screen.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
    }

    /**
     * Set by openAppPage, then read by post and answer, so those helpers need openAppPage to run
     * first.
     */
    private WebView web;
    /**
     * JUnit builds a new instance per test, so callback ids restart at cb_1 in each test.
     */
    private int calls;

    /** The app's WebActivity on a page (with its title, as the app opens one), with the server stand-in behind it and a user logged in. */
    private WebActivity openAppPage() throws Exception {
        // The server starts and the user logs in before the activity exists, so the page's first
        // requests find both.
        ServerStandIn.start();
        ServerStandIn.logIn("13800000001");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", URL).putExtra("pageTitle", "page"));
        // The theme is set on the not-yet-created activity so that its onCreate inflates with it.
        controller.get().setTheme(R.style.AppTheme);
        WebActivity page = controller.setup().get();
        web = (WebView) ((ViewGroup) page.findViewById(R.id.ll_web)).getChildAt(0);
        // Injects the bridge script, exactly as the first test does by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        return page;
    }

    /** The page calls the handler; returns the callback id its answer comes back with. */
    private String post(String handler, String data) throws Exception {
        // Pre-increment makes the first id cb_1, then cb_2, and so on.
        String id = "cb_" + (++calls);
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        // JSON.parse makes data a nested object, not a quoted string.
        message.put("data", JSON.parse(data));
        message.put("callbackId", id);
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE);
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, message.toJSONString());
        ShadowLooper.idleMainLooper();
        return id;
    }

    /** The answer the page got for that call (waits on the main looper, bounded). */
    private String answer(String id) throws Exception {
        // The id is matched with its quotes so that waiting on "cb_1" is not satisfied by an
        // answer for "cb_10".
        ServerStandIn.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"" + id + "\""));
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void locationAsksThePersonThenAsksTheLocationLibrary() throws Exception {
        WebActivity page = openAppPage();

        // The negative button refuses in the app's own dialog, so the answer arrives without any
        // system permission request.
        String refused = post("getAppLocation", "{}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(answer(refused).contains("用户拒绝"));

        // Android runs the location library's service (APSService, declared in the manifest) for its binding
        Intent aps = new Intent(page, APSService.class);
        // With the mapping to APSService's binder in place, the location library's bindService
        // call gets a real service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(page, APSService.class),
                Robolectric.buildService(APSService.class, aps).create().get().onBind(aps));
        String located = post("getAppLocation", "{}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // The shadow application grants the permissions before the result is delivered, so later
        // checkSelfPermission calls pass. The results array holds two grants, so the request is
        // expected to name two permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // with the permission the location library is asked (it binds its service)
        ServerStandIn.await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        // no fix here: the library holds its error answer 10 s for a better one; the test lets the device's clock run
        for (int s = 0; s < 200 && !String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"" + located + "\""); s++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        assertTrue(answer(located).contains("信号不佳"));
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void payOrderFromTheStandInReachesThePaymentWhoseAnswerReachesThePage() throws Exception {
        openAppPage();
        // A complete order from the page goes through ServerStandIn to the payment step. The
        // answer checked is the text for a payment that did not finish.
        String paid = post("requestPay", "{\"payChannel\":\"ALIPAY\",\"orderId\":\"A100\",\"amount\":\"12.50\",\"channel\":\"web\",\"scene\":\"fee\"}");
        assertTrue(answer(paid).contains("未完成支付"));
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void signDocSignsForTheUserAndRefusalsReadAsText() throws Exception {
        openAppPage();
        String signed = post("signDoc", "{\"docs\":[{\"fileId\":\"f1\",\"fileName\":\"合同.pdf\"}]}");
        // With one document given, the answer carries the finished-signing status.
        assertTrue(answer(signed).contains("SIGN_FLOW_FINISH"));
        String nothing = post("signDoc", "{}");
        // With no docs at all, the answer is a readable refusal text rather than a failure code.
        assertTrue(answer(nothing).contains("没有待签署的文件"));
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void encryptedFailureAnswerIsReadAsText() throws Exception {
        ServerStandIn.start();
        String[] failed = new String[1];
        // Calls serviceManager directly on a route the server lacks, with no page open. The
        // callback fires off the test thread, so its outcome is kept in an array and awaited.
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("ability-api/no/such/route"), new JSONObject(), this, new serviceManager.callback() {
            @Override
            public void onSuccess(Object responseObject) {
                failed[0] = "success";
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                failed[0] = errorCode + " " + errorMsg;
            }
        });
        ServerStandIn.await(() -> failed[0] != null);
        // The failure is decoded into a plain code and message, here 404 and the route named in
        // the text.
        assertEquals("404 接口不存在: ability-api/no/such/route", failed[0]);
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void base64DownloadIsWrittenAndAnsweredAsDone() throws Exception {
        openAppPage();
        // Storage permissions are granted first so the download goes ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The base64 field is a data URL that keeps its "data:image/png;base64," prefix.
        String saved = post("appDownloadFile", "{\"base64\":\"data:image/png;base64,iVBORw0KGgo=\",\"fileName\":\"guide.png\",\"fileType\":\"png\"}");
        String js = answer(saved);
        // The script is passed as the assertion message so that a failure shows what the page
        // received; the escaped quote matches the nested JSON string form.
        assertTrue(js, js.contains("success\\\":true") && js.contains("guide.png"));
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void downloadWithNeitherLinkNorDataIsAnsweredAsFailed() throws Exception {
        openAppPage();
        // Neither a link nor base64 data is given, so nothing can be written.
        String nothing = post("appDownloadFile", "{\"fileName\":\"guide.pdf\",\"fileType\":\"pdf\"}");
        String js = answer(nothing);
        assertTrue(js, js.contains("success\\\":false"));
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void payOrdersTheServerRefusesAreAnsweredToThePage() throws Exception {
        openAppPage();
        // This order has no orderId; the server's "must not be empty" refusal is passed on to the
        // page as text.
        String pay = post("requestPay", "{\"payChannel\":\"ALIPAY\",\"amount\":\"12.50\"}");
        assertTrue(answer(pay).contains("不能为空"));
        // thirdpartyPay with an empty payInfo gets the same kind of refusal.
        String third = post("thirdpartyPay", "{\"payChannel\":\"ALIPAY\",\"amount\":\"12.50\",\"payInfo\":{}}");
        assertTrue(answer(third).contains("不能为空"));
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void eachSecureKeyboardAnswersItsOwnCall() throws Exception {
        WebActivity page = openAppPage();
        // Two keyboards are opened, one with type 1 and one with defaults; each must answer only
        // the call that opened it.
        String digits = post("showSecureKeyboard", "{\"type\":1}");
        post("showSecureKeyboard", "{}");
        ArrayList<View> done = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        // Both keyboards are on screen at once, each with its own done key.
        assertEquals(2, done.size());
        // Clicking the first done key must answer the first call, the one with type 1.
        done.get(0).performClick();
        assertTrue(answer(digits).contains("finish"));
    }

    @Test
    @Config(application = OnecodeApplication.class)
    public void rightBarItemsShowAndAnswer() throws Exception {
        WebActivity page = openAppPage();
        // Opening with a pageTitle gives the back button its text.
        assertEquals("返回", ((TextView) page.findViewById(R.id.back)).getText().toString());
        // The call is answered with success, and the given title becomes a visible view.
        String set = post("setRightBarButtonItems", "{\"items\":[{\"type\":\"text\",\"title\":\"帮助\"}]}");
        assertTrue(answer(set).contains("success"));
        ArrayList<View> shown = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(shown, "帮助", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
    }

    /** After real-name verification the page has the user fetched again: a fetch that keeps failing is tried once more, then left. */
    @Test
    @Config(application = OnecodeApplication.class)
    public void realNameDoneRefetchesTheUserAndGivesUpAfterOneRetry() throws Exception {
        openAppPage();
        Callable<Boolean> finished = () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "realNameFinish".equals(sent.getAction()));
        // The real token is saved so it can be restored partway through the loop.
        String token = ApSharePreferenceManager.getUserToken();
        // An invalid token makes each user fetch fail.
        ApSharePreferenceManager.setUserToken("expired");
        post("realNameDidSuccess", "{}");
        // 100 passes of 20 ms give about 2 s of looper work; the token is restored halfway, after
        // the fetch and its single retry.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            if (i == 50) { // the failed fetch and its one retry are over; a later fetch would now succeed
                ApSharePreferenceManager.setUserToken(token);
            }
        }
        // No realNameFinish broadcast arrived, so the failed fetch was not tried a third time
        // after the token became valid.
        assertFalse(finished.call());
        // A fresh call now fetches with the valid token and leads to the broadcast.
        post("realNameDidSuccess", "{}");
        ServerStandIn.await(finished);
    }

    /** A face check the person already passed: the page's callback opens with its certifyId on the app's own host only. */
    @Test
    @Config(application = OnecodeApplication.class)
    public void passedFaceCheckIdGoesOnlyToTheAppsOwnCallbackHost() throws Exception {
        WebActivity page = openAppPage();
        JSONObject passed = new JSONObject();
        passed.put("passed", true);
        passed.put("bizId", "b9");
        passed.put("scene", "s9");
        // Records a passed check under certifyId cid-9 whose bizId and scene match the ones posted
        // below.
        ServerStandIn.start().data().faceChecks.put("cid-9", passed);
        String own = serviceHost.serviceBuildUrl("done");
        for (String callback : new String[]{own, "https://other.example/done"}) {
            post("faceCertification", "{\"scene\":\"s9\",\"bizId\":\"b9\",\"keepCurrentWindow\":true,\"callbackUrl\":\"" + callback + "\"}");
            // peek waits without consuming; the get that follows removes the intent, so the next
            // pass waits for a new one.
            ServerStandIn.await(() -> shadowOf(page).peekNextStartedActivity() != null);
            String url = shadowOf(page).getNextStartedActivity().getStringExtra("url");
            // The URL is the assertion message; certifyId must appear only when the callback is
            // the own host.
            assertEquals(url, callback.equals(own), url.contains("certifyId=cid-9"));
        }
    }
}
