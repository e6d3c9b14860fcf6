/*
 * Shows one news article in a WebView that the code builds at runtime, filling it with the HTML
 * the presenter passes to showArticle. At startup, font size and color choices are read from
 * SPUtils into string fields. onPageFinished sends them to page functions named doZoom and
 * doColor, and the size and color buttons in onClick send them again and save the new index. A
 * TtsUtil reads the article text aloud with its HTML tags removed, pausing and resuming with the
 * activity lifecycle. File requests from the page open system pickers, and onActivityResult
 * answers the stored WebView callbacks. initData only asks for the article when initView has read
 * a NewsEntity from the intent.
 */
package com.eldero.android.product.appproject.hnzwfw.news.article;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.news.article.mvp.NewsArticleContract;
import com.eldero.android.product.appproject.hnzwfw.news.article.mvp.NewsArticleEntity;
import com.eldero.android.product.appproject.hnzwfw.news.article.mvp.NewsArticlePresenter;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp.NewsEntity;
import com.eldero.android.product.component.article.WebViewInterfaceMethods;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.TtsUtil;

public class NewsArticleActivity extends BaseActivity<NewsArticlePresenter> implements NewsArticleContract.View, View.OnClickListener {
    /**
     * Extra key that intent() writes the NewsEntity under and initView reads it back from with
     * getParcelableExtra.
     */
    public static final String NEWS_ENTITY = "NEWS_ENTITY";
    /**
     * Request code for the onShowFileChooser path; on Lollipop and later, onActivityResult answers
     * uploadMessage only for this code.
     */
    public static final int REQUEST_SELECT_FILE=100;
    /**
     * Request code used by the three openFileChooser overloads and matched in onActivityResult
     * before mUploadMessage is answered.
     */
    private static final int FILECHOOSER_RESULTCODE=200;

    @BindView(R.id.top_toolbar)
    JmTopBar top_toolbar;
    @BindView(R.id.webview_linearlayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.font_set)
    LinearLayout setFontBtn;
    @BindView(R.id.content_collect)
    ImageView collectBtn;
    @BindView(R.id.content_share)
    LinearLayout shareBtn;
    @BindView(R.id.content_comment)
    TextView commentBtn;
    /**
     * color01 to color05 store color_pos 1 to 5 in onClick, in that order.
     */
    @BindView(R.id.color01)
    RelativeLayout color01;
    @BindView(R.id.color02)
    RelativeLayout color02;
    @BindView(R.id.color03)
    RelativeLayout color03;
    @BindView(R.id.color04)
    RelativeLayout color04;
    @BindView(R.id.color05)
    RelativeLayout color05;
    /**
     * size01 to size06 store font_pos 0 to 5 in onClick, and the selected one is drawn in
     * app_theme_color.
     */
    @BindView(R.id.size01)
    TextView size01;
    @BindView(R.id.size02)
    TextView size02;
    @BindView(R.id.size03)
    TextView size03;
    @BindView(R.id.size04)
    TextView size04;
    @BindView(R.id.size05)
    TextView size05;
    @BindView(R.id.size06)
    TextView size06;
    /**
     * ll_color and ll_text_size are the two option panels; onClick hides both, together with the
     * view overlay, at the start of every click.
     */
    @BindView(R.id.ll_color)
    LinearLayout ll_color;
    @BindView(R.id.ll_text_size)
    LinearLayout ll_text_size;
    @BindView(R.id.bg_btn)
    LinearLayout bg_btn;
    @BindView(R.id.voice_btn)
    LinearLayout voice_btn;
    /**
     * Overlay shown behind an open panel; tapping it runs onClick, which hides the overlay and
     * both panels.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.content_progressbarloading)
    ProgressBar content_progressbar;
    @BindView(R.id.nodata_tv)
    TextView nodataTv;

    /**
     * Created in initWebView instead of bound, added to mLinearLayout, and torn down in
     * destoryWebView from onDestroy.
     */
    WebView webView;
    private NewsEntity newsEntity;
    /**
     * font_size and line_height hold the current doZoom arguments; they stay empty strings when
     * the saved font_pos is outside 0 to 5.
     */
    String font_size = "";
    String line_height = "";
    /**
     * Only initBottomView sets bg_color and text_color; the color buttons save color_pos and pass
     * their own literals to doColor, so onPageFinished keeps the colors read at startup.
     */
    String bg_color = "";
    String text_color = "";
    /**
     * font_pos comes from the "font_pos" preference with default 1; color_pos comes from
     * "color_pos" with default 5.
     */
    private int font_pos,color_pos;
    /**
     * Replaced by showArticle; until then the voice button reads the content of this empty default
     * instance.
     */
    private NewsArticleEntity newsArticleEntity = new NewsArticleEntity();

