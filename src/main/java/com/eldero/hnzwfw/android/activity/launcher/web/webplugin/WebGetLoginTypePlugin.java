/*
 * Tells the page which kind of login is active. Neither login gives success false with an empty
 * type; isLogin gives "person"; a legal login gives "agent" or "legal" according to loginRole.
 * Each reply is delivered on the UI thread. Without the service, or with a legal login whose role
 * is neither value, nothing is sent.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;

public class WebGetLoginTypePlugin extends WebSimplePlugin {
    public static String h5Even = "getLoginType";
    /**
     * Builds the payload on the calling thread, then posts only the callback invocation to the
     * activity's UI thread.
     */
    private void callBackH5(Activity context,boolean success, String type,CallBackFunction callBack){
        WebCallBackData webCallBackData =  new WebCallBackData.WebCallBackDataBuilder().add("success",success).add("type",type).build();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onCallBack(webCallBackData.WebCallBackData2String(),false);
            }
        });
    }
    @Override
    public void handleEvent(Activity context, String params, CallBackFunction callBack) {
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        if (service != null) {
            if ((service.isLogin() == false) && (service.isLegalLogin()==false)) {
                callBackH5(context,false,"",callBack);
            } else {
                // isLogin is tested first, so "person" is reported when both login kinds are
                // active.
                if (service.isLogin()) {
                    callBackH5(context,true,"person",callBack);
                } else if(service.isLegalLogin()==true) {
                    // A role other than agent or legal falls through with no reply.
                    if (service.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                        callBackH5(context,true,"agent",callBack);
                    } else if (service.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                        callBackH5(context,true,"legal",callBack);
                    }
                }
            }
        }
    }
}
