/*
 * Runs the precise authorization flow from start to end against ServerStandIn.
 * AbilityManager.authData opens HybJzsqActivity, whose buttons lead the FIDO SDK to open
 * GestureHelperActivity, which in turn opens GestureLockActivity for a result. Robolectric
 * launches nothing itself, so the test builds each screen from the intent that was started, draws
 * gestures as touch events, returns the pad's result to the helper by hand, and tears both screens
 * down. setUp installs a provider named AndroidKeyStore that keeps BouncyCastle key pairs in a
 * static map; tearDown removes it and releases the SDK's lock. gestureScreen sets the screen
 * fields that giveResult and back read, so it must be called before them.
 */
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.AliveFidoService;
import com.galteno.hyb.app.ability.AbilityManager;
import com.galteno.hyb.app.ability.HybZxqzResult;
import com.galteno.hyb.app.ability.jzsq.HybJzsqActivity;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.ixdario.appsdk.ui.GestureHelperActivity;
import com.ixdario.asm.gesture.GestureLockActivity;
import com.ixdario.asm.gesture.R;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import portalserver.PortalServer;

/** FIDO registration and authentication with the gesture authenticator, as the portal's precise authorization runs them against the server stand-in */
@RunWith(RobolectricTestRunner.class)
public class FidoGestureTest {
    /**
     * Kept so the test can seed face-check records into the server's data.
     */
    private PortalServer server;

    @Before
    public void setUp() throws Exception {
        // The provider must be installed before the SDK generates or looks up any key under the
        // AndroidKeyStore name.
        Security.addProvider(new TestKeyStore());
        server = ServerStandIn.start();
        // 应用启动时按服务地址初始化 FIDO（OnecodeApplication）；这里服务地址已指向本机的服务端替身
        ObjectionModule.getInstance(AliveFidoService.class).initWithHost(serviceHost.serviceHost());
    }

    @After
    public void tearDown() {
        GestureManager.getInstance().releaseLock(); // never leave the SDK's thread waiting
        // Security.addProvider ignores a provider whose name is already installed, so removing it
        // lets the next setUp install its own.
        Security.removeProvider("AndroidKeyStore");
    }

