/*
 * Shows a pull-to-refresh, paged list of news items of one type and opens an article when an item
 * is tapped. initView sets up the layout manager, the adapter chain and the refresh and load-more
 * listeners. Those listeners and initData ask the presenter for the type and curPage, and replies
 * come back through showNewsList with items or toastMessage with a message. curPage and
 * newsEntities are the state these callbacks share: a refresh resets both, a non-empty first page
 * moves curPage to 2, and later pages are appended to the same list.
 */
package com.eldero.android.product.appproject.hnzwfw.news.fragment;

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
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.news.article.NewsArticleActivity;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.adapter.NewsItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp.NewsConstract;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp.NewsEntity;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp.NewsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NewsListLeftFragment extends BaseFragment<NewsPresenter> implements NewsConstract.View {

    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_nodata_tv)
    TextView tv_nodata;
    @BindView(R.id.home_progressbar)
    ProgressBar progressBar;

    /**
     * Static and overwritten by each newInstance call, so it holds the type passed most recently.
     * Requests use the type kept in the fragment's arguments and fall back to this value.
     */
    public static String type = "1";
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private NewsItemAdapter newsItemAdapter;
    /**
     * After page 1 this is the very list passed to showNewsList, so later pages are appended into
     * that list object; a refresh swaps in a new empty list.
     */
    private List<NewsEntity> newsEntities = new ArrayList<>();
    public int curPage = 1;
    /**
     * The type goes into the static field and into the argument bundle.
     */
    public static NewsListLeftFragment newInstance(String type) {
        NewsListLeftFragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        NewsListLeftFragment fragment = new NewsListLeftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.news_base_fragment;
    }

    /**
     * Builds a new NewsItemAdapter on each call and appends it to mAdapters and delegateAdapter,
     * so both must be cleared before it runs again, as showNewsList does.
     */
    private void initAdapters() {
        newsItemAdapter = new NewsItemAdapter(new LinearLayoutHelper());
        mAdapters.add(newsItemAdapter);
        delegateAdapter.addAdapters(mAdapters);
        newsItemAdapter.setOnItemClickListener((o, i) -> {
            // Taps for which DoubleClickUtils.isDoubleClick() returns true are dropped; only
            // NewsEntity items open NewsArticleActivity.
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (o instanceof NewsEntity) {
                NewsEntity newsEntity = (NewsEntity) o;
                NewsArticleActivity.intent(getActivity(), newsEntity);
            }
        });
    }

    @Override
    protected void initView() {
        curPage=1;
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // This list gets its own pool, keeping up to 10 spare views of view type 0 and 1 of view
        // type 1.
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 1);
        homeRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        initAdapters();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and empties the adapter before the request, so old
                // items vanish while the new page loads.
                curPage=1;
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                newsEntities = new ArrayList<>();
                newsItemAdapter.notifyChange(newsEntities);
                presenter.requestNewsInfo(getNewsType(),curPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                presenter.requestNewsInfo(getNewsType(),curPage);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.requestNewsInfo(getNewsType(),curPage);
    }

    private String getNewsType() {
        Bundle args = getArguments();
        // A type stored in the arguments wins; with no arguments or no such key, the static field
        // is used.
        return args != null ? args.getString("type", type) : type;
    }

    @Override
    public void setPresenter() {
        presenter = new NewsPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String text) {
        // Both indicators are closed because the message can follow either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        tv_nodata.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort("网络连接失败！");
        }else{
            ToastUtils.showShort(text);
        }
        // The no-data text returns only when the first page has nothing loaded; items from earlier
        // pages stay on screen.
        if(curPage==1&&(newsEntities==null||newsEntities.size()<=0)){
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNewsList(List<NewsEntity> newsEntities) {
        progressBar.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // First page: with 10 items arriving, the adapter chain is rebuilt, curPage becomes 2 and
        // notifyChange fills the new adapter; an empty or null list leaves curPage at 1 and shows
        // the no-data text.
        if(curPage==1){
            this.newsEntities = newsEntities;
            if (newsEntities != null && newsEntities.size() > 0) {
                // Old sub-adapters and child views are removed and delegateAdapter set again, so
                // the item adapter built by initAdapters starts from a clear RecyclerView.
                delegateAdapter.removeAdapters(mAdapters);
                mAdapters = new LinkedList<>();
                homeRv.removeAllViews();
                homeRv.setAdapter(delegateAdapter);
                initAdapters();
                tv_nodata.setVisibility(View.GONE);
                curPage++;
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
        }else{
            // Later pages: null only shows the no-more-data toast. Otherwise curPage advances only
            // if 10 or more items were held before appending; e.g. 10 held and 10 arriving moves
            // curPage from 2 to 3 with 20 shown, but with 7 held curPage stays and the next
            // load-more asks for the same page.
            if(newsEntities==null){
                ToastUtils.showShort("暂无更多数据");
            }else{
                if(this.newsEntities!=null&&this.newsEntities.size()>=10){
                    curPage++;
                }
                this.newsEntities.addAll(newsEntities);
            }
        }
        newsItemAdapter.notifyChange(this.newsEntities);
    }
}
