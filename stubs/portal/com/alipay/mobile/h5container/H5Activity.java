package com.alipay.mobile.h5container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.h5container.service.H5ServiceImpl;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.mpaas.nebula.adapter.api.MPNebula;

/**
 * Stand-in for the mPaaS H5 container page: the custom title view (MPNebula's view provider) over a
 * WebView showing the "url" extra, with the app's UA provider applied. The page's JS calls
 * AlipayJSBridge.call(action, params, callback); each call goes through H5Service to the plug-in that
 * declared the action, and the plug-in's sendBridgeResult reaches the callback.
 */
public class H5Activity extends Activity implements H5Page {

    public static final String EXTRA_APP_ID = "appId";
    public static final String BRIDGE_NAME = "__nebulaBridge";

    private static final String BRIDGE_JS = "(function(){if(window.AlipayJSBridge)return;var n=0,c={};"
            + "window.AlipayJSBridge={call:function(a,p,f){if(typeof p==='function'){f=p;p={};}var id='cb'+(++n);"
            + "if(f)c[id]=f;" + BRIDGE_NAME + ".call(a,JSON.stringify(p||{}),id);},"
            + "_answer:function(id,r){var f=c[id];delete c[id];if(f)f(r);}};"
            + "document.dispatchEvent(new Event('AlipayJSBridgeReady'));})();";

    private WebView webView;
    private H5TitleView titleView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        H5ViewProvider provider = MPNebula.getCustomViewProvider();
        if (provider != null) {
            titleView = provider.createTitleView(this);
        }
        if (titleView != null && titleView.getContentView() != null) {
            String title = getIntent().getStringExtra("title");
            titleView.setTitle(title == null ? "" : title);
            root.addView(titleView.getContentView());
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        if (MPNebula.getUaProvider() != null) {
            String ua = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(MPNebula.getUaProvider().getUa(ua));
        }
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(BRIDGE_JS, null);
                if (titleView != null && getIntent().getStringExtra("title") == null && view.getTitle() != null) {
                    titleView.setTitle(view.getTitle());
                }
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public H5TitleView getH5TitleBar() {
        return titleView;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onDestroy() {
        H5Service service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        if (service instanceof H5ServiceImpl) {
            ((H5ServiceImpl) service).releasePage(this);
        }
        super.onDestroy();
    }

    /**
     * Dispatches one bridge call on the UI thread. An action no plug-in takes is answered with
     * {"error":1,"errorMessage":"..."}.
     */
    public void dispatch(String action, String params, final String callbackId) {
        JSONObject param = params == null || params.isEmpty() ? new JSONObject() : JSON.parseObject(params);
        H5BridgeContext context = new H5BridgeContext() {
            @Override
            public Activity getActivity() {
                return H5Activity.this;
            }

            @Override
            public boolean sendBridgeResult(JSONObject result) {
                answer(callbackId, result == null ? new JSONObject() : result);
                return true;
            }

            @Override
            public boolean sendBridgeResult(String key, Object value) {
                JSONObject result = new JSONObject();
                result.put(key, value);
                return sendBridgeResult(result);
            }
        };
        H5Service service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        if (!service.sendEvent(new H5Event(action, param, this, this), context)) {
            JSONObject error = new JSONObject();
            error.put("error", 1);
            error.put("errorMessage", "no plug-in takes " + action);
            answer(callbackId, error);
        }
    }

    private void answer(final String callbackId, final JSONObject result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("AlipayJSBridge._answer(" + JSON.toJSONString(callbackId) + ","
                        + result.toJSONString() + ")", null);
            }
        });
    }

    private class Bridge {
        @JavascriptInterface
        public void call(final String action, final String params, final String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatch(action, params, callbackId);
                }
            });
        }
    }
}
