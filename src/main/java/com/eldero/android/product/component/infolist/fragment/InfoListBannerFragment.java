/*
 * Shows a pull-to-refresh, load-more list of InfoBean items with an image banner carousel added as
 * a list header. It is the view side of InfoListContract, and an InfoListPresenter it creates
 * fetches data for two ids. Banner requests use bannerId, the banner count and a true flag. List
 * requests use resourceId, the list count and a false flag. The presenter answers through the
 * show* callbacks, which fill the adapter or banner and switch between spinner, content and the
 * no-data text. Visibility callbacks start and stop banner autoplay and stop video and list audio
 * when the page is hidden.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.GlideImageLoader;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopPromptMessage;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.List;

public class InfoListBannerFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View {

    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String IS_SEARCH = "IS_SEARCH";

    @BindView(R.id.infolist)
    SingleLayoutListView infoLv;
    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;
    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;
    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;

    private Banner infoBanner;

    private InfoListAdapter mListAdapter;
    private String resourceId;
    private String bannerId;
    /**
     * 0 hides the search bar; any other value shows it.
     */
    private int isSearch;
    /**
     * Kept so a banner click position can be mapped back to its bean, and counted when deciding
     * whether anything is on screen.
     */
    private List<InfoBean> bannerList;

    /**
     * Values go through the arguments bundle rather than fields, so Android restores them when it
     * recreates the fragment.
     */
    public static InfoListBannerFragment newInstance(String resourceId, String bannerId, int isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putString(BANNER_ID, bannerId);
        bundle.putInt(IS_SEARCH, isSearch);
        InfoListBannerFragment fragment = new InfoListBannerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // The spinner stays until a presenter callback hides it through showInfo or showNodata.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // Both ids are queried and then refreshed, banner before list; results arrive
        // independently through the banner and list callbacks.
        presenter.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    public void onUserInvisible() {
        // Autoplay is stopped here and restarted in onUserVisible only when ISAUTO is set, so both
        // paths use the same switch.
        if (BaseConfig.ISAUTO) {
            infoBanner.stopAutoPlay();
        }

        // Stops all video players and the adapter's audio so playback does not go on while the
        // page is hidden.
        JZVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list's audio player is released with the page.
        mListAdapter.releaseAudio();
    }

    @Override
    protected void onUserVisible() {
        if (BaseConfig.ISAUTO) {
            infoBanner.startAutoPlay();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Without arguments both ids stay null and isSearch stays 0, which hides the search bar.
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
            bannerId = bundle.getString(BANNER_ID);
            isSearch = bundle.getInt(IS_SEARCH, 0);
        }

        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);

        // The banner header is added here, before the adapter is set, so adapter rows follow it.
        prepareHeadView();

        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);

        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);

        infoLv.setOnRefreshListener(() -> {
            presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
        });
        infoLv.setOnLoadListener(() -> {
            // The next page is keyed by the last loaded item's order id, top id and time; with an
            // empty list there is no key, so loading is ended at once.
            if (mListAdapter.getList().size() > 0) {
                InfoBean ib = mListAdapter.getList().get(mListAdapter.getCount() - 1);
                String orderId = String.valueOf(ib.getOrderId());
                String topTid = String.valueOf(ib.getTopId());
                String publishTime = ib.getTime();
                presenter.requestMore(resourceId, topTid, orderId, publishTime, 2, BaseConfig.LIST_COUNT);
            } else {
                infoLv.onLoadMoreComplete();
            }
        });
        infoLv.setOnItemClickListener((adapterView, view, position, l) -> {
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // 列表前两项为下拉头和广告条
            if (position >= 2) {
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position - 2), "");
            }
        });

    }

    /**
     * 初始化头部广告条
     */
    private void prepareHeadView() {
        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_banner, infoLv, false);
        infoBanner = bannerView.findViewById(R.id.item_banner);
        // Height is half the screen width, a 2:1 banner, e.g. 1080px wide gives 540px.
        int infoBannerHeight = ScreenUtils.getScreenWidth() / 2;
        infoBanner.getLayoutParams().height = infoBannerHeight;
        infoBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        infoBanner.setImageLoader(new GlideImageLoader());
        infoBanner.setBannerAnimation(Transformer.Default);
        infoBanner.isAutoPlay(true);
        infoBanner.setDelayTime(BaseConfig.BANNER_INTERVAL);
        infoBanner.setIndicatorGravity(BannerConfig.RIGHT);
        // The click position indexes bannerList, so that list must match the images passed to the
        // banner in showLocalBanner or showBannerList.
        infoBanner.setOnBannerListener(position ->
                ListIntentMethod.intentActivity(getActivity(), bannerList.get(position), ""));
        infoLv.addHeaderView(bannerView);
    }

    /**
     * Offline only adds a toast; the spinner and the no-data text are hidden either way.
     */
    private void showInfo() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    /**
     * Same as showInfo but the no-data text is shown instead.
     */
    private void showNodata() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    @Override
    public void showLocalList(List<InfoBean> infoBeanList) {
        // Only hides the spinner and fills the list; the refresh and load-more indicators are left
        // as they are.
        showInfo();
        mListAdapter.notifyRefresh(infoBeanList);
    }

    @Override
    public void showRefreshList(List<InfoBean> infoBeanList) {
        // Ends both indicators, since a refresh can finish while a load-more is still pending.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyRefresh(infoBeanList);
        // Emptiness is checked after the new list is set, so an empty refresh result shows the
        // no-data text.
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoBean> infoBeanList) {
        // An empty or null page means no more items, so a toast is shown and load-more is marked
        // failed.
        if (infoBeanList != null && infoBeanList.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
            infoLv.setLoadFailed(true);
        }

        infoLv.onLoadMoreComplete();
        mListAdapter.notifyMore(infoBeanList);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showLocalBanner(List<InfoBean> bannerList, List<String> listImages, List<String> listTitles) {
        showInfo();
        this.bannerList = bannerList;
        infoBanner.setImages(listImages);
        infoBanner.setBannerTitles(listTitles);
        // The first banner data starts the carousel, while later refresh results go through update
        // in showBannerList.
        infoBanner.start();
    }

    @Override
    public void showBannerList(List<InfoBean> bannerList, List<String> listImages, List<String> listTitles) {
        this.bannerList = bannerList;
        // The no-data text appears only when both the banner and the list are empty.
        if ((this.bannerList != null && this.bannerList.size() > 0)
                || (mListAdapter.getList() != null && mListAdapter.getList().size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }
        infoBanner.update(listImages, listTitles);
        infoBanner.setBannerTitles(listTitles);
    }

    @Override
    public void showRefreshError() {
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        // The same rule applies after a failed refresh, so data already on screen stays visible.
        if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0)
                || bannerList != null && bannerList.size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        // Unlike an empty page in showMoreInfoList, a failed request leaves the load-failed flag
        // false.
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showTopMessage(String message) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, message, R.color.prompt_text_color2, 0);
        // The prompt hides itself 2000 ms after it appears.
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }

}
