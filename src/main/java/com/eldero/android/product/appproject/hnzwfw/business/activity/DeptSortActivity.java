/*
 * Lists departments for a type taken from the launch Intent, shown in a two-column grid. initView
 * sets up the toolbar, a VirtualLayoutManager with a DelegateAdapter holding one grid adapter,
 * pull-to-refresh and the click handlers. initData asks DeptSortPresenter for the list. The view
 * callbacks showDeptList and toastMessage both stop the refresh animation and hide the progress
 * bar. Tapping a department opens DeptThemeListActivity for it.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.activity.adapter.DeptItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.business.activity.mvp.DeptSortConstract;
import com.eldero.android.product.appproject.hnzwfw.business.activity.mvp.DeptSortPresenter;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusDeptEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * des 部门列表
 */
public class DeptSortActivity extends BaseActivity<DeptSortPresenter> implements DeptSortConstract.View {

    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_nodata_tv)
    TextView tv_nodata;
    @BindView(R.id.home_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    JmTopBar jmTopBar;
    @BindView(R.id.citychange_rl)
    RelativeLayout citychange_rl;
    /**
     * Created in initView before initAdapters runs, since initAdapters adds the grid adapter to
     * it.
     */
    private DelegateAdapter delegateAdapter;
    private DeptItemAdapter deptItemAdapter;

    /**
     * Sub-adapters handed to delegateAdapter; it holds only the department grid.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    /**
     * Read from the launch Intent in initData and used by every request, including refreshes.
     */
    private String type = "1";

    /**
     * The last list shown. It is replaced by an empty list on refresh and by the presenter's list
     * in showDeptList.
     */
    private List<BusDeptEntity> deptEntities = new ArrayList<>();

    /**
     * Starts the activity, passing the type through the Intent.
     */
    public static void intentActivity(Activity activity,String att_type){
        activity.startActivity(new Intent(activity,DeptSortActivity.class).putExtra("type", att_type));
    }

    /**
     * 创建适配器
     */
    private void initAdapters() {
        //网格布局
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        // Two columns with 16dp margins above and below, 16dp side padding and 16dp gaps between
        // cells, each converted to pixels for the current density.
        gridLayoutHelper.setMarginTop(DensityUtils.dp2px(16));
        gridLayoutHelper.setMarginBottom(DensityUtils.dp2px(16));
        gridLayoutHelper.setPaddingLeft(DensityUtils.dp2px(16));
        gridLayoutHelper.setPaddingRight(DensityUtils.dp2px(16));
        gridLayoutHelper.setVGap(DensityUtils.dp2px(16));
        gridLayoutHelper.setHGap(DensityUtils.dp2px(16));
        // With auto expand off, a last row holding one item leaves its other cell empty instead of
        // widening that item.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        deptItemAdapter = new DeptItemAdapter(gridLayoutHelper);
        mAdapters.add(deptItemAdapter);

        delegateAdapter.addAdapters(mAdapters);

        //部门点击
        deptItemAdapter.setOnItemClickListener((item, position) -> {
            // Ignores a tap that DoubleClickUtils reports as a repeat, so a quick double tap opens
            // only one screen.
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Items of any other type are ignored.
            if(item instanceof BusDeptEntity){
                BusDeptEntity entity = (BusDeptEntity)item;

                DeptThemeListActivity.intentActivity(this,entity.getType(),true,entity.getOrgName(),entity.getCreditCode());
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.sort_base_fragment;
    }

    @Override
    protected void initView() {

        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.app_theme_color), false);
        jmTopBar.setTitle("部门");
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        homeRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the recycled views kept per view type: up to 10 of type 0 and 1 of type 1.
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 1);
        homeRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        initAdapters();

        jmTopBar.setOnLeftClickListener(new JmTopBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                DeptSortActivity.this.finish();
            }
        });
//        刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Swaps in a new empty list instead of clearing the old one, which after
                // showDeptList is the presenter's own list object.
                deptEntities = new ArrayList<>();
                deptItemAdapter.notifyChange(deptEntities);
                // A refresh repeats the request with the same type read in initData.
                presenter.requestDeptByType(type);
            }
        });
        citychange_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("功能暂未开放，敬请期待～");
            }
        });

        // Only pull-down refresh is used; loading more on scroll is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    protected void initData() {
        String intentType = getIntent().getStringExtra("type");
        // Without a type extra, the default "1" is kept.
        if (intentType != null) {
            type = intentType;
        }
        presenter.requestDeptByType(type);
    }

    @Override
    public void setPresenter() {
        presenter = new DeptSortPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {
        // Stops the refresh animation and hides the spinner and the no-data text. A network error
        // toast is shown only when there is no connection; msg itself is not displayed.
        refreshLayout.finishRefresh();
        tv_nodata.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接失败！");
        }
    }

    @Override
    public void showDeptList(List<BusDeptEntity> deptEntities) {
        progressBar.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        // The parameter shadows the field, hence this. for the stored list.
        this.deptEntities = deptEntities;
        // A null or empty list shows the no-data text. The adapter is still given the list, even
        // when it is null.
        if(deptEntities != null && deptEntities.size() > 0){
            tv_nodata.setVisibility(View.GONE);
        }else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
        deptItemAdapter.notifyChange(this.deptEntities);
    }

}
