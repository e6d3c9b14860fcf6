/*
 * Shows a web page in a Cordova web view under a native header with back, close, refresh and
 * title. Callers start it through intentActivity, which packs the page and share settings into
 * intent extras. onCreate lets Cordova's init() build the web view through makeWebView. initView
 * then reads the extras, attaches the custom client and loads the page. MyWebViewClient intercepts
 * some URLs and shares the reloadUrl and isError fields with the refresh button: a load error
 * records the failing URL, page finish shows or hides the error layout, and refresh reloads from
 * that URL.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class HNWebviewActivity extends CordovaActivity {

  public static final String URL = "URL";//地址
  public static final String TITLE = "TITLE";//标题
  public static final String ISGOBACK = "ISGOBACK";//1 点击返回按钮直接关闭页面
  public static final String TOP_TYOE = "TOP_TYOE";//是否有头部 0 有头部（默认） 1 无头部
  public static final String SHARE_TITLE = "SHARE_TITLE";//分享标题
  public static final String SHARE_TEXT = "SHARE_TEXT";//分享内容
  public static final String HAS_SHARE = "HAS_SHARE";//是否有分享 true、false
  public static final String SHARE_URL = "SHARE_URL";//分享链接
  public static final String IMAGE_PATH = "IMAGE_PATH";//分享显示图片本地地址
  public static final String IMAGE_URL = "IMAGE_URL";//分享显示图片网络地址
  private String url = "";
  private String title = "";
  private String isgoback = "";
  private String topType = "";
  private boolean hasShare = false;//是否有分享功能
  private String shareTitle = "";
  private String shareText = "";
  private String shareUrl = "";
  private String imagePath = "";//分享显示图片本地
  private String imageUrl = "";//分享显示图片网络

  private RelativeLayout errorRl;
  private String reloadUrl;
  private ImageView close_r1;
  private TextView title_txt;
  private SystemWebView webView;
  private boolean isError = false;

  /**
   * Starts the page without sharing: hasShare is false and every share field is an empty string.
   */
  public static void intentActivity(Activity activiy, String url, String title, String isgoback, String topType){
    intentActivity(activiy,url,title,isgoback,topType,false,"","","","","");
  }

  /**
   * Every argument is stored as an extra under the keys above, and initView reads them back under
   * the same keys.
   */
  public static void intentActivity(Activity activiy, String url, String title, String isgoback, String topType, boolean hasShare, String shareTitle, String shareText, String shareUrl, String readImagePath, String readImageUrl){
    Intent intent=new Intent();
    intent.setClass(activiy,HNWebviewActivity.class);
    intent.putExtra(URL,url);
    intent.putExtra(TITLE,title);
    intent.putExtra(ISGOBACK,isgoback);
    intent.putExtra(TOP_TYOE,topType);
    intent.putExtra(HAS_SHARE,hasShare);
    intent.putExtra(SHARE_TITLE,shareTitle);
    intent.putExtra(SHARE_TEXT,shareText);
    intent.putExtra(SHARE_URL,shareUrl);
    intent.putExtra(IMAGE_PATH,readImagePath);
    intent.putExtra(IMAGE_URL,readImageUrl);
    activiy.startActivity(intent);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //设置UA
    preferences.set("AppendUserAgent", "hnzwfw_eldero_1.4.2");
    // The layout must be set before init(), because Cordova's init() calls makeWebView, which
    // looks up the web view in this layout.
    setContentView(getContentViewId());
    super.init();
    //状态栏 白色背景黑色字体
    int color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
    BarUtils.setStatusBarColor(this, color, color == Color.WHITE);
    AndroidBug5497Workaround.assistActivity(this);
    //自定义初始化
    initView();
  }

  //初始化
  public void initView() {
    Intent intent = getIntent();
    if (intent != null) {
      // Missing extras come back as null, so url, title and the flags may be null; a null title
      // later falls back to the page title, and a null topType keeps the header shown.
      url = intent.getStringExtra(URL);
      title = intent.getStringExtra(TITLE);
      isgoback = intent.getStringExtra(ISGOBACK);
      topType = intent.getStringExtra(TOP_TYOE);
      hasShare = intent.getBooleanExtra(HAS_SHARE, false);
      shareTitle = intent.getStringExtra(SHARE_TITLE);
      shareText = intent.getStringExtra(SHARE_TEXT);
      shareUrl = intent.getStringExtra(SHARE_URL);
      imagePath = intent.getStringExtra(IMAGE_PATH);
      imageUrl=intent.getStringExtra(IMAGE_URL);
    }

    // Cordova 10+ 在创建 SystemWebViewClient 时读取引擎的 preferences，所以在 init() 之后（这里）设置
    webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
    webView.setDownloadListener(new MyDownLoadListener(this));

    //加载url
    loadUrl(url);

    // The error view is inflated into error_rl once here; onPageFinished only toggles the
    // container's visibility.
    errorRl = findViewById(R.id.error_rl);
    View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
    errorRl.addView(errorView);
    //顶部
    RelativeLayout topRl = (RelativeLayout) findViewById(R.id.top_rl);
    //关闭
    ImageView topCloseIv = (ImageView) findViewById(R.id.top_close_iv);
    //显示标题
    TextView webviewTitleTxt = (TextView) findViewById(R.id.webview_title);
    //返回
    ImageView topBackIv = (ImageView) findViewById(R.id.top_back_iv);
    //刷新
    ImageView topRefreshIv = (ImageView) findViewById(R.id.top_refresh_iv);
    //分享
    ImageView topShareIv = (ImageView) findViewById(R.id.top_share_iv);
    //是否显示头部
    if ("1".equals(topType)) {
      // Only the value "1" hides the header; any other value, including null, shows it.
      topRl.setVisibility(View.GONE);
    } else {
      topRl.setVisibility(View.VISIBLE);
    }

    // The close button and title view are kept in fields because MyWebViewClient updates them
    // after each page finishes.
    this.close_r1 = topCloseIv;
    this.title_txt = webviewTitleTxt;
    this.title_txt.setText(title);

    topCloseIv.setOnClickListener((view) -> {
      finish();
    });
    topRefreshIv.setOnClickListener(view -> {
      // If the last load failed, reloadUrl holds the failing URL and is loaded directly; otherwise
      // the current page is reloaded.
      isError = false;
      if (reloadUrl != null && !"".equals(reloadUrl)) {
        webView.loadUrl(reloadUrl);
      } else {
        webView.reload();
      }
    });
    topBackIv.setOnClickListener(view -> {
      // With ISGOBACK "1" the page closes at once; otherwise it steps back through web history and
      // closes only when none is left.
      if ("1".equals(isgoback)) {
        finish();
      } else if (webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
      }
    });

  }

  /**
   * Uses a non-empty local imagePath and ignores imageUrl; otherwise imageUrl is set, even if it
   * is empty or null.
   */
  private void onMenuShare() {
    OnekeyShare oks = new OnekeyShare();
    //设置分享标题
    oks.setTitle(shareTitle);
    oks.setTitleUrl(shareUrl);
    //设置分享 内容
    oks.setText(shareText);
    //设置分享本地图片
    if(imagePath!=null&&!"".equals(imagePath)){
      oks.setImagePath(imagePath);
    }else{
      oks.setImageUrl(imageUrl);
    }
    //网址
    oks.setUrl(shareUrl);
    //显示分享菜单
    oks.setSilent(false);
    oks.show(this);
  }

  public int getContentViewId() {
    return R.layout.hn_activity_webview;
  }


  /**
   * 创建 WebView
   */
  @Override
  protected CordovaWebView makeWebView() {
    // Also stores the layout's SystemWebView in the webView field, which initView and the header
    // buttons use after init() returns.
    webView = findViewById(R.id.cordova_webview);
    WebSettings mWebSettings = webView.getSettings();
    // 支持缩放(适配到当前屏幕)
    mWebSettings.setSupportZoom(true);
    // 支持内置缩放控件
    mWebSettings.setBuiltInZoomControls(true);
    // 将图片调整到合适的大小
    mWebSettings.setUseWideViewPort(true);
    // 支持内容重新布局
    mWebSettings.setLoadWithOverviewMode(true);
    // 不保存密码
    mWebSettings.setSavePassword(false);
    // 混合内容使用兼容模式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Mixed content mode exists only from API level 21, hence the version check.
      mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
  }

  /**
   * 创建视图
   */
  @Override
  protected void createViews() {
    // Overriding skips Cordova's default createViews, which would replace the content view with
    // the web view alone, so the inflated layout with header and error area stays.
    appView.getView().requestFocusFromTouch();

  }

  private class MyWebViewClient extends SystemWebViewClient {

    MyWebViewClient(SystemWebViewEngine parentEngine) {
      super(parentEngine);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
      Log.i("webview","url=="+url);
      // The checks run in order, and each intercepted case returns true so the web view does not
      // load the URL. The register-success marker and a trailing "/back" close the page,
      // "alipays:" links go to another app, and attachment suffixes ask before opening.
      if (url != null && url.contains("hainanzwfwregstersuccess")) {
        finish();
        return true;
      }
      if (url.contains("alipays:")) {
        try {
          //处理支付宝
          Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
          // Adding the browsable category and clearing component and selector makes the system
          // resolve the intent like a link opened from a browser; failures, such as no app to
          // handle it, are only logged.
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setComponent(null);
          intent.setSelector(null);
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return true;
      }
      // Matching is case-sensitive on the end of the URL, so "…/report.pdf" shows the dialog while
      // "…/report.PDF" or a URL with a query after the suffix falls through to the next checks.
      if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") ||
        url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") ||
        url.endsWith(".zip")) {
        new AlertDialog.Builder(HNWebviewActivity.this).setTitle("是否下载此附件？")
          .setPositiveButton("确定", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            try {
              startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
              e.printStackTrace();
            }
          }).setNegativeButton("取消", (dialogInterface, i) -> {
          dialogInterface.dismiss();
        }).show();
        return true;
      }
      if(url!=null&&url.endsWith("/back")){
        finish();
        return true;
      }
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // Each new load clears the previous error state, so an error shows only if onReceivedError
      // fires for this load before it finishes.
      reloadUrl = null;
      isError = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Example: a failed load sets isError in onReceivedError, so the following onPageFinished
      // shows error_rl; a later successful load hides it again.
      if (isError) {
        errorRl.setVisibility(View.VISIBLE);
      } else {
        errorRl.setVisibility(View.GONE);
      }
      if (view == null) {
        return;
      }
      // INVISIBLE hides the close button while keeping its space in the header.
      if (view.canGoBack()) {
        close_r1.setVisibility(View.VISIBLE);
      } else {
        close_r1.setVisibility(View.INVISIBLE);
      }
      if (TextUtils.isEmpty(title)) {
        title_txt.setText(view.getTitle());
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // Stores the failing URL for the refresh button, which loads it instead of calling reload().
      reloadUrl = failingUrl;
      isError = true;
    }
  }

}
