package com.eldero.hnzwfw.android.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.activity.login.PhoneLoginActivity;
import com.galteno.baselib.utils.ContextHolder;
import com.mpaas.mss.adapter.api.MPSync;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MockLauncherActivityAgentTest {

    /** Does the mPaaS host's part: a launcher activity, then the agent's preInit/postInit, then 2 s pass. */
    private static Intent start(Boolean savedLogin) {
        // the application's part (CommonApplication.init): the context the app's helpers use
        ContextHolder.init(RuntimeEnvironment.getApplication());
        if (savedLogin != null) {
            APSharedPreferences sp = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "loginStatus");
            sp.putBoolean("isLogin", savedLogin);
            sp.commit();
        }
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MockLauncherActivityAgent agent = new MockLauncherActivityAgent();
        agent.preInit(launcher);
        agent.postInit(launcher);
        assertEquals(null, shadowOf(launcher).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void withTheSavedLoginFlagTheAgentOpensTheMainScreen() {
        assertEquals(MainActivity.class.getName(), start(true).getComponent().getClassName());
    }

    @Test
    public void aFreshInstallOrALoggedOutUserGetsTheLoginScreen() {
        assertEquals(PhoneLoginActivity.class.getName(), start(null).getComponent().getClassName());
        assertEquals(PhoneLoginActivity.class.getName(), start(false).getComponent().getClassName());
    }

    /** The sync host's delivery of a message of the business id (data: a list of {pl}), once the agent registered it. */
    public static void push(String biz, String payload) throws Exception {
        // the agent registers on its URGENT executor (one thread): a task after its set-up runs once the set-up is done
        Utils.getTaskScheduleService().acquireExecutor(TaskScheduleService.ScheduleType.URGENT).submit(() -> null).get(10, TimeUnit.SECONDS);
        JSONObject entry = new JSONObject();
        entry.put("pl", payload);
        SyncMessage message = new SyncMessage();
        message.biz = biz;
        message.id = biz + "-1";
        message.msgData = new JSONArray(Collections.singletonList(entry)).toJSONString();
        assertTrue(MPSync.deliver(message));
    }

    @Test
    public void aReloginMessageLogsTheUserOutToTheLoginScreen() throws Exception {
        start(true);
        push("yss-relogin", "{}");

        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "loginStatus").getBoolean("isLogin", true));
    }
}
