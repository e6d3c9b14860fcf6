/*
 * Shows the server-hosted privacy page in an embedded web view and stores the user's accept or
 * refuse choice. init picks the page address by UI language, wires the cancel and agree buttons to
 * PrivacyService, and then builds an AgentWeb wrapper around a BridgeWebView and starts loading.
 * The chrome client keeps the back arrow and the title in step with the page. The view client
 * passes page and URL events to the JS bridge and hands .apk links to the system. The back key
 * only walks the page history, and the lifecycle callbacks forward pause, resume and destroy to
 * AgentWeb around an analytics page view.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.common.ServiceFactory;
import com.galteno.hyb.app.login.HybLoginActivity;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.web.jsbridge.BridgeWebView;
import com.galteno.web.jsbridge.BridgeWebViewClient;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class PrivacyPolicyActivity extends BaseActivity {

    private LinearLayout mLlweb;
    /**
     * Null until init fills it with the Chinese or English privacy page address; it is passed to
     * AgentWeb once, in initAgentWeb.
     */
    public String mUrl = null;//服务器隐私配置的url
    private BridgeWebView mBridgeWebView;
    protected AgentWeb mAgentWeb;
    private AgentWeb.PreAgentWeb mPreAgentWeb;
    private RelativeLayout rlNavBar;
    private TextView mainTitleView;
    private TextView subTitleView;
    private RelativeLayout content;
    private View btnBack;
    private View options;
    private ImageView oImage;
    private TextView optionText;
    private View options1;
    private ImageView o1Image;
    private TextView option1Text;

    /**
     * 处理WebChromeClient
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // mBridgeWebView is created in initAgentWeb before this client is attached, so the
            // check only guards against a null view.
            if(mBridgeWebView != null){
                // Shows the back arrow only while the page has history to return to, because
                // tapping it only calls goBack.
                if(mBridgeWebView.canGoBack()){
                    btnBack.setVisibility(View.VISIBLE);
                }else{
                    btnBack.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles containing "http" are skipped, which keeps an address shown as a title out of
            // the header.
            if(title != null && !title.contains("http")){
                // Keeps only the text before the first space; for example, "Privacy Policy" gives
                // indexOf 7, so the header shows "Privacy", and a title with no space is shown
                // whole.
                int splitindex = title.contains(" ")==true?title.indexOf(" "):title.length();
                mainTitleView.setText(title.substring(0,splitindex));
            }
        }
    };


    private WebViewClient getWebViewClient(){
        return (new WebViewClient() {

            // Wraps the same BridgeWebView that AgentWeb displays, so the bridge sees that view's
            // page loads and URLs.
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mBridgeWebViewClient.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
            //证书问题交由系统默认处理
            @Override
            public void onReceivedSslError(WebView webView,SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(webView, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the bridge client claims a URL, this returns true in every case so the
                // WebView does not load it; other URLs get AgentWeb's default handling.
                if(mBridgeWebViewClient.shouldOverrideUrlLoading(view, url))
                {
                    if(url.startsWith("http://") || url.startsWith("https://"))
                    {
                        url.toString();
                        return true;
                    }
                    return true;
                }

                return  super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebResourceRequest is only delivered from Lollipop on, so older systems fall
                // straight back to the default handling.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    return  super.shouldOverrideUrlLoading(view, request);
                // An http or https address ending in ".apk", such as one ending "/app.apk", goes
                // to an ACTION_VIEW intent for the system to open, and the page itself does not
                // navigate.
                if ((request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://")) && request.getUrl().toString().endsWith(".apk"))
                {
                    Uri uri = Uri.parse(request.getUrl().toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                return  super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    private void initAgentWeb(){
        // Created before the builder so that mBridgeWebView and the view inside AgentWeb are the
        // same object; invokePageBackEvent and the chrome client rely on this.
        mBridgeWebView = new BridgeWebView(this);
        mPreAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlweb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 2)
                .setMainFrameErrorView(R.layout.agent_web_error, R.id.web_refresh, R.id.web_close)
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(getWebViewClient())
                .setWebView(mBridgeWebView)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .createAgentWeb()
                .ready();
        // go starts loading mUrl, so init must set mUrl before calling initAgentWeb.
        mAgentWeb = mPreAgentWeb.go(mUrl);
        // Wide viewport together with overview mode fits the page to the screen width.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        // The page receives the platform's default user agent string with " yssApp " appended.
        mAgentWeb.getAgentWebSettings()
                .getWebSettings()
                .setUserAgentString(
                        mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString()+" yssApp ");
    }



    @Override
    protected void init() {
        mLlweb = (LinearLayout) findViewById(R.id.ll_web);
        mUrl = servicesHost.h5BuildUrl("userlogin/privacy/middle");

        // The static UI flag on HybLoginActivity decides the language; with English, the English
        // page replaces the default one.
        if (HybLoginActivity.ui == HybLoginActivity.uiType.en) {
            mUrl = servicesHost.h5BuildUrl("userlogin/privacy/middleEn");
        }

        final TextView noButtonTitle = (TextView) findViewById(R.id.tv_cancel) ;
        noButtonTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // If no PrivacyService is registered, the refusal is not stored, but the screen
                // still closes.
                PrivacyService privacyService = ObjectionModule.getInstance(PrivacyService.class);
                if (privacyService != null)
                    privacyService.setStatus(PrivacyService.privacyStatus.privacyStatusRefuse);
                finish();
            }
        });
        final TextView yesButtonTitle = (TextView) findViewById(R.id.tv_confirm) ;
        yesButtonTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                PrivacyService privacyService = ObjectionModule.getInstance(PrivacyService.class);
                if (privacyService != null)
                    privacyService.setStatus(PrivacyService.privacyStatus.privacyStatusAgree);
                // Only the agree path also sets the analytics agreement; cancel leaves it
                // unchanged.
                ServiceFactory.getInstance().getCountlyService().setAgree(true);
                finish();
            }
        });

        if (HybLoginActivity.ui == HybLoginActivity.uiType.en) {
            noButtonTitle.setText("Cancel");
            yesButtonTitle.setText("Agree");
        }

        // The title view and the back view are looked up after loading starts; the chrome
        // callbacks above read them, so these lookups must stay in init.
        initAgentWeb();

        rlNavBar = (RelativeLayout)findViewById(R.id.il_layout);
        content = (RelativeLayout)findViewById(R.id.container);
        mainTitleView = (TextView)findViewById(R.id.mainTitle);
        subTitleView = (TextView)findViewById(R.id.subTitle);
        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokePageBackEvent();
            }
        });
        options = findViewById(R.id.options);
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeOptionClickEvent(0, false);
            }
        });
        oImage = (ImageView) options.findViewById(R.id.oimage);
        optionText = (TextView) options.findViewById(R.id.otext);
        options1 = findViewById(R.id.options1);
        options1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeOptionClickEvent(1, false);
            }
        });
        o1Image = (ImageView) options1.findViewById(R.id.o1image);
        option1Text = (TextView) options1.findViewById(R.id.o1text);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_privacypolicy_layout;
    }
    private void invokeOptionClickEvent(int option1,boolean isReload)
    {

    }
    /**
     * Does nothing when there is no page history, so neither the back arrow nor the back key ever
     * closes this screen; the user leaves through cancel or agree.
     */
    public void invokePageBackEvent() {
        if (mAgentWeb != null && (mBridgeWebView.canGoBack())) {
            mBridgeWebView.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            invokePageBackEvent();
            // Returning true consumes every back key press, so the activity's default finish never
            // runs.
            return true;
        }
        return  super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        // Resumes the web view and begins the analytics page view, which onPause ends.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("隐私协议页","");
    }
}