    /**
     * Directory for the default share image; saveDefaultImage sets it.
     */
    private String shareImgPath;
    /**
     * Callback kept by the pre-Lollipop openFileChooser overloads until onActivityResult passes it
     * the picked Uri.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback kept by onShowFileChooser until onActivityResult passes it the parsed Uri array, or
     * until a newer request replaces it.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private TtsUtil ttsUtil;

    /**
     * Opens the article screen for one NewsEntity, carried as an intent extra.
     */
    public static void intent(Activity activity, NewsEntity newsEntity) {
        Intent intent = new Intent(activity, NewsArticleActivity.class);
        intent.putExtra(NEWS_ENTITY, newsEntity);
        activity.startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView first and then releases the speech engine that initView created.
        super.onDestroy();
        destoryWebView();
        ttsUtil.TTSDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only while TtsUtil reports a reading session in progress, matching the pause
        // done in onPause.
        if (ttsUtil.isSpeaking()){
            ttsUtil.TTSResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ttsUtil.isSpeaking()){
            ttsUtil.TTSPause();
        }
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"),true);
        // Writes the default share image once, before the rest of the UI is set up.
        saveDefaultImage();
        top_toolbar.setOnLeftClickListener(this::onBackPressed);
        // newsEntity stays null when the extra is missing, and initData then sends no request.
        if (getIntent() != null) {
            newsEntity = getIntent().getParcelableExtra(NEWS_ENTITY);
        }
        // Runs before initWebView so that font and color fields are set before any page can finish
        // loading.
        initBottomView();
        initWebView();
        ttsUtil = new TtsUtil(this);
    }

