/*
 * Hosts a page in an AgentWeb-managed bridge WebView with a custom title bar, right-hand option
 * buttons and a JavaScript-to-native plugin dispatch layer for subclasses to configure. onCreate
 * runs a fixed sequence: subclass init, title bar setup (which resolves the URL and finds the
 * views), WebView creation and loading, then registration of bridge handlers and URL intercepts.
 * Calls from the page reach native code by two routes: named bridge handlers, routed to built-in
 * or configured plugins, and callJsApi, which instantiates a configured class by reflection. Touch
 * state, page-load state and the plugin list are shared fields that the web clients, navigation
 * and lifecycle methods read. The activity also listens on the event bus for close and
 * navigation-bar visibility events.
 */
package com.galteno.web.activtiy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.base.BaseSupportDelegateActivity;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.dialog.ComfirmDialog;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.web.R;
import com.galteno.web.config.WebActivityResultManager;
import com.galteno.web.config.WebComponent;
import com.galteno.web.config.WebPluginConfig;
import com.galteno.web.jsbridge.BridgeHandler;
import com.galteno.web.jsbridge.BridgeWebView;
import com.galteno.web.jsbridge.BridgeWebViewClient;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.jsbridge.androidinterface.AndroidCallBackJs;
import com.galteno.web.jsbridge.androidinterface.AndroidInterface;
import com.galteno.web.jsbridge.intercept.OverrideUrInterceptHandler;
import com.galteno.web.plugin.WebBlackListOverrideUrInterceptPlugin;
import com.galteno.web.plugin.WebExitAppPlugin;
import com.galteno.web.plugin.WebPhoneCall;
import com.galteno.web.pluginbean.EventPlugin;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebParentLayout;
import com.just.agentweb.WebViewClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the URL, title, share data, back-button policy and user-agent suffix, and
 * receive callbacks for bridge calls, user-driven navigation and option-button taps.
 */
public abstract class BaseWebActivity extends BaseSupportDelegateActivity {
    /**
     * Set only once initAgentWeb has loaded the URL; lifecycle and key methods dereference it, so
     * they assume onCreate completed.
     */
    protected AgentWeb mAgentWeb;
    public FloorUrl mFloorUrl = null;
    public String mUrl = null;
    private FloorUrl.Share share = null;
    public FloorUrl mTempUrl = null;
    public String mTitle = "";
    /**
     * Stays false unless initTUrl returns a String, because only that branch of
     * initDefaultTitleView asks isNoBack().
     */
    private boolean isNoBack = false;
    private BridgeWebView mBridgeWebView;
    private LinearLayout mLlweb;
    private View btnBack;
    private View btClose;
    private TextView optionText;
    private ImageView oImage;
    private ImageView o1Image;
    private TextView option1Text;
    private View options;
    private View options1;

    private TextView mainTitleView;
    private TextView subTitleView;
    private LinearLayout content;
    private Context context;

    private optionOnClick optionOnClick = null;
    private static final String TAG = "BaseWebActivity";
    private AgentWeb.PreAgentWeb mPreAgentWeb;
    /**
     * External plugins taken from WebComponent; bridge handlers dispatch to them by jsAction, and
     * onResume and onDestroy forward lifecycle calls to each of them.
     */
    List<EventPlugin> mEventOutPlugins = new ArrayList<>();

    /**
     * Holds the URL blacklist from WebComponent once initEvent registers it on the bridge WebView.
     */
    private OverrideUrInterceptHandler interceptList = new WebBlackListOverrideUrInterceptPlugin();
    public boolean isClicked = false;
    /**
     * Becomes true on the first touch dispatched to the activity and is not reset anywhere in this
     * class, so later page loads and back navigations still report a user click.
     */
    protected boolean isTouch = false;
    protected boolean isLoadFinish = false;
    private RelativeLayout rlNavBar;
    private List<String> eventList;
    /**
     * Maps a handler name sent from the page to the fully qualified class name that callJsApi
     * instantiates.
     */
    private HashMap<String, String> javaMethods = new HashMap<String, String>();

