/*
 * Forwards analytics and push calls to the Umeng SDK. Init and push registration run on new
 * threads and return at once. Push enable and disable also manage the user's alias. setPushHandle
 * routes incoming messages and notification clicks to a UMUtil.CallBack. Callers are expected to
 * call preInit and one of the init variants before events are useful, but nothing here enforces
 * that order.
 */
package com.galteno.umeng;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.galteno.baselib.utils.AppUtil;
import com.galteno.common.UMUtil;
import com.galteno.common.service.IUMService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.Set;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * @Description 友盟统计&推送service
 */
public class UMServiceImpl implements IUMService {
    @Override
    public void enablePush(Context context, final String alia, final String aliaType) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        // The alias is added only after enable reports success; failures and the alias result are
        // ignored, so the caller gets no signal either way.
        mPushAgent.enable(new IUmengCallback() {

            @Override
            public void onSuccess() {
                mPushAgent.addAlias(alia, aliaType, new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    @Override
    public void disablePush(Context context, final String alia, final String aliaType) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        // Alias deletion and disable are both started without waiting, so their asynchronous
        // results may arrive in either order and are discarded.
        mPushAgent.deleteAlias(alia, aliaType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

            }
        });
        mPushAgent.disable(new IUmengCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }

        });
    }

    @Override
    public void initByLEGACYMANUAL(final Context sContext, final String key, final String channel, final String secret, final boolean logEnabled) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(sContext, key, channel, UMConfigure.DEVICE_TYPE_PHONE, secret);
                UMConfigure.setLogEnabled(logEnabled);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                // Turns on Umeng's event collection switch for the process in every init variant.
                UMConfigure.setProcessEvent(true);
            }
        });
        thread.start();
    }

    @Override
    public void initByAuto(final Context sContext, final String key, final String channel, final String secret, final boolean logEnabled) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(sContext, key, channel, UMConfigure.DEVICE_TYPE_PHONE, secret);
                UMConfigure.setLogEnabled(logEnabled);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                UMConfigure.setProcessEvent(true);
            }
        });
        thread.start();
    }

    @Override
    public void initByMANUAL(final Context sContext, final String key, final String channel, final String secret, final boolean logEnabled) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(sContext, key, channel, UMConfigure.DEVICE_TYPE_PHONE, secret);
                UMConfigure.setLogEnabled(logEnabled);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
                UMConfigure.setProcessEvent(true);
            }
        });
        thread.start();
    }

    @Override
    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onEventObject(Context context, String eventId, Map m) {
        MobclickAgent.onEventObject(context, eventId, m);
    }

    @Override
    public void onProfileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void onProfileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void registerPush(Application application, final Context sContext) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PushAgent.getInstance(sContext).register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(String deviceToken) {

                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
                // Vendor credentials are looked up through AppUtil under the key names given. Some
                // use getAppId and others getAppProperty, so each name must be present where that
                // helper reads it.
                MiPushRegistar.register(sContext, AppUtil.getAppId(sContext, "mi_appid"),
                        AppUtil.getAppId(sContext, "mi_appky"));
                HuaWeiRegister.register(application);
                MeizuRegister.register(sContext, AppUtil.getAppId(sContext,"flyme_appid"),
                        AppUtil.getAppProperty(sContext,"flyme_appky"));
                OppoRegister.register(sContext, AppUtil.getAppProperty(sContext, "oppo_appkey"),
                        AppUtil.getAppProperty(sContext, "oppo_appSecret"));
                VivoRegister.register(sContext);
            }
        });
        thread.start();
    }

    @Override
    public void onAppStart(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // A null agent is skipped rather than dereferenced; the same guard makes setPushHandle
        // return without installing any handlers.
        if (mPushAgent != null) {
            mPushAgent.onAppStart();
        }
    }

    @Override
    public void preInit(Context context, String appKey, String channel) {
        UMConfigure.preInit(context, appKey, channel);
    }

    @Override
    public void setPushHandle(Context context, final UMUtil.CallBack callBack) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        if (mPushAgent == null) {
            return;
        }
        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // The default handling runs first, then the callback gets the raw message.
                super.dealWithNotificationMessage(context, uMessage);
                if (callBack != null) {
                    callBack.dealWithNotificationMessage(context, uMessage.getRaw());
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // The callback receives the notification the default builder made and may change
                // it in place; that same object is returned and shown.
                Notification notification = super.getNotification(context, uMessage);
                if (callBack != null) {
                    callBack.getNotification(context, notification);
                }
                return notification;
            }

        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                if (callBack != null) {
                    callBack.openActivity(context, uMessage.getRaw());
                }
            }

            // A "linkConfig" entry in extra takes priority: its value goes to handlerExtra and
            // openUrl is skipped. For extra {"linkConfig":"a"} only handlerExtra(context, "a")
            // runs; with no such key, openUrl gets the raw message. With a null callBack nothing
            // runs.
            @Override
            public void openUrl(Context context, UMessage uMessage) {
                boolean hasKey = false;
                if (uMessage.extra != null) {
                    Set<Map.Entry<String, String>> set = uMessage.extra.entrySet();
                    for (Map.Entry<String, String> entry : set) {
                        if ("linkConfig".equals(entry.getKey())) {
                            if (callBack != null) {
                                hasKey = true;
                                callBack.handlerExtra(context, entry.getValue());
                            }
                        }
                    }
                }
                if (!hasKey) {
                    if (callBack != null) {
                        callBack.openUrl(context, uMessage.getRaw());
                    }
                }
            }

            //自定义消息的点击处理
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                if (callBack != null) {
                    callBack.dealWithCustomAction(context, uMessage.getRaw());
                }
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                boolean hasKey = false;
                if (uMessage.extra != null) {
                    Set<Map.Entry<String, String>> set = uMessage.extra.entrySet();
                    for (Map.Entry<String, String> entry : set) {
                        if ("linkConfig".equals(entry.getKey())) {
                            if (callBack != null) {
                                hasKey = true;
                                callBack.handlerExtra(context, entry.getValue());
                            }
                        }
                    }
                }
                if (!hasKey) {
                    if (callBack != null) {
                        callBack.launchApp(context, uMessage.getRaw());
                    }
                }
                // Unlike openUrl, the default launch runs after the callback in every case, so the
                // app still launches when linkConfig was handled.
                super.launchApp(context, uMessage);
            }
        });
    }
}
