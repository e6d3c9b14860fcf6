/*
 * Lists the light apps related to one InfoBean, which is passed in through newInstance, and opens
 * a chosen app in AppWebviewActivity. initView unpacks the InfoBean and wires up the list, the
 * back button and the swipe listeners. initData and pull-to-refresh ask MoreInfoListPresenter for
 * page 1, and load-more asks for the page held in curPage. The presenter answers through the
 * MoreInfoListContract.View callbacks, which replace or extend lightAppBeans, hand that list to
 * LightMoreItemAdapter, end the swipe animations and switch between the list, the progress bar and
 * the no-data text.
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
import com.eldero.android.product.appproject.hnzwfw.home.search.more.adapter.LightMoreItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp.MoreInfoListContract;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp.MoreInfoListPresenter;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.zhh.MyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreLightAppSearchActivity extends BaseActivity<MoreInfoListPresenter> implements MoreInfoListContract.View {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * newInstance stores a Bundle in the Intent under this key, and the InfoBean sits inside that
     * Bundle under LIGHTAPP_BEAN_ENTITY; initView reads both keys back in the same order.
     */
    public static final String BUNDLE_NAME = "bundle_name";
    public static final String LIGHTAPP_BEAN_ENTITY  = "lightapp_bean_entity";
    @BindView(R.id.info_rv)
    RecyclerView infoRv;
    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;
    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;

    private DelegateAdapter delegateAdapter;

    private LightMoreItemAdapter lightMoreItemAdapter ;

    /**
     * Info rows from the last refresh, with the rows of later pages appended in showMoreInfoList.
     */
    private List<InfoBean>           infoBeans = new ArrayList<>();
    /**
     * Holds the light apps on screen; after showRefreshList this is the same list object the
     * adapter holds, so the appends in showMoreInfoList change what it shows.
     */
    private List<LightAppBean>  lightAppBeans = new ArrayList<>();
    /**
     * Page number that the next load-more sends. It is reset to 1 before each refresh and goes up
     * by one after each page that returned at least one light app, so it is 2 after the first page
     * loads.
     */
    private int                      curPage = 1;

    /**
     * Query source read from the launching Intent; while it is null, initData and both swipe
     * listeners send no request.
     */
    private InfoBean infoBean;


    /**
     * Wraps infoBean as a Parcelable in a Bundle and puts that Bundle into the Intent under
     * BUNDLE_NAME.
     */
    public static void newInstance(Activity context, InfoBean infoBean){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MoreLightAppSearchActivity.class);
        bundle.putParcelable(LIGHTAPP_BEAN_ENTITY,infoBean);
        intent.putExtra(BUNDLE_NAME,bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_more;
    }

    /**
     * Builds the vlayout list from a VirtualLayoutManager, a shared view pool and a
     * DelegateAdapter holding one LightMoreItemAdapter that starts empty, so rows appear only
     * after notifyChange. It also sets the status bar colour to white.
     */
    private void initAdapter() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), true);
        //虚拟布局
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        infoRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled holders of view type 2, which is the type LightMoreItemAdapter
        // reports for every row.
        viewPool.setMaxRecycledViews(2, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        lightMoreItemAdapter = new LightMoreItemAdapter(new LinearLayoutHelper(),new ArrayList<LightAppBean>());

        delegateAdapter.addAdapter(lightMoreItemAdapter);
        infoRv.setAdapter(delegateAdapter);
    }


    @Override
    protected void initView() {
        // Starts in the loading state; the result callbacks hide the progress bar.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        tv_title.setText("相关服务");

        iv_back.setOnClickListener(v->finish());

        // Unpacks the InfoBean in the same two steps that newInstance used to pack it.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_NAME);
        if(bundle!=null) {
            infoBean = bundle.getParcelable(LIGHTAPP_BEAN_ENTITY);
        }

        // Must run before the click listener below is set, because it creates
        // lightMoreItemAdapter.
        initAdapter();


        // A tap on a light-app row opens its URL in AppWebviewActivity, passing its name twice and
        // its id once. Any other bean type is ignored.
        lightMoreItemAdapter.setOnClickListener(new MyView.OnItemClickListener() {
            @Override
            public void onItemClick(Object bean, int position) {
                if (bean instanceof LightAppBean) {
                    LightAppBean lightAppBean = (LightAppBean) bean;
                    AppWebviewActivity.intentActivity(MoreLightAppSearchActivity.this, lightAppBean.getUrl(),
                            lightAppBean.getAppname(), "",
                            "", lightAppBean.getAppid(), lightAppBean.getAppname(), "");

                }
            }
        });

        // Pull-to-refresh restarts paging at page 1; page numbers are sent as strings, so page 1
        // goes out as "1".
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if(infoBean!=null) {
                curPage = 1;
                presenter.requestRefresh(infoBean.getResName(),infoBean.getResourceId(),curPage+"");
            }
        });
        // Load-more sends curPage unchanged; only the result callbacks move it forward.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (infoBean!=null) {
                presenter.requestMore(infoBean.getResName(),infoBean.getResourceId(),curPage+"");
            }
        });
    }

    @Override
    protected void initData() {

        // Loads page 1 for the first time, but only when both the InfoBean and the presenter made
        // in setPresenter exist.
        if (infoBean!=null&&presenter!=null) {
            curPage = 1;
            presenter.requestRefresh(infoBean.getResName(),infoBean.getResourceId(),curPage+"");
        }
    }

    @Override
    public void setPresenter() {
        presenter = new MoreInfoListPresenter();
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Shows the list by hiding both the progress bar and the no-data text, and toasts the
     * network-error string when there is no connection.
     */
    private void showInfo(){
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    /**
     * Works like showInfo but shows the no-data text in place of the list.
     */
    private void showNodata(){
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }


    @Override
    public void showEmptyView() {

    }

    @Override
    public void showRefreshList(List<InfoBean> infoBeans, List<LightAppBean>   lightAppBeans) {
        // Replaces both lists with the page just loaded and gives the same light-app list to the
        // adapter. With at least one light app, curPage moves on (for example from 1 to 2) and the
        // list is shown; a null or empty result shows the no-data text.
        this.infoBeans = infoBeans;
        this.lightAppBeans  = lightAppBeans;
        // Ends whichever swipe animation is running and re-enables load-more. Every callback
        // passes false to setNoMoreData, so the end of the data is never marked.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        //需要更新适配器
        lightMoreItemAdapter.notifyChange(lightAppBeans);

        if ((this.lightAppBeans!=null)&&(this.lightAppBeans.size()>0)) {
            curPage++;
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoBean> infoBeans, List<LightAppBean> lightAppBeans) {

        // Appends one loaded page. Light apps are added to this.lightAppBeans, which is created
        // first if a refresh left it null, and curPage goes up by one. An empty page leaves
        // curPage as it is, so the next load-more asks for the same page again.
        if(infoBeans!=null&&infoBeans.size()>0) {
            this.infoBeans.addAll(infoBeans);
        }

        if(lightAppBeans !=null&&lightAppBeans.size()>0) {
            if (this.lightAppBeans == null) {
                this.lightAppBeans = new ArrayList<>();
            }
            this.lightAppBeans.addAll(lightAppBeans);
            curPage++;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        // Passes the whole accumulated list, so the adapter redraws every row, not just the new
        // ones.
        lightMoreItemAdapter.notifyChange(this.lightAppBeans);
    }

    @Override
    public void showRefreshError() {
        // After a failed refresh, any earlier rows stay on screen; with no rows, the no-data text
        // is shown.
        if (lightAppBeans!=null&&lightAppBeans.size()>0) {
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
        // After a failed load-more, the list and curPage stay as they were; a lost connection is
        // reported with a toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }
}
