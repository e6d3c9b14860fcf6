/*
 * Shows a paged list of business items for either one department or one hot theme, chosen by
 * isDept, and opens a web detail page for a tapped item. intentActivity hands over type, mode,
 * title and keyword, and initView takes them back from the Intent when it carries them. initView
 * then builds a one-column vlayout list and wires pull-to-refresh and load-more. Every load asks
 * the presenter for requestDeptList or requestThemeList with the shared curPage. Results come back
 * through showDeptThemeList, and messages through toastMessage.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.activity.mvp.DeptThemeListConstract;
import com.eldero.android.product.appproject.hnzwfw.business.activity.mvp.DeptThemePresenter;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter.BusinessItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNWebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 部门 主题列表
 */
public class DeptThemeListActivity extends BaseActivity<DeptThemePresenter> implements DeptThemeListConstract.View{

    /**
     * Launch parameters are passed as Intent extras by intentActivity and copied into these static
     * fields when the screen is created, so a restored screen gets its own launch values again.
     */
    public static String type = "1";
    public static boolean isDept = true; //true:部门名称，false:热门主题
    public static String title = "";
    public static String keyword = "";

    /**
     * Next page to request, starting at 1 and reset to 1 by initView and by pull-to-refresh.
     * Example: a first page with items moves it to 2, so load-more asks for page 2, and a non-null
     * second page moves it to 3.
     */
    public static int  curPage = 1;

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


    private DelegateAdapter delegateAdapter;
    private BusinessItemAdapter businessItemAdapter;
    /**
     * Holds the single BusinessItemAdapter given to delegateAdapter; showDeptThemeList swaps it
     * for a fresh LinkedList when it rebuilds the list.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();

    /**
     * Items shown so far. The first page's list replaces it, later pages are appended to it, and
     * it becomes null when a first page comes back null.
     */
    private List<BusinessEntity> businessEntities = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.dept_theme_list;
    }

    /**
     * Stores the arguments in the static fields and the Intent extras, then starts the activity; isDept true loads with
     * requestDeptList, false with requestThemeList.
     */
    public static void intentActivity(Activity activity, String type, boolean isDept, String title, String keyword) {
        DeptThemeListActivity.type = type;
        DeptThemeListActivity.isDept = isDept;
        DeptThemeListActivity.title = title;
        DeptThemeListActivity.keyword = keyword;
        Intent intent = new Intent(activity,DeptThemeListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isDept", isDept);
        intent.putExtra("title", title);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.app_theme_color), false);
        // Each new screen starts from the first page, because curPage is static and may still hold
        // a later page from an earlier screen.
        curPage = 1;
        Intent intent = getIntent();
        // Extras replace the static values only when the Intent carries a type; otherwise the
        // values set by intentActivity stay. A missing isDept extra falls back to department mode.
        if (intent != null && intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
            isDept = intent.getBooleanExtra("isDept", true);
            title = intent.getStringExtra("title");
            keyword = intent.getStringExtra("keyword");
        }
        jmTopBar.setTitle(title);
        jmTopBar.setOnLeftClickListener(() -> finish());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        homeRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        homeRv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 1);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        initAdapters();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 1 and empties the list on screen before the request,
                // so showDeptThemeList treats the answer as a new first page.
                curPage = 1;
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                businessEntities = new ArrayList<>();
                businessItemAdapter.notifyChange(businessEntities);

                if (!isDept) {
                    presenter.requestThemeList(type,keyword,curPage);
                } else {
                    presenter.requestDeptList(type,keyword,curPage);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps curPage, which already points past the last page shown. After an
                // empty first page it is still 1, so page 1 is asked for again.
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if (!isDept) {
                    presenter.requestThemeList(type,keyword,curPage);
                } else {
                    presenter.requestDeptList(type,keyword,curPage);
                }
            }
        });
    }

    /**
     * 根据数据返回适配器
     */
    private void initAdapters() {
        // Each call makes a new BusinessItemAdapter and adds it to whatever mAdapters holds, so a
        // caller that rebuilds must first detach the old adapters and empty mAdapters.
        LinearLayoutHelper businessHelper = new LinearLayoutHelper();
        businessItemAdapter = new BusinessItemAdapter(businessHelper);
        mAdapters.add(businessItemAdapter);
        delegateAdapter.addAdapters(mAdapters);

        businessItemAdapter.setOnItemClickListener((o, position) -> {
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Only BusinessEntity items open the web detail page, with the item's id and canHandle
            // value in the query string; the last three arguments are passed empty.
            if (o instanceof BusinessEntity) {
                BusinessEntity item = (BusinessEntity) o;
                HNWebviewActivity.intentActivity(this, "https://app.wssp.hainan.gov.cn/jmportal/web/hainnandetails/index.html?id="+item.getId()+"&fromType="+item.getCanHandle(),"","","");
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses the mode, type and keyword from intentActivity or the Intent, at the
        // page that initView set to 1.
        if (!isDept) {
            presenter.requestThemeList(type,keyword,curPage);
        } else {
            presenter.requestDeptList(type,keyword,curPage);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new DeptThemePresenter();
    }

    @Override
    public void toastMessage(String msg) {
        // Ends both the refresh and the load-more animation and hides the spinner, whatever the
        // message; the network toast appears only when there is no connection.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        tv_nodata.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接失败！");
        }
        // The no-data text appears only when nothing has loaded yet, on page 1 with a null or
        // empty list; a failed later page leaves the items in place.
        if (curPage == 1 && (businessEntities == null || businessEntities.size() <= 0)) {
            tv_nodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showDeptThemeList(List<BusinessEntity> businessList) {
        progressBar.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // On page 1 the answer replaces the list. A non-empty answer detaches the current
        // adapters, re-attaches delegateAdapter and builds a new BusinessItemAdapter before moving
        // curPage to 2.
        if (curPage == 1) {
            businessEntities = businessList;
            if (businessEntities != null && businessEntities.size() > 0) {
                delegateAdapter.removeAdapters(mAdapters);
                // A new list here means initAdapters adds only the fresh adapter and none of the
                // detached ones.
                mAdapters = new LinkedList<>();
                homeRv.removeAllViews();
                homeRv.setAdapter(delegateAdapter);
                initAdapters();
                tv_nodata.setVisibility(View.GONE);
                curPage++;
            } else {
                tv_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            // On later pages a null answer means no more data, and curPage stays where it is. Any
            // other list, even an empty one, is appended and moves curPage on.
            if (businessList == null) {
                ToastUtils.showShort("暂无更多数据");
            } else {
                curPage++;
                businessEntities.addAll(businessList);
            }
        }
        // Pushes the current list to the adapter after every outcome. When page 1 had data, this
        // is the adapter that initAdapters just built.
        businessItemAdapter.notifyChange(businessEntities);
    }
}
