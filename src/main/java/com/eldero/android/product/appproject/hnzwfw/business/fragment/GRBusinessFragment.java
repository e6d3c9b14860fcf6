/*
 * Shows a paged list of business entries of one type in a RecyclerView laid out by vlayout, with a
 * banner row and a title row above the list. initData asks the presenter for page 1, and results
 * come back through the view callbacks showBusinessList and toastMessage. The fragment keeps
 * curPage as the next page to request and businessEntities as the list the item adapter shows.
 * Pull-to-refresh resets both, and load-more reuses curPage. A first page with data rebuilds the
 * three adapters and reveals the header rows, which stay hidden while the list is empty or
 * reloading.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.activity.DeptSortActivity;
import com.eldero.android.product.appproject.hnzwfw.business.activity.ThemeSortActivity;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter.BusSortDetBannerAdapter;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter.BusinessItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter.OnlyTitleAdapter;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp.BusinessConstract;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp.BusinessPresenter;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNWebviewActivity;
import com.eldero.android.product.component.zhh.MyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GRBusinessFragment extends BaseFragment<BusinessPresenter> implements BusinessConstract.View {

    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_nodata_tv)
    TextView tv_nodata;
    @BindView(R.id.home_progressbar)
    ProgressBar progressBar;

    /**
     * Merges the banner, title and item adapters into one RecyclerView adapter, with the order in
     * mAdapters giving the order of rows on screen.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * Adapters registered with delegateAdapter; replaced by a new list whenever a first page with
     * data arrives.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private BusSortDetBannerAdapter busSortDetBannerAdapter;
    private BusinessItemAdapter businessItemAdapter;
    private OnlyTitleAdapter onlyTitleAdapter;

    /**
     * Next page to request. It starts at 1 and goes up by one after each page that returns data,
     * so after the first successful load it is 2 and load-more asks for page 2.
     */
    public int curPage = 1;
    /**
     * Business type of this instance, read from the arguments so a recreated fragment keeps it.
     */
    public String type = "1";
    /**
     * Rows shown by businessItemAdapter. The same list object is handed to the adapter, so later
     * pages are appended here and then re-notified.
     */
    private List<BusinessEntity> businessEntities = new ArrayList<>();

    /**
     * Stores the type under the "businessType" key that initView reads back.
     */
    public static GRBusinessFragment newInstance(String businessType) {
        Bundle args = new Bundle();
        args.putString("businessType", businessType);
        GRBusinessFragment fragment = new GRBusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.business_base_fragment;
    }

    /**
     * Reads the type, resets paging, and wires the layout manager, the adapters and both refresh
     * callbacks; showBusinessList and toastMessage rely on the adapters and listeners set up here.
     */
    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getString("businessType", type);
        }
        curPage = 1;
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the recycled-view pool at 10 held views for view type 0 and 1 for view type 1.
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 1);
        homeRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        initAdapters();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1: the header rows are hidden and an empty list is swapped in, so
                // old rows vanish while the new first page loads.
                curPage = 1;
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                busSortDetBannerAdapter.hide();
                onlyTitleAdapter.hide();
                businessEntities = new ArrayList<>();
                businessItemAdapter.notifyChange(businessEntities);
                presenter.requestBusByType(type, curPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here, because curPage already points at the page after the last one
                // loaded.
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                presenter.requestBusByType(type, curPage);
            }
        });
    }

    /**
     * Builds fresh banner, title and item adapters, adds them in that order and attaches click
     * handling. Both header adapters end up hidden until showBusinessList shows them.
     */
    private void initAdapters() {
        SingleLayoutHelper singleLayoutHelper1 = new SingleLayoutHelper();
        busSortDetBannerAdapter = new BusSortDetBannerAdapter(singleLayoutHelper1);
        onlyTitleAdapter = new OnlyTitleAdapter(new SingleLayoutHelper());
        businessItemAdapter = new BusinessItemAdapter(new LinearLayoutHelper());

        // The banner adapter's constructor calls show, so it has to be hidden again here.
        busSortDetBannerAdapter.hide();
        onlyTitleAdapter.hide();

        mAdapters.add(busSortDetBannerAdapter);
        mAdapters.add(onlyTitleAdapter);
        mAdapters.add(businessItemAdapter);

        delegateAdapter.addAdapters(mAdapters);

        // Inside the anonymous listeners, this means the listener, so the fragment is captured to
        // reach getActivity.
        GRBusinessFragment businessFragment = this;

        busSortDetBannerAdapter.setOnItemViewClickListener(new MyView.OnItemViewClickListener() {
            @Override
            public void onItemClick(Object item, View view, int pos) {
                // Drops a click that DoubleClickUtils reports as a repeat.
                if (DoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // Dispatches on the clicked view's id, not on the item value the banner passes;
                // both screens receive the current type.
                switch (view.getId()) {
                    case R.id.tv_dept:
                        DeptSortActivity.intentActivity(businessFragment.getActivity(), type);
                        break;
                    case R.id.tv_theme:
                        ThemeSortActivity.intentActivity(businessFragment.getActivity(), type);
                        break;
                }
            }
        });

        businessItemAdapter.setOnItemClickListener(new MyView.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int pos) {
                if (DoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // Opens a details web page whose query string carries the entity's id and its
                // getCanHandle value.
                if (item instanceof BusinessEntity) {
                    BusinessEntity entity = (BusinessEntity) item;
                    HNWebviewActivity.intentActivity(businessFragment.getActivity(),
                            "https://service-portal.example/jmportal/web/details/index.html?id=" + entity
                                    .getId() + "&fromType=" + entity.getCanHandle(), "", "", "");
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The first request uses curPage, which initView has reset to 1.
        presenter.requestBusByType(type, curPage);
    }

    @Override
    public void setPresenter() {
        presenter = new BusinessPresenter();
    }

    /**
     * Ends any refresh or load-more in progress and hides the progress bar. The no-data text comes
     * back only when the first page still has nothing to show.
     */
    @Override
    public void toastMessage(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        tv_nodata.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // Adds a short network-failure toast only when there is no connection.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接失败！");
        }

        if (curPage == 1 && (businessEntities == null || businessEntities.size() <= 0)) {
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Puts a page of results on screen. On page 1, a non-empty list replaces businessEntities,
     * rebuilds the adapters and shows the header rows, while a null or empty first page shows the
     * no-data text. A later page is appended unless it is null; in that case a no-more-data toast
     * appears and curPage stays put.
     */
    @Override
    public void showBusinessList(List<BusinessEntity> businessList) {
        progressBar.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (curPage == 1) {
            businessEntities = businessList;
            if (businessEntities != null && businessEntities.size() > 0) {
                // Tears down the current adapters and views and builds new ones, then reveals the
                // two header rows that initAdapters leaves hidden.
                delegateAdapter.removeAdapters(mAdapters);
                mAdapters = new LinkedList<>();
                homeRv.removeAllViews();
                homeRv.setAdapter(delegateAdapter);
                initAdapters();

                busSortDetBannerAdapter.show();
                onlyTitleAdapter.show();
                tv_nodata.setVisibility(View.GONE);
                // Page 1 is loaded, so the next load-more asks for page 2.
                curPage++;
            } else {
                tv_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            if (businessList == null) {
                ToastUtils.showShort("暂无更多数据");
            } else {
                // Example: after page 2 arrives, curPage becomes 3 and its rows join the end of
                // the shared list.
                curPage++;
                businessEntities.addAll(businessList);
            }
        }

        // Runs on every path, so after each response the item adapter shows businessEntities,
        // including a replaced first page.
        businessItemAdapter.notifyChange(businessEntities);
    }
}
