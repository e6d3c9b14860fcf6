/*
 * Shows the theme categories for one type as a two-column grid and opens DeptThemeListActivity in
 * theme mode for a tapped theme. initData reads the type from the Intent and asks the presenter
 * for the themes. Pull-to-refresh clears the grid and asks again, and load-more is switched off,
 * so there is a single page. Results come back through showSortList, which builds a new grid
 * adapter when there is data, while toastMessage ends a refresh that closes with a message. The
 * city area shows only a notice.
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
import com.eldero.android.product.appproject.hnzwfw.business.activity.adapter.ThemeItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.business.activity.mvp.ThemeSortConstract;
import com.eldero.android.product.appproject.hnzwfw.business.activity.mvp.ThemeSortPresenter;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusThemeEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题
 */
public class ThemeSortActivity extends BaseActivity<ThemeSortPresenter> implements ThemeSortConstract.View {
    @BindView(R.id.citychange_rl)
    RelativeLayout citychange_rl;
    @BindView(R.id.toolbar)
    JmTopBar jmTopBar;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_nodata_tv)
    TextView tv_nodata;
    @BindView(R.id.home_progressbar)
    ProgressBar progressBar;
    /**
     * Read from the launch Intent in initData and used by every request, including
     * refreshes.
     */
    private String type = "1";
    private DelegateAdapter delegateAdapter;
    private ThemeItemAdapter themeItemAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();

    /**
     * Replaced as a whole on every refresh and every result, never appended to.
     */
    private List<BusThemeEntity> themeEntities = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.sort_base_fragment;
    }

    /**
     * Starts the activity, passing type through the Intent.
     */
    public static void intentActivity(Activity activity, String type) {
        activity.startActivity(new Intent(activity,ThemeSortActivity.class).putExtra("type", type));
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this,ContextCompat.getColor(this,R.color.app_theme_color), false);
        jmTopBar.setTitle("主题");
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        homeRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        homeRv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 1);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        initAdapters();
        jmTopBar.setOnLeftClickListener(new JmTopBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh empties the grid before asking again with the same type; no page number
                // is involved here.
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                themeEntities = new ArrayList<>();
                themeItemAdapter.notifyChange(themeEntities);
                presenter.requestSortByTheme(type);
            }
        });

        citychange_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("功能暂未开放，敬请期待～");
            }
        });

        // With load-more off, toastMessage and showSortList only have to end the refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    /**
     * 根据数据返回适配器
     */
    private void initAdapters() {
        // Two columns, with 16 dp of margin, padding and gap around and between the cells, on a
        // white background.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setMarginTop(DensityUtils.dp2px(16));
        gridLayoutHelper.setMarginBottom(DensityUtils.dp2px(16));
        gridLayoutHelper.setPaddingLeft(DensityUtils.dp2px(16));
        gridLayoutHelper.setPaddingRight(DensityUtils.dp2px(16));
        gridLayoutHelper.setVGap(DensityUtils.dp2px(16)); // 控制子元素之间的垂直间距
        gridLayoutHelper.setHGap(DensityUtils.dp2px(16)); // 控制子元素之间的水平间距
        gridLayoutHelper.setAutoExpand(false);//是否自动填充空白区域
        gridLayoutHelper.setBgColor(Color.WHITE);//背景色
        themeItemAdapter = new ThemeItemAdapter(gridLayoutHelper);
        // Clearing mAdapters and calling setAdapters replaces the old grid adapter, so repeated
        // calls from showSortList leave exactly one adapter in delegateAdapter.
        mAdapters.clear();
        mAdapters.add(themeItemAdapter);
        delegateAdapter.setAdapters(mAdapters);

        themeItemAdapter.setOnItemClickListener((o, position) -> {
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // A tapped theme opens the list screen with isDept false, so it loads through
            // requestThemeList. The topic name becomes the title, and toptype becomes the keyword.
            if (o instanceof BusThemeEntity) {
                BusThemeEntity item = (BusThemeEntity) o;
                DeptThemeListActivity.intentActivity(this, item.getType(),false, item.getTopicName(), item.getToptype());
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra keeps the default type "1".
        String intentType = getIntent().getStringExtra("type");
        if (intentType != null) {
            type = intentType;
        }
        presenter.requestSortByTheme(type);
    }

    @Override
    public void setPresenter() {
        presenter = new ThemeSortPresenter();
    }

    @Override
    public void toastMessage(String msg) {
        // Only the refresh needs ending here. Unlike the department list, this screen hides the
        // no-data text on a message and never shows it.
        refreshLayout.finishRefresh();
        tv_nodata.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接失败！");
        }

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showSortList(List<BusThemeEntity> sortList) {
        progressBar.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        // A null or empty answer keeps the previous adapter and shows the no-data text; a
        // non-empty one gets a newly built adapter.
        themeEntities = sortList;
        if (themeEntities != null && themeEntities.size() > 0) {
            initAdapters();
            tv_nodata.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
        // Hands the list to whichever adapter is current, even when the list is null or empty.
        themeItemAdapter.notifyChange(themeEntities);
    }
}
