/*
 * Shows a paged list of InfoBean items for one resource in a WaterfallListView, which handles its
 * own pull-to-refresh and auto load-more. initView reads the resource id and search flag, attaches
 * the adapter and sets the refresh, load-more and click listeners. On first visibility the
 * presenter is asked for a list and a refresh. The presenter's callbacks then replace or append
 * rows and complete the list view's refresh or load-more state. Load-more pages are requested with
 * the last shown item as the cursor.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfolistStaggeredAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.product.widget.waterfall.WaterfallListView;

import java.util.List;

public class InfoListStaggeredFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View {
    public static final String RESOURCE_ID = "RESOURCE_ID";//资源ID
    public static final String IS_SEARCH = "IS_SEARCH";//是否显示搜索条
    /**
     * Set from the arguments in initView; a missing Bundle leaves resourceId null and the search
     * bar hidden.
     */
    private String resourceId;
    private int isSearch;

    @BindView(R.id.search_rl) RelativeLayout searchRl;//搜索条
    @BindView(R.id.info_progressbar) ProgressBar infoPb;//数据加载进度条
    @BindView(R.id.info_nodata_tv) TextView nodataTv;//空数据
    @BindView(R.id.waterfall_list) WaterfallListView infoLv;//列表容器
    @BindView(R.id.list_topmessage) TopPromptMessage listtopmessage;//顶部弹出提示语

    private InfolistStaggeredAdapter mListAdapter;//列表adapter

    /**
     * Stores the parameters in the argument Bundle under the keys that initView reads back.
     */
    public static InfoListStaggeredFragment newInstance(String resourceId,int isSearch) {
        Bundle args = new Bundle();
        args.putString(RESOURCE_ID, resourceId);
        args.putInt(IS_SEARCH, isSearch);
        InfoListStaggeredFragment fragment = new InfoListStaggeredFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // Shows the spinner before either request, and the show* callbacks later hide it.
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
    }

    /**
     * 加载布局
     */
    @Override
    protected int getContentViewId() {
        return R.layout.infolist_staggered_fragment;
    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            resourceId = args.getString(RESOURCE_ID, "");
            isSearch = args.getInt(IS_SEARCH, 0);
        }
        searchRl.setVisibility(isSearch==0?View.GONE:View.VISIBLE);

        // Enables refresh, load-more and automatic load-more on the list view before the adapter
        // and listeners are attached.
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        mListAdapter = new InfolistStaggeredAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        // A refresh reissues the first-page request, which ends in showRefreshList or
        // showRefreshError.
        infoLv.setOnRefreshListener(() -> {
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT,false);
        });

        infoLv.setOnLoadListener(()->{
            // Sends the last item's topId, orderId and publishTime as the paging cursor. With no
            // items, loading is completed at once so the footer does not stay busy.
            if(mListAdapter.getList().size()>0){
                InfoBean infoBean = mListAdapter.getList().get(mListAdapter.getCount()-1);
                String orderId = String.valueOf(infoBean.getOrderId());//最后一条的orderId
                String topId = String.valueOf(infoBean.getTopId());//最后一条的topId
                String publishTime = infoBean.getTime();//最后一条的publishTime
                presenter.requestMore(resourceId,topId,orderId,publishTime,2, BaseConfig.LIST_COUNT);
            }else {
                infoLv.onLoadMoreComplete();
            }
        });

        //item事件，跳转
        infoLv.setOnItemClickListener((parent, view, position, id) -> {
            // Taps that DoubleClickUtils reports as a double click are ignored.
            if(DoubleClickUtils.isDoubleClick()){
                return;
            }
            // Subtracts one from the position before indexing, so list position 1 maps to the
            // first item.
            ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position-1),"");
        });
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
        // Only hides the spinner and empty view; unlike showNodata, it never shows the offline
        // toast.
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
        mListAdapter.notifyRefresh(infoBeans);
    }

    /**
     * 展示最新数据
     */
    @Override
    public void showRefreshList(List<InfoBean> infoBeans) {
        // Clears the failed flag and ends both states before the data is replaced. Content or
        // empty view is then chosen from the adapter's list after the update.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();//刷新完成
        infoLv.onLoadMoreComplete();//加载完成
        mListAdapter.notifyRefresh(infoBeans);
        //有数据
        if(mListAdapter.getList()!=null&&mListAdapter.getList().size()>0){
            showInfo();
        }else {//空数据
            showNodata();
        }
    }

    /**
     * 展示加载更多数据
     */
    @Override
    public void showMoreInfoList(List<InfoBean> infoBeans) {
        // An empty or null page shows a toast and marks the load as failed, otherwise the failed
        // flag is cleared. The page is appended in both cases.
        if (infoBeans != null && infoBeans.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShort("没有更多内容");
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();//加载完成
        mListAdapter.notifyMore(infoBeans);
    }

    @Override
    public void showRefreshError() {
        // Ends only the refresh state; existing rows stay visible, and the empty view appears only
        // if the adapter has nothing.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();//刷新完成
        //有数据
        if(mListAdapter.getList()!=null&&mListAdapter.getList().size()>0){
            showInfo();
        }else {//空数据
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        // Keeps the failed flag cleared so that another load-more can run, and ends the loading
        // state.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();//加载完成
    }

    @Override
    public void showTopMessage(String messsage) {
        // Shows the prompt with the given text and hides it again 2000 ms later, posted on the
        // prompt view.
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, messsage, R.color.prompt_text_color2, 0);
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }

    @Override public void showEmptyView() {
    }
    @Override public void showLocalBanner(List<InfoBean> infoBeans, List<String> imageUrls, List<String> bannerTitles) {
    }
    @Override public void showBannerList(List<InfoBean> infoBeans, List<String> imageUrls, List<String> bannerTitles) {
    }
    @Override public void toastMessage(String message) {
    }

}
