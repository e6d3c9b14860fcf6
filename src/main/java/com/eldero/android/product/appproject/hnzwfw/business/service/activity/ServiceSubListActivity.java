/*
 * Shows the light apps of one category in a four-column grid and opens the one the user taps. The
 * category id and title sit in static fields: intentActivity sets them, and readExtras overwrites
 * them from the intent extras when it finds a "cateid" extra. initData asks the presenter for that
 * category's apps, and the presenter answers through showApps, or through toastMessage, which
 * clears the loading state. Pull-to-refresh empties the grid, resets curPage to 1 and sends the
 * same request again. A tapped app whose URL starts with "/" goes through the login and user-type
 * checks before ZUtils gets it; any other URL opens in AppWebviewActivity.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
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
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.business.service.mvp.ServiceSubListConstract;
import com.eldero.android.product.appproject.hnzwfw.business.service.mvp.ServiceSubListPresenter;
import com.eldero.android.product.appproject.hnzwfw.home.adapter.HotLightAppItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNLoginActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.zhh.utils.ZUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the presenter's View contract, so showApps, toastMessage and showEmptyView are the
 * only ways results come back into this screen.
 */
public class ServiceSubListActivity extends BaseActivity<ServiceSubListPresenter> implements ServiceSubListConstract.View {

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
    //adapter集合
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    /**
     * One DelegateAdapter stays on the RecyclerView for the whole screen; showApps takes its child
     * adapters off and puts new ones on instead of replacing it.
     */
    private DelegateAdapter delegateAdapter;

    /**
     * Built again on every initAdapters call, so code that keeps this reference across a showApps
     * call ends up holding an adapter that is no longer attached.
     */
    private HotLightAppItemAdapter hotLightAppItemAdapter;

    private List<BusinessEntity> businessEntities = new ArrayList<>();
    /**
     * The list the grid shows: a first page replaces it with the presenter's own list object, and
     * later pages are appended to it.
     */
    private List<LightAppBean> lightAppBeans = new ArrayList<>();
    /**
     * Static, so it outlives the activity; 1 means the next showApps result is treated as the
     * first page, and after a non-empty first page it becomes 2.
     */
    public static int curPage = 1;
    /**
     * Static, like cateid, so the values from the last intentActivity call are still there if the
     * intent has no extras.
     */
    public static String title = "";
    public static String cateid = "";

    @Override
    protected int getContentViewId() {
        return R.layout.dept_theme_list;
    }
    /**
     * Writes the values to both the static fields and the intent extras, and either source gives
     * the same title and id.
     */
    public static void intentActivity(Activity activity, String titled, String id) {
        title = titled;
        cateid = id;
        Intent intent = new Intent(activity, ServiceSubListActivity.class);
        intent.putExtra("title", titled);
        intent.putExtra("cateid", id);
        activity.startActivity(intent);
    }

