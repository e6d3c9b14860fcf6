/*
 * Checks what LogOutHelp.clearSP(false) does to the stored login state. Each test writes login
 * data through ApSharePreferenceManager, logs out, and then reads both the cleared global store
 * and the per-user store that UserGestureSpUtil returns for one key.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.utils.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogOutHelpTest {

    @Before
    public void setUp() {
        // Registers the Robolectric application with ContextHolder before each test, ahead of any
        // preference read or write.
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logoutClearsLoginButKeepsTheUsersGestureForNextLogin() {
        ApSharePreferenceManager.setLogin(true);
        ApSharePreferenceManager.setUserInfo("{\"id\":\"u1\",\"extend\":{}}");
        ApSharePreferenceManager.setUserToken("token");
        ApSharePreferenceManager.hasSetGesture(true);
        ApSharePreferenceManager.gestureSave("pattern");

        // After this call the global login flag, token, user id and gesture flag are expected to
        // be empty, while the gesture settings are copied to a store of their own.
        LogOutHelp.clearSP(false);

        assertFalse(ApSharePreferenceManager.isLogin());
        assertEquals("", ApSharePreferenceManager.getUserToken());
        assertEquals("", LogOutHelp.getUserId());
        assertFalse(ApSharePreferenceManager.isSetGesture());
        // The key "u1" is the id inside the user info JSON set above, so the gesture settings are
        // saved under the logged-out user's id.
        APSharedPreferences saved = new UserGestureSpUtil().getuserShouShiSp("u1");
        assertTrue(saved.getBoolean("hasSetGesture", false));
        assertEquals("pattern", saved.getString("gesturePwd", ""));
    }

    @Test
    public void legalLoginGestureIsKeptUnderTheCertificateNumber() {
        ApSharePreferenceManager.setLegalLogin(true);
        ApSharePreferenceManager.setLoginRole("enterprise_legal");
        ApSharePreferenceManager.setLegalInfo("{\"id\":\"l1\",\"certificateSno\":\"91460000X\"}");
        ApSharePreferenceManager.openFingerPrint(true);

        LogOutHelp.clearSP(false);

        assertFalse(ApSharePreferenceManager.isLegalLogin());
        // For a legal-person login the settings are found under the certificateSno value, not
        // under the id "l1".
        assertTrue(new UserGestureSpUtil().getuserShouShiSp("91460000X").getBoolean("openFingerPrint", false));
    }
}
