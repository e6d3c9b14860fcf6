/*
 * Tests PhoneLoginActivity's input checks and its code, password and link flows against a
 * PortalServer. The server is started once per JVM on a free port with data from PortalData.
 * loginScreen points the "mobilegw.url" system property at the server's mgw.htm and runs
 * MockLauncherActivityAgent's init on a plain activity. It then builds the login screen from the
 * intent the agent started, and gatewayOff clears the property after each test. Replies arrive
 * asynchronously, so each step waits through ServerStandIn.await for a visible effect: a new
 * outbox entry, a changed button label, a toast, a finished activity or a started intent.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.MockLauncherActivityAgent;
import com.eldero.hnzwfw.android.activity.launcher.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import portalserver.PortalData;
import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    private static String loginWith(String phone) {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText(phone);
        // Only client-side rejection is tested here. The asserts check that the click started
        // nothing, and the toast text is returned for comparison.
        activity.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no login dialog, no request", shadowOf(activity).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeLoginAsksForThePhoneFirstThenForAllElevenDigits() {
        // Whitespace-only input counts as no phone number, and seven digits is short of the eleven
        // required.
        assertEquals("请先输入手机号", loginWith("  "));
        assertEquals("请输入完整手机号", loginWith("1380013"));
    }

    private static PortalServer server;

    private static synchronized PortalServer server() throws Exception {
        // Synchronized lazy creation gives every test in the class the same server. Port 0 lets
        // the system pick a free port, which baseUrl then reports.
        if (server == null) {
            server = new PortalServer(0, PortalData.load()).start();
        }
        return server;
    }

    @After
    public void gatewayOff() {
        System.clearProperty("mobilegw.url");
    }

    /** The mPaaS start (agent with its RPC interceptor, the gateway = the server stand-in's mgw.htm) up to the login screen. */
    private static PhoneLoginActivity loginScreen(PortalServer server) throws Exception {
        System.setProperty("mobilegw.url", server.baseUrl() + "mgw.htm");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MockLauncherActivityAgent agent = new MockLauncherActivityAgent();
        agent.preInit(launcher);
        agent.postInit(launcher);
        // Idling two virtual seconds lets the work posted by preInit and postInit run until the
        // agent starts the login intent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent login = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(PhoneLoginActivity.class, login).setup().get();
    }

    /** Types the phone, asks for a code through the gateway and returns the code the server printed. */
    private static String sendCode(PortalServer server, PhoneLoginActivity activity, String phone) throws Exception {
        List<String> outbox = server.data().outbox;
        // The outbox size taken before the request marks where this request's message will land,
        // so codes sent by earlier tests are skipped.
        int sent = outbox.size();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText(phone);
        TextView send = activity.findViewById(R.id.tv_send_verify_code);
        String label = send.getText().toString();
        send.performClick();
        ServerStandIn.await(() -> outbox.size() > sent);
        // the app has the reply (its countdown runs), so its toast comes before any later one
        ServerStandIn.await(() -> !label.equals(send.getText().toString()));
        // An outbox entry holds the phone, one separator character and then the code, so skipping
        // phone.length() + 1 characters leaves the code. Example: "13800000001" has 11 characters,
        // so the code starts at index 12.
        return outbox.get(sent).substring(phone.length() + 1);
    }

    @Test
    public void theCodeFromTheGatewayLogsInStoresTheSessionAndOpensTheMainScreen() throws Exception {
        PortalServer server = server();
        PhoneLoginActivity activity = loginScreen(server);
        String code = sendCode(server, activity, "13800000001");

        ((EditText) activity.findViewById(R.id.edit_verify_code)).setText(code);
        activity.findViewById(R.id.btn_login).performClick();
        ServerStandIn.await(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The token the app saved must be one the server issued for user u1001, which ties the
        // stored session to this phone.
        String token = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "tokenSave").getString("token", "");
        assertEquals("u1001", server.data().userByToken(token).getString("userId"));
        assertEquals(true, SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "loginStatus").getBoolean("isLogin", false));
    }

    @Test
    public void aWrongCodeShowsTheGatewaysMessageAndStaysLoggedOut() throws Exception {
        PortalServer server = server();
        PhoneLoginActivity activity = loginScreen(server);
        String code = sendCode(server, activity, "13800000002");

        ((EditText) activity.findViewById(R.id.edit_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The code typed just before is six digits and always differs from the real one: "111111"
        // when the real code is "000000", otherwise "000000".
        activity.findViewById(R.id.btn_login).performClick();
        ServerStandIn.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(false, activity.isFinishing());
        // The default is true, so this passes only if isLogin is stored as false, not merely
        // absent.
        assertEquals(false, SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "loginStatus").getBoolean("isLogin", true));
    }

    @Test
    public void passwordLoginEncryptsForTheGatewayAWrongOrEmptyPasswordIsRefusedTheRightOneLogsIn() throws Exception {
        PortalServer server = server();
        // Password login additionally points the app at the server through pointAppAt, on top of
        // the gateway property that loginScreen sets.
        ServerStandIn.pointAppAt(server);
        PhoneLoginActivity activity = loginScreen(server);
        activity.findViewById(R.id.tv_pwd_login).performClick();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText("13800000001");
        // Both the wrong password and the empty one must get the same gateway message.
        for (String wrong : new String[]{"Zs@654321", ""}) {
            // Clearing the toast history makes the await below wait for this attempt's reply
            // rather than the previous toast.
            ShadowToast.reset();
            ((EditText) activity.findViewById(R.id.edit_pwd)).setText(wrong);
            activity.findViewById(R.id.btn_login).performClick();
            ServerStandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        }

        ((EditText) activity.findViewById(R.id.edit_pwd)).setText(server.data().userByPhone("13800000001").getString("password"));
        // The correct password comes from the server's own record for this phone, so the test does
        // not depend on a fixed value.
        activity.findViewById(R.id.btn_login).performClick();
        ServerStandIn.await(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String token = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "tokenSave").getString("token", "");
        assertEquals("u1001", server.data().userByToken(token).getString("userId"));
    }

    @Test
    public void theUserAgreementOpensTheLinkTheGatewayListsForIt() throws Exception {
        PhoneLoginActivity activity = loginScreen(server());

        activity.findViewById(R.id.tv_useragreement).performClick();
        Intent[] page = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent.
        // getNextStartedActivity removes it from the list, so it would otherwise be lost.
        ServerStandIn.await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertEquals("https://h5.portal.example/agreement/user", page[0].getStringExtra("url"));
    }

    @Test
    public void registerOpensItsListedLinkWithSourceAndAuthCodeAndTracesTheOpening() throws Exception {
        PortalServer server = server();
        PhoneLoginActivity activity = loginScreen(server);

        activity.findViewById(R.id.tv_register).performClick();
        Intent[] page = new Intent[1];
        ServerStandIn.await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The footprint ends with the bare register link after "|trace|". The opened url, by
        // contrast, carries source and authCode as query parameters, as the next assert checks.
        ServerStandIn.await(() -> server.data().footprints.stream().anyMatch(f -> f.endsWith("|trace|https://h5.portal.example/userlogin/register")));

        assertEquals(true, page[0].getStringExtra("url").startsWith("https://h5.portal.example/userlogin/register?source=hnymt&authCode="));
    }
}
