/*
 * Shows one article in a WebView that is only built once the presenter delivers the HTML.
 * newInstance stores the resource id in the arguments, initView reads it back together with the
 * saved font choice, and the first time the fragment becomes visible it asks the presenter for the
 * article. showArticle hides the progress bar, creates and attaches the WebView, and loads the
 * content. SingleInfoWebViewClient later reads font_size and line_height from this fragment to
 * resize the text. When there is no parent fragment, this fragment tears the WebView down itself.
 */
package com.eldero.android.product.component.singleinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;

/**
 * 单篇资讯的webview fragment
 */
public class SingleInfoFragment extends BaseLazyFragment<SingleInfoPresenter> implements SingleInfoContract.View {

    /**
     * Argument key shared by newInstance and initView for the article's resource id.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    /**
     * Null until showArticle calls initWebView. Package-visible because SingleInfoWebViewClient
     * calls loadUrl on it directly.
     */
    WebView webView;
    @BindView(R.id.webview_linearlayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.content_progressbarloading)
    ProgressBar content_progressbar;
    @BindView(R.id.nodata_tv)
    TextView nodataTv;

    /**
     * Package-visible so the WebView client can pass them to the page's doZoom script. Filled in
     * by initView from the saved font position.
     */
    String font_size = "";
    String line_height = "";

    private String resourceId;

    /**
     * The id travels in the arguments Bundle rather than a field, so initView can still read it if
     * the framework recreates the fragment.
     */
    public static SingleInfoFragment newInstance(String resourceid) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceid);
        SingleInfoFragment fragment = new SingleInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        //第一次可见时，请求数据
        presenter.requestArticle(resourceId);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.single_info_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //父fragment处理webfragment的生命周期
        if (getParentFragment()==null){
            destoryWebView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same parent check as onDestroyView. destoryWebView only skips its work when the WebView
        // was never created.
        if (getParentFragment()==null){
            destoryWebView();
        }

    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is absent the id becomes an empty string. If there are no arguments at
            // all, resourceId stays null.
            resourceId = bundle.getString(RESOURCE_ID, "");
        }
        //初始化界面字体大小
        int font_pos = SPUtils.init().getInt("font_pos", 1);
        // Position 0 picks the large preset and 2 the small one. Position 1, which is also the
        // default when nothing is saved, picks the medium preset. Any other stored value leaves
        // both strings empty, and doZoom then receives empty values.
        switch (font_pos) {
            case 0:
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_L;
                break;
            case 1:
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_M;
                break;
            case 2:
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_S;
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Built with the application context and added in code, so the layout only provides the
        // LinearLayout container for it.
        webView = new WebView(UtilsInit.getApp());
        mLinearLayout.addView(webView);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);//开启本地存储
        //将图片调整到适合webView的大小
        settings.setUseWideViewPort(false);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);// 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // 开启图片浏览
        settings.setLoadsImagesAutomatically(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);// 支持JavaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持打开弹窗
        // The client keeps this fragment to open links, show the download dialog and apply the
        // font size after each page load.
        webView.setWebViewClient(new SingleInfoWebViewClient(this));
    }

    @Override
    public void setPresenter() {
        presenter = new SingleInfoPresenter();
    }

    @Override
    public void showEmptyView() {
        content_progressbar.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showArticle(String content) {
        content_progressbar.setVisibility(View.GONE);
        initWebView();
        // Renders the HTML string as UTF-8 text/html. The markup built by
        // SingleInfoModel.getContent defines doZoom and makes images tappable.
        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");

    }


    /**
     * Removes the WebView from its container before destroying it. Does nothing if showArticle
     * never ran.
     */
    private void destoryWebView(){
        if (webView != null) {
            mLinearLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

}
