/*
 * Statistics and push operations, most of which take a Context. The three init methods differ only
 * by name and share one parameter list, while preInit takes just the app key and channel. Push is
 * registered with the Application and then enabled or disabled per alias and alias type.
 * setPushHandle installs the UMUtil.CallBack for incoming messages. Profile sign-in comes with or
 * without a provider name.
 */
package com.galteno.common.service;

import android.app.Application;
import android.content.Context;

import com.galteno.common.UMUtil;

import java.util.Map;

/**
 * 友盟统计与推送(旧接口, 传入 Context)
 */
public interface IUMService {
    void preInit(Context context, String appKey, String channel);

    void initByAuto(Context context, String key, String channel, String secret, boolean logEnabled);

    void initByMANUAL(Context context, String key, String channel, String secret, boolean logEnabled);

    void initByLEGACYMANUAL(Context context, String key, String channel, String secret, boolean logEnabled);

    void registerPush(Application application, Context context);

    void enablePush(Context context, String alias, String aliasType);

    void disablePush(Context context, String alias, String aliasType);

    void setPushHandle(Context context, UMUtil.CallBack callBack);

    void onAppStart(Context context);

    void onEvent(Context context, String eventId);

    void onEventObject(Context context, String eventId, Map map);

    void onProfileSignIn(String uid);

    void onProfileSignIn(String provider, String uid);

    void onProfileSignOff();
}
