/*
 * Robolectric tests of the H5 JS-bridge plugins. Each test opens an H5 page in H5Activity with the
 * plugin configs registered, calls the page's bridge as page script would, and checks the
 * JavaScript answer sent back. It also checks side effects such as started activities, broadcasts,
 * the clipboard, dialogs and stored preferences. Answers take the form
 * AlipayJSBridge._answer("cb1",{...}), so tests match substrings of that call or cut its JSON out.
 * Tests that need RPC go through gateway(), which reuses one PortalServer for the class and logs a
 * user in by saving a token. gatewayOff resets the gateway property and the agreement flag after
 * every test.
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.H5Activity;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.MockLauncherActivityAgent;
import com.eldero.hnzwfw.android.activity.launcher.MockLauncherActivityAgentTest;
import com.eldero.hnzwfw.android.activity.launcher.activity.FaceActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.login.PhoneLoginActivity;
import com.eldero.hnzwfw.android.activity.launcher.dialog.AuthDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.AppAgentConstant;
import com.eldero.hnzwfw.android.activity.launcher.util.MapUtils;
import com.eldero.hnzwfw.android.activity.yiliao.yl_yibaoka_ybk_Activity;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portalserver.PortalData;
import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class H5PluginBridgeTest {

    /** Opens an H5 page as the app does and makes the page's JS-bridge call; returns the JS the page got back. */
    private static String call(String action, String params) throws Exception {
        return shadowOf(open(action, params)).getLastEvaluatedJavascript();
    }

    /** As call, but hands back the page's WebView, for answers that come later. */
    private static WebView open(String action, String params) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        H5Service h5 = (H5Service) MPFramework.getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        String bundle = "com-galteno-onecode-demo-hainan_portal";
        // Registers each plugin under the bundle, with page scope, for its event names. open does
        // this on every call, so every test sees all sixteen plugins whatever order the tests run
        // in.
        h5.addH5PluginConfigList(Arrays.asList(
                new H5PluginConfig(bundle, H5CopyOrderNumPlugin.class.getName(), "page", H5CopyOrderNumPlugin.h5even),
                new H5PluginConfig(bundle, H5PushNewWindowPlugin.class.getName(), "page", H5PushNewWindowPlugin.h5Even),
                new H5PluginConfig(bundle, H5GetDeviceInfo.class.getName(), "page", H5GetDeviceInfo.h5Even),
                new H5PluginConfig(bundle, H5CommonPlugin.class.getName(), "page", H5CommonPlugin.h5even),
                new H5PluginConfig(bundle, H5GetUserInfo.class.getName(), "page", H5GetUserInfo.h5Even),
                new H5PluginConfig(bundle, H5UserAuthed.class.getName(), "page", H5UserAuthed.h5Even),
                new H5PluginConfig(bundle, H5GetLoactionPlugin.class.getName(), "page", H5GetLoactionPlugin.h5Event),
                new H5PluginConfig(bundle, H5CalDistancePlugin.class.getName(), "page", H5CalDistancePlugin.h5Even),
                new H5PluginConfig(bundle, ShareTinyMsgPlugin.class.getName(), "page", ShareTinyMsgPlugin.h5even),
                new H5PluginConfig(bundle, H5PayPlugin.class.getName(), "page", H5PayPlugin.h5even),
                new H5PluginConfig(bundle, H5GetSheBaokaApp.class.getName(), "page", H5GetSheBaokaApp.h5Even),
                new H5PluginConfig(bundle, H5GetUCSAuthCode.class.getName(), "page", H5GetUCSAuthCode.h5Even),
                new H5PluginConfig(bundle, H5RefreshMessageUnread.class.getName(), "page", H5RefreshMessageUnread.h5Even),
                new H5PluginConfig(bundle, H5FaceCertification.class.getName(), "page", H5FaceCertification.H5Even),
                new H5PluginConfig(bundle, H5TencentFacePlugin.class.getName(), "page", H5TencentFacePlugin.h5even),
                new H5PluginConfig(bundle, H5NavigationPlugin.class.getName(), "page", H5NavigationPlugin.h5Even)));
        MPNebula.startUrl("https://h5.portal.example/order", null);
        // startUrl only asks for H5Activity to start. Taking the intent here also consumes it, so
        // a test's later getNextStartedActivity sees only what the plugin started.
        Intent started = shadowOf(app).getNextStartedActivity();
        H5Activity page = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        WebView webView = page.getWebView();
        // This is the bridge object the page's script would call. Its call method is reached by
        // reflection with callback id "cb1", the id every answer carries.
        Object bridge = shadowOf(webView).getJavascriptInterface(H5Activity.BRIDGE_NAME);
        Method m = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, action, params, "cb1");
        // Plugins may answer through the main looper. Idling it lets those answers reach the
        // WebView before getLastEvaluatedJavascript is read.
        shadowOf(Looper.getMainLooper()).idle();
        return webView;
    }

    @Test
    public void copyOrderNumCopiesAndAnswersThePage() throws Exception {
        String answer = call("copyOrderNum", "{\"orderNum\":\"NO-2024-7\"}");

        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NO-2024-7", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The answer must be the cb1 callback and must echo the copied text as clipContent.
        assertTrue(answer, answer.startsWith("AlipayJSBridge._answer(\"cb1\",") && answer.contains("\"clipContent\":\"NO-2024-7\""));
    }

    @Test
    public void pushNewWindowOpensTheUrlInANewH5Page() throws Exception {
        String answer = call("pushNewWindow", "{\"url\":\"https://h5.portal.example/next\",\"title\":\"办事\"}");

        // The new window is a second H5Activity, with the url and title passed on as extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.portal.example/next", next.getStringExtra("url"));
        assertEquals("办事", next.getStringExtra("title"));
        assertTrue(answer, answer.contains("\"success\":true"));
    }

    @Test
    public void deviceInfoAnswersPlatformAndScreenSize() throws Exception {
        String answer = call("getAppDeviceInfo", "{}");

        assertTrue(answer, answer.contains("\"platform\":\"android\"") && answer.contains("\"screenWidth\":\""));
    }

    @Test
    public void anActionNoPluginDeclaredIsAnsweredWithAnError() throws Exception {
        // No registered plugin handles this action, so the page is answered with error 1.
        String answer = call("notRegistered", "{}");

        assertTrue(answer, answer.contains("\"error\":1"));
    }

    @Test
    public void loginOpensThePhoneLoginAndBackToHomeBroadcastsTheTab() throws Exception {
        call("login", "{}");
        // Only the PhoneLoginActivity start is checked for login, not its answer.
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        String answer = call("backToHome", "{\"index\":\"2\"}");
        // The first recorded broadcast is the one backToHome sends, with the index passed through
        // as a string.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("BackToHome", home.getAction());
        assertEquals("2", home.getStringExtra("index"));
        assertTrue(answer, answer.contains("\"result\":true"));
    }

    @Test
    public void backToHomeWithoutAnIndexAnswersFalseAndStillGoesHome() throws Exception {
        String answer = call("backToHome", "{}");

        // Without an index the page still goes home, but the answer reports false.
        assertEquals("BackToHome", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(answer, answer.contains("\"result\":false"));
    }

    /**
     * Writes one string into a named mPaaS preferences file and commits it at once, so the next
     * plugin call reads it.
     */
    private static void save(String file, String key, String value) {
        APSharedPreferences sp = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), file);
        sp.putString(key, value);
        sp.commit();
    }

    @Test
    public void authUserInfoIsEmptyLoggedOutAndTheSavedUserWithItsTokenLoggedIn() throws Exception {
        // Nothing is saved yet, so the answer's payload is the empty object.
        assertTrue(call("getAuthUserInfo", "{}").endsWith(",{})"));

        // The stored user reply and the token come back merged in one answer: the body's name plus
        // the token.
        save("userInfoSave", "userInfo", "{\"body\":{\"id\":\"u1001\",\"name\":\"张三\"}}");
        save("tokenSave", "token", "tk-1");
        String answer = call("getAuthUserInfo", "{}");
        assertTrue(answer, answer.contains("\"name\":\"张三\"") && answer.contains("\"token\":\"tk-1\""));
    }

    /** Grants coarse location and, when given, makes the network provider's last fix (lat, lng). */
    private static void locate(double... latLng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With no arguments only the permission is granted and no fix exists, which is the
        // poor-network case below.
        if (latLng.length == 2) {
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(latLng[0]);
            fix.setLongitude(latLng[1]);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    @Test
    public void locationAsksForPermissionThenSaysWhenThereIsNoFixThenAnswersTheFix() throws Exception {
        // The three states come in order: no permission, permission but no fix, and a fix whose
        // coordinates are answered as strings.
        assertTrue(call("getAppLocation", "{}").contains("\"messgae\":\"未申请权限，请同意后重新获取\""));
        locate();
        assertTrue(call("getAppLocation", "{}").contains("\"messgae\":\"网络不佳\""));
        locate(20.0, 110.0);
        String answer = call("getAppLocation", "{}");
        assertTrue(answer, answer.contains("\"lat\":\"20.0\"") && answer.contains("\"lng\":\"110.0\"") && answer.contains("\"success\":\"true\""));
    }

    @Test
    public void calDistanceMeasuresMetresFromTheFix() throws Exception {
        locate(20.0, 110.0);
        // The target lies 0.01° of longitude east of the fix at latitude 20. That is about 0.01 ×
        // 111.32 km × cos 20° ≈ 1046 m, so the check allows a few metres either side.
        String answer = call("calDistance", "{\"latitude\":20.0,\"longitude\":110.01}");

        // Cuts the JSON argument out of the _answer call, from the object after the callback id to
        // just before the closing parenthesis.
        double metres = com.alibaba.fastjson.JSON.parseObject(answer.substring(answer.indexOf(",{") + 1, answer.length() - 1))
                .getJSONObject("result").getDoubleValue("value");
        assertTrue(answer, metres > 1040 && metres < 1052);
    }

    @After
    public void gatewayOff() {
        System.clearProperty("mobilegw.url");
        // AppAgentConstant is a singleton, so clearing its allow flag keeps one test's agreement
        // from carrying into the next.
        AppAgentConstant.getInstance().setAllow(false);
    }

    /**
     * One server serves the whole class; it is started on first use and kept between tests.
     */
    private static PortalServer server;

    /** The server stand-in as the RPC gateway behind the agent's interceptor, with a session of the phone saved as the app's. */
    private static PortalServer gateway(String phone) throws Exception {
        if (server == null) {
            server = new PortalServer(0, PortalData.load()).start();
        }
        System.setProperty("mobilegw.url", server.baseUrl() + "mgw.htm");
        // A bare activity is enough for the agent's init steps, which run preInit then postInit.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MockLauncherActivityAgent agent = new MockLauncherActivityAgent();
        agent.preInit(launcher);
        agent.postInit(launcher);
        // Saving the server's login token for this phone under tokenSave makes the app treat that
        // user as logged in.
        save("tokenSave", "token", server.data().login(phone));
        return server;
    }

    /** Makes the page's call and waits (10 s at most) for an answer holding the text. */
    private static String awaitAnswer(String action, String params, String expected) throws Exception {
        WebView page = open(action, params);
        // RPC answers arrive on other threads, so the last evaluated script is polled until it
        // holds the expected text. String.valueOf covers the null case before any script has run.
        ServerStandIn.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains(expected));
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** The sync host delivers an authorization request; waits for the agent's AuthDialog and taps the button. */
    private static void pushAuthorizationAndTap(int button) throws Exception {
        // The push goes to the szhn-ymt handler with an authorization id, and the dialog shows up
        // asynchronously.
        MockLauncherActivityAgentTest.push("szhn-ymt", "{\"authorizationId\":\"auth-2001\"}");
        ServerStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("海南社保 申请使用你的以下信息", ((TextView) dialog.findViewById(R.id.auth_dialog_title_text)).getText().toString());
        dialog.findViewById(button).performClick();
        // The tap must close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPushedAuthorizationReachesTheDialogAndUserAuthedAnswersTheAgreementOnlyWhenAllowed() throws Exception {
        PortalServer server = gateway("13800000001");
        pushAuthorizationAndTap(R.id.btn_not_allow);
        // After a decline, userAuthed answers the empty object.
        assertTrue(call("userAuthed", "{}").endsWith(",{})"));

        pushAuthorizationAndTap(R.id.btn_allow);
        String answer = awaitAnswer("userAuthed", "{}", "callbackUrl");

        // Takes the run of word characters after authCode= in the answer.
        String code = answer.replaceAll("(?s).*authCode=(\\w+).*", "$1");
        assertTrue(answer, answer.contains("https://h5.portal.example/shebao/authorized?authCode="));
        // The server's authCodes map must tie that code to the logged-in user u1001.
        assertEquals("u1001", server.data().authCodes.get(code).getString("userId"));

        // a new authorization starts undecided: while its dialog is untapped, userAuthed agrees to nothing
        MockLauncherActivityAgentTest.push("szhn-ymt", "{\"authorizationId\":\"auth-2001\"}");
        ServerStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(call("userAuthed", "{}").endsWith(",{})"));
    }

    @Test
    public void authCodeAndUnreadCountComeFromTheGatewayForTheLoggedInUser() throws Exception {
        gateway("13800000001");

        assertTrue(awaitAnswer("getAuthCode", "{}", "authCode").contains("\"status\":true"));
        String unread = awaitAnswer("refreshMessageCenter", "{}", "count");
        assertTrue(unread, unread.contains("\"count\":1"));
        // The count is also stored under "count" in the messageUnread preferences.
        assertEquals(1, SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "messageUnread").getInt("count", 0));
    }

    @Test
    public void authCodeAndFaceCheckAnswerTheirFailureLoggedOutOrWithTheGatewayDown() throws Exception {
        gateway("13800000001");
        // The server does not know this token, so getAuthCode answers false.
        save("tokenSave", "token", "expired");
        assertTrue(awaitAnswer("getAuthCode", "{}", "status").contains("\"status\":false"));

        // With RPC pointed at localhost port 1 the request fails, and both plugins must still
        // answer with failure.
        System.setProperty("mobilegw.url", "http://localhost:1/mgw.htm");
        assertTrue(awaitAnswer("getAuthCode", "{}", "status").contains("\"status\":false"));
        assertTrue(awaitAnswer("faceCertification", "{\"scene\":\"login\",\"bizId\":\"b1\"}", "passed").contains("\"passed\":false"));
    }

    @Test
    public void faceChecksThatCannotPassHereAnswerNotPassed() throws Exception {
        gateway("13800000001");

        String certification = awaitAnswer("faceCertification", "{\"scene\":\"login\",\"bizId\":\"b1\"}", "passed");
        // Even when the check does not pass, the answer carries a certifyId field.
        assertTrue(certification, certification.contains("\"passed\":false") && certification.contains("\"certifyId\":\""));
        String tencent = awaitAnswer("tencentFace", "{\"userId\":\"u1001\",\"orderNo\":\"o-1\"}", "errorMsg");
        assertTrue(tencent, tencent.contains("人脸核身未通过") && tencent.contains("\"success\":false"));
    }

    /** The hand-run face screen's query goes to the gateway, whose answer (it serves no faceQuery) the screen shows. */
    @Test
    public void faceScreenQueryReachesTheGateway() throws Exception {
        gateway("13800000001");
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class).setup().get();
        ((EditText) face.findViewById(R.id.et_certifyId)).setText("cid-1");
        face.findViewById(R.id.btn_check).performClick();
        // The toast only appears after the RPC returns, so it is awaited. With no faceQuery
        // served, the screen shows its RPC error text.
        ServerStandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("rpc请求错误"));
    }

    @Test
    public void navigationAsksToInstallTheMapOrRoutesInIt() throws Exception {
        call("showMapRoute", "{\"tName\":\"政务中心\",\"tLat\":\"20.02\",\"tLon\":\"110.35\"}");
        // The route dialog's content holds the sheet of map choices, and only its first entry is
        // tested.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(0).performClick();
        // With no map app installed, the tap only shows a toast.
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = MapUtils.PN_GAODE_MAP;
        // Once a package with the map's package name is installed, the same entry starts a route
        // instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        sheet.getChildAt(0).performClick();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapUtils.PN_GAODE_MAP, route.getPackage());
        // The route URI must end with the destination's latitude, longitude and URL-encoded name.
        assertTrue(route.getDataString(), route.getDataString().endsWith("&dlat=20.02&dlon=110.35&dname=" + Uri.encode("政务中心") + "&dev=0&t=0"));
    }

    @Test
    public void shareNeedsAUrlAndSendsTitleDescAndUrlAsText() throws Exception {
        // Without a url the share is refused.
        assertTrue(call("shareTinyMsg", "{}").contains("\"success\":false"));

        String answer = call("shareTinyMsg", "{\"url\":\"https://h5.portal.example/guide\",\"title\":\"办事指南\",\"desc\":\"社保\"}");
        // The started activity is a chooser, and the actual send intent travels in its
        // EXTRA_INTENT.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, desc and url joined by newlines.
        assertEquals("办事指南\n社保\nhttps://h5.portal.example/guide", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(answer, answer.contains("\"success\":true"));
    }

    @Test
    public void payWithoutAnOrderIsRefusedAndShebaokaOpensTheCardScreen() throws Exception {
        // With no order info, the pay plugin answers resultStatus "4000".
        assertTrue(call("alipay", "{}").contains("\"resultStatus\":\"4000\""));

        call("shebaokaStart", "{}");
        // shebaokaStart opens the card screen directly.
        assertEquals(yl_yibaoka_ybk_Activity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
