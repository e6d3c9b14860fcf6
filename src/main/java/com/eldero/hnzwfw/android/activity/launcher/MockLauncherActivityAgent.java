/*
 * Runs the app's startup once the launcher activity has been created. It registers an RPC
 * interceptor, hands RPC, sync, push and H5 setup to an urgent background executor, and after a
 * two-second delay sends the user to the main screen or the login screen and then registers the H5
 * JS plugins. The background work and the delayed routing are scheduled independently, so nothing
 * makes the delayed block wait for the background setup to finish. The login choice rests on a
 * saved boolean and push binding rests on saved user-info JSON, each read from its own named
 * SharedPreferences file.
 */
package com.eldero.hnzwfw.android.activity.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherActivityAgent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcRequestHeaderFilter;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.activity.login.PhoneLoginActivity;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5CalDistancePlugin;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5CommonPlugin;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5CopyOrderNumPlugin;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5FaceCertification;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5GetDeviceInfo;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5GetLoactionPlugin;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5GetSheBaokaApp;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5GetUCSAuthCode;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5GetUserInfo;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5NavigationPlugin;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5PayPlugin;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5PushNewWindowPlugin;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5RefreshMessageUnread;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5TencentFacePlugin;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.H5UserAuthed;
import com.eldero.hnzwfw.android.activity.launcher.h5.plugin.ShareTinyMsgPlugin;
import com.eldero.hnzwfw.android.activity.launcher.impl.H5AppCenterPresetProviderImpl;
import com.eldero.hnzwfw.android.activity.launcher.impl.H5UaProviderImpl;
import com.eldero.hnzwfw.android.activity.launcher.impl.H5ViewProviderImpl;
import com.eldero.hnzwfw.android.activity.launcher.impl.SyncCallBackImpl;
import com.eldero.hnzwfw.android.activity.launcher.impl.SyncSuccessImpl;
import com.eldero.hnzwfw.android.activity.launcher.rpc.interceptor.CommonInterceptor;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.UserInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.AppsParamUtil;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.mps.adapter.api.MPPush;
import com.mpaas.mss.adapter.api.MPSync;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;
import com.ta.utdid2.device.UTDevice;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class MockLauncherActivityAgent extends LauncherActivityAgent {
    @Override
    public void preInit(Activity activity) {
        super.preInit(activity);
    }

    @Override
    public void postInit(final Activity activity) {
        super.postInit(activity);
        // Called first, so the hidden-API warning flag is set before the rest of startup runs.
        disableAPIDialog();

        CommonInterceptor cri = new CommonInterceptor();
        // The interceptor is keyed by the OperationType annotation class, so it applies to the RPC
        // methods that carry that annotation.
        Utils.getRpcService().addRpcInterceptor(OperationType.class, cri);


        // These steps run in order on a thread taken from the URGENT pool, so postInit returns at
        // once; the activity is captured only so that initMSS can read the device id.
        Utils.getTaskScheduleService().acquireExecutor(TaskScheduleService.ScheduleType.URGENT)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        //rpc初始化
                        initRpc();
                        initMSS(activity);
                        initMPS();
                        MPNebula.setCustomViewProvider(new H5ViewProviderImpl());
                        initH5App();
                        setUA();


                        // run() is called directly, so it executes inline on this same background
                        // thread, after the user agent is set, rather than on a new thread.
                        new AppsParamUtil().run();
                    }
                });


        //2s 后进入主页面
        new Handler().postDelayed(new Runnable() {
            // The Handler was created on the thread that called postInit and uses that thread's
            // looper, so this body runs there about 2000 ms later whether or not the background
            // setup has finished.
            @Override
            public void run() {
                // A missing flag reads as false, so a first launch or cleared storage always leads
                // to the phone login screen.
                boolean isLogin = SharedPreferencesManager.getInstance(activity, "loginStatus").getBoolean("isLogin", false);
                LoggerFactory.getTraceLogger().debug("isLogin", String.valueOf(isLogin));
                Intent intent = new Intent();
                // Both branches finish the launcher so that it leaves the back stack, and each
                // stores the first-in-app flag as the opposite of the login state: true when the
                // user is not logged in.
                if (isLogin) {
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    ApSharePreferenceManager.setFirstInApp(false);
                } else {
                    intent.setClass(activity, PhoneLoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    ApSharePreferenceManager.setFirstInApp(true);
                }
                //使用自己的默认数据
                H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(), new H5AppCenterPresetProviderImpl());


                // Every plugin below is registered with page scope under this one fixed bundle
                // name.
                String scope = "page";
                String bundleName = "com-galteno-onecode-demo-hainan_portal";

                //添加JSAPI
                H5Service h5Service = (H5Service) MPFramework.getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
                // Each entry pairs a plugin class name with that class's own event-name field; the
                // list is added once per postInit call, after routing to the next screen has
                // already started.
                h5Service.addH5PluginConfigList(Arrays.asList(
                        //复制订单编号
                        new H5PluginConfig(bundleName, H5CopyOrderNumPlugin.class.getName(), scope, H5CopyOrderNumPlugin.h5even),
                        //分享小程序
                        new H5PluginConfig(bundleName, ShareTinyMsgPlugin.class.getName(), scope, ShareTinyMsgPlugin.h5even),
                        //获取一码通协议授权码
                        new H5PluginConfig(bundleName, H5GetUCSAuthCode.class.getName(), scope, H5GetUCSAuthCode.h5Even),
                        //h5页面跳转
                        new H5PluginConfig(bundleName, H5CommonPlugin.class.getName(), scope, H5CommonPlugin.h5even),
                        //获取用户信息
                        new H5PluginConfig(bundleName, H5GetUserInfo.class.getName(), scope, H5GetUserInfo.h5Even),
                        //获取用户登录认证结果
                        new H5PluginConfig(bundleName, H5UserAuthed.class.getName(), scope, H5UserAuthed.h5Even),
                        //人脸认证
                        new H5PluginConfig(bundleName, H5FaceCertification.class.getName(), scope, H5FaceCertification.H5Even),
                        //获取设备信息
                        new H5PluginConfig(bundleName, H5GetDeviceInfo.class.getName(), scope, H5GetDeviceInfo.h5Even),
                        //获取社保卡应用
                        new H5PluginConfig(bundleName, H5GetSheBaokaApp.class.getName(), scope, H5GetSheBaokaApp.h5Even),
                        //H5调支付宝支付
                        new H5PluginConfig(bundleName, H5PayPlugin.class.getName(), scope, H5PayPlugin.h5even),
                        //调取腾讯人脸识别
                        new H5PluginConfig(bundleName, H5TencentFacePlugin.class.getName(), scope, H5TencentFacePlugin.h5even),
                        //获取用户地理位置
                        new H5PluginConfig(bundleName, H5GetLoactionPlugin.class.getName(), scope, H5GetLoactionPlugin.h5Event),
                        //网页新窗口跳转
                        new H5PluginConfig(bundleName, H5PushNewWindowPlugin.class.getName(), scope, H5PushNewWindowPlugin.h5Even),
                        //网页原生跳转
                        new H5PluginConfig(bundleName, H5NavigationPlugin.class.getName(), scope, H5NavigationPlugin.h5Even),
                        //刷新消息未读数量
                        new H5PluginConfig(bundleName, H5RefreshMessageUnread.class.getName(), scope, H5RefreshMessageUnread.h5Even),
                        //计算距离
                        new H5PluginConfig(bundleName, H5CalDistancePlugin.class.getName(), scope, H5CalDistancePlugin.h5Even)

                ));
            }
        }, TimeUnit.SECONDS.toMillis(2));
    }

    /**
     * Both channel values are set on the filter before it is added to RpcTool's shared instance;
     * "MB" is the mobile-app code listed for bizChannel in RpcReqHeader.
     */
    private void initRpc() {
        RpcRequestHeaderFilter filter = new RpcRequestHeaderFilter();
        filter.setChannelScene("MB");
        filter.setBizChannel("MB");
        RpcTool.getInstance().addFilter(filter);
    }

    /**
     * MSS 同步服务初始化
     */
    private void initMSS(Activity context) {
        Log.d(getClass().getName(), "---- initMss");
        // The device id is only logged here and is not passed to the sync service.
        String utdid = UTDevice.getUtdid(context);
        LoggerFactory.getTraceLogger().debug("testSync", utdid);
        // Sync must be initialised before registerBiz. Each business id gets its own
        // SyncCallBackImpl instance, each handed the SyncSuccess that acts on its messages.
        MPSync.initialize(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext());

        SyncCallBackImpl ymtCallBack = new SyncCallBackImpl();
        ymtCallBack.setSyncSuccess(new SyncSuccessImpl());
        SyncCallBackImpl reloginCallBack = new SyncCallBackImpl();
        reloginCallBack.setSyncSuccess(new SyncSuccessImpl());
        MPSync.registerBiz("szhn-ymt", ymtCallBack);
        MPSync.registerBiz("yss-relogin", reloginCallBack);
        // Called after both business ids are registered; the isConnected value logged next only
        // shows the state at that moment.
        MPSync.appToForeground();
        LoggerFactory.getTraceLogger().debug("testSyncConnect", String.valueOf(MPSync.isConnected()));
    }

    /**
     * 消息推送初始化
     */
    private void initMPS() {
        // Push is initialised even when no user is saved; only the bind below depends on saved
        // data.
        MPPush.init(LauncherApplicationAgent.getInstance().getApplicationContext());

        try {
            // With no saved user the JSON string is empty, and a null parse result, a missing body
            // or an empty contact list makes one of the next lines throw; the empty catch then
            // skips the bind and writes nothing to the log.
            String userInfoJson = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(), "userInfoSave").
                    getString("userInfo", "");
            UserInfoResponse userInfoResponse = JSONObject.parseObject(userInfoJson, UserInfoResponse.class);
            // The userId of the first contact entry becomes the user id that push is bound to.
            String mobile = userInfoResponse.getBody().contactInfos.get(0).userId;
            // The bind is always made with an empty token.
            String token = "";
            MPPush.bind(LauncherApplicationAgent.getInstance().getApplicationContext(), mobile, token);
        } catch (Exception e) {

        }


    }

    //关闭禁止反射弹框
    private void disableAPIDialog() {
        // Below Android 9 (API 28) the reflection is skipped entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            // Gets the process's ActivityThread through its static currentActivityThread method
            // and sets its mHiddenApiWarningShown flag to true, so the warning counts as already
            // shown; any reflection failure is printed and otherwise ignored.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * H5离线包更新
     */
    private void initH5App() {
        // Requests an update of every H5 offline package; the callback only calls super, so
        // neither a success nor a limited result changes anything here.
        MPNebula.updateAllApp(new MpaasNebulaUpdateCallback() {
            @Override
            public void onResult(boolean success, boolean isLimit) {
                super.onResult(success, isLimit);
            }
        });
    }

    /**
     * webview ua
     */
    private void setUA() {
        // Gives the H5 container a provider object for the webview user agent; the string itself
        // comes from H5UaProviderImpl.
        MPNebula.setUa(new H5UaProviderImpl());
    }
}
