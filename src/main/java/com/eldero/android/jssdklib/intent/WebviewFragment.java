/*
 * Shows a web page inside a fragment, driven by four string arguments that newInstance packs into
 * a Bundle and onCreateView reads back: the URL to load, a fixed title, a flag that disables the
 * back button and a flag that hides the top bar. The fragment and its private WebViewClient share
 * two fields, isError and reloadUrl. A main-frame load error sets both, the page-finished callback
 * shows or hides the error layout from isError, and reload or the back button clears them. URLs
 * containing "alipays:" are handed to another app through an intent instead of being loaded.
 */
package com.eldero.android.jssdklib.intent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jssdklib.R;

/**
 * 以 Fragment 显示网页（首页频道里的轻应用、云小蜜）：参数与 WebviewActivity 的 URL/TITLE/ISGOBACK/TOP_TYOE 相同，
 * 网页设置同 WebviewActivity；topType 为 "1" 时不显示顶栏。
 */
public class WebviewFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreateView. A missing key is read as an empty
     * string, except the top-bar flag, which is read as null and leaves the bar visible because
     * only the exact string "1" hides it.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";

    private WebView webView;
    private RelativeLayout errorRl;
    private TextView titleTxt;
    private String title = "", isgoback = "";
    private String reloadUrl;
    /**
     * Set by onReceivedError and read by onPageFinished to show or hide the error layout; reload
     * and the back button clear it.
     */
    private boolean isError;

    public static WebviewFragment newInstance(String url, String title, String isgoback, String topType) {
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(TITLE, title);
        args.putString(ISGOBACK, isgoback);
        args.putString(TOP_TYOE, topType);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jssdk_webview_fragment, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url = args.getString(URL, "");
        title = args.getString(TITLE, "");
        isgoback = args.getString(ISGOBACK, "");

        view.findViewById(R.id.top_rl).setVisibility("1".equals(args.getString(TOP_TYOE)) ? View.GONE : View.VISIBLE);
        titleTxt = view.findViewById(R.id.webview_title);
        titleTxt.setText(title);
        errorRl = view.findViewById(R.id.error_rl);
        errorRl.addView(inflater.inflate(R.layout.jssdk_webview_errorview, errorRl, false));
        // 顶栏隐藏时，点失败页重新加载
        errorRl.setOnClickListener(v -> reload());
        view.findViewById(R.id.top_refresh_iv).setOnClickListener(v -> reload());
        view.findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            // Back does nothing when isgoback is "1" or the WebView has no history. Otherwise the
            // error state is cleared before going back, so a failure on the current page is not
            // carried over to the previous one.
            if (!"1".equals(isgoback) && webView.canGoBack()) {
                isError = false;
                reloadUrl = null;
                webView.goBack();
            }
        });

        webView = view.findViewById(R.id.fragment_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setDownloadListener(new MyDownLoadListener(getActivity()));
        webView.setWebViewClient(new FragmentWebViewClient());
        webView.loadUrl(url);
        return view;
    }

    /**
     * When a failed URL is recorded, it is loaded again and then forgotten, so a second tap falls
     * back to webView.reload(). isError is cleared first, so onPageFinished hides the error layout
     * unless the retry fails too.
     */
    private void reload() {
        isError = false;
        if (reloadUrl != null && !"".equals(reloadUrl)) {
            webView.loadUrl(reloadUrl);
            reloadUrl = null;
        } else {
            webView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView while the fragment's view still exists, before the superclass tears
        // the view down.
        webView.destroy();
        super.onDestroyView();
    }

    private class FragmentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL containing "alipays:" is parsed as an intent URI and started as an activity.
            // True is returned even when parsing or starting throws, so the WebView never tries to
            // load such a URL itself.
            if (url.contains("alipays:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    // With component and selector cleared, the system resolves the intent from its
                    // action, data and the BROWSABLE category rather than from a target named
                    // inside the URL.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This callback also runs after a failed load, which is why the error layout is
            // toggled here and not in onReceivedError.
            errorRl.setVisibility(isError ? View.VISIBLE : View.GONE);
            // The page's own title is used only when no title argument was given.
            if (TextUtils.isEmpty(title)) {
                titleTxt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Sub-resource failures such as a missing image are ignored; only a main-frame failure
            // marks the page as failed and records its URL for retry.
            if (request.isForMainFrame()) {
                reloadUrl = request.getUrl().toString();
                isError = true;
            }
        }
    }
}
