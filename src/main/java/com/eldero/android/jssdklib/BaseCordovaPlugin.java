/*
 * Base class for Cordova plugins that routes Cordova's three-argument execute to a two-argument
 * abstract execute, so subclasses never receive the CallbackContext.
 */
package com.eldero.android.jssdklib;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSSDK插件基类：未覆盖三参数execute的插件由execute(action, args)处理
 */
public abstract class BaseCordovaPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The callback context is dropped, and the boolean from the subclass is returned to
        // Cordova to say whether the action was handled.
        return execute(action, args);
    }

    protected abstract boolean execute(String action, JSONArray args) throws JSONException;
}
