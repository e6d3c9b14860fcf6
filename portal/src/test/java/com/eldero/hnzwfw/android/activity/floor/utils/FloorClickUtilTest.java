/*
 * One test of FloorClickUtil.Click on each kind of target: an https URL, a native page link, an
 * Alipay mini-program link with and without Alipay installed, and a service that needs login. Each
 * step checks the intent started from host, the activity built in setUp. getNextStartedActivity
 * removes that intent, so each following step sees only its own.
 */
package com.eldero.hnzwfw.android.activity.floor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.activity.WaterBearShowActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.AlipayUtils;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.app.login.HybLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloorClickUtilTest {
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Builds a LinkConfig with the given urlType and url and with disable set to 0, the value
     * every link in this test uses.
     */
    private static LinkConfig link(String type, String url) {
        LinkConfig linkConfig = new LinkConfig();
        linkConfig.urlType = type;
        linkConfig.url = url;
        linkConfig.disable = 0;
        return linkConfig;
    }

    @Test
    public void aTapOpensItsTargetByUrlTypeAndGatedOnesAskForLoginFirst() throws Exception {
        // 网页
        FloorClickUtil.Click("https://h5.portal.example/guide");
        Intent web = shadowOf(host).getNextStartedActivity();
        // The web page receives the URL with source=hnymt appended and the title 缺省服务.
        assertEquals("https://h5.portal.example/guide?source=hnymt", web.getStringExtra("url"));
        assertEquals("缺省服务", web.getStringExtra("pageTitle"));

        // 原生页面
        FloorClickUtil.Click(link("native", "native://page?code=app-个人-社保"));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WaterBearShowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("app-个人-社保", page.getStringExtra("pageCode"));

        // 支付宝小程序: 未安装时提示下载, 安装后交给支付宝打开
        LinkConfig mini = link("mini", "alipays://platformapi/startapp?appId=2021000");
        FloorClickUtil.Click(mini);
        // With no activity able to handle the link, Click shows AlipayUtils.dialog and starts
        // nothing; the dialog is dismissed before the second attempt.
        assertTrue(AlipayUtils.dialog.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
        AlipayUtils.dialog.dismiss();
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Scheme";
        // Registers an activity for an alipays URI with Robolectric's package manager so the app
        // finds Alipay installed; the second click must then start an intent that keeps the mini
        // link's scheme and appId.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        FloorClickUtil.Click(mini);
        Uri opened = shadowOf(host).getNextStartedActivity().getData();
        assertEquals("alipays", opened.getScheme());
        assertEquals("2021000", opened.getQueryParameter("appId"));

        // 需登录的服务（跳转配置取自服务端）: 先开登录页, 取消登录则不打开服务
        FloorClickUtil.Click("socialSecurity", "service", null);
        final Intent[] login = new Intent[1];
        ServerStandIn.await(() -> (login[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(HybLoginActivity.class.getName(), login[0].getComponent().getClassName());
        // receiveResult hands host the cancelled result from the login intent; after that, nothing
        // may be started.
        shadowOf(host).receiveResult(login[0], Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
