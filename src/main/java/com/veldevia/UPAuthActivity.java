/*
 * Fallback screen opened for request codes 1 and 2 when the external wallet app is absent: it
 * builds a vertical root layout, a grey bar with a cancel label and a WebView, and reports to the
 * caller with a serializable string map under the "up_answerContent" extra. For code 1, initIntent
 * reads appId and scope and builds the login page URL. The WebView client watches for a return
 * URL, and the cancel label waits for a click; each fills mResultMap, wraps it with
 * initResultIntent and finishes through setAnswerResult. As written, onCreateAfterSuper sets a
 * RESULT_OK answer with status "02", error code "98" and a download URL for codes 1 and 2, and it
 * finishes in every branch.
 */
package com.veldevia;

import base.activity.BaseActivity2;

import com.utils.CommonUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

public class UPAuthActivity extends BaseActivity2 {

    private LinearLayout mRootView = null;

    private WebView mWebView = null;

    private RelativeLayout mTitle = null;

    private TextView mCancel = null;

    /**
     * Copied from the "requestCode" extra in initIntent: 1 selects the authorization flow, 2 the
     * signing flow, and any other value finishes the activity.
     */
    private int mRequestCode = 0;

    private String mAppId;

    private String mScope;

    private String mUrl;

    /**
     * Null until initResultIntent runs; setAnswerResult uses that to choose RESULT_OK over
     * RESULT_CANCELED.
     */
    private Intent mResultIntent = null;

    private HashMap<String, String> mResultMap = null;

    /**
     * Both extras must be non-empty for mUrl to be built, and they are appended as given without
     * encoding; appId "a1" and scope "s" give a URL ending in "?appId=a1&scope=s".
     */
    private void initMetroIntent(Intent intent) {
        Bundle data = intent.getExtras();
        if (null == data) {
            finish();
        }
        mScope = data.getString("scope");
        mAppId = data.getString("appId");

        if (TextUtils.isEmpty(mScope) || TextUtils.isEmpty(mAppId)) {
            finish();
        } else {
            mUrl = "https://open.95516.com/s/open/auth/outApp/html/outLogin.html?appId=" + mAppId + "&scope=" + mScope;
        }
    }

    /**
     * Wraps the current mResultMap, which may be null, into a new Intent under the same
     * "up_answerContent" key that UPAuthStart.UPAuthActivityResult reads back.
     */
    private void initResultIntent() {
        mResultIntent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putSerializable("up_answerContent", mResultMap);
        mResultIntent.putExtras(resultBundle);
    }

    /**
     * Always finishes; the result code depends only on whether initResultIntent has run.
     */
    private void setAnswerResult() {
        if (mResultIntent != null) {
            setResult(RESULT_OK, mResultIntent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void findViews() {
        super.findViews();

        // Adds to mRootView, so setContentView, which creates it, has to run before this method;
        // the 40 dp bar is added first and so sits above the WebView in the vertical root.
        mTitle = new RelativeLayout(this);
        mTitle.setBackgroundColor(Color.parseColor("#bfbfbfbf"));
        RelativeLayout.LayoutParams RlLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this, 40.0F));

        mCancel = new TextView(this);
        mCancel.setTextColor(Color.BLACK);
        mCancel.setText("取消");
        RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cancelLp.setMargins(CommonUtils.dipToPx(this, 10.0F), CommonUtils.dipToPx(this, 10.0F), 0, 0);
        mTitle.addView(mCancel, cancelLp);
        mRootView.addView(mTitle, RlLp);

        mWebView = new WebView(this);
        mWebView.setBackgroundColor(Color.parseColor("#bfbfbfbf"));
        LinearLayout.LayoutParams WvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Added after the bar with MATCH_PARENT height, so the WebView fills the space left below
        // the bar.
        mRootView.addView(mWebView, WvLp);

    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        if (null == intent) {
            finish();
        }

        // A missing extra defaults to 0, which reaches the default branch and finishes.
        mRequestCode = intent.getIntExtra("requestCode", 0);
        switch (mRequestCode) {
            case 1:
                initMetroIntent(intent);
                break;
            case 2:
                // Code 2 reads no further extras here.
                break;
            default:
                finish();
                break;
        }
    }

    @SuppressLint({"Assert", "SetJavaScriptEnabled"})
    @Override
    protected void initUI() {
        super.initUI();

        if (null == mWebView || null == mCancel) {
            finish();
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A return URL ends the flow: its parsed parameters become the result map and the
                // activity finishes with RESULT_OK. Returning true keeps the WebView from loading
                // that URL; any other URL returns false and loads normally.
                if (CommonUtils.isReturnUrl(url)) {
                    mResultMap = CommonUtils.parseReturnUrl(url);
                    initResultIntent();
                    setAnswerResult();
                    return true;
                }
                return false;
            }

        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Downloads are handed off as a VIEW intent to whichever app handles the URL,
                // rather than being fetched inside the WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel still returns RESULT_OK, with status_code "01" as the only entry, so
                // callers tell a cancel apart by that code and not by the result code.
                mResultMap = new HashMap<>();
                mResultMap.put("status_code", "01");
                initResultIntent();
                setAnswerResult();
            }
        });
    }

    @Override
    protected void onCreateAfterSuper(Bundle savedInstanceState) {
        super.onCreateAfterSuper(savedInstanceState);

        String downUrl = "https://youhui.95516.com/app/app/software/unionpay-wallet-v2.apk";
        String errorMsg = "";

        // Only the message text depends on the request code; both cases share the error code and
        // the download URL.
        if (1 == mRequestCode) {
            errorMsg = "\u4e91\u95ea\u4ed8\u672a\u5b89\u88c5\uff0c\u8bf7\u4e0b\u8f7d\u5b89\u88c5\u4e91\u95ea\u4ed8APP";
        } else if (2 == mRequestCode) {
            errorMsg = "\u4f60\u6682\u672a\u5b89\u88c5\u4e91\u95ea\u4ed8APP\uff0c\u65e0\u6cd5\u8fdb\u884c\u514d\u5bc6\u652f\u4ed8\u7b7e\u7ea6\u3002";
        }

        if (1 == mRequestCode
                || 2 == mRequestCode) {
            HashMap<String, String> result = new HashMap<>();
            result.put("status_code", "02");
            result.put("errormsg", errorMsg);
            result.put("errorcode", "98");
            // extradata用于存储APP下载URL
            result.put("extradata", downUrl);
            // Built inline instead of through initResultIntent, so mResultMap and mResultIntent
            // are left unchanged.
            Intent intent = new Intent();
            Bundle resultBundle = new Bundle();
            resultBundle.putSerializable("up_answerContent", result);
            intent.putExtras(resultBundle);

            setResult(RESULT_OK, intent);

            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void setContentView() {
        super.setContentView();

        // Created here and later used by findViews as the parent of the title bar and the WebView.
        mRootView = new LinearLayout(this);
        mRootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        mRootView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(mRootView, rootParams);
    }
}
