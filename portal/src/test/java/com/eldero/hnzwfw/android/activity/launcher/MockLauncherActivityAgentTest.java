/*
 * Tests MockLauncherActivityAgent by playing the host's start-up in start(): set up ContextHolder,
 * optionally save an isLogin flag under loginStatus, build a plain launcher activity, call preInit
 * and then postInit, and advance the main looper by 2 seconds. The routing tests check where the
 * finished launcher goes. push and the relogin tests deliver sync messages through MPSync after
 * the agent's URGENT executor has finished registering. The RPC tests point mobilegw.url at a
 * local server and check what RpcTool passes to the callbacks.
 */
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
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRespBody;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcResponse;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.activity.login.PhoneLoginActivity;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.QueryInfoReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientDialog;
import com.galteno.baselib.utils.ContextHolder;
import com.mpaas.mss.adapter.api.MPSync;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import portalserver.PortalData;
import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class MockLauncherActivityAgentTest {

    /** Does the mPaaS host's part: a launcher activity, then the agent's preInit/postInit, then 2 s pass. */
    private static Intent start(Boolean savedLogin) {
        // the application's part (CommonApplication.init): the context the app's helpers use
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // null leaves the preference untouched, as on a fresh install; true and false write the
        // flag that decides which screen opens.
        if (savedLogin != null) {
            APSharedPreferences sp = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "loginStatus");
            sp.putBoolean("isLogin", savedLogin);
            sp.commit();
        }
        // A plain Activity is enough as the launcher, since the test only looks at what it starts
        // and whether it finishes.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MockLauncherActivityAgent agent = new MockLauncherActivityAgent();
        agent.preInit(launcher);
        agent.postInit(launcher);
        // Nothing is started right after postInit; the next screen opens only once the 2 s have
        // passed, and the launcher is finishing by then.
        assertEquals(null, shadowOf(launcher).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(launcher.isFinishing());
        // Consumes and returns the intent for the next screen, which the routing tests compare by
        // class name.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void withTheSavedLoginFlagTheAgentOpensTheMainScreen() {
        assertEquals(MainActivity.class.getName(), start(true).getComponent().getClassName());
    }

    @Test
    public void aFreshInstallOrALoggedOutUserGetsTheLoginScreen() {
        assertEquals(PhoneLoginActivity.class.getName(), start(null).getComponent().getClassName());
        // Both a missing flag and a saved false lead to PhoneLoginActivity.
        assertEquals(PhoneLoginActivity.class.getName(), start(false).getComponent().getClassName());
    }

    /** The sync host's delivery of a message of the business id (data: a list of {pl}), once the agent registered it. */
    public static void push(String biz, String payload) throws Exception {
        // the agent registers on its URGENT executor (one thread): a task after its set-up runs once the set-up is done
        Utils.getTaskScheduleService().acquireExecutor(TaskScheduleService.ScheduleType.URGENT).submit(() -> null).get(10, TimeUnit.SECONDS);
        // msgData is a JSON array holding one object whose pl field carries the payload, and the
        // message id is the business id followed by -1.
        JSONObject entry = new JSONObject();
        entry.put("pl", payload);
        SyncMessage message = new SyncMessage();
        message.biz = biz;
        message.id = biz + "-1";
        message.msgData = new JSONArray(Collections.singletonList(entry)).toJSONString();
        assertTrue(MPSync.deliver(message));
    }

    @Test
    public void aGatewayAnswerThatIsNoJsonReachesTheCallerAsAnError() throws Exception {
        start(true);
        // Port 0 lets the system choose a free port, which getAddress then reads back to build the
        // gateway URL.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gateway.createContext("/", exchange -> {
            // Every path answers HTTP 200 with an HTML body, so the request itself succeeds and
            // only the body is not JSON.
            byte[] page = "<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        // The property is cleared, and the server stopped, in finally, even when the wait for the
        // two errors times out.
        System.setProperty("mobilegw.url", "http://localhost:" + gateway.getAddress().getPort() + "/mgw.htm");
        // A CopyOnWriteArrayList, because callbacks may arrive on other threads while the test
        // thread polls its size.
        List<Integer> errors = new CopyOnWriteArrayList<>();
        // Only onFailure is overridden, so the list records just the error codes.
        RpcCallback callback = new RpcCallback() {
            @Override
            public void onFailure(RpcError error) {
                errors.add(error.getCode());
            }
        };
        try {
            RpcTool.getInstance().addRpcClient(RpcClientDialog.class);
            // The two calls cover both overloads, without and with a reply body, and each must
            // fail with code -1.
            RpcTool.getInstance().rpc("yss.authorization.queryInfo", new QueryInfoReq(), callback);
            RpcTool.getInstance().rpc("yss.authorization.queryInfo", new QueryInfoReq(), new RpcRespBody(), callback);
            ServerStandIn.await(() -> errors.size() == 2);
        } finally {
            System.clearProperty("mobilegw.url");
            gateway.stop(0);
        }
        assertEquals(Arrays.asList(-1, -1), errors);
    }

    /** A typed reply body, as a caller of rpc(operationType, req, respBody, callback) hands it in. */
    public static class Unread extends RpcRespBody {
        /**
         * Filled from the reply and compared with the number of unread messages the server holds
         * for u1001.
         */
        public int count;
    }

    @Test
    public void aTypedReplyBodyComesBackWithItsFields() throws Exception {
        // A separate server on a free port with freshly loaded data, stopped in the finally block.
        PortalServer server = new PortalServer(0, PortalData.load()).start();
        List<RpcResponse> answers = new CopyOnWriteArrayList<>();
        try {
            // Prepares the RPC path to this server for 13800000001; the finally block clears
            // mobilegw.url and stops the server.
            ServerStandIn.mpaasStart(server, "13800000001");
            RpcTool.getInstance().addRpcClient(RpcClientDialog.class);
            RpcTool.getInstance().rpc("yss.message.unread", new QueryInfoReq(), new Unread(), new RpcCallback() {
                @Override
                public void onSuccess(RpcResponse response) {
                    answers.add(response);
                }
            });
            ServerStandIn.await(() -> answers.size() == 1);
        } finally {
            System.clearProperty("mobilegw.url");
            server.stop();
        }
        // The count must arrive set on the Unread instance passed in, equal to the size of the
        // server's unread list for u1001.
        assertEquals(server.data().unreadMessages("u1001").size(), ((Unread) answers.get(0).getBody()).count);
    }

    @Test
    public void aReloginMessageLogsTheUserOutToTheLoginScreen() throws Exception {
        start(true);
        // An empty JSON object as the payload is enough for the agent to log the user out.
        push("yss-relogin", "{}");

        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Reading with the default true means this passes only if false was actually written under
        // isLogin.
        assertFalse(SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "loginStatus").getBoolean("isLogin", true));
    }

    @Test
    public void aReloginMessageWithEmptyDataStillLogsTheUserOut() throws Exception {
        start(true);
        // The same wait as in push, so the agent's registration on the URGENT executor is done
        // before the message is delivered.
        Utils.getTaskScheduleService().acquireExecutor(TaskScheduleService.ScheduleType.URGENT).submit(() -> null).get(10, TimeUnit.SECONDS);
        SyncMessage message = new SyncMessage();
        message.biz = "yss-relogin";
        message.id = "yss-relogin-1";
        // An empty array, with no entry and no pl at all, unlike push, which always sends exactly
        // one entry.
        message.msgData = "[]";
        assertTrue(MPSync.deliver(message));

        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