    private void initBottomView() {
        // Example: with nothing saved, font_pos is 1, so the M font size and line height are
        // chosen and size02 is highlighted.
        font_pos = SPUtils.init().getInt("font_pos",1);
        switch (font_pos){
            case 0:
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_S;
                size01.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 1:
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_M;
                size02.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 2:
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_L;
                size03.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 3:
                font_size = BaseConfig.GOL_ARTICALTEXT_XL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XL;
                size04.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 4:
                font_size = BaseConfig.GOL_ARTICALTEXT_XXL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XXL;
                size05.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 5:
                font_size = BaseConfig.GOL_ARTICALTEXT_XXXL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XXXL;
                size06.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            // Any other saved value leaves font_size and line_height empty and highlights no size,
            // so doZoom receives two empty strings.
            default:
                break;
        }

        // Example: with nothing saved, color_pos is 5, giving a #FFFFFF background and #333333
        // text; 0 or values above 5 leave both strings empty.
        color_pos = SPUtils.init().getInt("color_pos",5);
        switch (color_pos){
            case 1:
                bg_color = "#0000ff";
                text_color = "#ffff00";
                break;
            case 2:
                bg_color = "#F5A623";
                text_color = "#0000ff";
                break;
            case 3:
                bg_color = "#000000";
                text_color = "#ffff00";
                break;
            case 4:
                bg_color = "#AAAAAA";
                text_color = "#000000";
                break;
            case 5:
                bg_color = "#FFFFFF";
                text_color = "#333333";
                break;
            default:break;
        }

        // Every bottom-bar button, panel option and the overlay share one handler, onClick, which
        // switches on the view id.
        commentBtn.setOnClickListener(this);
        setFontBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        voice_btn.setOnClickListener(this);
        bg_btn.setOnClickListener(this);
        color01.setOnClickListener(this);
        color02.setOnClickListener(this);
        color03.setOnClickListener(this);
        color04.setOnClickListener(this);
        color05.setOnClickListener(this);
        size01.setOnClickListener(this);
        size02.setOnClickListener(this);
        size03.setOnClickListener(this);
        size04.setOnClickListener(this);
        size05.setOnClickListener(this);
        size06.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Built on the application context from UtilsInit.getApp() and placed in mLinearLayout, so
        // destoryWebView must remove it from there.
        webView = new WebView(UtilsInit.getApp());
        mLinearLayout.addView(webView);
        // Removes these three named JavaScript interfaces so page script cannot reach objects
        // through those names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // A color value of 0 makes the WebView background transparent until the page applies its
        // own colors.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes every resource the page requests load from the network and not from
        // the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for the javascript:doZoom and javascript:doColor calls to run in
        // the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            // For Lollipop 5.0+ Devices
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A pending callback from an earlier request is answered with null and cleared
                // before the new one is stored, so each request gets an answer.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // createIntent builds the picker intent from the accept types and options the page
                // supplied.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (Exception e) {
                    // If no activity can start, the callback is dropped and false is returned,
                    // which tells WebView that no chooser is open.
                    uploadMessage = null;
                    ToastUtils.showShort("打开文件失败");
                    return false;
                }
                return true;
            }

            // The three openFileChooser overloads handle file requests from pre-Lollipop WebViews;
            // each stores its callback in mUploadMessage and opens an image-only picker under
            // FILECHOOSER_RESULTCODE.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback uploadMsg, String acceptType)
            {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("js://")) {
                    Uri uri = Uri.parse(url);
                    new WebViewInterfaceMethods(NewsArticleActivity.this).getUrl(uri.getQueryParameter("arg1"),
                            uri.getQueryParameter("arg2"), uri.getQueryParameter("arg3"));
                }else  if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf")
                        ||url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx")
                        || url.endsWith(".rar") || url.endsWith(".zip")) {
                    // The dialog shows without blocking, and the method returns true at once, so
                    // the WebView never loads the file URL itself.
                    new AlertDialog.Builder(NewsArticleActivity.this)
                            .setTitle(R.string.article_is_download)
                            .setPositiveButton(R.string.sure, (dialog, which) -> {
                                dialog.dismiss();
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }).setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    // Tests the bare suffixes "jpg" and "png" without a dot; these taps are
                    // consumed and nothing opens.
                    if (url.endsWith("jpg") || url.endsWith("png")) {
                        //正文图片不做跳转
                        return true;
                    }
                    // Every other link goes to an external app through ACTION_VIEW; when no app
                    // can handle it, the exception is printed and the tap does nothing.
                    Uri uri =  Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returns true for every URL, so the WebView never navigates away from the loaded
                // article by itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every load, since the styles only exist once the page script has
                // loaded; the values are placed inside single quotes as JavaScript string
                // arguments.
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                webView.loadUrl("javascript:doColor('" + bg_color + "', '" + text_color + "')");
            }
        });
    }

    /**
     * Android 各版本图片上传问题解决
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and later, only REQUEST_SELECT_FILE is handled, and every other code,
        // FILECHOOSER_RESULTCODE included, returns without doing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != REQUEST_SELECT_FILE || uploadMessage == null) {
                return;
            }
            // parseResult turns the picker result into a Uri array, or null when the pick was
            // cancelled.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            // Cleared so that the next onShowFileChooser does not answer this callback a second
            // time.
            uploadMessage = null;
        }else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null) {
                return;
            }
            // Stays null when the picker was cancelled or returned no intent, and the page gets
            // that null.
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            // Before Lollipop, a result with any other request code shows this toast.
            ToastUtils.showShort("Failed to Upload Image");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.news_article_activity;
    }

    @Override
    protected void initData() {
        if (newsEntity != null) {
            presenter.requestArticle(newsEntity);
        }
    }

    @Override
    public void setPresenter() {
        // The presenter that initData calls to request the article.
        presenter = new NewsArticlePresenter();
    }

    @Override
    public void showEmptyView() {
        // Hides the loading spinner and shows the empty-data text in its place.
        content_progressbar.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void toastMessage(String showMessage) {
        ToastUtils.showShort(showMessage);
    }

    @Override
    public void showArticle(NewsArticleEntity newsArticleEntity, String content) {
        // Kept so the voice button can read this article's content later.
        this.newsArticleEntity = newsArticleEntity;
        content_progressbar.setVisibility(View.GONE);
        // Enables the bottom-bar actions only once an article has arrived.
        setFontBtn.setEnabled(true);
        collectBtn.setEnabled(true);
        shareBtn.setEnabled(true);
        commentBtn.setEnabled(true);
        // Loads the HTML with empty base and history URLs; when loading ends, onPageFinished
        // applies the saved font and colors.
        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
    }

    private void destoryWebView() {
        // Takes the WebView out of its container before removeAllViews and destroy are called on
        // it.
        if (webView != null) {
            if (mLinearLayout != null) {
                mLinearLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Drops a click that DoubleClickUtils counts as a rapid repeat.
        if (DoubleClickUtils.isDoubleClick()) return;
        // Every click first closes the overlay and both panels; font_set and bg_btn then reopen
        // only their own panel, so opening one always closes the other.
        view.setVisibility(View.GONE);
        ll_text_size.setVisibility(View.GONE);
        ll_color.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.content_share:

                break;
            case R.id.font_set:
                view.setVisibility(View.VISIBLE);
                ll_text_size.setVisibility(View.VISIBLE);
                break;
            case R.id.voice_btn:
                // While a session is in progress, isStartSpeaking chooses between pause and
                // resume; with no session, reading starts on the content with HTML tags removed.
                if (ttsUtil.isSpeaking()) {
                    if (ttsUtil.isStartSpeaking()) {
                        ttsUtil.TTSPause();
                    } else {
                        ttsUtil.TTSResume();
                    }
                } else {
                    if (newsArticleEntity != null){
                        ttsUtil.TTSplay(StringUtils.delHTMLTag(newsArticleEntity.getContent()));
                    }
                }
                break;
            // Each size option resets all six labels, highlights its own, saves its index from 0
            // to 5, updates both fields, and calls doZoom at once; its panel is already closed by
            // the hiding above.
            case R.id.size01:
                clearColor();
                size01.setTextColor(getResources().getColor(R.color.app_theme_color));
                SPUtils.init().put("font_pos",0);
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_S;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size02:
                clearColor();
                size02.setTextColor(getResources().getColor(R.color.app_theme_color));
                SPUtils.init().put("font_pos",1);
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_M;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size03:
                clearColor();
                size03.setTextColor(getResources().getColor(R.color.app_theme_color));
                SPUtils.init().put("font_pos",2);
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_L;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size04:
                clearColor();
                size04.setTextColor(getResources().getColor(R.color.app_theme_color));
                SPUtils.init().put("font_pos",3);
                font_size = BaseConfig.GOL_ARTICALTEXT_XL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XL;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size05:
                clearColor();
                size05.setTextColor(getResources().getColor(R.color.app_theme_color));
                SPUtils.init().put("font_pos",4);
                font_size = BaseConfig.GOL_ARTICALTEXT_XXL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XXL;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.size06:
                clearColor();
                size06.setTextColor(getResources().getColor(R.color.app_theme_color));
                SPUtils.init().put("font_pos",5);
                font_size = BaseConfig.GOL_ARTICALTEXT_XXXL_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_XXXL;
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                break;
            case R.id.bg_btn:
                view.setVisibility(View.VISIBLE);
                ll_color.setVisibility(View.VISIBLE);
                break;
            // Each color option saves its index from 1 to 5 and sends the same literal pair that
            // initBottomView maps that index to.
            case R.id.color01:
                SPUtils.init().put("color_pos",1);
                webView.loadUrl("javascript:doColor('#0000ff', '#ffff00')");
                break;
            case R.id.color02:
                SPUtils.init().put("color_pos",2);
                webView.loadUrl("javascript:doColor('#F5A623', '#0000ff')");
                break;
            case R.id.color03:
                SPUtils.init().put("color_pos",3);
                webView.loadUrl("javascript:doColor('#000000', '#ffff00')");
                break;
            case R.id.color04:
                SPUtils.init().put("color_pos",4);
                webView.loadUrl("javascript:doColor('#AAAAAA', '#000000')");
                break;
            case R.id.color05:
                SPUtils.init().put("color_pos",5);
                webView.loadUrl("javascript:doColor('#FFFFFF', '#333333')");
                break;
            case R.id.content_comment:

                break;
            case R.id.content_collect:

                break;
            // The overlay and panels were already hidden at the top of onClick, so this case sets
            // the same state again.
            case R.id.view:
                view.setVisibility(View.GONE);
                ll_text_size.setVisibility(View.GONE);
                ll_color.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void clearColor() {
        // Puts all six size labels back to the unselected color before the chosen one is
        // highlighted.
        size01.setTextColor(Color.parseColor("#333333"));
        size02.setTextColor(Color.parseColor("#333333"));
        size03.setTextColor(Color.parseColor("#333333"));
        size04.setTextColor(Color.parseColor("#333333"));
        size05.setTextColor(Color.parseColor("#333333"));
        size06.setTextColor(Color.parseColor("#333333"));
    }

    private void saveDefaultImage() {
        try {
            // If the cache path lookup or the bitmap save throws, the exception is printed and
            // startup continues.
            shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
            // The logo is written as default.png only when that file is missing, so later launches
            // reuse it.
            if (! FileUtils.isFileExists(shareImgPath + "default.png")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                BitmapUtils.save(bitmap, shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
