/*
 * Shows one web page in a Cordova-backed SystemWebView under a native top bar with title, back,
 * close, refresh and an optional share button. Callers launch it through intentActivity, which
 * packs every setting into Intent extras that initView reads back. onCreate must set the content
 * view before init(), because init() calls makeWebView, which looks up the WebView in that layout,
 * and createViews is overridden so the layout is not replaced by the bare Cordova view.
 * MyWebViewClient intercepts special URLs and records load errors in reloadUrl and isError, which
 * the refresh and back buttons then clear.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.jssdklib.R;
import com.eldero.android.utils.AndroidBug5497Workaround;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewActivity extends CordovaActivity {

    public static final String URL = "URL";//页面url
    public static final String TITLE = "TITLE";//标题
    public static final String ISGOBACK = "ISGOBACK";//点击回退键是否直接关闭页面
    public static final String TOP_TYOE = "TOP_TYOE";//顶栏显示类型
    public static final String HAS_SHARE = "HAS_SHARE";//是否有右上角分享键
    public static final String SHARE_TITLE = "SHARE_TITLE";//分享标题
    public static final String SHARE_TEXT = "SHARE_TEXT";//分享描述
    public static final String SHARE_URL = "SHARE_URL";//分享点击后打开的url
    public static final String IMAGE_PATH = "IMAGE_PATH";//本地图
    public static final String IMAGE_URL = "IMAGE_URL";//网络图

    /**
     * Overwritten in initView by getStringExtra, which yields null for any extra the launching
     * Intent lacks, so these empty defaults hold only when there is no Intent.
     */
    private String url = "", title = "", isgoback = "", topType = "";
    private boolean hasShare = false;
    private String shareTitle = "", shareText = "", shareUrl = "";
    private String imagePath = "", imageUrl = "";

    private TextView title_txt;
    private ImageView close_r1;
    private SystemWebView webView;
    private RelativeLayout errorRl;
    /**
     * Set by onReceivedError to the URL that failed and used once by the refresh button before
     * being cleared; isError drives the error overlay shown in onPageFinished.
     */
    private String reloadUrl;
    private boolean isError;

    /**
     * Shorter launcher with sharing turned off and every share field empty.
     */
    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType) {
        intentActivity(activity, url, title, isGoBack, topType, false, "", "", "", "", "");
    }

    public static void intentActivity(Activity activity, String url, String title, String isGoBack,
                                      String topType, boolean hasShare, String shareTitle, String shareText,
                                      String shareUrl, String imagePath, String imageUrl) {
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isGoBack);
        intent.putExtra(TOP_TYOE, topType);
        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareText);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imageUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init() so the engine picks up the appended user agent when it is built.
        preferences.set("AppendUserAgent", "appshell_govsvc_1.4.2");
        setContentView(getContentViewId());
        super.init();
        // Cordova 10+ reads the engine's preferences when a SystemWebViewClient is made, so the client
        // is set once init() has set up the engine
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(this));

        // The third argument is true only when the header color is exactly Color.WHITE.
        int headerColor = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        BarUtils.setStatusBarColor(this, headerColor, headerColor == Color.WHITE);
        AndroidBug5497Workaround.assistActivity(this);
        initView();
    }

    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    /**
     * Reads the launch extras, starts loading the page, then wires the top bar and the error
     * overlay.
     */
    public void initView() {

        Intent it = getIntent();
        if (it != null) {
            url = it.getStringExtra(URL);
            title = it.getStringExtra(TITLE);
            isgoback = it.getStringExtra(ISGOBACK);
            topType = it.getStringExtra(TOP_TYOE);
            hasShare = it.getBooleanExtra(HAS_SHARE, false);
            shareTitle = it.getStringExtra(SHARE_TITLE);
            shareText = it.getStringExtra(SHARE_TEXT);
            shareUrl = it.getStringExtra(SHARE_URL);
            imagePath = it.getStringExtra(IMAGE_PATH);
            imageUrl = it.getStringExtra(IMAGE_URL);
        }
        loadUrl(url);

        errorRl = findViewById(R.id.error_rl);
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(errorView);

        RelativeLayout top_rl = findViewById(R.id.top_rl);
        // topType "1" hides the whole bar; any other value, null included, shows it.
        top_rl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        close_r1 = findViewById(R.id.top_close_iv);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);
        ImageView top_share_iv = findViewById(R.id.top_share_iv);

        close_r1.setOnClickListener(v -> finish());
        findViewById(R.id.top_refresh_iv).setOnClickListener(v -> {
            isError = false;
            // After a failed load, the recorded URL is loaded once and then forgotten; otherwise
            // the current page is reloaded.
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                webView.loadUrl(reloadUrl);
                reloadUrl = null;
            } else {
                webView.reload();
            }
        });
        findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            // isgoback "1" closes the screen at once; otherwise back walks the WebView history,
            // clearing the error state, and closes only when no history is left.
            if ("1".equals(isgoback)) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    isError = false;
                    reloadUrl = null;
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        if (hasShare) {
            top_share_iv.setVisibility(View.VISIBLE);
            top_share_iv.setOnClickListener(v -> onMenuShare());
        }
    }

    /**
     * 分享
     */
    private void onMenuShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);//标题
        oks.setTitleUrl(shareUrl);//点击后跳转的页面
        oks.setText(shareText);//描述
        // A local image path wins over the network image URL; the URL is used when the path is
        // null or empty.
        if (imagePath != null && !"".equals(imagePath)) {
            oks.setImagePath(imagePath);//本地路径
        } else {
            oks.setImageUrl(imageUrl);//网络图片
        }
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.setSilent(false);
        oks.show(this);
    }

    /**
     * Called by init(); the WebView comes from the layout, which is why setContentView must run
     * first, and its settings are applied before it is wrapped in the Cordova engine.
     */
    @Override
    protected CordovaWebView makeWebView() {
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        // The mixed content constant and its setter exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 设置 HTTP 与 HTTPS 混合模式
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    /**
     * Replaces the default, which would make the Cordova view the whole content, so the inflated
     * layout with its top bar stays in place.
     */
    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
    }

    private class MyWebViewClient extends SystemWebViewClient {

        MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            JLog.i("jssdk", "shouldOverrideUrlLoading===" + url);
            // Matches the scheme anywhere in the URL; the link is parsed as an intent URI, given
            // the BROWSABLE category and stripped of component and selector so only browsable apps
            // matching its data can open it. If no app can, the exception is logged and the load
            // is still consumed.
            if (url.contains("alipays:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") ||
                    url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") ||
                    url.endsWith(".rar") || url.endsWith(".zip")) {
                // The extension checks are case-sensitive and need the URL to end with the
                // extension, so "a.PDF" or "a.pdf?x=1" fall through to normal loading; confirmed
                // files are handed to another app through ACTION_VIEW.
                new AlertDialog.Builder(WebviewActivity.this)
                        .setTitle("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();//用系统默认软件下载打开
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .show();
                return true;
            } else if (url.endsWith("/back")) {//关闭当前页面
                finish();
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        /**
         * Every certificate error cancels the load, so such a page does not load.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // isError is set by onReceivedError during the same load, so the overlay shows for a
            // failed load and hides once a load finishes cleanly.
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            if (view == null) {
                return;
            }
            // Close is shown only when the WebView has history, since back would then navigate
            // instead of closing.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }
            // Without a launch title, the page's own title is shown and refreshed after every
            // finished load.
            if (TextUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
        }

        /**
         * Records the failing URL for the refresh button and flags the error that onPageFinished
         * turns into the overlay.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            reloadUrl = failingUrl;
            isError = true;
        }
    }
}
