/*
 * Shows a news column as a list with a banner carousel on top, both stacked in one RecyclerView
 * through a vlayout DelegateAdapter. When the page first becomes visible it asks InfoListPresenter
 * for cached banner and list data and then for fresh data. The presenter answers through the
 * InfoListContract.View callbacks, which fill the two adapters and switch the progress bar, the
 * empty text and the refresh footer. The banner adapter is inserted at index 0 only when banner
 * data arrives, and banner taps look up bannerList by position, so that field must stay in step
 * with what the banner adapter shows.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoBannerNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 轮播图样式新闻列表
 */
public class InfoListBannerNewFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View {
    /**
     * Bundle keys written by newInstance and read back in initView.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String IS_SEARCH = "IS_SEARCH";
    public static final String SHOW_TOOLBAR = "showToolbar";

    private InfoBannerNewAdapter mBannerAdapter;
    private InfoListNewAdapter mListAdapter;
    private DelegateAdapter delegateAdapter;
    private String resourceId;
    private String bannerId;
    private int isSearch;
    /**
     * Set by showLocalBanner and showBannerList; banner taps index into it, and the empty-state
     * checks count it alongside the list.
     */
    private List<InfoBean> bannerList;
    private boolean showToolbar;
    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar; // 上面的返回栏目
    @BindView(R.id.info_rv)
    RecyclerView infoRv;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;// 搜索部分
    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;
    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;
    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_new_fragment;
    }

    /**
     * 新闻列表的实例化
     *
     * @param resourceId 列表栏目id
     * @param bannerId banner栏目Id
     * @param isSearch 是否显示搜索，为0不显示
     */
    public static InfoListBannerNewFragment newInstance(String resourceId, String bannerId, int isSearch) {
        // The three-argument form keeps the toolbar hidden.
        return newInstance(resourceId, bannerId, isSearch, false);
    }

    /**
     * Puts the ids and flags into the argument Bundle, which Android keeps when it recreates the
     * fragment; initView reads them back from there.
     */
    public static InfoListBannerNewFragment newInstance(String resourceId, String bannerId, int isSearch, boolean showToolbar) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putString(BANNER_ID, bannerId);
        bundle.putInt(IS_SEARCH, isSearch);
        bundle.putBoolean(SHOW_TOOLBAR, showToolbar);
        InfoListBannerNewFragment mFragment = new InfoListBannerNewFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Without arguments both ids stay null, isSearch stays 0 and showToolbar stays false, so
        // both the search bar and the toolbar are hidden.
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
            bannerId = bundle.getString(BANNER_ID);
            isSearch = bundle.getInt(IS_SEARCH, 0);
            showToolbar = bundle.getBoolean(SHOW_TOOLBAR, false);
        }
        mHomeToolBar.setVisibility(showToolbar?View.VISIBLE:View.GONE);
        // Any non-zero isSearch shows the search bar, for example 1 or -1.
        searchRl.setVisibility(isSearch==0?View.GONE:View.VISIBLE);
        //搜索模块点击事件
        searchRl.setOnClickListener(view -> {
            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(), SearchActivity.class);
            // The search screen gets the list column id, not the banner id.
            mIntent.putExtra("resourceid", resourceId);
            startActivity(mIntent);
        });

        // Only the list adapter is attached here; the banner adapter joins later at index 0, in
        // showLocalBanner or showBannerList.
        mListAdapter = new InfoListNewAdapter(new LinearLayoutHelper(), getActivity());
        mBannerAdapter = new InfoBannerNewAdapter(new SingleLayoutHelper(), "7");
        final VirtualLayoutManager manager = new VirtualLayoutManager(getActivity());
        infoRv.setLayoutManager(manager);
        RecyclerView.RecycledViewPool mPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(mPool);
        // The pool keeps up to 10 recycled views of view type 0.
        mPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(manager, false);
        infoRv.setAdapter(delegateAdapter);
        delegateAdapter.addAdapter(mListAdapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refreshes both columns with the same true/false pairing as onFirstUserVisible;
            // replies arrive separately through showBannerList and showRefreshList.
            presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Paging keys come from the last list item, so with an empty list the footer is closed
            // and nothing is requested.
            if (mListAdapter.getInfos().size() > 0) {
                // Indexes getInfos() with getItemCount() - 1, so it relies on the item count
                // matching the list size.
                InfoBean infoBean = mListAdapter.getInfos().get(mListAdapter.getItemCount() - 1);//新闻列表
                String orderId = String.valueOf(infoBean.getOrderId());
                String topId = String.valueOf(infoBean.getTopId());
                String dbtime = infoBean.getTime();
                // The last item's topId, orderId and time form the cursor for the next page; the
                // reply comes back in showMoreInfoList or showMoreError.
                presenter.requestMore(resourceId, topId, orderId, dbtime, 2, BaseConfig.LIST_COUNT);
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        //banner图界面点击事件
        mBannerAdapter.setOnBannerClickListener(new InfoBannerNewAdapter.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerList, so it must have the same order as the urlList given
                // to the banner adapter.
                ListIntentMethod.intentActivity(getActivity(), bannerList.get(position), "");
            }
        });

        //新闻列表界面点击事件
        mListAdapter.setOnItemClickListener(new InfoListNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(InfoBean bean, int position) {
                ListIntentMethod.intentActivity(getActivity(), bean, "");
            }
        });

    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    /**
     * Hides the progress bar and the empty text. When offline it still shows the network-error
     * toast, even while content is on screen.
     */
    private void showInfo() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    /**
     * Same as showInfo, but leaves the empty text visible.
     */
    private void showNodata() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        /**
         * 首次显示时先取本地缓存，一个banner一个列表
         */
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // The cached queries are issued before the network requests, one banner and one list of
        // each.
        presenter.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        /**
         * 再请求接口
         * 请求一个banner接口 一个列表接口
         */
        presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    public void showLocalList(List<InfoBean> infoList) {
        showInfo();
        // Replaces the list with the cached data; showInfo hides the progress bar even when that
        // list is empty.
        mListAdapter.notifyRefresh(infoList);
    }

    @Override
    public void showRefreshList(List<InfoBean> infoList) {
        // Any refresh reply closes both indicators and lets load-more run again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        mListAdapter.notifyRefresh(infoList);
        // The empty text shows only when both the list and the banner are empty; for example, an
        // empty list with 3 banners still counts as content.
        if ((mListAdapter.getInfos() != null && mListAdapter.getInfos().size() > 0) || (bannerList != null && bannerList.size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoBean> infoList) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        // Appends the page; load-more stays enabled even when the page is empty.
        mListAdapter.notifyMore(infoList);
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showLocalBanner(List<InfoBean> bannerList, List<String> urlList, List<String> captionList) {
        showInfo();
        this.bannerList = bannerList;
        // Index 0 puts the banner above the list.
        delegateAdapter.addAdapter(0, mBannerAdapter);
        mBannerAdapter.notifyRefresh(urlList, captionList);
    }

    @Override
    public void showBannerList(List<InfoBean> bannerList, List<String> urlList, List<String> captionList) {
        this.bannerList = bannerList;
        // Same content test as showRefreshList, using the banner list that has just been stored.
        if ((mListAdapter.getInfos() != null && mListAdapter.getInfos().size() > 0) || (this.bannerList != null && this.bannerList.size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }

        // Removing and then re-adding keeps a single banner adapter at index 0, even if
        // showLocalBanner already inserted it.
        delegateAdapter.removeAdapter(mBannerAdapter);
        delegateAdapter.addAdapter(0, mBannerAdapter);
        mBannerAdapter.notifyRefresh(urlList, captionList);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showRefreshError() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        // A failed refresh keeps what is already shown; the empty text appears only if neither the
        // list nor the banner has items.
        if ((mListAdapter.getInfos() != null && mListAdapter.getInfos().size() > 0) || (bannerList != null && bannerList.size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        // Only the network toast and the closing of indicators; the list is left as it is.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showTopMessage(String txt) {
        listtopmessage.setVisibility(View.VISIBLE);
        // Each call schedules its own hide after 2000 ms, so an earlier message's timer can hide a
        // later message early.
        listtopmessage.showview(R.color.prompt_text_color1, 0, txt, R.color.prompt_text_color2, 0);
        listtopmessage.postDelayed(new Runnable() {

            @Override
            public void run() {
                listtopmessage.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onUserInvisible() {
        // Leaving the page releases all JZVideoPlayer videos and stops the list adapter's audio.
        JZVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }
}
