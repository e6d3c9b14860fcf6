package com.eldero.hnzwfw.android.activity.appserver.userCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.common.api.utils.BadgeNumberManager;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexMineFragment;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbear.dynamicTab.BottomTabLayout;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalserver.PortalServer;

/** A user logged in before (u1001, one unread message in the server's data) opens the app. */
@RunWith(RobolectricTestRunner.class)
public class LoggedInMineTabTest {
    private PortalServer server;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        // 上次登录留下的状态：短信验证码登录的答复，按 loginManager 的方式存下
        JSONObject req = new JSONObject();
        req.put("phone", "13800000001");
        req.put("validCode", server.data().sendSms("13800000001"));
        final JSONObject[] answer = new JSONObject[1];
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/phone/force"), req, getClass(),
                new serviceManager.callback() {
                    @Override
                    public void onSuccess(Object o) {
                        answer[0] = (JSONObject) o;
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        answer[0] = new JSONObject();
                    }
                });
        ServerStandIn.await(() -> answer[0] != null);
        loginManager.saveUserInfo(answer[0], true);
        ApSharePreferenceManager.setLogin(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private View showMineTab() {
        BottomTabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getChildAt(4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.findFragment(IndexMineFragment.class).getView();
    }

    @Test
    public void unreadCountFromTheServerShowsOnTheMineTabAndTheAppIcon() throws Exception {
        ServerStandIn.await(() -> ApSharePreferenceManager.getMessageUnreadCount() == 1);
        controller.pause().resume();
        TextView unread = showMineTab().findViewById(R.id.tv_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
        Intent badge = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BadgeNumberManager.ACTION_BADGE_COUNT_UPDATE.equals(intent.getAction())) {
                badge = intent;
            }
        }
        assertEquals(1, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void mineTabShowsTheUserAndOpensTheirInfoPageWithAnAuthCode() throws Exception {
        View mine = showMineTab();
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tv_role_name)).getText().toString());
        assertEquals("138****0001", ((TextView) mine.findViewById(R.id.tv_role_number)).getText().toString());

        mine.findViewById(R.id.iv_avator).performClick();
        final Intent[] web = new Intent[1];
        ServerStandIn.await(() -> (web[0] = shadowOf(main).getNextStartedActivity()) != null);
        Uri page = Uri.parse(web[0].getStringExtra("url"));
        assertEquals("/my-info", page.getPath());
        assertEquals("u1001", server.data().authCodes.get(page.getQueryParameter("authCode")).getString("userId"));
        assertEquals("person", page.getQueryParameter("hybLoginType"));
        assertTrue(server.data().footprints.contains("u1001|element|myInfo"));
    }
}
