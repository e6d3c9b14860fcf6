package com.galteno.web.config;

import android.app.Activity;

import com.galteno.web.jsbridge.CallBackFunction;

/**
 * 页面可调用的原生能力. 每次调用先 onCreat 再 handleEvent; 所在网页 onResume 时 onRsume, 关闭时 onRelease
 */
public abstract class WebSimplePlugin {

    public abstract void handleEvent(Activity activity, String param, CallBackFunction function);

    public void onCreat() {
    }

    public void onRsume() {
    }

    public void onRelease() {
    }
}
