/*
 * Wraps the Umeng analytics and push SDKs behind IUmengService, and every call uses
 * UmengApp.INSTANCE as the context. At startup, preInit configures the ACCS channel and runs
 * UMConfigure.preInit. In a non-main process, preInit goes straight on to full initialization and
 * push registration; in the main process, full initialization is left to initByAuto. registerPush
 * registers with PushAgent and, only in the main process, with the phone-vendor push channels.
 * Each setPushHandle overload installs a message handler and a notification-click handler that
 * pass the raw message on to a presenter or callback. The UmengCallBack variant also routes a
 * "linkConfig" extra to handlerExtra.
 */
package com.galteno.umeng;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.galteno.baselib.utils.AppUtil;
import com.galteno.common.service.IUmengService;
import com.galteno.common.umengModule.UmengCallBack;
import com.galteno.common.umengModule.mvp.IPushContract;
import com.galteno.umeng.application.UmengApp;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Iterator;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengServiceImpl implements IUmengService {

    /**
     * Runs the full SDK initialization with the app key and secret read from app properties,
     * passing channel straight through to UMConfigure.init. The debug flag only switches SDK
     * logging. Page collection is set to automatic, and the crash SDK receives a custom-info
     * bundle with mCallNativeDefaultHandler set to true. It is reached from initByAuto and from
     * preInit in a non-main process.
     */
    private void initInner(String channel, boolean debug) {
        UMConfigure.init(UmengApp.INSTANCE,
                AppUtil.getAppProperty(UmengApp.INSTANCE, "umeng_app_key"),
                channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                AppUtil.getAppProperty(UmengApp.INSTANCE, "umeng_secret_key"));
        UMConfigure.setLogEnabled(debug);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("mCallNativeDefaultHandler", true);
        CrashApi.getInstance().updateCustomInfo(bundle);
    }

    /**
     * Registers the Xiaomi, Huawei, Meizu, OPPO and vivo push channels. The Xiaomi and Meizu IDs
     * come from AppUtil.getAppId, the Meizu and OPPO keys from getAppProperty, and Huawei and vivo
     * take only the context. It is called only from registerPush, and only in the main process.
     */
    private void registerDeviceChannel() {
        MiPushRegistar.register(UmengApp.INSTANCE, AppUtil.getAppId(UmengApp.INSTANCE, "mi_appid"), AppUtil.getAppId(UmengApp.INSTANCE, "mi_appky"));
        HuaWeiRegister.register(UmengApp.INSTANCE);
        MeizuRegister.register(UmengApp.INSTANCE, AppUtil.getAppId(UmengApp.INSTANCE, "flyme_appid"), AppUtil.getAppProperty(UmengApp.INSTANCE, "flyme_appky"));
        OppoRegister.register(UmengApp.INSTANCE, AppUtil.getAppProperty(UmengApp.INSTANCE, "oppo_appkey"), AppUtil.getAppProperty(UmengApp.INSTANCE, "oppo_appSecret"));
        VivoRegister.register(UmengApp.INSTANCE);
    }

    /**
     * Issues the alias deletion and the push disable one after the other without waiting for
     * either. Both callbacks are empty, so success or failure of each request is not reported to
     * the caller.
     */
    @Override
    public void disablePush(String alia,String aliaType) {
        PushAgent mPushAgent = PushAgent.getInstance(UmengApp.INSTANCE);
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
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * The alias is added only inside the enable success callback, so if enabling fails the alias
     * is never bound. The parameters are final because the anonymous callback captures them.
     */
    @Override
    public void enablePush(final String alia, final String aliaType) {
        final PushAgent mPushAgent = PushAgent.getInstance(UmengApp.INSTANCE);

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
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * Uses the caller's debug flag, unlike the non-main-process path in preInit, which always
     * passes true.
     */
    @Override
    public void initByAuto(String channel, boolean debug) {
        initInner(channel, debug);
    }

    /**
     * Uses the same UMUtils check that preInit and registerPush use to pick their process-specific
     * paths.
     */
    @Override
    public boolean isMainProgress() {
        return UMUtils.isMainProgress(UmengApp.INSTANCE);
    }

    @Override
    public void onAppStart() {
        PushAgent mPushAgent = PushAgent.getInstance(UmengApp.INSTANCE);
        // If no PushAgent is returned, the start notification is skipped rather than failing.
        if (mPushAgent != null)
            mPushAgent.onAppStart();
    }

    @Override
    public void onEventObject(String eventID, Map<String, Object> map) {
        // Records a custom event whose attributes come from the given map, keyed by eventID.
        MobclickAgent.onEventObject(UmengApp.INSTANCE, eventID, map);
    }

    @Override
    public void onProfileSignIn(String userID) {
        MobclickAgent.onProfileSignIn(userID);
    }

    @Override
    public void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Exceptions from the ACCS setup are printed and swallowed, so UMConfigure.preInit below still
     * runs even if that setup fails. The ACCS app key is the Umeng key with a "umeng:" prefix, so
     * a stored key "abc" becomes "umeng:abc". TaobaoRegister is given the same default config tag
     * as the client, which keeps both on one configuration.
     */
    @Override
    public void preInit(String channel) {
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + AppUtil.getAppProperty(UmengApp.INSTANCE, "umeng_app_key"));
            builder.setAppSecret(AppUtil.getAppProperty(UmengApp.INSTANCE, "umeng_secret_key"));
            builder.setTag(AccsClientConfig.DEFAULT_CONFIGTAG);
            ACCSClient.init(UmengApp.INSTANCE, builder.build());
            TaobaoRegister.setAccsConfigTag(UmengApp.INSTANCE, AccsClientConfig.DEFAULT_CONFIGTAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pre-initialization takes only the app key and channel, and the secret is supplied later
        // by initInner.
        UMConfigure.preInit(UmengApp.INSTANCE,
                AppUtil.getAppProperty(UmengApp.INSTANCE, "umeng_app_key"),
                channel);

        // In a non-main process, full initialization and push registration happen here with
        // logging forced on. The main process does neither here.
        if (!UMUtils.isMainProgress(UmengApp.INSTANCE)) {
            initInner(channel, true);
            registerPush();
        }
    }

    /**
     * Both registration callbacks are empty, so the device token is not kept. Vendor channels are
     * registered only in the main process, so the call from preInit in a non-main process
     * registers with PushAgent alone.
     */
    @Override
    public void registerPush() {
        PushAgent mPushAgent = PushAgent.getInstance(UmengApp.INSTANCE);
        if (mPushAgent == null)
            return;
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        if (UMUtils.isMainProgress(UmengApp.INSTANCE)) {
            registerDeviceChannel();
        }
    }

    /**
     * Forwards each SDK event to the presenter as the raw message. If the presenter is null,
     * message handling keeps the SDK default and launchApp still calls super. In that case
     * dealWithCustomAction, openActivity and openUrl do nothing, because they never call super.
     */
    @Override
    public void setPushHandle(final IPushContract.IPushPresenter iPushPresenter) {
        PushAgent mPushAgent = PushAgent.getInstance(UmengApp.INSTANCE);
        if (mPushAgent == null)
            return;
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // Super runs first, so the default handling of the message happens before the
                // presenter sees it.
                super.dealWithNotificationMessage(context, uMessage);
                if (iPushPresenter != null) {
                    iPushPresenter.dealWithNotificationMessage(uMessage.getRaw());
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // The presenter receives the same Notification instance that is returned to the
                // SDK, so anything it sets on that object is what gets shown.
                Notification notification = super.getNotification(context, uMessage);
                if (iPushPresenter != null) {
                    iPushPresenter.getNotification(notification);
                }
                return notification;
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                if (iPushPresenter != null) {
                    iPushPresenter.dealWithCustomAction(uMessage.getRaw());
                }

            }

            @Override
            public void launchApp(final Context context, UMessage uMessage) {
                if (iPushPresenter != null) {
                    iPushPresenter.launchApp(uMessage.getRaw());
                }
                // Super launches the app after the presenter has been notified, whether or not a
                // presenter is set.
                super.launchApp(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // Super is not called here, so the presenter replaces the SDK's default activity
                // opening.
                if (iPushPresenter != null) {
                    iPushPresenter.openActivity(uMessage.getRaw());
                }
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                // Super is not called, so the URL is opened only if the presenter does it.
                if (iPushPresenter != null) {
                    iPushPresenter.openUrl(uMessage.getRaw());
                }
            }
        });
    }

    /**
     * Works like the presenter overload but also passes the Context. Its launchApp and openUrl
     * check the message extras for a "linkConfig" entry before choosing which callback to run.
     */
    @Override
    public void setPushHandle(final UmengCallBack callBack) {
        PushAgent mPushAgent = PushAgent.getInstance(UmengApp.INSTANCE);
        if (mPushAgent == null)
            return;
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // Default handling of the message runs before the callback is told about it.
                super.dealWithNotificationMessage(context, uMessage);
                if (callBack != null) {
                    callBack.dealWithNotificationMessage(context, uMessage.getRaw());
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // The callback gets the instance built by super, and that same instance is
                // returned.
                Notification notification = super.getNotification(context, uMessage);
                if (callBack != null) {
                    callBack.getNotification(context, notification);
                }
                return notification;
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                if (callBack != null) {

                    callBack.dealWithCustomAction(context, uMessage.getRaw());

                }

            }

            @Override
            public void launchApp(final Context context, UMessage uMessage) {

                // A "linkConfig" extra sends its value to handlerExtra, and the plain launchApp
                // callback is skipped. For example, extras {linkConfig: X} result only in
                // handlerExtra(context, X), while null extras result in launchApp(context, raw).
                // With a null callBack, hasKey stays false and neither callback is made.
                Map<String, String> map = uMessage.extra;
                boolean hasKey = false;
                if (map != null) {
                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        // Map keys are unique, so handlerExtra runs at most once per click, and a
                        // null value under that key is still passed on.
                        if ("linkConfig".equals(entry.getKey())) {
                            if (callBack != null) {
                                callBack.handlerExtra(context, entry.getValue());
                                hasKey = true;
                            }
                        }
                    }
                }
                if (!hasKey) {
                    if (callBack != null) {
                        callBack.launchApp(context, uMessage.getRaw());
                    }
                }
                // The app is launched by super in every case, whether a linkConfig entry was found
                // or callBack is null.
                super.launchApp(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                if (callBack != null) {
                    callBack.openActivity(context, uMessage.getRaw());
                }
            }

            // Uses the same linkConfig routing as launchApp but never calls super.openUrl, so the
            // SDK itself opens no URL. For example, extras {linkConfig: X} lead only to
            // handlerExtra(context, X), while extras without that key lead to openUrl(context,
            // raw). With a null callBack, nothing runs.
            @Override
            public void openUrl(Context context, UMessage uMessage) {
                Map<String, String> map = uMessage.extra;
                boolean hasKey = false;
                if (map != null) {
                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        if ("linkConfig".equals(entry.getKey())) {
                            if (callBack != null) {
                                callBack.handlerExtra(context, entry.getValue());
                                hasKey = true;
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
        });
    }
}