    /** The web bridge's precise authorization: registers the gesture authenticator, then signs the server's text with it; a wrong gesture is refused, five lock it and the page offers only 重试, which sets the gesture anew. */
    @Test
    public void preciseAuthRegistersThenSignsWithTheGesture() throws Exception {
        ServerStandIn.logIn("13800000001");
        // 张三此前已通过一次人脸核验（网证登录）
        server.data().faceChecks.put("face-1", JSON.parseObject("{\"bizId\":\"u1001\",\"passed\":true}"));
        // authData starts its screen from this activity; the intent is read off its shadow and
        // built by hand.
        ActivityController<FragmentActivity> hostScreen = Robolectric.buildActivity(FragmentActivity.class).setup();
        JSONObject orgData = JSON.parseObject(
                "{\"systemName\":\"社保\",\"businessInfo\":\"查询参保信息\",\"data\":\"460100199001011234\",\"dataDes\":[\"姓名\",\"参保状态\"]}");
        AbilityManager.getInstance().authData(orgData, new HybZxqzResult() {
            @Override
            public void onSignResult(JSONObject result) {
            }

            @Override
            public void onCancel() {
            }
        });
        Intent authIntent = shadowOf(hostScreen.get()).getNextStartedActivity();
        ActivityController<HybJzsqActivity> authScreen = Robolectric.buildActivity(HybJzsqActivity.class, authIntent).setup();
        HybJzsqActivity auth = authScreen.get();
        View authButton = auth.findViewById(com.eldero.hnzwfw.android.activity.R.id.btn_auth);
        View retryButton = auth.findViewById(com.eldero.hnzwfw.android.activity.R.id.btn_auth_retry);
        // Before any registration, only the auth button is shown.
        assertTrue(authButton.isShown());
        assertFalse(retryButton.isShown());
        // The click starts registration, which asks for the gesture twice.
        authButton.performClick();
        registerGesture(auth, authScreen);

        // 认证：服务端给的授权内容用手势签名；错的手势不放行
        GestureLockActivity pad = gestureScreen(auth);
        // The last point differs from the registered 0,1,2,5,8; the pad stays open and shows an
        // error hint.
        swipe(pad, 0, 1, 2, 5, 7);
        TextView hint = pad.findViewById(R.id.tv_hint);
        assertTrue(hint.getText().toString(), hint.getText().toString().startsWith("验证错误"));
        assertFalse(pad.isFinishing());
        // 错满五次手势即锁定：页面只留“重试”，重试即重新设手势
        for (int i = 0; i < 4; i++) {
            swipe(pad, 0, 1, 2, 5, 7);
        }
        giveResult(pad);
        back(authScreen);
        // The SDK reacts on another thread, so the main looper is idled in a loop for up to 10 s
        // of real time until the retry button shows.
        long end = System.currentTimeMillis() + 10000;
        while (!retryButton.isShown() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(retryButton.isShown());
        assertFalse(authButton.isShown());
        // Retry registers a new gesture, so both registration swipes are needed again before
        // authenticating.
        retryButton.performClick();
        registerGesture(auth, authScreen);
        pad = gestureScreen(auth);
        // The registered pattern, which lets the SDK sign the server's text.
        swipe(pad, 0, 1, 2, 5, 8);
        giveResult(pad);
        end = System.currentTimeMillis() + 10000;
        while (!auth.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        JSONObject result = JSON.parseObject(shadowOf(auth).getResultIntent().getStringExtra("result"));
        assertTrue(result.getBooleanValue("success"));
        // A successful result carries an authId 32 characters long.
        assertEquals(32, result.getString("authId").length());
    }

    /** 注册：设手势（两遍） */
    private void registerGesture(Activity auth, ActivityController<? extends Activity> authScreen) throws InterruptedException {
        GestureLockActivity pad = gestureScreen(auth);
        // The first swipe sets the pattern and the second, which must match it, confirms it.
        swipe(pad, 0, 1, 2, 5, 8);
        swipe(pad, 0, 1, 2, 5, 8);
        giveResult(pad);
        back(authScreen);
    }

    /**
     * Set by gestureScreen and read by giveResult and back; each call to gestureScreen replaces
     * all three.
     */
    private ActivityController<GestureHelperActivity> helperScreen;
    private ActivityController<GestureLockActivity> padScreen;
    private GestureHelperActivity helper;

    /** Both gesture screens have finished: they go away and the host is on top again */
    private void back(ActivityController<? extends Activity> host) {
        // The pad is destroyed first, then the helper under it, and the host is paused and resumed
        // as if it had come back on top.
        padScreen.pause().stop().destroy();
        helperScreen.pause().stop().destroy();
        host.pause().resume();
    }

    /** The SDK opens its relay screen over the host, which opens the gesture pad */
    private GestureLockActivity gestureScreen(Activity host) throws InterruptedException {
        Intent relay = null;
        long end = System.currentTimeMillis() + 10000;
        // getNextStartedActivity consumes one intent per call, so unrelated intents are skipped
        // until one targets GestureHelperActivity or 10 s pass.
        while ((relay == null || !GestureHelperActivity.class.getName().equals(relay.getComponent().getClassName()))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            relay = shadowOf(host).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertNotNull("the gesture screen did not open", relay);
        helperScreen = Robolectric.buildActivity(GestureHelperActivity.class, relay).setup();
        helper = helperScreen.get();
        // The helper starts the pad for a result; the test reads that intent and builds the pad
        // itself.
        Intent lock = shadowOf(helper).getNextStartedActivityForResult().intent;
        padScreen = Robolectric.buildActivity(GestureLockActivity.class, lock);
        // visible() attaches the window so the lock view gets a size; swipe needs that size to
        // place its points.
        return padScreen.setup().visible().get();
    }

    private void giveResult(GestureLockActivity pad) {
        // The pad must already have finished, otherwise its result code and intent would not be
        // final.
        assertTrue(pad.isFinishing());
        Intent lock = new Intent(helper, GestureLockActivity.class);
        // Delivers the pad's result to the helper as if the pad it started for a result had
        // returned.
        shadowOf(helper).receiveResult(lock, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    private static void swipe(GestureLockActivity activity, int... points) {
        View pad = activity.findViewById(R.id.gl_gesture_lock_view);
        // Points 0 to 8 fill a 3×3 grid row by row, and each cell is a third of the view's shorter
        // side.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Point 5, for example, is column 5 % 3 = 2 and row 5 / 3 = 1, so it lands at (2.5 ×
            // cell, 1.5 × cell), the centre of that cell.
            float x = (points[i] % 3 + 0.5f) * cell, y = (points[i] / 3 + 0.5f) * cell;
            // Event times step by 1 ms from t; the first point is a DOWN and the rest are MOVEs.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The UP ends the gesture at time t + points.length.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Test-only "AndroidKeyStore" (Robolectric has none): EC P-256 / RSA pairs from BouncyCastle, kept in memory by alias */
    public static class TestKeyStore extends Provider {
        /**
         * Holds key pairs by alias; the generators write to it and Store reads from it, and the
         * map is shared across all tests in the JVM.
         */
        static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

        public TestKeyStore() {
            super("AndroidKeyStore", "1.0", "test key store");
            // The security framework creates these classes by reflection from their names, which
            // is why each one is public with a public no-argument constructor.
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
            // Takes the alias from either spec type; a spec of any other type throws
            // ClassCastException.
            alias = spec instanceof KeyGenParameterSpec ? ((KeyGenParameterSpec) spec).getKeystoreAlias()
                    : ((KeyPairGeneratorSpec) spec).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The BouncyCastle instance is passed in directly, so it need not be installed as
                // a provider. EC uses the P-256 curve and RSA uses 2048 bits.
                KeyPairGenerator g = KeyPairGenerator.getInstance(algorithm, new BouncyCastleProvider());
                if ("EC".equals(algorithm)) g.initialize(new ECGenParameterSpec("secp256r1"));
                else g.initialize(2048);
                KeyPair pair = g.generateKeyPair();
                // The pair is stored before it is returned, so Store finds it under the same alias
                // right away.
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
        /**
         * A minimal certificate that only carries the public key: verify accepts anything and the
         * encoding is the key's own.
         */
        private static Certificate cert(PublicKey key) {
            return new Certificate("X.509") {
                public byte[] getEncoded() { return key.getEncoded(); }
                public void verify(PublicKey k) { }
                public void verify(PublicKey k, String p) { }
                public String toString() { return "test certificate"; }
                public PublicKey getPublicKey() { return key; }
            };
        }

        /**
         * Returns the private half of the pair, or null for an unknown alias.
         */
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
        /**
         * Keys arrive only through the generators; direct entry writes are refused.
         */
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw new UnsupportedOperationException(); }
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw new UnsupportedOperationException(); }
        public void engineSetCertificateEntry(String a, Certificate c) { throw new UnsupportedOperationException(); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(TestKeyStore.KEYS.keySet()); }
        public boolean engineContainsAlias(String alias) { return TestKeyStore.KEYS.containsKey(alias); }
        public int engineSize() { return TestKeyStore.KEYS.size(); }
        /**
         * Every alias in the map is a key entry and none is a certificate-only entry.
         */
        public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate c) { return null; }
        public void engineStore(OutputStream out, char[] password) { }
        /**
         * Loading does nothing, so a caller's load(null) before use succeeds and leaves KEYS as it
         * is.
         */
        public void engineLoad(InputStream in, char[] password) { }
    }
}
