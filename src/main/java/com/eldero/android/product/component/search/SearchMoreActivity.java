/*
 * Shows a paged list of one kind of search result, news or apps, chosen by the "type" extra that
 * SearchActivity sends. The first page is requested in initData. Pull-to-refresh resets the page
 * counter to 1 and load-more increments it, and both call requestRefresh with 15 items per page.
 * showRefreshList replaces the list and showMoreList appends to it; each ends the matching
 * refresh-layout animation first.
 */
package com.eldero.android.product.component.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 搜索模块-搜索结果,更多Activity
 */

public class SearchMoreActivity extends BaseActivity<SearchPresenter>
        implements SearchContract.View {

    /*常量*/
    public static String INFO = "INFO";
    /**
     * Values of the "type" extra. Any value other than INFO is treated as APP.
     */
    public static String APP = "APP";

    //顶部toolbar
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    //无数据提示
    @BindView(R.id.txt_nodata)
    TextView txt_nodata;

    //刷新条件
    private int page = 1;
    private String resourceid = "";
    private String keyword = "";

    //类型状态
    private String type = "";

    //recyclerView
    @BindView(R.id.info_rv)
    RecyclerView infoRv;
    private SeachMoreInfoAdapter moreInfoAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    //刷新控件
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refresh_layout;

    @Override
    protected int getContentViewId() {
        return R.layout.search_more_infolist;
    }

    @Override
    protected void initView() {
        /*获取传递的栏目id、关键字和类型*/
        Intent intent = getIntent();
        resourceid = intent.getStringExtra("resourceid");
        keyword = intent.getStringExtra("keyword");
        // All three extras are read here. "type" must be present, because type.equals is called on
        // it right after.
        type = intent.getStringExtra("type");

        if(type.equals(INFO)){
            mTopToolBar.setTitle("新闻信息");
        }else{
            mTopToolBar.setTitle("服务应用");
        }

        /*添加返回点击事件*/
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);

        /*初始化列表*/
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        infoRv.setLayoutManager(mLinearLayoutManager);
        moreInfoAdapter = new SeachMoreInfoAdapter(this,type);
        infoRv.setAdapter(moreInfoAdapter);

        /*刷新监听*/
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            // A refresh always goes back to page 1.
            page = 1;
            presenter.requestRefresh(keyword,resourceid,"15",page);
        });
        refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            // The counter goes up before the request, so the first load-more after a refresh asks
            // for page 2.
            page++;
            presenter.requestRefresh(keyword,resourceid,"15",page);
        });
    }

    /**
     * Runs with page still 1, so the first request matches a refresh.
     */
    @Override
    protected void initData() {
        //请求数据
        presenter.requestRefresh(keyword,resourceid,"15",page);
    }

    @Override
    public void setPresenter() {
        presenter = new SearchPresenter();
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showHotKeys(List<SearchHistoryBean> keys) {
    }

    @Override
    public void showHistory(List<SearchHistoryBean> keys) {

    }

    @Override
    public void showRefreshList(List<InfoBean> infoList, List<LightAppBean> appList) {
        //结束刷新
        refresh_layout.finishRefresh();

        //显示刷新后的数据
        if(type.equals(INFO)){
            if(infoList != null && infoList.size() > 0){
                txt_nodata.setVisibility(View.GONE);
                moreInfoAdapter.setInfoListRefrsh(infoList);
            }else{
                txt_nodata.setVisibility(View.VISIBLE);
            }
        }else{
            if(appList != null && appList.size() > 0){
                txt_nodata.setVisibility(View.GONE);
                moreInfoAdapter.setAppBeansRefrsh(appList);
            }else{
                txt_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showMoreList(List<InfoBean> infoList, List<LightAppBean> appList) {
        //结束加载更多
        refresh_layout.finishLoadMore();

        //界面添加加载完成的数据
        if(type.equals(INFO)){
            if(infoList != null && infoList.size() > 0){
                moreInfoAdapter.setInfoListMore(infoList);
            }else{
                ToastUtils.showShort("没有更多内容");
            }
        }else{
            if(appList != null && appList.size() > 0){
                moreInfoAdapter.setAppBeansMore(appList);
            }else{
                ToastUtils.showShort("没有更多内容");
            }
        }

    }

    @Override
    public void toastMessage(String messsage) {

    }

}
