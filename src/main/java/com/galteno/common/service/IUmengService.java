/*
 * Statistics and push operations that take no Context. setPushHandle accepts either an
 * UmengCallBack or an IPushPresenter, and events take a typed String-to-Object map.
 */
package com.galteno.common.service;

import com.galteno.common.umengModule.UmengCallBack;
import com.galteno.common.umengModule.mvp.IPushContract;

import java.util.Map;

/**
 * 友盟统计与推送
 */
public interface IUmengService {
    void preInit(String channel);

    void initByAuto(String channel, boolean debug);

    boolean isMainProgress();

    void registerPush();

    void enablePush(String alias, String aliasType);

    void disablePush(String alias, String aliasType);

    void setPushHandle(UmengCallBack callBack);

    void setPushHandle(IPushContract.IPushPresenter presenter);

    void onAppStart();

    void onEventObject(String eventId, Map<String, Object> map);

    void onProfileSignIn(String userId);

    void onProfileSignOff();
}
