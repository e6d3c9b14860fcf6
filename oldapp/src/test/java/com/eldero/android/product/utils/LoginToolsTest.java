/*
 * Checks that initLoginTools, given the Robolectric application, leaves the static WeChat API
 * field mWxApi set.
 */
package com.eldero.android.product.utils;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginToolsTest {

    @Test
    public void initCreatesTheWeChatApi() {
        LoginTools.initLoginTools(RuntimeEnvironment.getApplication());
        assertNotNull(LoginTools.mWxApi);
    }
}
