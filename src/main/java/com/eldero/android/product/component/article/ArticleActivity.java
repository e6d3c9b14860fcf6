/*
 * Shows one article in a WebView. When started with a non-empty URL extra, it loads that address
 * directly. Otherwise it requests the article detail using the InfoBean's resource and info ids,
 * wraps the title, source, time and content in a small HTML page and loads that page. A missing
 * InfoBean, an unparsable response or a failed request all end in a centred placeholder message.
 * The top bar's right button adds the article to favourites or removes it.
 */
package com.eldero.android.product.component.article;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.config.BaseConfig;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.json.JSONObject;

import java.util.Date;

/**
 * 默认的文章详情页：请求 interfaces/infodetail.do（{"title","source","time","content"}）显示正文；
 * 传入了外链地址（infotype 6）时直接打开该网址。右上角收藏/取消收藏。
 */
public class ArticleActivity extends BaseActivity {

    private static final String INFO_ENTITY = "INFO_ENTITY";
    private static final String URL = "URL";
    private static final String FROM = "FROM";

    private JmTopBar mTopBar;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private InfoBean mInfo;
    private final FavoriteModel mFavoriteModel = new FavoriteModel();

    public static void intentArticle(Context context, InfoBean infoBean, String from) {
        // Passes an empty URL, so initData takes the detail-request path rather than opening a
        // link.
        intentArticle(context, infoBean, infoBean.getInfoType(), "", infoBean.getImageurl(), from);
    }

    public static void intentArticle(Context context, InfoBean infoBean, String infoType, String url, String imageUrl, String from) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(INFO_ENTITY, infoBean);
        intent.putExtra(URL, url);
        intent.putExtra(FROM, from);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.article_activity;
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected void initView() {
        mTopBar = findViewById(R.id.top_toolbar);
        mWebView = findViewById(R.id.article_webview);
        mProgressBar = findViewById(R.id.article_progressbar);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Read once here so that initData and toggleCollect share it. It is null when the intent
        // carried no INFO_ENTITY, and both methods then stop early.
        mInfo = getIntent().getParcelableExtra(INFO_ENTITY);
        mTopBar.setOnLeftClickListener(this::onBackPressed);
        mTopBar.setOnRightClickListener(this::toggleCollect);
    }

    @Override
    protected void initData() {
        if (mInfo == null) {
            showEmptyView();
            return;
        }
        mTopBar.setTitle(mInfo.getResName() == null ? "" : mInfo.getResName());
        String url = getIntent().getStringExtra(URL);
        // An empty string counts as no URL, which is what the shorter intentArticle overload
        // sends.
        if (url != null && !"".equals(url)) {
            // On this path the progress bar is hidden at once and is not tied to page loading.
            mProgressBar.setVisibility(View.GONE);
            mWebView.loadUrl(url);
            return;
        }
        // One timestamp feeds both uniquecode and the token, so the two parameters agree. The
        // token is the MD5 of that millisecond value, the literal in the code and the device uuid,
        // concatenated in that order.
        Date nowTime = new Date();
        String uuid = BaseConfig.getUUID();
        // The request is bound to this activity's DESTROY lifecycle event through the execute
        // call.
        HttpUtils.get(BaseConfig.INFO_DETAIL_API)
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowTime.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowTime.getTime() + "318qwe" + uuid))
                .addParam("resourceid", mInfo.getResourceId())
                .addParam("titleid", mInfo.getInfoId())
                .execute(this, ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        mProgressBar.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(json);
                            // Falls back to the InfoBean's own title when the response has no
                            // title key.
                            String title = object.optString("title", mInfo.getInfotitle());
                            // The values are concatenated into the page as raw markup. A missing
                            // source, time or content becomes an empty string, so the page still
                            // renders with just the title.
                            String html = "<html><head><meta name='viewport' content='width=device-width,initial-scale=1'>"
                                    + "<meta charset='utf-8'></head><body style='padding:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + "'>"
                                    + "<h3>" + title + "</h3><p style='color:#999999'>" + object.optString("source", "")
                                    + " " + object.optString("time", "") + "</p><div>" + object.optString("content", "")
                                    + "</div></body></html>";
                            // The base URL comes from HttpUtils resolving an empty path, so
                            // relative paths inside the content resolve against it.
                            mWebView.loadDataWithBaseURL(HttpUtils.getInstance().resolve(""), html, "text/html", "utf-8", null);
                        } catch (Exception e) {
                            // A body that is not a JSON object throws in the JSONObject
                            // constructor and lands here, showing the placeholder instead.
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        mProgressBar.setVisibility(View.GONE);
                        showEmptyView();
                    }
                });
    }

    private void toggleCollect() {
        if (mInfo == null) {
            return;
        }
        // The favourite store is looked up by info id. An existing favourite is deleted; otherwise
        // the whole InfoBean is inserted. A toast reports each outcome.
        if (mFavoriteModel.isCollection(mInfo.getInfoId())) {
            mFavoriteModel.deleteCollection(mInfo.getInfoId());
            ToastUtils.showShort(R.string.favorite_cancle);
        } else {
            mFavoriteModel.insertCollection(mInfo);
            ToastUtils.showShort(R.string.favorite_success);
        }
    }

    @Override
    public void showEmptyView() {
        mProgressBar.setVisibility(View.GONE);
        // A null base URL, because the placeholder has no relative resources to resolve.
        mWebView.loadDataWithBaseURL(null, "<p style='text-align:center;color:#999999'>暂无内容</p>", "text/html", "utf-8", null);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }
}
