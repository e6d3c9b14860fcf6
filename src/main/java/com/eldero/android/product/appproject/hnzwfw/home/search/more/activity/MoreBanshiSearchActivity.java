/*
 * Shows the service matters that match one search entity and opens a detail web page when an item
 * is tapped. intentActivity puts the entity in the Intent, and initView reads it back, builds a
 * one-section vlayout list and registers the click, refresh and load-more listeners. initData then
 * sends the first request to the presenter, using the entity's task name and curpage. The
 * presenter answers through showMatterList, showEmptyView or toastMessage, and each of these ends
 * the refresh indicators and sets the progress bar and no-data text. Pulling up only shows a toast
 * and requests nothing.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.adapter.BanshiMoreItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp.MoreBanshiItemConstract;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp.MoreBanshiItemPresenter;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNWebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务事项更多界面
 */
public class MoreBanshiSearchActivity extends BaseActivity<MoreBanshiItemPresenter> implements MoreBanshiItemConstract.View {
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

    /**
     * Page number sent with every request. This class never changes it, so refreshes ask for page
     * 1 and showMatterList takes its replace branch.
     */
    public int curpage = 1;

    private DelegateAdapter delegateAdapter;
    /**
     * Starts with a null list, and showMatterList supplies its data through notifyChange.
     */
    private BanshiMoreItemAdapter mListAdapter;
    //事项搜索bean
    private BusinessEntity businessEntity;
    //事项列表
    private List<BusinessEntity> businessEntities = new ArrayList<>();

    //事项搜索跳转
    public static final String TLJ_BUSSINESS_BEAN_ENTITY="tljbusinessbean_entity";

    //Intent过来的bundle名字
    public static final String BUNDLE_NAME = "bundle_name";

    /**
     * 启动这个界面
     */
    public static void intentActivity(Activity mContext, BusinessEntity businessEntity) {
        // The entity goes into a Bundle that is stored under BUNDLE_NAME, and initView reads it
        // back with the same two keys, so a change to either key must be made in both places.
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent(mContext, MoreBanshiSearchActivity.class);
        mBundle.putParcelable(TLJ_BUSSINESS_BEAN_ENTITY, businessEntity);
        mIntent.putExtra(BUNDLE_NAME, mBundle);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_more;
    }

    @Override
    protected void initView() {
        tv_title.setText("服务事项");
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), true);
        iv_back.setOnClickListener(view -> MoreBanshiSearchActivity.this.finish());
        // With no bundle, businessEntity stays null, so initData and the refresh listener send
        // nothing and the progress bar shown below stays visible.
        Bundle imBundle = getIntent().getBundleExtra(BUNDLE_NAME);
        if (imBundle != null) {
            businessEntity = imBundle.getParcelable(TLJ_BUSSINESS_BEAN_ENTITY);
        }

        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        //创建VirtualLayoutManager对象
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        infoRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        // This pool belongs to this list only and keeps at most 20 recycled holders of view type
        // 0.
        viewPool.setMaxRecycledViews(0, 20);
        //设置适配器
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        infoRv.setAdapter(delegateAdapter);

        mListAdapter = new BanshiMoreItemAdapter(new LinearLayoutHelper(), null);
        delegateAdapter.addAdapter(mListAdapter);

        //列表的点击事件监听
        mListAdapter.setOnClickListener((obj, position) -> {
            // Only BusinessEntity items react to a tap. The item's id and canHandle value go into
            // the query string of the detail page, which opens in HNWebviewActivity with the other
            // three arguments empty.
            if (obj != null && obj instanceof BusinessEntity) {
                if (obj != null) {
                    BusinessEntity business = (BusinessEntity) obj;
                    String uurl = "https://app.wssp.hainan.gov.cn/" +
                            "jmportal/web/hainnandetails/index.html?id=" + business.getId() + "&fromType=" + business.getCanHandle();
                    HNWebviewActivity.intentActivity(this,uurl,"","","");
                }
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            infoPb.setVisibility(View.VISIBLE);
            nodataTv.setVisibility(View.GONE);
            // A refresh repeats the search for the same task name and curpage, and a missing or
            // empty task name sends no request.
            if (businessEntity != null && !TextUtils.isEmpty(businessEntity.getTaskName())) {
                presenter.requestMatterInfos(businessEntity.getTaskName(), curpage);
            }
        });

        //开启上拉加载
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more closes its own indicator at once and requests no page, so the list grows
            // only through refreshes.
            refreshLayout.finishLoadMore();
            ToastUtils.showShort("暂无更多内容");
        });
    }

    @Override
    protected void initData() {
        if (presenter != null && businessEntity != null) {
            // Unlike the refresh listener, this first request does not check whether the task name
            // is empty.
            presenter.requestMatterInfos(businessEntity.getTaskName(), curpage);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new MoreBanshiItemPresenter();
    }

    @Override
    public void showEmptyView() {
        // Ends both indicators and clears the no-more-data flag, then shows the no-data text. The
        // items the adapter already holds are left as they are.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        showNodata();
    }

    @Override
    public void toastMessage(String msg) {
        // Same indicator reset as showEmptyView, then the message is shown through showInfo.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        showInfo(msg);
    }

    /**
     * 展示错误信息
     */
    private void showInfo(String msg) {
        // When offline, the network-error text replaces the presenter's message.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        } else {
            ToastUtils.showShort(msg);
        }
        infoPb.setVisibility(View.GONE);
        // The no-data text depends on what is already loaded. For example, with 5 items held, a
        // failure keeps the list and hides the text; with none held, the text is shown.
        if (businessEntities != null && businessEntities.size() > 0) {
            nodataTv.setVisibility(View.GONE);
        } else {
            nodataTv.setVisibility(View.VISIBLE);
        }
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

    @Override
    public void showMatterList(List<BusinessEntity> mlist) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
        // Page 1 replaces the held list, and a non-empty mlist becomes the list that later pages
        // append to. An empty mlist clears the adapter and shows the no-data text.
        if (curpage == 1) {
            if (businessEntities != null && mlist.size() > 0) {
                this.businessEntities = mlist;
                mListAdapter.notifyChange(businessEntities);
            } else {
                this.businessEntities = new ArrayList<>();
                mListAdapter.notifyChange(null);
                nodataTv.setVisibility(View.VISIBLE);
            }
        } else {
            // For later pages, the new items are appended to the held list and the whole list is
            // passed to the adapter again.
            if (businessEntities != null && mListAdapter != null) {
                businessEntities.addAll(mlist);
                mListAdapter.notifyChange(businessEntities);
            }
        }
    }
}
