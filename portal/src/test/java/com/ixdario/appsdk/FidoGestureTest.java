package com.ixdario.appsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.AliveFidoService;
import com.ixdario.appsdk.ui.GestureHelperActivity;
import com.ixdario.asm.gesture.GestureLockActivity;
import com.ixdario.asm.gesture.R;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** FIDO registration and authentication with the gesture authenticator, as the portal's AliveFidoService runs them */
@RunWith(RobolectricTestRunner.class)
public class FidoGestureTest {
    private HttpServer server;
    private final Map<String, String> posted = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        Security.addProvider(new TestKeyStore());
        // the UAF server: hands out requests with a fresh challenge and takes the registration
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/uaf/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                posted.put(path, new String(in.readAllBytes(), "UTF-8"));
            }
            String op = path.contains("auth") ? "Auth" : "Reg";
            byte[] body = (path.endsWith("send") ? "{\"statusCode\":1200}"
                    : "[{\"header\":{\"op\":\"" + op + "\",\"appID\":\"portal\"},\"challenge\":\"" + UUID.randomUUID() + "\"}]")
                    .getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        GestureManager.getInstance().releaseLock(); // never leave the SDK's thread waiting
        server.stop(0);
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void registerThenAuthenticateWithTheGesture() throws Exception {
        ActivityController<Activity> hostScreen = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hostScreen.get();
        AliveFidoService fido = ObjectionModule.getInstance(AliveFidoService.class);
        fido.initWithHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Object[] answer = new Object[2];

        fido.regOperation("zhangsan", (status, response) -> { answer[0] = status; answer[1] = response; });
        GestureLockActivity pad = gestureScreen(host);
        swipe(pad, 0, 1, 2, 5, 8);
        swipe(pad, 0, 1, 2, 5, 8);
        giveResult(pad);
        await(answer);
        assertEquals(AliveFidoService.DirectFidoStatus.SUCCESS, answer[0]);
        JSONObject reg = assertion(posted.get("/uaf/reg/send"));
        assertEquals("zhangsan", new JSONObject(posted.get("/uaf/reg/receive")).getString("userName"));

        back(hostScreen);
        answer[0] = null;
        fido.authOperation("zhangsan", "待签名数据", (status, response) -> { answer[0] = status; answer[1] = response; });
        pad = gestureScreen(host);
        swipe(pad, 0, 1, 2, 5, 7);  // wrong gesture: the screen stays, counting the tries left
        TextView hint = pad.findViewById(R.id.tv_hint);
        assertTrue(hint.getText().toString().startsWith("验证错误"));
        assertFalse(pad.isFinishing());
        swipe(pad, 0, 1, 2, 5, 8);
        giveResult(pad);
        await(answer);
        assertEquals(AliveFidoService.DirectFidoStatus.SUCCESS, answer[0]);

        // the answer is signed by the key registered above
        JSONObject auth = assertion((String) answer[1]);
        assertEquals(reg.getString("keyID"), auth.getString("keyID"));
        byte[] keyId = unb64(auth.getString("keyID"));
        Signature verify = Signature.getInstance("SHA256withPLAIN-ECDSA", new BouncyCastleProvider());
        verify.initVerify(TestKeyStore.KEYS.get(new String(keyId, "UTF-8")).getPublic());
        verify.update(auth.getString("aaid").getBytes("UTF-8"));
        verify.update(keyId);
        verify.update(unb64(auth.getString("fcHash")));
        assertTrue(verify.verify(unb64(auth.getString("signature"))));
    }

    private static byte[] unb64(String s) {
        return Base64.decode(s, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static JSONObject assertion(String uafResponse) throws Exception {
        String a = new JSONArray(uafResponse).getJSONObject(0).getJSONArray("assertions").getJSONObject(0).getString("assertion");
        return new JSONObject(new String(unb64(a), "UTF-8"));
    }

    /** Runs the main looper until the SDK's thread answers, for at most 10 s */
    private static void await(Object[] answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no answer from the SDK", answer[0]);
    }

    private ActivityController<GestureHelperActivity> helperScreen;
    private ActivityController<GestureLockActivity> padScreen;
    private GestureHelperActivity helper;

    /** Both gesture screens have finished: they go away and the host is on top again */
    private void back(ActivityController<Activity> host) {
        padScreen.pause().stop().destroy();
        helperScreen.pause().stop().destroy();
        host.pause().resume();
    }

    /** The SDK opens its relay screen over the host, which opens the gesture pad */
    private GestureLockActivity gestureScreen(Activity host) throws InterruptedException {
        Intent relay = null;
        long end = System.currentTimeMillis() + 10000;
        while (relay == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            relay = shadowOf(host).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertNotNull("the gesture screen did not open", relay);
        helperScreen = Robolectric.buildActivity(GestureHelperActivity.class, relay).setup();
        helper = helperScreen.get();
        Intent lock = shadowOf(helper).getNextStartedActivityForResult().intent;
        padScreen = Robolectric.buildActivity(GestureLockActivity.class, lock);
        return padScreen.setup().visible().get();
    }

    private void giveResult(GestureLockActivity pad) {
        assertTrue(pad.isFinishing());
        Intent lock = new Intent(helper, GestureLockActivity.class);
        shadowOf(helper).receiveResult(lock, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    private static void swipe(GestureLockActivity activity, int... points) {
        View pad = activity.findViewById(R.id.gl_gesture_lock_view);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = (points[i] % 3 + 0.5f) * cell, y = (points[i] / 3 + 0.5f) * cell;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Test-only "AndroidKeyStore" (Robolectric has none): EC P-256 / RSA pairs from BouncyCastle, kept in memory by alias */
    public static class TestKeyStore extends Provider {
        static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

        public TestKeyStore() {
            super("AndroidKeyStore", "1.0", "test key store");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyPairGenerator.EC", EcGenerator.class.getName());
            put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        }
    }

    public static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private String alias;

        Generator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(int keySize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec spec, SecureRandom random) {
            alias = spec instanceof KeyGenParameterSpec ? ((KeyGenParameterSpec) spec).getKeystoreAlias()
                    : ((KeyPairGeneratorSpec) spec).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance(algorithm, new BouncyCastleProvider());
                if ("EC".equals(algorithm)) g.initialize(new ECGenParameterSpec("secp256r1"));
                else g.initialize(2048);
                KeyPair pair = g.generateKeyPair();
                TestKeyStore.KEYS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class EcGenerator extends Generator {
        public EcGenerator() {
            super("EC");
        }
    }

    public static class RsaGenerator extends Generator {
        public RsaGenerator() {
            super("RSA");
        }
    }

    public static class Store extends KeyStoreSpi {
        private static Certificate cert(PublicKey key) {
            return new Certificate("X.509") {
                public byte[] getEncoded() { return key.getEncoded(); }
                public void verify(PublicKey k) { }
                public void verify(PublicKey k, String p) { }
                public String toString() { return "test certificate"; }
                public PublicKey getPublicKey() { return key; }
            };
        }

        public Key engineGetKey(String alias, char[] password) {
            KeyPair p = TestKeyStore.KEYS.get(alias);
            return p == null ? null : p.getPrivate();
        }

        public Certificate engineGetCertificate(String alias) {
            KeyPair p = TestKeyStore.KEYS.get(alias);
            return p == null ? null : cert(p.getPublic());
        }

        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[]{c};
        }

        public void engineDeleteEntry(String alias) { TestKeyStore.KEYS.remove(alias); }
        public Date engineGetCreationDate(String alias) { return new Date(); }
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw new UnsupportedOperationException(); }
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw new UnsupportedOperationException(); }
        public void engineSetCertificateEntry(String a, Certificate c) { throw new UnsupportedOperationException(); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(TestKeyStore.KEYS.keySet()); }
        public boolean engineContainsAlias(String alias) { return TestKeyStore.KEYS.containsKey(alias); }
        public int engineSize() { return TestKeyStore.KEYS.size(); }
        public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate c) { return null; }
        public void engineStore(OutputStream out, char[] password) { }
        public void engineLoad(InputStream in, char[] password) { }
    }
}
