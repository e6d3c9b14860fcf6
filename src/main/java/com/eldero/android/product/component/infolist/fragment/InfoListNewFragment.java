/*
 * Shows a paged list of InfoBean items for one resource, either as a two-column grid (when
 * commonType is "5") or as a linear list. Both layouts are vlayout sub-adapters inside a
 * DelegateAdapter, in a RecyclerView wrapped by a SmartRefreshLayout. initView reads the arguments
 * and creates only the adapter that matches commonType, so every later branch repeats the same "5"
 * check to reach the adapter that exists. The first time the fragment becomes visible, it asks the
 * presenter for a list and a refresh. The presenter answers through the InfoListContract.View
 * callbacks, which fill the adapter, stop the refresh indicators and switch between the progress,
 * content and empty views.
 */
package com.eldero.android.product.component.infolist.fragment;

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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoListGridAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InfoListNewFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View{
    public static final String RESOURCE_ID = "RESOURCE_ID";//资源ID
    public static final String COMMON_TYPE = "COMMON_TYPE";//资源类型
    public static final String IS_SEARCH = "IS_SEARCH";//是否显示搜索条
    public static final String SHOW_TOOLBAR = "showToolbar";//是否显示标题栏
    /**
     * Filled from the arguments in initView; commonType "5" selects the grid layout, and any other
     * value, including null, selects the list.
     */
    private String resourceId,commonType;
    private int isSearch;
    private boolean showToolbar;
    /**
     * Holds the list last delivered to showRefreshList. Load-more only requests a page when its
     * size divided by LIST_COUNT is exactly 1. With a page size of 10, sizes 10 to 19 pass, while
     * 9 or 20 do not.
     */
    private List<InfoBean> firstInfoBeans = new ArrayList<>();

    @BindView(R.id.toolbar) HomeToolBar mHomeToolBar;

    @BindView(R.id.search_rl) RelativeLayout searchRl;//搜索条
    @BindView(R.id.info_progressbar) ProgressBar infoPb;//数据加载进度条
    @BindView(R.id.info_nodata_tv) TextView nodataTv;//空数据
    @BindView(R.id.info_rv) RecyclerView infoRv;//列表容器
    @BindView(R.id.info_refresh_layout) SmartRefreshLayout refreshLayout;//下拉刷新容器
    @BindView(R.id.list_topmessage) TopPromptMessage listtopmessage;//顶部弹出提示语

    /**
     * Only one of these two adapters is created, chosen by commonType; the other stays null.
     */
    private InfoListNewAdapter mListAdapter;//列表adapter
    private InfoListGridAdapter mGridAdapter;//组图类型adapter

    private DelegateAdapter delegateAdapter;

    /**
     * Convenience overload that hides the toolbar.
     */
    public static InfoListNewFragment newInstance(String resourceId,String commonType,int isSearch) {
        return newInstance(resourceId,commonType,isSearch,false);
    }

    /**
     * Stores every parameter in the argument Bundle; initView reads the values back under the same
     * keys.
     */
    public static InfoListNewFragment newInstance(String resourceId,String commonType,int isSearch, boolean showToolbar) {
        Bundle args = new Bundle();
        args.putString(RESOURCE_ID, resourceId);
        args.putString(COMMON_TYPE, commonType);//资源类型
        args.putInt(IS_SEARCH, isSearch);
        args.putBoolean(SHOW_TOOLBAR, showToolbar);
        InfoListNewFragment fragment = new InfoListNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // Shows the spinner before the two requests are made, because their results arrive later
        // through the show* callbacks that hide it.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT,false);
        //获取最新数据
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT,false);
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
        // Only list mode has mListAdapter, so grid mode skips this block and does not call
        // stopAudio on null. List mode releases every JZ video player and stops the adapter's
        // audio.
        if(!"5".equals(commonType)){
            //如果视频正在播放，停止
            JZVideoPlayer.releaseAllVideos();
            //如果音频正在播放，停止
            mListAdapter.stopAudio();
        }
    }

    /**
     * 加载布局
     */
    @Override
    protected int getContentViewId() {
        return R.layout.infolist_new_fragment;
    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        // With no arguments, the fields keep their defaults: the list layout is used and the
        // toolbar and search bar are hidden.
        Bundle args = getArguments();
        if (args != null) {
            resourceId = args.getString(RESOURCE_ID, "");
            commonType = args.getString(COMMON_TYPE, "");
            isSearch = args.getInt(IS_SEARCH, 0);
            showToolbar = args.getBoolean(SHOW_TOOLBAR, false);
        }
        mHomeToolBar.setVisibility(showToolbar?View.VISIBLE:View.GONE);
        searchRl.setVisibility(isSearch==0?View.GONE:View.VISIBLE);

        if("5".equals(commonType)){
            // The two-column grid has 10dp gaps and 12dp/10dp padding, converted to pixels by
            // DensityUtils.
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
            gridLayoutHelper.setPadding(DensityUtils.dp2px(12), DensityUtils.dp2px(10), DensityUtils.dp2px(12), DensityUtils.dp2px(10));
            gridLayoutHelper.setVGap(DensityUtils.dp2px(10));//行间距
            gridLayoutHelper.setHGap(DensityUtils.dp2px(10));//列间距
            gridLayoutHelper.setAutoExpand(false);//是否自动填充空白区域
            mGridAdapter = new InfoListGridAdapter(gridLayoutHelper);
        }else {
            LinearLayoutHelper mListLayoutHelper = new LinearLayoutHelper();
            mListAdapter = new InfoListNewAdapter(mListLayoutHelper, getActivity());
        }
        
        // The layout manager and the recycled view pool must be set on the RecyclerView before the
        // DelegateAdapter is attached.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        infoRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);//设置viewType为0的缓存数量
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        infoRv.setAdapter(delegateAdapter);
        if("5".equals(commonType)){
            delegateAdapter.addAdapter(mGridAdapter);
        }else {
            delegateAdapter.addAdapter(mListAdapter);
        }

        // Pull-to-refresh repeats the first-page request, and the outcome comes back through
        // showRefreshList or showRefreshError.
        refreshLayout.setOnRefreshListener(refreshlayout -> presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT,false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载更多
            InfoBean infoBean = new InfoBean();
            if("5".equals(commonType)){
                if(mGridAdapter.getInfos().size()>0){
                    // Indexes getInfos() with getItemCount()-1, which relies on the adapter count
                    // matching the list size.
                    infoBean = mGridAdapter.getInfos().get(mGridAdapter.getItemCount()-1);
                }
            }else {
                if (mListAdapter.getInfos().size()>0){
                    infoBean = mListAdapter.getInfos().get(mListAdapter.getItemCount()-1);
                }
            }
            String orderId = String.valueOf(infoBean.getOrderId());
            String topId = String.valueOf(infoBean.getTopId());
            String publishTime = infoBean.getTime();

            if (firstInfoBeans!=null&&firstInfoBeans.size()/BaseConfig.LIST_COUNT==1){
                // Sends the last item's topId, orderId and publishTime as the paging cursor; the
                // result arrives through showMoreInfoList or showMoreError.
                presenter.requestMore(resourceId,topId,orderId,publishTime,2, BaseConfig.LIST_COUNT);
            }else {
                // When no request is made, the footer must be stopped here, otherwise it keeps
                // spinning. A toast then reports either no network or no more data.
                refreshLayout.finishLoadMore();
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.net_error);
                }else {
                    ToastUtils.showShort("暂无更多数据");
                }
            }
        });

        //item事件，跳转
        if("5".equals(commonType)){
            // The grid listener passes the item as a generic object, so it is cast back to
            // InfoBean before being opened.
            mGridAdapter.setOnItemClickListener((item, position) -> ListIntentMethod.intentActivity(getActivity(), (InfoBean) item,""));
        }else {
            mListAdapter.setOnItemClickListener((infoBean,position) -> ListIntentMethod.intentActivity(getActivity(), infoBean,""));
        }
    }

    /**
     * 初始化presenter
     */
    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    /**
     * 数据加载完成
     */
    private void showInfo(){
        // The offline toast still shows when rows are present, because those rows may be cached
        // data rather than fresh data.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    /**
     * 展示空数据/错误
     */
    private void showNodata(){
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    /**
     * 展示本地数据
     */
    @Override
    public void showLocalList(List<InfoBean> infoBeans) {
        //第一次分页的数据
        showInfo();
        if("5".equals(commonType)){
            mGridAdapter.notifyRefresh(infoBeans);
        }else {
            mListAdapter.notifyRefresh(infoBeans);
        }
    }

    /**
     * 展示最新数据
     */
    @Override
    public void showRefreshList(List<InfoBean> infoBeans) {
        // Saving the list here is what enables load-more. Both indicators are stopped and the
        // no-more flag is cleared before the adapter is replaced.
        firstInfoBeans = infoBeans;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        if("5".equals(commonType)){
            mGridAdapter.notifyRefresh(infoBeans);
            // Decides between content and the empty view from the adapter's list after the update,
            // not from the incoming list.
            if (mGridAdapter.getInfos()!=null&&mGridAdapter.getInfos().size()>0){
                showInfo();
            }else {
                showNodata();
            }
        }else {
            mListAdapter.notifyRefresh(infoBeans);
            if (mListAdapter.getInfos() != null && mListAdapter.getInfos().size() > 0) {
                showInfo();
            } else {
                showNodata();
            }
        }
    }

    @Override
    public void showMoreInfoList(List<InfoBean> infoBeans) {
        // Appends the page without updating firstInfoBeans, so the load-more check keeps using the
        // first page's size.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);

        if("5".equals(commonType)){
            mGridAdapter.notifyMore(infoBeans);
        }else {
            mListAdapter.notifyMore(infoBeans);
        }
    }

    @Override
    public void showRefreshError() {
        // A failed refresh keeps any rows already shown and shows the empty view only when the
        // adapter has nothing.
        if("5".equals(commonType)){
            if (mGridAdapter.getInfos()!=null&&mGridAdapter.getInfos().size()>0){
                showInfo();
            }else {
                showNodata();
            }
        }else {
            if (mListAdapter.getInfos()!=null&&mListAdapter.getInfos().size()>0){
                showInfo();
            }else {
                showNodata();
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showMoreError() {
        // Only stops the indicators; the footer is not marked as having no more data, so the user
        // can try again.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showTopMessage(String messsage) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, messsage, R.color.prompt_text_color2, 0);
        // Shows the prompt with the given text and hides it again 2000 ms later, posted on the
        // prompt view itself.
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }

    /**
     * These contract callbacks do nothing in this fragment.
     */
    @Override public void showEmptyView() {
    }
    @Override public void showLocalBanner(List<InfoBean> infoBeans, List<String> imageUrls, List<String> bannerTitles) {
    }
    @Override public void showBannerList(List<InfoBean> infoBeans, List<String> imageUrls, List<String> bannerTitles) {
    }
    @Override public void toastMessage(String message) {
    }

}
