/*
 * Shows paged information search results for one InfoBean and opens the tapped item through
 * ListIntentMethod. newInstance puts the bean in the Intent, and initView reads it back, calls
 * initAdapter and registers the click, refresh and load-more listeners. initData then requests the
 * first page. Each request sends resName, resourceId and curPage as a string, and the presenter
 * answers through showRefreshList, showMoreInfoList or one of the two error callbacks. curPage is
 * set to 1 before each refresh and goes up by one after each non-empty answer, so after a
 * successful load it holds the next page to ask for.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.adapter.InfoMoreItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp.MoreInfoListContract;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp.MoreInfoListPresenter;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.zhh.MyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoSearchActivity extends BaseActivity<MoreInfoListPresenter> implements MoreInfoListContract.View {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.info_rv)
    RecyclerView infoRv;
    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;
    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;

    //适配器
    private DelegateAdapter delegateAdapter;
    private InfoMoreItemAdapter infoMoreItemAdapter;
    //资讯搜索bean
    private InfoBean infoBean;
    //资讯列表
    private List<InfoBean> infoBeans = new ArrayList<>();
    private List<LightAppBean> lightAppBeans = new ArrayList<>();

    //资讯搜索跳转
    public static final String INFO_BEAN_ENTITY = "infobean_entity";
    //Intent过来的bundle名字
    public static final String BUNDLE_NAME = "bundle_name";

    /**
     * Example: a refresh sends "1", and a non-empty answer moves this to 2. Load-more then sends
     * "2" and moves it to 3. An empty load-more answer leaves it at 3, so the next pull asks for
     * the same page again.
     */
    private int curPage = 1;

    /**
     * 启动这个界面
     */
    public static void newInstance(Activity mcontext, InfoBean bean) {
        // The bean goes into a Bundle stored under BUNDLE_NAME, and initView reads it back with
        // the same two keys.
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent(mcontext, MoreInfoSearchActivity.class);
        mBundle.putParcelable(INFO_BEAN_ENTITY, bean);
        mIntent.putExtra(BUNDLE_NAME, mBundle);
        mcontext.startActivity(mIntent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_more;
    }

    private void initAdapter() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"),true);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        infoRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        // This pool belongs to this list only and keeps at most 10 recycled holders of view type
        // 2.
        viewPool.setMaxRecycledViews(2, 10);
        //设置适配器
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // The adapter starts with an empty list, so the list can be drawn before the first answer
        // arrives.
        infoMoreItemAdapter = new InfoMoreItemAdapter(new LinearLayoutHelper(), new ArrayList<>());
        delegateAdapter.addAdapter(infoMoreItemAdapter);
        infoRv.setAdapter(delegateAdapter);
    }

    @Override
    protected void initView() {
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);

        tv_title.setText("相关资讯");
        iv_back.setOnClickListener(view -> MoreInfoSearchActivity.this.finish());
        Bundle imBundle = getIntent().getBundleExtra(BUNDLE_NAME);
        if (imBundle != null) {
            //默认显示的bean
            infoBean = imBundle.getParcelable(INFO_BEAN_ENTITY);
        }

        // Must run before the click listener is set below, because this is where
        // infoMoreItemAdapter is created.
        initAdapter();

        infoMoreItemAdapter.setOnClickListener(new MyView.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // Taps on items that are not InfoBean do nothing. InfoBean items are passed to
                // ListIntentMethod with an empty third argument.
                if (object instanceof InfoBean) {
                    ListIntentMethod.intentActivity(MoreInfoSearchActivity.this, (InfoBean) object, "");
                }
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (infoBean != null) {
                // The page goes back to 1 so the answer replaces the list instead of continuing
                // it.
                curPage = 1;
                presenter.requestRefresh(infoBean.getResName(), infoBean.getResourceId(), curPage + "");
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (infoBean != null) {
                // Load-more keeps the current curPage, which holds the page after the last one
                // that came back with items.
                presenter.requestMore(infoBean.getResName(), infoBean.getResourceId(), curPage + "");
            }
        });
    }

    @Override
    protected void initData() {
        if (infoBean != null && presenter != null) {
            curPage = 1;
            presenter.requestRefresh(infoBean.getResName(), infoBean.getResourceId(), curPage + "");
        }
    }

    @Override
    public void setPresenter() {
        presenter = new MoreInfoListPresenter();
    }

    /**
     * Left empty, because empty refresh results are shown through showRefreshList's no-data
     * branch.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {
        // Only shows the toast; the refresh indicators and progress bar are left as they are.
        ToastUtils.showShort(msg);
    }

    /**
     * 展示错误信息
     */
    private void showInfo() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        // Used when the list has content, so both the progress bar and the no-data text are
        // hidden.
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    /**
     * 展示无数据
     */
    private void showNodata() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    //刷新展示
    @Override
    public void showRefreshList(List<InfoBean> mlist, List<LightAppBean> mLightAppList) {
        // Refresh replaces the held list with mlist, or with an empty list when mlist is null, and
        // load-more results are appended to that same list object. mLightAppList is not used.
        this.infoBeans = mlist != null ? mlist : new ArrayList<>();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        infoMoreItemAdapter.notifyChange(mlist);
        // The page moves forward only when items came back. For example, 10 items on page 1 set
        // curPage to 2 and show the list, while 0 items keep it at 1 and show the no-data text.
        if (infoBeans != null && infoBeans.size() > 0) {
            curPage++;
            showInfo();
        } else {
            showNodata();
        }
    }

    //更多展示
    @Override
    public void showMoreInfoList(List<InfoBean> mlist, List<LightAppBean> mLightAppList) {
        // New items are appended to the list held since the last refresh. A null or empty page
        // changes neither the list nor curPage.
        if (mlist != null && mlist.size() > 0) {
            infoBeans.addAll(mlist);
            curPage++;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        infoMoreItemAdapter.notifyChange(infoBeans);
    }

    @Override
    public void showRefreshError() {
        // After a refresh error, any list that is already loaded stays on screen, and the no-data
        // text appears only when nothing is held.
        if (infoBeans != null && infoBeans.size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showMoreError() {
        // A load-more error leaves the list and curPage unchanged and shows a toast only when
        // there is no network.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }
}
