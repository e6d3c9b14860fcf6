/*
 * Stand-in for AgentWeb (com.just.agentweb, served by no registry here): a thin wrapper that puts the given
 * android.webkit.WebView into a parent layout, applies the clients/settings and loads the url; when the main page fails
 * to load it shows the given error view in the WebView's place (refresh reloads, close finishes the activity).
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;
    private final IAgentWebSettings settings;
    private final WebLifeCycle lifeCycle;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final JsAccessEntrace jsAccessEntrace;
    private final AgentBuilder builder;
    private View errorView;

    AgentWeb(AgentBuilder builder) {
        this.builder = builder;
        webView = builder.webView != null ? builder.webView : new WebView(builder.activity);
        settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).toSetting(webView);
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        if (builder.webViewClient != null) {
            if (builder.webViewClient instanceof WebViewClient) {
                ((WebViewClient) builder.webViewClient).agentWeb = this;
            }
            webView.setWebViewClient(builder.webViewClient);
        }
        if (builder.webChromeClient != null) {
            webView.setWebChromeClient(builder.webChromeClient);
        }
        if (builder.parent != null) {
            builder.parent.addView(webView, builder.layoutParams);
        }
        lifeCycle = new WebLifeCycle(webView);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        jsAccessEntrace = new JsAccessEntrace(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return lifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public WebView getWebView() {
        return webView;
    }

    void showErrorView() {
        if (builder.errorLayout == 0 || builder.parent == null || errorView != null) {
            return;
        }
        errorView = LayoutInflater.from(builder.activity).inflate(builder.errorLayout, builder.parent, false);
        errorView.findViewById(builder.refreshId).setOnClickListener(v -> {
            builder.parent.removeView(errorView);
            errorView = null;
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        });
        errorView.findViewById(builder.closeId).setOnClickListener(v -> builder.activity.finish());
        webView.setVisibility(View.GONE);
        builder.parent.addView(errorView, builder.layoutParams);
    }

    /**
     * 返回键: 网页可后退时后退
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private IAgentWebSettings settings;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private int errorLayout;
        private int refreshId;
        private int closeId;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Colour and height are ignored and no progress indicator is added, unlike AgentWeb, which
         * shows a progress bar in the given colour and height.
         */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int refreshId, int closeId) {
            this.errorLayout = layoutRes;
            this.refreshId = refreshId;
            this.closeId = closeId;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /**
         * The security type is ignored in this stub, while AgentWeb applies the chosen check.
         */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        public PreAgentWeb ready() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public AgentWeb get() {
            return agentWeb;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