    /**
     * Called first in onCreate with its return value ignored, so a subclass can prepare any state
     * that initTitle, initTUrl and the other callbacks read next.
     */
    public abstract String init();

    public abstract String initTitle();

    public abstract FloorUrl.Share initShare();

    public abstract boolean isNoBack();

    /**
     * Must return either a FloorUrl or a String URL; null or any other type makes
     * initDefaultTitleView throw IllegalArgumentException.
     */
    public abstract Object initTUrl();

    /**
     * Appended directly to the WebView's default user-agent string, so any separator must be
     * included in the returned value.
     */
    public abstract String getUserAgent();

    /**
     * Invoked with the handler name before either dispatch route runs the matching plugin.
     */
    public abstract void onJsApiCall(String funcName);

    public abstract void isUserClick(boolean isUserClick);

    public abstract void onOptionClick(FloorUrl floorUrl);

    /**
     * Order matters: initDefaultTitleView sets mUrl and finds mLlweb, which initAgentWeb needs,
     * and initAgentWeb creates mBridgeWebView, which initEvent registers handlers on.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        init();
        initDefaultTitleView();
        initAgentWeb();
        initEvent();
    }

    /**
     * Reached from a right-bar button tap; informs the subclass with the tapped FloorUrl first,
     * then the optional listener with the button's adapter position.
     */
    private void doRightClick(FloorUrl floorUrl, int position) {
        if (floorUrl == null) {
            return;
        }
        onOptionClick(floorUrl);
        if (optionOnClick != null) {
            optionOnClick.onClick(position);
        }
    }

    private void invokeOptionClickEvent(int viewId, boolean isHidden) {
    }

