/*
 * Shows a single-column list of service-area columns for the fixed category CATEID_SA, using a
 * RecyclerView driven by a DelegateAdapter. The presenter is asked for the list on the first data
 * load and on each pull-to-refresh. showSAColList receives the result and toastMessage resets the
 * same widgets, and both end the refresh animation and toggle the progress bar and the no-data
 * text. resourceBeans holds the last list shown and decides whether the no-data text appears after
 * a message. Tapping a row opens ServiceSubListActivity with that row's resource name and id.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.service.activity.ServiceSubListActivity;
import com.eldero.android.product.appproject.hnzwfw.business.service.adapter.ServiceMainAdapter;
import com.eldero.android.product.appproject.hnzwfw.business.service.mvp.ServiceAreaConstract;
import com.eldero.android.product.appproject.hnzwfw.business.service.mvp.ServiceAreaPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ServiceAreaFragment extends BaseFragment<ServiceAreaPresenter> implements ServiceAreaConstract.View {
    @BindView(R.id.home_nodata_tv)
    TextView tv_nodata;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_progressbar)
    ProgressBar progressBar;
    private DelegateAdapter delegateAdapter;

    /**
     * Child adapters registered with delegateAdapter; the list is kept so showSAColList can remove
     * them before rebuilding.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    /**
     * Last list handed to the adapter; it starts empty, so a message that arrives before any data
     * shows the no-data text.
     */
    private List<ResourceBean> resourceBeans = new ArrayList<>();
    /**
     * Category id sent on every request from this screen, both on the first load and on refresh.
     */
    public static final String CATEID_SA = "71";

    private ServiceMainAdapter serviceMainAdapter;
    @Override
    protected int getContentViewId() {
        return R.layout.service_area_main;
    }

    /**
     * Needs delegateAdapter to exist. Each call adds a new ServiceMainAdapter to mAdapters and
     * registers the whole list, so callers start from an empty or fresh mAdapters.
     */
    private void initAdapters() {
        serviceMainAdapter = new ServiceMainAdapter(new LinearLayoutHelper());
        mAdapters.add(serviceMainAdapter);
        delegateAdapter.addAdapters(mAdapters);

        serviceMainAdapter.setOnItemClickListener((o, i) -> {
            // A quick repeat tap reported by DoubleClickUtils is dropped before any navigation.
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Only ResourceBean rows navigate; clicks on any other item type are ignored.
            if(o instanceof ResourceBean) {
                ResourceBean resourceBean = (ResourceBean) o;
                ServiceSubListActivity.intentActivity(getActivity(),resourceBean.getResourceName(),resourceBean.getResourceId());
            }
        });
    }

    @Override
    protected void initView() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        //设置子adapter之间共享缓存池时，最好是type不要相同，否则共享缓存池，导致itemView跟type不一致
        recycledViewPool.setMaxRecycledViews(0, 10);
        recycledViewPool.setMaxRecycledViews(1,1);
        homeRv.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        // Comes after delegateAdapter is created and attached, because initAdapters registers its
        // child adapter there.
        initAdapters();

        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clears the rows on screen and shows the progress bar before re-requesting, so stale
            // rows are gone while the new list loads.
            tv_nodata.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            resourceBeans = new ArrayList<>();
            serviceMainAdapter.notifyChange(resourceBeans);
            presenter.requestSAColUrl(CATEID_SA);
        });
    }

    @Override
    protected void initData() {
        presenter.requestSAColUrl(CATEID_SA);
    }

    @Override
    public void setPresenter() {
        presenter = new ServiceAreaPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {
        // Ends any running refresh or load-more animation so the layout stops spinning once the
        // request has come back.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        tv_nodata.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The toast appears only when NetworkUtils reports no connection.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接失败！");
        }
        // The no-data text appears only if nothing is currently listed, so a message after a
        // successful load keeps the old rows visible.
        if (resourceBeans == null || resourceBeans.size() <= 0){
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSAColList(List<ResourceBean> resourceBeanList) {
        progressBar.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The new list replaces resourceBeans even when it is null or empty, so a later message
        // will then show the no-data text.
        resourceBeans = resourceBeanList;
        if(resourceBeans != null && resourceBeans.size() > 0) {
            // For a non-empty result the child adapter is torn down and rebuilt: old adapters are
            // removed, views are cleared, and the adapter is reattached before initAdapters
            // creates a new ServiceMainAdapter.
            delegateAdapter.removeAdapters(mAdapters);
            mAdapters = new LinkedList<>();
            homeRv.removeAllViews();
            homeRv.setAdapter(delegateAdapter);
            /**
             * 初始化adapter
             */
            initAdapters();
            tv_nodata.setVisibility(View.GONE);
        }else {
            tv_nodata.setVisibility(View.VISIBLE);
        }

        // On the empty branch the existing ServiceMainAdapter, not a new one, receives the null or
        // empty list.
        serviceMainAdapter.notifyChange(resourceBeans);
    }

}
