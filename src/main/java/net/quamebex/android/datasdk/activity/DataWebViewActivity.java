/*
 * Shows either a web page or a local file in one WebView. An http or https URL from the intent
 * loads directly, and the page's own title becomes the screen title. Any other non-empty value is
 * treated as a file path; if the file exists it is passed as the query string to a bundled
 * pdfjs-service page, with the title taken from the intent and a loading dialog shown while the
 * page loads. An empty value or a missing file leaves the WebView blank.
 */
package net.quamebex.android.datasdk.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.utils.WebViewUtils;

public class DataWebViewActivity extends DataBaseActivity {
    private WebView webView;
    /**
     * WEBVIEW_URL holds either an http(s) URL or a local file path; WEBVIEW_TITLE is read only in
     * the local-file case.
     */
    public static final String WEBVIEW_URL = "webview_url";
    public static final String WEBVIEW_TITLE = "webview_title";

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_webview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        WebViewUtils.initPdfWebViewSetting(webView);
        String url = getIntent().getStringExtra(WEBVIEW_URL);
        if (!TextUtils.isEmpty(url)) {
            // Only these two prefixes count as web addresses; anything else, including other
            // schemes, goes down the file branch.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        setTitleName(title);
                    }
                });
            } else {
                File file = new File(url);
                if (file.exists()) {
                    setTitleName(getIntent().getStringExtra(WEBVIEW_TITLE));
                    // The file's absolute path is appended unencoded after "?" for the viewer page
                    // to read.
                    webView.loadUrl("file:///android_asset/pdfjs-service/index.html?" + file.getAbsolutePath());
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            showLoadingDialog("加载中");
                        }
                    });
                }
            }
        }
    }
}