    private void readExtras() {
        Intent intent = getIntent();
        // With no "cateid" extra, both static values are left as they are.
        if (intent != null && intent.hasExtra("cateid")) {
            title = intent.getStringExtra("title");
            cateid = intent.getStringExtra("cateid");
        }
    }
    @Override
    protected void initView() {
        readExtras();
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), false);
        // Needed because the static page counter may still hold the value left by an earlier
        // screen.
        curPage = 1;
        jmTopBar.setTitle(title);
        jmTopBar.setOnLeftClickListener(() -> finish());
        // Load-more is off, so pull-down refresh is the only gesture that sends a new request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        homeRv.setLayoutManager(virtualLayoutManager);

        // 设置回收复用池大小，（如果一屏内相同类型的 itemView 个数比较多，需要设置一个合适的大小，防止来回滚动时重新创建 View）
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to 10 recycled views of view type 0 and 1 of view type 1.
        recycledViewPool.setMaxRecycledViews(0, 10);
        recycledViewPool.setMaxRecycledViews(1, 1);
        homeRv.setRecycledViewPool(recycledViewPool);

        // The false argument tells vlayout that the child adapters' view types are not shared, so
        // it maps each child to view types of its own.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        // Must run before the refresh listener fires, because that listener calls
        // hotLightAppItemAdapter.
        initAdapters();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to the first page and clears the grid before asking again, so the answer
                // replaces the old apps instead of being appended to them.
                curPage=1;
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                lightAppBeans = new ArrayList<LightAppBean>();
                hotLightAppItemAdapter.notifyRefresh(lightAppBeans);
                presenter.requestAppsById(cateid);
            }
        });

    }

    private void initAdapters() {

        // Four columns with 8dp side margins, a 4dp gap between columns and a 12dp bottom margin;
        // auto-expand is off, so a last row with fewer than four items is not stretched to fill
        // the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setMarginLeft(DensityUtils.dp2px(8));
        gridLayoutHelper.setMarginRight(DensityUtils.dp2px(8));
        gridLayoutHelper.setHGap(DensityUtils.dp2px(4));
        gridLayoutHelper.setMarginBottom(DensityUtils.dp2px(12));
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        hotLightAppItemAdapter = new HotLightAppItemAdapter(gridLayoutHelper);
        mAdapters.add(hotLightAppItemAdapter);

        hotLightAppItemAdapter.setOnItemClickListener((bean,i)->{
            // A tap that DoubleClickUtils reports as a double click is dropped.
            if(DoubleClickUtils.isDoubleClick()){
                return;
            }
            if (bean instanceof LightAppBean) {
                if(bean.getUrl()!=null){
                    // URLs starting with "/" are not opened in the web view; they are handed to
                    // ZUtils together with the user's name and cert number.
                    if(bean.getUrl().startsWith("/")){
                        HNUserModel hnUserModel = new HNUserModel();
                        HNUserInfoBean userInfo = hnUserModel.getUserInfo();
                        // A user who is not logged in is sent to the login screen, and the app is
                        // not opened.
                        if(userInfo==null){
                            HNLoginActivity.intentActivity(this);
                        }else{
                            // Users whose usertype is "2" only get a toast, and nothing is opened.
                            if(userInfo.getUsertype().equals("2")){
                                ToastUtils.showShort("该应用只支持个人使用！");
                            }else{
                                // If ZUtils.isWxAppInstalled returns false, the tap does nothing
                                // and no message is shown.
                                if(ZUtils.isWxAppInstalled(this)){
                                    ZUtils.intentWXMINPROGRAM(this,userInfo.getUsername(),userInfo.getCertno(),bean.getUrl());
                                }
                            }
                        }
                    }else{
                        // The app name is passed both as the page title and together with the app
                        // id.
                        AppWebviewActivity.intentActivity(this,bean.getUrl(),bean.getAppname(),"","",bean.getAppid(),bean.getAppname(),"");
                    }
                }
            }

        });
        // Binds the current list before the adapter is added, so the grid shows data as soon as it
        // is attached.
        hotLightAppItemAdapter.notifyRefresh(lightAppBeans);
        delegateAdapter.addAdapters(mAdapters);

    }

    @Override
    protected void initData() {
        // Sends the first-page request for the category id read by readExtras.
        presenter.requestAppsById(cateid);
    }

    @Override
    public void setPresenter() {
        presenter = new ServiceSubListPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String s) {
        // Stops both refresh animations and hides the spinner whatever the cause, and shows a
        // network toast only while NetworkUtils reports no connection.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        tv_nodata.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接失败！");
        }
        // The no-data text appears only while on the first page and businessEntities is null or
        // empty.
        if(curPage==1&&(businessEntities==null||businessEntities.size()<=0)){
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showApps(List<LightAppBean> appBeans) {
        progressBar.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Example: curPage is 1 and 12 apps arrive, so the list is replaced, the adapters are
        // rebuilt, curPage becomes 2, and the grid shows three rows of four.
        if (curPage == 1) {
            lightAppBeans = appBeans;
            if (appBeans != null && appBeans.size() > 0) {
                // Rebuilds the whole chain: the old child adapters are removed, the list object is
                // swapped, the RecyclerView's old item views are cleared, and initAdapters builds
                // a new grid adapter with its click listener.
                delegateAdapter.removeAdapters(mAdapters);
                mAdapters = new LinkedList<>();
                homeRv.removeAllViews();
                homeRv.setAdapter(delegateAdapter);
                initAdapters();

                tv_nodata.setVisibility(View.GONE);
                curPage++;
            } else {
                // An empty or null first page shows the no-data text and leaves curPage at 1, so
                // the next result is still treated as a first page.
                tv_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            // On later pages, null means no more data: a toast is shown and curPage does not move;
            // an empty list is still appended and still advances the page.
            if (appBeans == null) {
                ToastUtils.showShort("暂无更多数据");
            } else {
                curPage++;
                lightAppBeans.addAll(appBeans);

            }
        }
        // Sends the final list to whichever grid adapter is current, which after a rebuild is the
        // new one.
        hotLightAppItemAdapter.notifyRefresh(lightAppBeans);
    }
}
