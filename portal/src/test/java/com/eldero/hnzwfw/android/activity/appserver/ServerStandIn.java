package com.eldero.hnzwfw.android.activity.appserver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.common.network.BizOkHttpClientConfig;
import com.eldero.hnzwfw.android.activity.launcher.MockLauncherActivityAgent;
import com.eldero.hnzwfw.android.activity.launcher.activity.login.PhoneLoginActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.RsaConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.Sm2Utils;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.sm2.OneCodeSm2Config;
import com.galteno.baselib.utils.sm2.OneCodeSm2Manager;
import com.galteno.hyb.app.Constant;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.waterbearlib.servicemanager.adapter.serviceAdapterInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

import datasdkserver.DataAuthServer;
import portalserver.PortalData;
import portalserver.PortalServer;
import portalserver.Sm2Box;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one server stand-in per sandbox; points the app's hosts and SM2 keys at it.
 * Tests using it run in their own sandbox (see @Config(instrumentedPackages) on them), so ConstantApi is first
 * initialised with the stand-in's host.
 */
public class ServerStandIn {
    private static PortalServer server;
    private static DataAuthServer dataAuth;
    public static final Sm2Box APP_KEYS = new Sm2Box();

    public static synchronized PortalServer start() throws Exception {
        if (server == null) {
            server = new PortalServer(0, PortalData.load()).start();
            server.setClientPublicKey(APP_KEYS.publicKeyHex());
        }
        if (ContextHolder.getContext() == null) {
            ContextHolder.init(RuntimeEnvironment.getApplication());
        }
        // fastjson 在设备（Android）上不用 ASM 生成的解析器；JVM 上的 ASM 解析器给泛型字段（MsbsBaseResponse.body）
        // 赋值时用了具体类型，抛 NoSuchFieldError
        ParserConfig.getGlobalInstance().setAsmEnable(false);
        // 设备的网络状态：本机之外没有网络（Robolectric 默认报告已连网，友盟 APM 便不停地重连它的服务器）
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // 推送 SDK 从正在运行的进程表里认出本进程（否则它去跑 ps，并一直等那个 sh 退出）
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null)));
        // 安装的应用带签名证书（Robolectric 装的应用没有签名；FIDO 的 facetID 取它的摘要）
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(app.getPackageName().getBytes())};
        // 推送 SDK 的服务不在本应用的清单里，设备上绑定它们不成（Robolectric 默认却以 null 组件名答应，推送 SDK 便在
        // 主线程上抛 NullPointerException，哪个测试赶上就失败）
        for (String service : new String[]{"com.taobao.accs.ChannelService", "com.taobao.accs.data.MsgDistributeService",
                "org.android.agoo.accs.AgooService", app.getPackageName() + ".TaobaoIntentService"}) {
            shadowOf(app).declareComponentUnbindable(new ComponentName(app.getPackageName(), service));
        }
        shadowOf(app).declareActionUnbindable("org.agoo.android.intent.action.RECEIVE");
        shadowOf(app).declareActionUnbindable("org.agoo.android.intent.action.REPORT");
        pointAppAt(server);
        return server;
    }

    /**
     * The app's settings for the stand-in, used by the tests and by the README's start (start.PortalStartApplication,
     * inside OnecodeApplication.onCreate before its first fetch): every host and key setting that must reach this
     * machine goes here.
     */
    public static void pointAppAt(PortalServer server) throws IOException {
        serviceAdapterInterface.prdHost = server.baseUrl();
        serviceAdapterInterface.preHost = server.baseUrl();
        serviceAdapterInterface.devHost = server.baseUrl();
        // 公共服务（慧眼刷脸等）；FIDO 取 serviceHost.serviceHost()，随上面三项
        servicesHost.pubHostSetting = server.baseUrl();
        // 统计（Countly）：会话与事件发到替身的 /i
        Constant.CountlyHost = server.baseUrl();
        Constant.CountlyHostDev = server.baseUrl();
        Sm2Utils.publicKeyIn = server.serverPublicKey();
        Sm2Utils.priKeyOut = APP_KEYS.privateKeyHex();
        // mPaaS 密码登录：密码用网关的 RSA 公钥加密
        PhoneLoginActivity.PUBLICK_KEY = server.gatewayPublicKey();
        // 扫码签名：基本信息里的证件号、姓名用替身的 RSA 私钥解出
        RsaConfig.privateKey = server.baseInfoPrivateKey();
        // 数据授权服务（签名SDK）：它的授权申请是替身用户张三（13800000001）的
        if (dataAuth == null) {
            JSONObject user = server.data().userByPhone("13800000001");
            dataAuth = new DataAuthServer(user.getString("name"), user.getString("certNo"));
        }
        net.quamebex.android.datasdk.constant.Constant.getIP = dataAuth.ipUrl();
        net.quamebex.android.datasdk.constant.Constant.IP = null;
        OneCodeSm2Manager.init(new OneCodeSm2Config() {
            @Override
            public String sm2PrivateKey() {
                return Sm2Utils.priKeyOut;
            }

            @Override
            public String sm2PublickKey() {
                return Sm2Utils.publicKeyIn;
            }
        });
        OkHttpManage.init(BizOkHttpClientConfig.getInstance());
    }

    /**
     * A user logged in before: logs the phone in with an SMS code (the login screen's part) and keeps the answer as
     * loginManager does after a login.
     */
    public static void logIn(String phone) throws Exception {
        JSONObject req = new JSONObject();
        req.put("phone", phone);
        req.put("validCode", server.data().sendSms(phone));
        final JSONObject[] answer = new JSONObject[1];
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/phone/force"), req, ServerStandIn.class,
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
        await(() -> answer[0] != null);
        loginManager.saveUserInfo(answer[0], true);
        ApSharePreferenceManager.setLogin(true);
    }

    /**
     * The mPaaS start (the agent with its RPC interceptor) with the server's mgw.htm as the gateway and, unless phone
     * is null, a session of that phone saved as the app's.
     */
    public static void mpaasStart(PortalServer server, String phone) {
        System.setProperty("mobilegw.url", server.baseUrl() + "mgw.htm");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MockLauncherActivityAgent agent = new MockLauncherActivityAgent();
        agent.preInit(launcher);
        agent.postInit(launcher);
        if (phone != null) {
            APSharedPreferences tokens = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "tokenSave");
            tokens.putString("token", server.data().login(phone));
            tokens.commit();
        }
    }

    /** Runs the main looper until the condition holds (callbacks arrive there from OkHttp's threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
