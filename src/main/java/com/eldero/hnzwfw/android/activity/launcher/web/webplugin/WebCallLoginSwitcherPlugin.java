/*
 * Lets a web page ask the app to switch the logged-in identity and then open a given URL. The
 * login service's switchRole runs first, and only when it reports true is the top activity
 * finished. Once the activity beneath appears, an analytics event is recorded and the redirect URL
 * is opened as an online link with no login or face requirement. The bridge callback passed in is
 * never invoked, so the page receives no reply.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

/**
 * 执行登录切换
 */
public class WebCallLoginSwitcherPlugin extends WebSimplePlugin{

    //唤起登录切换页面
    public static String h5Even = "callLoginSwitcher";


    @Override
    public void handleEvent(final Activity activity, String param, CallBackFunction closeCallBack) {
        final JSONObject pojo = GSONUtil.json2Object(param, JSONObject.class);
        // 跳转地址
        final String redirectUrl = pojo.getString("redirectUrl");
        // Optional, because a missing or empty value falls back to personOrLegal when the link is
        // built.
        final String ssoType = pojo.getString("ssoType");

        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        // Without a registered login service the request is dropped silently.
        if (service == null) {
            return;
        }
        service.switchRole(new CompletionWithOne() {
            @Override
            public void completion(final Object result) {
                // The completion result is cast to Boolean, and false leaves the current screen
                // untouched.
                if (true == (Boolean)result) {
                    // 登录身份切换
                    TopActivityManager.getInstance().finishTopActivity(new TopActivityManager.OnTopActivityFinished() {
                        @Override
                        public void OnNewActivityShow() {
                            //上报埋点
                            AppEvent countlyEvent=new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink)
                                    .addStackAction(EventId.StackAction.redirectWindow)
                                    .build();
                            ServiceFactory.getInstance().getCountlyService().onRecordEvent(countlyEvent);
                            // 跳转至指定url
                            LinkConfig config = new LinkConfig();
                            config.url = redirectUrl;
                            config.disable = 0;
                            // Example: a null or empty ssoType gives personOrLegal, and any other
                            // value passes through unchanged.
                            config.ssoType = (ssoType != null && !"".equals(ssoType)) ? ssoType : "personOrLegal";
                            config.urlType = "online";
                            config.urlName = "缺省服务";
                            config.requireLogin = false;
                            config.requireFace = false;
                            FloorClickUtil.Click(config);
                        }
                    });
                }
            }
        });
    }
}
