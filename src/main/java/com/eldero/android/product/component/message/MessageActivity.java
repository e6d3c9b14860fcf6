/*
 * Shows a pull-to-refresh list of pushed information items and opens an item when it is tapped.
 * initView sets up the top bar, the list and an InfoListAdapter. initData and each pull on the
 * list call request, which fetches pushinfolist.do and hands the parsed items to the adapter. Taps
 * go through ListIntentMethod with the tag "message", and onDestroy releases the adapter's audio.
 */
package com.eldero.android.product.component.message;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListEntity;
import com.eldero.android.product.component.infolist.InfoListParser;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息中心：推送过的信息列表（interfaces/pushinfolist.do，格式同信息列表），点击按信息类型打开。
 */
public class MessageActivity extends BaseActivity {

    private SingleLayoutListView mListView;
    private InfoListAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_activity;
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected void initView() {
        JmTopBar topBar = findViewById(R.id.top_toolbar);
        topBar.setTitle("消息");
        topBar.setOnLeftClickListener(this::onBackPressed);
        mListView = findViewById(R.id.infolist);
        // Loading more is turned off in both forms, so new data reaches the list only through the
        // refresh path.
        mListView.setCanLoadMore(false);
        mListView.setAutoLoadMore(false);
        mListView.setOnRefreshListener(this::request);
        mAdapter = new InfoListAdapter(this);
        mListView.setAdapter(mAdapter);
        // 列表有一个刷新头，位置要减一
        mListView.setOnItemClickListener((parent, view, position, id) ->
                ListIntentMethod.intentActivity(this, mAdapter.getList().get(position - 1), "message"));
    }

    @Override
    protected void initData() {
        request();
    }

    private void request() {
        // The time is read once, so uniquecode and the token are built from the same millisecond
        // value. For a time of 1000, uniquecode is "1000" and the token is the MD5 of "1000", a
        // fixed string and the uuid.
        Date nowTime = new Date();
        String uuid = BaseConfig.getUUID();
        // The activity and ActivityEvent.DESTROY go to execute so that RxLifecycle can bind the
        // call to this screen's lifetime.
        HttpUtils.get("interfaces/pushinfolist.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowTime.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowTime.getTime() + "318qwe" + uuid))
                .execute(this, ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // The refresh header is closed before parsing, so it stops even when the
                        // reply yields no items.
                        mListView.onRefreshComplete();
                        List<InfoBean> infos = new ArrayList<>();
                        // Items from every parsed entity are flattened into one list in order. A
                        // reply with no entities gives an empty list, which still goes to the
                        // adapter.
                        for (InfoListEntity entity : new InfoListParser().parserInfo(json)) {
                            infos.addAll(entity.getInfo());
                        }
                        mAdapter.notifyRefresh(infos);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // On failure the header is closed too, and the adapter keeps its old items
                        // while the error text is shown.
                        mListView.onRefreshComplete();
                        toastMessage(errorMsg);
                    }
                });
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list's audio player is released with the screen.
        mAdapter.releaseAudio();
    }
}
