/*
 * Hosts a Cordova web page inside a support Fragment, which acts as the CordovaInterface for the
 * plugins. newInstance stores the URL, title, header flags and share data as arguments.
 * onCreateView builds the Cordova web view from config.xml preferences and plugin entries, and
 * then initView reads those arguments, wires up the header buttons and loads the URL.
 * MyWebViewClient intercepts payment-app links, document downloads and "/back" URLs. It also
 * tracks load failures in isError and reloadUrl, which drive the error overlay and the refresh
 * button. Activity results go first to cordovaInterface and then to the plugin saved by
 * setActivityResultCallback.
 */
package com.eldero.android.product.appproject.hnzwfw.cloudbee;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.jssdklib.intent.MyDownLoadListener;
import com.eldero.android.product.R;
import com.eldero.android.utils.AndroidBug5497Workaround;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CloudWebviewFragment extends Fragment implements CordovaInterface {

    /**
     * Argument keys shared by newInstance, which writes them, and initView, which reads them; both
     * sides must use the same constant.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";
    /**
     * Plugin that receives activity results not consumed by cordovaInterface; set by
     * setActivityResultCallback.
     */
    protected CordovaPlugin activityResultCallback = null;
    /**
     * Holds the previous keepRunning value, saved whenever a plugin launches an activity.
     */
    protected boolean activityResultKeepRunning;
    /**
     * Set to false in startActivityForResult when a plugin is the caller.
     */
    protected boolean keepRunning = true;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaPreferences preferences;
    protected CordovaWebView myCordovaWebView;
    protected CordovaInterfaceImpl cordovaInterface;

    /**
     * Handed to plugins through getThreadPool; threads are created on demand and reused.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    private SystemWebView webView;
    private RelativeLayout errorRl;
    /**
     * Set by onReceivedError and cleared when a page starts or on refresh; onPageFinished reads it
     * to show or hide the error overlay.
     */
    private boolean isError = false;
    private ImageView close_r1;

    private String loadUrl = "";
    private String title = "";
    private String isgoback = "";
    /**
     * URL of the most recent failed load, used by the refresh button; reset to null at every page
     * start.
     */
    private String reloadUrl;
    private String topType = "";
    private TextView title_txt;
    private TextView tv_title;

    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";

    /**
     * Builds a fragment with the share button hidden and every share field empty.
     */
    public static CloudWebviewFragment newInstance(String url, String title, String isgoback, String topType) {
       return  newInstance(url, title, isgoback, topType, false,"","","","","");
    }

    /**
     * Packs every value into the arguments Bundle, so they survive fragment recreation and are
     * read back in initView.
     */
    public static CloudWebviewFragment newInstance(String url, String title, String isgoback, String topType, boolean hasShare,String shareTitle,String shareText,String shareUrl,String imagePath,String imageUrl) {
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(TITLE, title);
        args.putString(ISGOBACK, isgoback);
        args.putString(TOP_TYOE, topType);
        args.putBoolean(HAS_SHARE, hasShare);
        args.putString(SHARE_TITLE, shareTitle);
        args.putString(SHARE_TEXT, shareText);
        args.putString(SHARE_URL, shareUrl);
        args.putString(IMAGE_PATH, imagePath);
        args.putString(IMAGE_URL, imageUrl);
        CloudWebviewFragment fragment = new CloudWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Reapplies the white status bar each time the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            BarUtils.setStatusBarColor(getActivity(), Color.parseColor("#FFFFFF"), true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets Cordova save its pending plugin state before the fragment saves its own.
        if (cordovaInterface != null) {
            cordovaInterface.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets Cordova tear down its web view and plugins.
        if (myCordovaWebView != null) {
            myCordovaWebView.handleDestroy();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater is cloned with a CordovaContext, so views in this layout receive a Context
        // that is also a CordovaInterface forwarding to this fragment.
        View cloudView = inflater.cloneInContext(new CordovaContext(getActivity(), this)).inflate(R.layout.jssdk_webview_cloud, container, false);
        BarUtils.setStatusBarColor(getActivity(), Color.parseColor("#FFFFFF"), true);

        // Routes plugin-launched activities through the fragment, so their results come back to
        // this fragment's onActivityResult rather than only to the host activity.
        cordovaInterface = new CordovaInterfaceImpl(getActivity()) {
            @Override
            public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
                setActivityResultCallback(command);
                CloudWebviewFragment.this.startActivityForResult(intent, requestCode);
            }
        };
        // Restores Cordova's plugin callback state after the fragment is recreated.
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }

        webView = cloudView.findViewById(R.id.cordova_webview);

        // Preferences come from config.xml, are then overridden by the host activity's intent
        // extras, and finally get an extra user-agent suffix.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        preferences.set("AppendUserAgent","eldero_1.4.2");

        pluginEntries = parser.getPluginEntries();
        // Wraps the inflated SystemWebView in Cordova's engine; it is initialised only once.
        myCordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));

        if (!myCordovaWebView.isInitialized()) {
            myCordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }
        // Must follow init, because the plugin manager exists only after the web view has been
        // initialised.
        cordovaInterface.onCordovaInit(myCordovaWebView.getPluginManager());

        AndroidBug5497Workaround.assistActivity(getActivity());
        initView(cloudView);
        return cloudView;
    }

    /**
     * Depends on myCordovaWebView already existing, since it calls getView and getEngine, so it
     * must run after the Cordova setup in onCreateView.
     */
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments the fields keep their "" defaults; a missing key makes getString
        // return null, which the loadUrl check below tolerates.
        if(bundle!=null){
            loadUrl = bundle.getString(URL);
            title = bundle.getString(TITLE);
            isgoback = bundle.getString(ISGOBACK);
            topType = bundle.getString(TOP_TYOE);
            hasShare = bundle.getBoolean(HAS_SHARE, false);
            shareTitle = bundle.getString(SHARE_TITLE);
            shareText = bundle.getString(SHARE_TEXT);
            shareUrl = bundle.getString(SHARE_URL);
            imagePath = bundle.getString(IMAGE_PATH);
            imageUrl = bundle.getString(IMAGE_URL);
        }
        errorRl = view.findViewById(R.id.error_rl);
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.jssdk_webview_errorview,errorRl,false);
        errorRl.addView(errorView);
        RelativeLayout top_rl = view.findViewById(R.id.top_rl);
        // A topType of "1" hides the header bar; any other value, including null, shows it.
        if ("1".equals(topType)) {
            top_rl.setVisibility(View.GONE);
        } else {
            top_rl.setVisibility(View.VISIBLE);
        }
        close_r1 = view.findViewById(R.id.top_close_iv);
        title_txt = view.findViewById(R.id.webview_title);
        tv_title = view.findViewById(R.id.tv_title);
        title_txt.setText(title);
        tv_title.setText(title);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);

        ImageView shareImg = view.findViewById(R.id.top_share_iv);
        // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
        // shift.
        shareImg.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);
        close_r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        View refresh_r1 = view.findViewById(R.id.top_refresh_iv);
        refresh_r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the failing URL if one was recorded, otherwise reloads the current page;
                // clears the error flag first so a successful load hides the overlay.
                isError = false;
                if (reloadUrl != null && !"".equals(reloadUrl)) {
                    webView.loadUrl(reloadUrl);
                } else {
                    webView.reload();
                }
            }
        });
        View back_r1 = view.findViewById(R.id.top_back_iv);
        back_r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isgoback "1" makes back close the activity at once; otherwise back walks the web
                // history first and closes only when there is none.
                if ("1".equals(isgoback)) {
                    getActivity().finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuShare();
            }
        });

        myCordovaWebView.getView().requestFocusFromTouch();

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //不保存密码
        webView.getSettings().setSavePassword(false);
        // Mixed-content modes exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Replaces Cordova's client after initialisation; because MyWebViewClient extends
        // SystemWebViewClient, unhandled URLs still reach Cordova through super.
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine)myCordovaWebView.getEngine()));
        // Downloads the page starts itself go to MyDownLoadListener rather than through the suffix
        // dialog.
        webView.setDownloadListener(new MyDownLoadListener(getActivity()));
        if (loadUrl != null && !"".equals(loadUrl)) {
            webView.loadUrl(loadUrl);
        }
    }


    /**
     * Opens the share dialog with the share arguments; a non-empty local image path takes
     * precedence over the image URL.
     */
    private void onMenuShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        if (imagePath != null && !"".equals(imagePath)) {
            oks.setImagePath(imagePath);
        } else {
            oks.setImageUrl(imageUrl);
        }
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.setSilent(false);
        oks.show(getActivity());
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Records which plugin expects the result and pauses keepRunning for plugin launches
        // before delegating to the fragment's own startActivityForResult.
        setActivityResultCallback(command);
        this.activityResultKeepRunning = this.keepRunning;
        if (command != null) {
            this.keepRunning = false;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // If cordovaInterface claims the result, the saved callback is skipped, so one result is
        // not delivered twice.
        if (cordovaInterface != null && cordovaInterface.onActivityResult(requestCode, resultCode, intent)) {
            return;
        }
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }


    /**
     * Context handed to inflated views. It forwards activity, thread-pool, message and result
     * calls to the wrapped interface, but answers permission calls itself in the same way as the
     * fragment.
     */
    private class CordovaContext extends ContextWrapper implements CordovaInterface {
        CordovaInterface cordova;

        public CordovaContext(Context base, CordovaInterface cordova) {
            super(base);
            this.cordova = cordova;
        }


        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            cordova.startActivityForResult(command, intent, requestCode);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            cordova.setActivityResultCallback(plugin);
        }

        @Override
        public Activity getActivity() {
            return cordova.getActivity();
        }

        @Override
        public Object onMessage(String id, Object data) {
            return cordova.onMessage(id, data);
        }

        @Override
        public ExecutorService getThreadPool() {
            return cordova.getThreadPool();
        }

        @Override
        public boolean hasPermission(String permission) {
            return false;
        }

        @Override
        public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

        }

        @Override
        public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

        }
    }

    /**
     * Adds special URL routing and error tracking on top of Cordova's standard client.
     */
    private class MyWebViewClient extends SystemWebViewClient {

        MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            // Links containing "alipays:" are parsed as intent URIs. Clearing the component and
            // selector and adding BROWSABLE restricts resolution to activities that accept
            // browsable intents. The link is always consumed, even when launching fails, so the
            // WebView never loads it.
            if (url.contains("alipays:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Matches only the exact end of the URL, so "a.pdf?x=1" is not intercepted. On
            // confirmation the URL is handed to any app that can view it.
            if (url.endsWith(".xls")||url.endsWith(".doc")||url.endsWith(".ppt")||url.endsWith(".pdf")||
                    url.endsWith(".xlsx")||url.endsWith(".docx")||url.endsWith(".pptx")||url.endsWith(".rar")||url.endsWith(".zip")) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("是否下载此附件？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                try {
                                    startActivity(intent1);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                return true;
            }
            // A URL ending in "/back" closes the host activity instead of loading.
            if(url.endsWith("/back")){
                getActivity().finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load resets the error state, so an old failure does not keep the overlay
            // showing.
            super.onPageStarted(view, url, favicon);
            isError = false;
            reloadUrl = null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // isError is set by onReceivedError during this load and cleared when a page starts
            // loading or by the refresh button.
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            // The checks below run only when the page's WebView is non-null.
            if (view == null) {
                return;
            }
            // The close button is shown only when there is history to go back through.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }
            // The page title is used only when no title was passed in, and it updates only
            // webview_title; tv_title keeps the original value.
            if (TextUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Records which URL failed, so the refresh button retries that URL rather than the
            // current page.
            reloadUrl = failingUrl;
            isError = true;
        }
    }
}
