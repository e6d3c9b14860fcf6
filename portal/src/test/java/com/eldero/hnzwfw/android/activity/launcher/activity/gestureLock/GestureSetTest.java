/*
 * Covers gesture and fingerprint unlock under Robolectric. A gesture can be set in
 * RestGesturePwdActivity or GestureEditActivity, and it is checked in GestureVerifyActivity,
 * including the lock after repeated errors. Fingerprint unlock is turned on from
 * UnlockSettingActivity. The draw helper turns pad cell numbers into touch events on the second
 * child of frame_container. unlockSettings walks from Settings through the security center to the
 * unlock settings by building each screen from the intent the previous one started. The
 * fingerprint test installs FingerKeyStore as the "AndroidKeyStore" security provider; tearDown
 * removes that provider, clears its key map and zeroes the last-unlock time.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.unlock.unLockManager;
import com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.FingerPrint;
import com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.core.FingerprintCore;
import com.eldero.hnzwfw.android.activity.launcher.activity.SecureCenterActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.SettingActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.UnlockSettingActivity;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.ContextHolder;
import com.ixdario.appsdk.FidoGestureTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Key;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class GestureSetTest {

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // 上次解锁时间在进程内存着（设备上随进程复位）
        BaseConfig.LAST_UNLOCKTIME = 0;
        // Security providers and the static AES map are JVM-wide, so the provider added by the
        // fingerprint test and any keys it made would otherwise carry into later tests.
        Security.removeProvider("AndroidKeyStore");
        FingerKeyStore.AES.clear();
    }

    /** Draws through the given points (1..9, row by row) on the 3x3 pad. */
    private static void draw(View drawline, int... points) {
        // Each cell is a third of the pad's width, and rows use the same size, so the pad is
        // treated as square. Example: width 900 gives block 300; point 8 is index 7, column 7 % 3
        // = 1, row 7 / 3 = 2, so the touch lands at (450, 750).
        int block = drawline.getWidth() / 3;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = ((points[i] - 1) % 3) * block + block / 2f;
            float y = ((points[i] - 1) / 3) * block + block / 2f;
            // The first point is pressed with ACTION_DOWN and the rest are reached with
            // ACTION_MOVE. All events share one timestamp, since only their positions matter here.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            drawline.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            // ACTION_UP is sent at the last point to end the stroke. idleMainLooper afterwards
            // runs whatever the pad posted in response.
            if (i == points.length - 1) {
                drawline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sameFourPointGestureTwiceIsSaved() {
        RestGesturePwdActivity activity = Robolectric.buildActivity(RestGesturePwdActivity.class).setup().get();
        View drawline = ((FrameLayout) activity.findViewById(R.id.frame_container)).getChildAt(1);

        // The first drawing only records a candidate, so nothing is saved until the same path is
        // drawn again.
        draw(drawline, 1, 4, 7, 8);
        assertFalse(ApSharePreferenceManager.isSetGesture());
        draw(drawline, 1, 4, 7, 8);

        assertTrue(ApSharePreferenceManager.isSetGesture());
        assertFalse(ApSharePreferenceManager.getGesturePwd().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differentSecondGestureIsRefused() {
        RestGesturePwdActivity activity = Robolectric.buildActivity(RestGesturePwdActivity.class).setup().get();
        View drawline = ((FrameLayout) activity.findViewById(R.id.frame_container)).getChildAt(1);

        draw(drawline, 1, 4, 7, 8);
        // A second gesture that differs from the first is refused. Nothing is saved, the page
        // stays open, and the tip carries the count 4.
        draw(drawline, 3, 6, 9, 8);

        assertFalse(ApSharePreferenceManager.isSetGesture());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.gesture_error_try_x_times, 4),
                ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
    }

    /** 验证页：少于四点不计错；连错五次即锁定，提示剩余 5 分钟；锁定期间画对也不放行 */
    @Test
    public void lockedVerifyPageRefusesTheRightGesture() {
        // A gesture is saved through the set page first, so that the verify page has one to
        // compare against.
        View setPad = ((FrameLayout) Robolectric.buildActivity(RestGesturePwdActivity.class).setup().get()
                .findViewById(R.id.frame_container)).getChildAt(1);
        draw(setPad, 1, 4, 7, 8);
        draw(setPad, 1, 4, 7, 8);
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        View pad = ((FrameLayout) verify.findViewById(R.id.frame_container)).getChildAt(1);
        TextView tips = verify.findViewById(R.id.tv_tips);
        draw(pad, 1, 2, 3);
        assertEquals(verify.getString(R.string.at_least_four_point), tips.getText().toString());
        // Idling one virtual second lets callbacks the page posted with a delay after the previous
        // stroke run before the next stroke is drawn. The loop below does the same after each
        // error.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Draws the wrong gesture exactly MAX_ERROR_TIME times, which is enough to reach the lock;
        // the tip then shows the 5-minute wait.
        for (int i = 0; i < GestureVerifyActivity.MAX_ERROR_TIME; i++) {
            draw(pad, 3, 6, 9, 8);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(verify.getString(R.string.failed_too_many_times_x_minute_try_again, 5), tips.getText().toString());

        // The correct gesture drawn during the lock leaves the page open and only raises the
        // locked toast.
        draw(pad, 1, 4, 7, 8);
        assertFalse(verify.isFinishing());
        assertEquals(verify.getString(R.string.gesture_password_is_locked), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Asserts that something was started, so a missing navigation fails here rather than as a
     * NullPointerException further on.
     */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    /** 解锁频率选“每次”，再进“我的”(tab 4)：未放行，先开验证页；放行时 unlocked[0] 置 true */
    private static Intent unlockEveryTimeThenOpenMine(UnlockSettingActivity unlockSetting, boolean[] unlocked) {
        // Opens the frequency dialog and picks "every time", so any protected tab needs
        // verification on each entry.
        unlockSetting.findViewById(R.id.rl_unlock_frequency).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_every_time).performClick();
        // Tab 4 is the protected tab. With every-time unlock, the callback must not run yet;
        // instead a verify page is started, and its intent is returned for the caller to build.
        unLockManager.unlockAction(4, () -> unlocked[0] = true);
        assertFalse(unlocked[0]);
        return started(unlockSetting);
    }

    /** Settings → 安全中心 → 解锁设置 */
    private static UnlockSettingActivity unlockSettings() throws InterruptedException {
        TopActivityManager.getInstance().init(RuntimeEnvironment.getApplication());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 设置页的防重复点击（ClickUtil）按真实时间计：与上一个测试的点击相隔 500ms 以上
        Thread.sleep(500);
        settings.findViewById(R.id.rl_security_center).performClick();
        // Each screen is built from the intent the previous one started, so the test follows the
        // app's own navigation instead of launching screens by name.
        SecureCenterActivity secure = Robolectric.buildActivity(SecureCenterActivity.class, started(settings)).setup().get();
        secure.findViewById(R.id.rl_unlock_setting).performClick();
        return Robolectric.buildActivity(UnlockSettingActivity.class, started(secure)).setup().get();
    }

    /** On a device with a finger enrolled the fingerprint switch turns fingerprint unlock on; the Mine tab then opens for a recognised finger only. */
    @Test
    public void fingerprintSetFromUnlockSettingsUnlocksTheMineTab() throws Exception {
        // 设备一方：指纹硬件、录入一枚指纹、锁屏已设密码，指纹密钥存入（测试用的）AndroidKeyStore
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // The provider is added before the unlock settings flow, so key creation triggered by the
        // fingerprint switch finds an "AndroidKeyStore" provider.
        Security.addProvider(new FingerKeyStore());
        UnlockSettingActivity unlockSetting = unlockSettings();

        // Turning the fingerprint switch on starts GestureEditActivity, which shows a dialog
        // asking for a finger. authenticationSucceeds on the sensor then completes enrolment.
        unlockSetting.findViewById(R.id.switch_finger_print).performClick();
        GestureEditActivity enrol = Robolectric.buildActivity(GestureEditActivity.class, started(unlockSetting)).setup().get();
        assertEquals(enrol.getString(R.string.check_finger_print), message());
        sensor.authenticationSucceeds();
        assertEquals(enrol.getString(R.string.set_fingerprint_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(ApSharePreferenceManager.isOpenFingerPrint());
        assertTrue(enrol.isFinishing());

        boolean[] unlocked = new boolean[1];
        Intent verifyIntent = unlockEveryTimeThenOpenMine(unlockSetting, unlocked);
        // The verify intent carries isOpenFingerPrint, which puts the verify page into fingerprint
        // mode.
        assertTrue(verifyIntent.getBooleanExtra("isOpenFingerPrint", false));
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, verifyIntent).setup().get();
        // A failed match keeps the page open and shows an error in the dialog; only the following
        // success finishes the page.
        sensor.authenticationFails();
        assertEquals(verify.getString(R.string.fingerprint_password_error), message());
        assertFalse(verify.isFinishing());
        sensor.authenticationSucceeds();
        assertTrue(verify.isFinishing());
        assertEquals(verify.getString(R.string.fingerprint_verification_success), ShadowToast.getTextOfLatestToast());
    }

    /** The enrolled-finger id list kept as the baseline is read back by FingerPrint. */
    @Test
    public void storedFingerIdListIsReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The list is written through FingerprintCore and read through a separate FingerPrint
        // instance, so it must survive in storage rather than in either object.
        new FingerprintCore(app).setEarlyIdList(Arrays.asList("3", "7"), app);
        assertEquals(Arrays.asList("3", "7"), new FingerPrint(app).getEarlyIdList());
    }

    /**
     * Reads tv_message from the most recently shown dialog, which in both fingerprint steps is the
     * finger prompt.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** Test-only "AndroidKeyStore" (Robolectric has none) that also makes and keeps AES keys, as the fingerprint's cipher needs */
    public static class FingerKeyStore extends FidoGestureTest.TestKeyStore {
        /**
         * Keys made by Aes are kept here by alias. Store looks here first and falls back to the
         * parent store for any other alias.
         */
        static final Map<String, Key> AES = new ConcurrentHashMap<>();

        public FingerKeyStore() {
            // Registers the keystore and AES key-generator services under the class names of the
            // nested classes, the form java.security.Provider entries take.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Aes.class.getName());
        }

        public static class Store extends FidoGestureTest.Store {
            public Key engineGetKey(String alias, char[] password) { return AES.containsKey(alias) ? AES.get(alias) : super.engineGetKey(alias, password); }
            public boolean engineContainsAlias(String alias) { return AES.containsKey(alias) || super.engineContainsAlias(alias); }
            /**
             * Deleting removes the alias from both the map and the parent store, so neither can
             * return the key afterwards.
             */
            public void engineDeleteEntry(String alias) { AES.remove(alias); super.engineDeleteEntry(alias); }
        }

        public static class Aes extends KeyGeneratorSpi {
            private String alias;
            protected void engineInit(SecureRandom random) { }
            protected void engineInit(int keySize, SecureRandom random) { }
            /**
             * Only the keystore alias is taken from the KeyGenParameterSpec; key size and the
             * other parameters are ignored.
             */
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            protected SecretKey engineGenerateKey() {
                // 32 random bytes make a 256-bit AES key. It is stored under the alias so that a
                // later engineGetKey returns the key the cipher was set up with.
                byte[] key = new byte[32];
                new SecureRandom().nextBytes(key);
                SecretKey secret = new SecretKeySpec(key, "AES");
                AES.put(alias, secret);
                return secret;
            }
        }
    }

    /** Settings → 安全中心 → 解锁设置: the gesture switch sets a gesture, which then unlocks the protected tab. */
    @Test
    public void gestureSetFromUnlockSettingsUnlocksTheMineTab() throws Exception {
        UnlockSettingActivity unlockSetting = unlockSettings();

        // 指纹开关：本机无指纹硬件，设置页直接提示不支持
        unlockSetting.findViewById(R.id.switch_finger_print).performClick();
        // Kept as a controller so the page can be paused, stopped and destroyed before the gesture
        // page is opened from the same settings screen.
        ActivityController<GestureEditActivity> finger = Robolectric.buildActivity(GestureEditActivity.class, started(unlockSetting)).setup();
        assertEquals(finger.get().getString(R.string.this_device_not_support_fingerprint), ShadowToast.getTextOfLatestToast());
        assertFalse(ApSharePreferenceManager.isOpenFingerPrint());
        finger.pause().stop().destroy();

        // The gesture switch starts GestureEditActivity with the drawing pad. There a three-point
        // stroke is refused with the four-point hint, and the same four-point path drawn twice is
        // saved.
        unlockSetting.findViewById(R.id.switch_gesture).performClick();
        GestureEditActivity pad = Robolectric.buildActivity(GestureEditActivity.class, started(unlockSetting)).setup().get();
        View drawline = ((FrameLayout) pad.findViewById(R.id.frame_container)).getChildAt(1);
        TextView tips = pad.findViewById(R.id.tv_tips);
        draw(drawline, 1, 2, 3);
        assertEquals(pad.getString(R.string.at_least_four_point), tips.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw(drawline, 1, 4, 7, 8);
        draw(drawline, 1, 4, 7, 8);
        assertTrue(ApSharePreferenceManager.isSetGesture());
        assertTrue(pad.isFinishing());

        // 解锁频率选“每次”：进入“我的”要先验手势，错的不放行，对的解锁
        boolean[] unlocked = new boolean[1];
        // The verify intent must name GestureVerifyActivity. No fingerprint was enabled in this
        // test, so the gesture pad is what gets checked.
        Intent verifyIntent = unlockEveryTimeThenOpenMine(unlockSetting, unlocked);
        assertEquals(GestureVerifyActivity.class.getName(), verifyIntent.getComponent().getClassName());
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, verifyIntent).setup().get();
        View verifyPad = ((FrameLayout) verify.findViewById(R.id.frame_container)).getChildAt(1);
        // The wrong gesture is refused with the count 4 and the page stays open. After one idle
        // second, the right gesture finishes it with the success toast.
        draw(verifyPad, 3, 6, 9, 8);
        assertEquals(verify.getString(R.string.gesture_error_try_x_times, 4), ((TextView) verify.findViewById(R.id.tv_tips)).getText().toString());
        assertFalse(verify.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw(verifyPad, 1, 4, 7, 8);
        assertTrue(verify.isFinishing());
        assertEquals(verify.getString(R.string.unclock_success), ShadowToast.getTextOfLatestToast());
    }
}
