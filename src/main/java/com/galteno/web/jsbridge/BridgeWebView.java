/*
 * Keeps a handler map, an optional interceptor read by BridgeWebViewClient, and a main-looper
 * Handler. postMessage arrives on the WebView's JavaScript thread, and dispatchMessage parses the
 * message there. It then posts the handler lookup and call to the main thread. Replies are posted
 * too, so every evaluateJavascript call from the bridge runs on the main thread. The injected
 * script returns early when the bridge object already exists, so running it again on the same page
 * does nothing.
 */
package com.galteno.web.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galteno.web.config.WebComponent;
import com.galteno.web.config.WebComponentConfiguration;
import com.galteno.web.jsbridge.intercept.OverrideUrInterceptHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView. 页面加载完成后注入桥对象(名称取自 WebComponentConfiguration.jsBridgeName):
 * 页面调用 桥.call(名称, 数据, 回调), 原生按名称交给已注册的 {@link BridgeHandler}, 结果经 {@link CallBackFunction} 回到页面回调。
 * 页面与原生之间经 JS 接口对象 {@link #JS_INTERFACE} 的 postMessage(json) 通信, json 含 handlerName、data、callbackId。
 */
public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE = "__hybBridgeNative";
    public static final String DEFAULT_BRIDGE_NAME = "WebViewJavascriptBridge";

    /**
     * The map is read only inside main-thread posts. Registering a name again replaces the earlier
     * handler.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OverrideUrInterceptHandler interceptHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        // JavaScript and the native interface are set up in the constructor, so they are in place
        // before any page loads.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), JS_INTERFACE);
        // This client does the injection and interception, so replacing it later with another
        // setWebViewClient call drops both.
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // Null names are ignored. A null handler is stored, and lookup then treats it like a
        // missing one and replies with the "no handler" error.
        if (handlerName != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void registerIntercept(OverrideUrInterceptHandler handler) {
        this.interceptHandler = handler;
    }

    OverrideUrInterceptHandler getInterceptHandler() {
        return interceptHandler;
    }

    public static String bridgeName() {
        WebComponentConfiguration configuration = WebComponent.getInstance().getWebComponentConfiguration();
        String name = configuration == null ? null : configuration.jsBridgeName();
        // A missing configuration, or a null or empty name, falls back to DEFAULT_BRIDGE_NAME.
        return name == null || name.isEmpty() ? DEFAULT_BRIDGE_NAME : name;
    }

    /**
     * 注入桥对象(已存在时不重复创建), 并派发 "桥名Ready" 事件
     */
    void injectBridge() {
        String name = bridgeName();
        // Callback ids look like "cb_3_<ms>". When the second argument is a function, it becomes
        // the callback and the data becomes {}. _callback deletes the stored callback unless keep
        // is true. It passes the parsed JSON, or the raw string when parsing fails. The Ready
        // event fires only when the object is newly created.
        String js = "(function(){if(window." + name + ")return;var cbs={},seq=0;"
                + "window." + name + "={call:function(n,d,cb){var id='cb_'+(++seq)+'_'+Date.now();if(typeof d==='function'){cb=d;d={};}"
                + "if(cb)cbs[id]=cb;" + JS_INTERFACE + ".postMessage(JSON.stringify({handlerName:n,data:d||{},callbackId:id}));},"
                + "_callback:function(id,data,keep){var cb=cbs[id];if(!cb)return;if(!keep)delete cbs[id];var r=data;try{r=JSON.parse(data);}catch(e){}cb(r);}};"
                + "var e=document.createEvent('Events');e.initEvent('" + name + "Ready',false,false);document.dispatchEvent(e);})();";
        evaluateJavascript(js, null);
    }

    /**
     * 页面消息: 在主线程交给对应的处理器; 没有处理器的名称回调 {"error":"no handler"}
     */
    void dispatchMessage(String message) {
        final String handlerName;
        final String data;
        final String callbackId;
        try {
            JSONObject json = new JSONObject(message);
            handlerName = json.optString("handlerName");
            Object d = json.opt("data");
            // Missing or JSON-null data becomes "{}". An object becomes its JSON text, so {a:1}
            // gives {"a":1}, and a string is passed through as it is.
            data = d == null || d == JSONObject.NULL ? "{}" : d.toString();
            callbackId = json.optString("callbackId");
        } catch (JSONException e) {
            return;
        }
        // JSONObject.quote turns the id and the result into JavaScript string literals, and a null
        // result becomes "". For id cb_1 and result {"ok":1}, the call is
        // _callback("cb_1","{\"ok\":1}",false), and the page parses the result back.
        final CallBackFunction callBack = (result, isKeep) -> mainHandler.post(() -> evaluateJavascript("window." + bridgeName()
                + "._callback(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(result == null ? "" : result) + "," + isKeep + ")", null));
        mainHandler.post(() -> {
            BridgeHandler handler = handlers.get(handlerName);
            if (handler != null) {
                handler.handler(data, callBack);
            } else {
                // optString gives "" for a missing name, so replace never sees null. Double quotes
                // are removed before the name goes inside the JSON text.
                callBack.onCallBack("{\"error\":\"no handler: " + handlerName.replace("\"", "") + "\"}", false);
            }
        });
    }

    private class NativeBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            // Runs on the WebView's JavaScript thread, which is why dispatchMessage hands the
            // handler work to the main thread.
            dispatchMessage(message);
        }
    }
}
