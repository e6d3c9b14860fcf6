package com.eldero.hnzwfw.android.activity.appserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.SmsVerifyResult;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.SendVerify;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.SmsVerifyReq;
import com.eldero.hnzwfw.android.activity.launcher.util.Sm2Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import portalserver.PortalServer;
import portalserver.Sm2Box;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.eldero.hnzwfw.android.activity.common.constant")
public class AppServerTest {
    /**
     * ServerStandIn keeps one server per sandbox, so each test's setUp gets the same instance.
     * Each setUp also re-applies its hosts and keys.
     */
    private PortalServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
    }

    private String sendSms(String phone) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        SendVerify req = new SendVerify();
        req.phoneNo = phone;
        req.scene = "login";
        new User().sendSms(req, new GetAppServerByStringData() {
            @Override
            public void success(String s) {
                result.set("ok");
            }

            @Override
            public void error(String msg) {
                result.set("error:" + msg);
            }
        });
        // The callback arrives on the main looper, so await idles it until a result is set.
        ServerStandIn.await(() -> result.get() != null);
        return result.get();
    }

    private String verify(String phone, String code) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        SmsVerifyReq req = new SmsVerifyReq();
        req.phoneNo = phone;
        req.code = code;
        new User().smsVerify(req, new SmsVerifyResult() {
            @Override
            public void success(Object o) {
                result.set("ok");
            }

            @Override
            public void error(String msg) {
                result.set("error:" + msg);
            }
        });
        ServerStandIn.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void smsCodeGoesOutEncryptedAndVerifiesOnce() throws Exception {
        assertEquals("ok", sendSms("13800000001"));
        // The newest outbox entry has the form phone:code. The code is everything after the first
        // colon.
        String sent = server.data().outbox.get(server.data().outbox.size() - 1);
        assertTrue(sent.startsWith("13800000001:"));
        String code = sent.substring(sent.indexOf(':') + 1);

        // The wrong code always differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        assertEquals("error:验证码错误或已失效", verify("13800000001", "000000".equals(code) ? "111111" : "000000"));
        assertEquals("ok", verify("13800000001", code));
        // The same code is refused on its second use.
        assertEquals("error:验证码错误或已失效", verify("13800000001", code));
    }

    @Test
    public void serverMessageOfARefusedRequestReachesTheCaller() throws Exception {
        assertEquals("error:手机号格式不正确", sendSms("123"));
    }

    @Test
    public void requestTheServerCannotDecryptEndsInError() throws Exception {
        // Encrypting to a fresh key pair's public key makes the request unreadable for the server.
        // setUp's pointAppAt restores the server's key before the next test.
        Sm2Utils.publicKeyIn = new Sm2Box().publicKeyHex();
        String result = verify("13800000001", "123456");
        assertTrue(result, result.startsWith("error:"));
    }
}