    /**
     * Builds AgentWeb settings whose downloader always uses DownloadImpl, ignoring whatever
     * listener AgentWeb passes in.
     */
    private IAgentWebSettings getSettings() {

        return new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb AgentWeb) {

            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                return super.setDownloader(webView, new DownloadImpl());
            }
        };

    }

    /**
     * Handles WebView download requests: blob URLs are dropped silently, schemes not starting with
     * "http" get an "unsupported" notice, and http or https URLs are handed to an external viewer
     * after the user agrees.
     */
    public class DownloadImpl implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (url.startsWith("blob:")) {
                return;
            }

            if (!url.startsWith("http")) {
                ComfirmDialog.Builder builder = new ComfirmDialog.Builder(BaseWebActivity.this);
                builder.setContent("不支持此类型文件的访问");
                builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Showing a dialog while the activity is finishing would attach it to a window
                // that is going away, so it is skipped.
                if (!BaseWebActivity.this.isFinishing()) {
                    ComfirmDialog comfirmDialog = builder.build();
                    comfirmDialog.show();
                }
                return;
            }
            Confirm.Builder builder = new Confirm.Builder(BaseWebActivity.this);
            builder.setPositiveColor(Color.parseColor("#0075FF"));
            builder.setContent("即将离开" + WebComponent.getInstance().getAppName() + "，在浏览器打开");
            builder.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveOnclickListener("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The confirmed URL is opened with ACTION_VIEW, letting the system pick an app
                    // such as a browser to fetch the file.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            if (!BaseWebActivity.this.isFinishing()) {
                builder.build().show();
            }
        }
    }

    /**
     * Wraps AgentWeb's client around a BridgeWebViewClient so bridge messages get first chance at
     * page-finish and URL-loading events.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            BridgeWebViewClient bridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bridge client needs the finished-page callback to set up its side of the
                // JavaScript bridge on each loaded page.
                bridgeWebViewClient.onPageFinished(view, url);
                isLoadFinish = true;
                // A load finishing after any earlier touch is reported to the subclass as
                // user-initiated.
                if (isTouch) {
                    isUserClick(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误交由系统默认处理
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bridge URLs are consumed here so they never load as real navigations; anything
                // else falls through to AgentWeb's handling.
                if (bridgeWebViewClient.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The annotation only marks the API level; this runtime check guards the
                // WebResourceRequest call on the overload used from Lollipop on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (bridgeWebViewClient.shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }


        };
    }

    /**
     * Keeps the close button in step with web history during loading and sets the title bar from
     * the page's title.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // When back navigation is disabled the close button stays hidden, so the history check
            // is skipped entirely.
            if (null != mBridgeWebView && !isNoBack) {
                if (mBridgeWebView.canGoBack()) {
                    btClose.setVisibility(View.VISIBLE);
                } else {
                    btClose.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles containing "http" are skipped, which keeps URL-like titles reported before a
            // real title out of the title bar.
            if (title == null || title.contains("http")) {
                return;
            }
            //去除首尾全角空格
            title = title.trim();
            while (title.startsWith("\u3000")) {
                title = title.substring(1, title.length()).trim();
            }
            while (title.endsWith("\u3000")) {
                title = title.substring(0, title.length() - 1).trim();
            }
            mainTitleView.setText(title);
        }
    };

    private String imageTranslateUri(@StringRes int imageId) {
        Resources r = getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                r.getResourcePackageName(imageId) + '/' +
                r.getResourceTypeName(imageId) + '/' +
                r.getResourceEntryName(imageId));
        return uri.toString();
    }

    /**
     * Registers for event bus events, paired with the unregister in onDestroy, then builds the
     * WebView under mLlweb and loads mUrl.
     */
    private void initAgentWeb() {
        EventBusUtil.register(this);
        mBridgeWebView = new BridgeWebView(BaseWebActivity.this);
        mBridgeWebView.requestFocus();
        mPreAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlweb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 2)
                .setAgentWebWebSettings(getSettings())
                .setMainFrameErrorView(R.layout.agent_web_error, R.id.web_refresh, R.id.web_close) //自定义错误页
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(getWebViewClient())
                .setWebView(mBridgeWebView)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready();
        // These WebSettings are applied after ready() but before go(mUrl), so the first page load
        // already uses them.
        mPreAgentWeb.get().getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        //页面缩放至适应屏幕
        mPreAgentWeb.get().getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        //允许h5视频自动播放
        mPreAgentWeb.get().getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);
        //开启DOM storage
        mPreAgentWeb.get().getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
        //设置userAgent
        mPreAgentWeb.get().getAgentWebSettings().getWebSettings().setUserAgentString(mPreAgentWeb.get().getAgentWebSettings().getWebSettings().getUserAgentString() + getUserAgent());
        // go() starts loading; mAgentWeb becomes non-null only here, which invokePageBackEvent
        // checks.
        mAgentWeb = mPreAgentWeb.go(mUrl);
        // Exposes AndroidInterface to page scripts under the global name hybAndroid.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("hybAndroid", new AndroidInterface(mAgentWeb, getBaseContext(), this));
    }

    /**
     * Reads plugin and blacklist configuration from WebComponent and registers one bridge handler
     * per event name in WebPluginConfig's list.
     */
    private void initEvent() {
        javaMethods = WebComponent.getInstance().getWebComponentConfiguration().getJavaMethods();
        interceptList.setBlackList(WebComponent.getInstance().getBlackList());
        mBridgeWebView.registerIntercept(interceptList);
        if (null != WebComponent.getInstance().getEventList()
                && WebComponent.getInstance().getEventList().size() > 0) {
            // External plugins are merged into WebPluginConfig's shared event list so their
            // jsAction names are registered below along with the built-in names.
            mEventOutPlugins = WebComponent.getInstance().getEventList();
            WebPluginConfig.addEvents(mEventOutPlugins);
        }
        eventList = WebPluginConfig.getEvents();
        if (null != eventList && eventList.size() > 0) {
            for (int i = 0; i < eventList.size(); i++) {
                // Captured as final so each handler instance keeps its own name for dispatch.
                final String handlerName = eventList.get(i);
                mBridgeWebView.registerHandler(handlerName, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        onJsApiCall(handlerName);
                        // exitApp and phoneCall are built-in and get a fresh plugin instance per
                        // call; onCreat runs before handleEvent each time.
                        if ("exitApp".equals(handlerName)) {
                            // 退出APP
                            WebExitAppPlugin webExitAppPlugin = new WebExitAppPlugin();
                            webExitAppPlugin.onCreat();
                            webExitAppPlugin.handleEvent(BaseWebActivity.this, data, function);
                        } else if ("phoneCall".equals(handlerName)) {
                            // 拨打电话
                            WebPhoneCall webPhoneCall = new WebPhoneCall();
                            webPhoneCall.onCreat();
                            webPhoneCall.handleEvent(BaseWebActivity.this, data, function);
                        } else {
                            if (null != mEventOutPlugins && mEventOutPlugins.size() > 0) {
                                for (int j = 0; j < mEventOutPlugins.size(); j++) {
                                    // Every external plugin whose jsAction equals the name is run,
                                    // so duplicates in the list each handle the same call.
                                    if (handlerName.equals(mEventOutPlugins.get(j).jsAction)) {
                                        mEventOutPlugins.get(j).webSimplePlugin.onCreat();
                                        mEventOutPlugins.get(j).webSimplePlugin.handleEvent(BaseWebActivity.this, data, function);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Expects JSON carrying handlerName, data and callbackId; for example handlerName "scan"
     * mapped in javaMethods to a class name loads that class, creates it with its no-argument
     * constructor and calls its handleEvent(Activity, String, CallBackFunction) with the data
     * object as a JSON string.
     */
    public void callJsApi(String params) {
        JSONObject jsonObj = GSONUtil.json2Object(params, JSONObject.class);
        String value = javaMethods.get(jsonObj.getString("handlerName"));
        // Names missing from javaMethods, or mapped to an empty string, are ignored without
        // calling onJsApiCall.
        if (value != null && !"".equals(value)) {
            try {
                onJsApiCall(jsonObj.getString("handlerName"));
                Class<?> demo = Class.forName(value);
                Object instance = demo.newInstance();
                Method method = demo.getMethod("handleEvent", Activity.class, String.class, CallBackFunction.class);
                // AndroidCallBackJs carries the page's callbackId so the plugin's response reaches
                // the matching JavaScript callback.
                method.invoke(instance, this, jsonObj.getJSONObject("data").toJSONString(), new AndroidCallBackJs(jsonObj.getString("callbackId"), mAgentWeb));
            } catch (Exception e) {
                // 忽略插件调用失败
            }
        }
    }

    /**
     * Records that the user has touched the screen before passing the event on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        isTouch = true;
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 标题栏初始化
     */
    protected void initDefaultTitleView() {
        // Resolves the URL source first, because mUrl and the option buttons depend on its type,
        // then binds title-bar views and their click handlers.
        mTitle = initTitle();
        if (null != initTUrl() && initTUrl() instanceof FloorUrl) {
            mFloorUrl = (FloorUrl) initTUrl();
            mUrl = mFloorUrl.getUrl();
            // For a FloorUrl source the back policy is not consulted, so both back and close
            // buttons stay available.
            showOption(mFloorUrl);
        } else if (null != initTUrl() && initTUrl() instanceof String) {
            mUrl = (String) initTUrl();
            share = initShare();
            isNoBack = isNoBack();
            // Share data and the back policy are queried only when the source is a plain String
            // URL.
            showShare(share);
        } else if (null == initTUrl()) {
            throw new IllegalArgumentException("url  can't be null ");
        } else {
            throw new IllegalArgumentException("url class must be String or FloorUrl ");
        }
        rlNavBar = (RelativeLayout) findViewById(R.id.il_layout);
        content = (LinearLayout) findViewById(R.id.container);
        mLlweb = (LinearLayout) findViewById(R.id.ll_web);
        mainTitleView = (TextView) findViewById(R.id.mainTitle);
        subTitleView = (TextView) findViewById(R.id.subTitle);
        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokePageBackEvent();
            }
        });
        if (isNoBack) {
            btnBack.setVisibility(View.GONE);
        }
        options = findViewById(R.id.options);
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeOptionClickEvent(0, false);
            }
        });
        oImage = (ImageView) options.findViewById(R.id.oimage);
        optionText = (TextView) options.findViewById(R.id.otext);
        btClose = findViewById(R.id.home);
        // Top padding equal to the status bar height keeps content below the status bar.
        content.setPadding(0, ScreenUtil.getStatusBarHeight(BaseWebActivity.this), 0, 0);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button finishes the activity directly, regardless of web history.
                finish();
            }
        });
        // With back disabled both the back and close buttons are hidden, so the page cannot be
        // left through the title bar.
        if (isNoBack) {
            btClose.setVisibility(View.GONE);
        }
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

    /**
     * Overrides the title that onReceivedTitle sets; a later page title will replace it again.
     */
    public void showCustomTitle(String mainTitle) {
        mainTitleView.setText(mainTitle);
    }

    /**
     * Steps back in web history when possible, finishing the activity only once history is
     * exhausted; it does nothing before the page has been loaded.
     */
    public void invokePageBackEvent() {
        if (mAgentWeb != null) {
            if (mBridgeWebView.canGoBack()) {
                if (isTouch) {
                    isUserClick(true);
                }
                mBridgeWebView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                finish();
            }
        }
    }

    /**
     * True once isClicked has been set or whenever the WebView has history to go back to.
     */
    protected boolean isClicked() {
        if (isClicked) {
            return true;
        } else {
            return mBridgeWebView.canGoBack();
        }
    }

    /**
     * Forwards every activity result to WebActivityResultManager so plugins that launched other
     * activities can receive their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WebActivityResultManager.getInstance().sendResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With back disabled and no history, the back key returns false without reaching AgentWeb
        // or the superclass, so this method neither navigates nor finishes.
        if (isNoBack && KeyEvent.KEYCODE_BACK == keyCode && null != mBridgeWebView && !mBridgeWebView.canGoBack()) {
            return false;
        }
        // AgentWeb consumes the key when it can handle it, for example by going back in web
        // history.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases every external plugin and clears WebPluginConfig's shared event list so the next
     * instance starts from a fresh list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
        if (null != mEventOutPlugins && mEventOutPlugins.size() > 0) {
            for (int i = 0; i < mEventOutPlugins.size(); i++) {
                mEventOutPlugins.get(i).webSimplePlugin.onRelease();
            }
        }
        WebPluginConfig.clearAllEvent();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the superclass pause and resumed before the superclass
        // resume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // Resume is forwarded to each external plugin after the WebView has resumed.
        if (null != mEventOutPlugins && mEventOutPlugins.size() > 0) {
            for (int i = 0; i < mEventOutPlugins.size(); i++) {
                mEventOutPlugins.get(i).webSimplePlugin.onRsume();
            }
        }
    }

    /**
     * Closes this activity when the event bus posts WebParentLayout's close code; ThreadMode.MAIN
     * makes finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventBus(Event event) {
        if (null != event && event.getCode() == WebParentLayout.CLOSEEVENT) {
            finish();
        }
    }

    /**
     * Shows or hides the navigation bar based on event data, which must be a Boolean for this
     * code; true shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSharePopup(Event event) {
        if (null != event && event.getCode() == 520) {
            if ((Boolean) event.getData()) {
                rlNavBar.setVisibility(View.VISIBLE);
            } else {
                rlNavBar.setVisibility(View.GONE);
            }
        }
    }


    @SuppressLint("ResourceType")
    private void showShare(FloorUrl.Share share) {
        if (share == null) return;
        if (ServiceFactory.getInstance().getPlatformService().isCfgShare()) {
            FloorUrl floorUrl = new FloorUrl();
            floorUrl.setShare(share);
            floorUrl.type = "image";
            floorUrl.image = imageTranslateUri(R.mipmap.dot_navibar_88);
            List<FloorUrl> mapUrl = new ArrayList<>();
            mapUrl.add(floorUrl);
            showCustomRightButtonGroups(mapUrl);
        }
    }

    @SuppressLint("ResourceType")
    private void showOption(FloorUrl floorUrl) {
        if (floorUrl.getShare() == null) return;
        if (ServiceFactory.getInstance().getPlatformService().isCfgShare()) {
            floorUrl.type = "image";
            floorUrl.image = imageTranslateUri(R.mipmap.dot_navibar_88);
            List<FloorUrl> mapUrl = new ArrayList<>();
            mapUrl.add(mFloorUrl);
            showCustomRightButtonGroups(mapUrl);
        }
    }

    /**
     * Each call installs a new adapter, replacing any buttons shown before; the layout is
     * horizontal and reversed, so the first item sits at the far end, next to the screen edge.
     */
    public void showCustomRightButtonGroups(List<FloorUrl> buttonBeans) {
        RecyclerView rvRightBar = findViewById(R.id.rv_right_bar);
        rvRightBar.setVisibility(View.VISIBLE);
        BarRightItemAdapter rightBarAdapter = new BarRightItemAdapter(buttonBeans);
        rvRightBar.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setReverseLayout(true);
        rvRightBar.setLayoutManager(linearLayoutManager);
        rvRightBar.setAdapter(rightBarAdapter);
    }

    public void disCustomRightButtonGroups() {
        RecyclerView rvRightBar = findViewById(R.id.rv_right_bar);
        rvRightBar.setVisibility(View.GONE);
    }


    /**
     * Renders each FloorUrl as either an image button or a text button and routes taps to
     * doRightClick with the item's position.
     */
    private class BarRightItemAdapter extends RecyclerView.Adapter<BarRightItemAdapter.BarRightItemHolder> {
        private List<FloorUrl> buttonBeans;

        public BarRightItemAdapter(List<FloorUrl> buttonBeans) {
            this.buttonBeans = buttonBeans;
        }

        @NonNull
        @Override
        public BarRightItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.h5_new_title_bar_right_item, parent, false);
            BarRightItemAdapter.BarRightItemHolder itemHolder = new BarRightItemAdapter.BarRightItemHolder(itemView);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // RecyclerView margins are in pixels, so this 32 gap is not scaled for screen density.
            layoutParams.setMargins(32, 0, 0, 0);
            return itemHolder;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onBindViewHolder(@NonNull BarRightItemHolder holder, int position) {
            // Only the type "image" selects the image view; any other type, including null,
            // renders title as text.
            if ("image".equals(buttonBeans.get(position).type)) {
                ImageUtil.loadImage(holder.iv_image, buttonBeans.get(position).image);
                holder.iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == buttonBeans.get(position)) {
                            return;
                        }
                        doRightClick(buttonBeans.get(position), position);
                    }
                });
            } else {
                // Falls back to #333333 when titleColor cannot be parsed.
                holder.tv_text.setTextColor(ColorUtil.parseColor(buttonBeans.get(position).titleColor, "#333333"));
                holder.tv_text.setText(buttonBeans.get(position).title);
                holder.tv_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == buttonBeans.get(position)) {
                            return;
                        }
                        doRightClick(buttonBeans.get(position), position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return buttonBeans.size();
        }

        public class BarRightItemHolder extends RecyclerView.ViewHolder {
            public TextView tv_text;
            public ImageView iv_image;

            public BarRightItemHolder(@NonNull View itemView) {
                super(itemView);
                tv_text = itemView.findViewById(R.id.otext);
                iv_image = itemView.findViewById(R.id.oimage);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOptionClickListener(optionOnClick optionOnClick) {
        this.optionOnClick = optionOnClick;
    }

    /**
     * 显示是否显示返回首页按钮
     */
    public void showBackHome(boolean show) {
        if (btClose != null) {
            if (show) {
                btClose.setVisibility(View.VISIBLE);
            } else {
                btClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the adapter position of the tapped right-bar button.
     */
    public interface optionOnClick {
        void onClick(int position);
    }
}
