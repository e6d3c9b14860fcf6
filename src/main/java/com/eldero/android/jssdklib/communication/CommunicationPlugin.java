/*
 * Routes three JavaScript actions to the Android dialer, SMS and email screens, each built from
 * the first string argument; while Constant.GOT_DEVICE_PLUGIN is false, every action is refused
 * with a toast and an error callback.
 */
package com.eldero.android.jssdklib.communication;

import android.widget.Toast;

import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CommunicationPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Returning true here, not false, makes Cordova treat the action as handled, so the caller
        // gets this error rather than an invalid-action one.
        if (!Constant.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            callbackContext.error("设备能力组件未被开启");
            return true;
        }
        if ("callPhone".equals(action)) {
            oncallPhone(args.getString(0));
        } else if ("sendMessage".equals(action)) {
            onsendMessage(args.getString(0));
        } else if ("sendEmail".equals(action)) {
            onsendEmail(args.getString(0));
        } else{
            return false;
        }
        return true;
    }

    private void oncallPhone(String phone) {
        cordova.getActivity().startActivity(IntentUtils.getDialIntent(phone));
    }
    private void onsendMessage(String phone) {
        cordova.getActivity().startActivity(IntentUtils.getSendSmsIntent(phone));
    }
    private void onsendEmail(String email) {
        // Starting the mail intent can throw when no app can handle it; the exception is caught
        // and a toast is shown instead.
        try{
            cordova.getActivity().startActivity(IntentUtils.getSendMailIntent(email));
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(cordova.getActivity(), "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
        }
    }
}
