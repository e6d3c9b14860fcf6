/*
 * Shows one category's columns as a single list: each column's heading row is followed by its info
 * items, and an optional image banner sits above them as a list header. When the page first
 * becomes visible it shows the progress bar and asks the presenter for cached data and then for a
 * network refresh. The presenter answers through the same callbacks: showLocalList and
 * showLocalBanner for database data, and showRefreshList, showBannerList or showRefreshError for
 * network results. The fields columnList and bannerList are filled by these callbacks and are read
 * by the click listeners built in initView, which also creates the adapter and banner that the
 * visibility callbacks use.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.GlideImageLoader;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 带栏目列表的信息列表页面
 */

public class ColumnInfoListFragment extends BaseLazyFragment<ColumnInfoListPresenter> implements ColumnInfoListContract.View {

    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String CATE_ID = "CATE_ID";
    public static final String SHOW_TOOLBAR = "showToolbar";
    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar;
    @BindView(R.id.info_progressbar)
    ProgressBar infoPb;
    @BindView(R.id.info_nodata_tv)
    TextView nodataTv;
    @BindView(R.id.infolist)
    SingleLayoutListView infoLv;
    private View headView;
    private Banner infoBanner;

    /**
     * Set only through setColumnList and stays null until then; the adapter's column click
     * listener searches it by resource id.
     */
    private List<ResourceBean> columnList;//栏目列表
    /**
     * A non-empty list means the banner header is attached, which shifts list positions by one
     * more row; hideBannerView sets it to an empty list.
     */
    private List<InfoBean> bannerList;//banner列表
    private InfoListAdapter mListAdapter;

    /**
     * Category id from the arguments, passed to every presenter query and refresh; it is null if
     * no arguments were set.
     */
    private String cataId;
    private int viewpagerPoi = 0;
    private boolean showToolbar;

    /**
     * Same as the two-argument form with the toolbar hidden.
     */
    public static ColumnInfoListFragment newInstance(String cateId) {
        return newInstance(cateId, false);
    }

    /**
     * The values travel in the arguments Bundle, so Android restores them when it recreates the
     * fragment.
     */
    public static ColumnInfoListFragment newInstance(String cateId, boolean showToolBar) {
        Bundle args = new Bundle();
        args.putString(CATE_ID, cateId);
        args.putBoolean(SHOW_TOOLBAR, showToolBar);
        ColumnInfoListFragment fragment = new ColumnInfoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The progress bar stays up until showInfo or showNodata hides it.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // The cached query runs first so stored content can appear while the network refresh is
        // still running; both feed the same view callbacks.
        presenter.queryLocal(cataId);
        presenter.requestRefresh(cataId);
    }

    @Override
    public void onUserInvisible() {
        //停止视频播放等
        if (BaseConfig.ISAUTO) //如果开启了自动播放就停止轮播
            infoBanner.stopAutoPlay();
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
        // Restarts the carousel that onUserInvisible stopped, under the same flag.
        if (BaseConfig.ISAUTO)
            infoBanner.startAutoPlay();//如果开启了自动播放就开启轮播
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cataId = bundle.getString(CATE_ID);
            // Without arguments the toolbar stays hidden.
            showToolbar = bundle.getBoolean(SHOW_TOOLBAR, false);
        }
        mHomeToolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        // The banner header is only built here; showLocalBanner or showBannerList attach it once
        // banner data is non-empty.
        prepareHeadView();
        //加载布局
        infoLv.setCanRefresh(true);
        // Only pull-to-refresh is enabled, and each refresh reloads every column at once rather
        // than paging.
        infoLv.setCanLoadMore(false);
        infoLv.setAutoLoadMore(false);
        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        //刷新
        infoLv.setOnRefreshListener(() -> presenter.requestRefresh(cataId));
        // Maps a list position to an adapter index by subtracting the header rows: with a banner,
        // position 2 gives index 0, and without one, position 1 gives index 0. Rows without an
        // info id open nothing.
        infoLv.setOnItemClickListener((parent, view, position, id) -> {
            //栏目链接跳转
            if (bannerList != null && bannerList.size() > 0 && position >= 2) {
                //有轮播图的情况下
                List<InfoBean> infoList = mListAdapter.getList();
                String infoId = infoList.get(position - 2).getInfoId();
                if (infoId == null || "".equals(infoId)) return;
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position - 2),"");
            } else {
                //无轮播图的情况下
                List<InfoBean> infoList = mListAdapter.getList();
                String infoId = infoList.get(position - 1).getInfoId();
                if (infoId == null || "".equals(infoId)) return;
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position - 1),"");
            }
        });
        //点击栏目进入栏目信息页面
        mListAdapter.setListener(resourceId -> {
            for (ResourceBean bean : columnList) {
                if (resourceId.equals(bean.getResourceId())) {
                    WrapFragmentActivity.intent(getActivity(), bean);
                    break;
                }
            }
        });
    }

    private void prepareHeadView() {
        // Passing the list as parent with attachToRoot false gives the view list-type layout
        // params without attaching it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_banner, infoLv, false);
        infoBanner = headView.findViewById(R.id.item_banner);
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams lp = infoBanner.getLayoutParams();
        // Keeps the banner at a 2:1 ratio: on a 1080-pixel-wide screen the height becomes 540.
        lp.height = width / 2;
        //设置banner样式
        infoBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        //设置图片加载器
        infoBanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        infoBanner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        infoBanner.isAutoPlay(true);
        infoBanner.setDelayTime(BaseConfig.BANNER_INTERVAL);
        //设置指示器位置
        infoBanner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置banner点击事件
        infoBanner.setOnBannerListener(position -> ListIntentMethod.intentActivity(getActivity(), bannerList.get(position),""));
    }

    /**
     * 显示信息列表布局
     */
    private void showInfo() {
        // Also runs for cached data, so an offline user sees cached content together with the
        // network toast.
        if (!NetworkUtils.isConnected())
            ToastUtils.showShort(R.string.net_error);
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    /**
     * 显示没有数据布局
     */
    private void showNodata() {
        if (!NetworkUtils.isConnected())
            ToastUtils.showShort(R.string.net_error);
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnInfoListPresenter();
    }

    /**
     * Cached rows replace the adapter contents and hide the progress bar; an empty cached result
     * never reaches this method.
     */
    @Override
    public void showLocalList(List<InfoBean> allInfoList) {
        showInfo();
        mListAdapter.notifyRefresh(allInfoList);
    }

    /**
     * Ends the refresh indicator first, then chooses the empty view from the adapter's list after
     * it has taken the new rows.
     */
    @Override
    public void showRefreshList(List<InfoBean> allInfoList) {
        infoLv.onRefreshComplete();
        mListAdapter.notifyRefresh(allInfoList);
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    /**
     * An empty list, rather than null, makes the item click use the one-row offset.
     */
    @Override
    public void hideBannerView() {
        //栏目无轮播图
        bannerList = new ArrayList<>();
        infoLv.removeHeaderView(headView);
    }

    @Override
    public void showLocalBanner(List<InfoBean> bannerList) {
        showInfo();
        // Removing before adding keeps at most one banner header across repeated calls.
        infoLv.removeHeaderView(headView);
        if (bannerList != null && bannerList.size() > 0)
            infoLv.addHeaderView(headView);
        this.bannerList = bannerList;

        List<String> imglist = new ArrayList<>();
        List<String> titlelist = new ArrayList<>();
        //设置图片集合
        for (final InfoBean banner : this.bannerList) {
            String picUrl = banner.getImageurl();
            // Only the first of several comma-separated URLs is used, switched to the large size:
            // "a_middle.jpg,b_middle.jpg" becomes "a_big.jpg".
            if (picUrl.contains(",")) {
                String[] split = picUrl.split(",");
                imglist.add(split[0].replaceAll("_middle","_big"));

            } else {
                imglist.add(picUrl.replaceAll("_middle","_big"));
            }
            //设置图片标题
            titlelist.add(banner.getInfotitle());
        }
        // Images and titles are set first because start() must be the last configuration call.
        infoBanner.setImages(imglist);
        infoBanner.setBannerTitles(titlelist);
        //banner设置方法全部调用完毕时最后调用
        infoBanner.start();
    }

    /**
     * Network banner result: unlike the cached path, it also decides between the content and
     * no-data views, and it replaces the images of the already configured banner with update
     * instead of start.
     */
    @Override
    public void showBannerList(List<InfoBean> bannerList) {
        infoLv.removeHeaderView(headView);
        if (bannerList != null && bannerList.size() > 0)
            infoLv.addHeaderView(headView);

        this.bannerList = bannerList;
        // An empty banner result shows the no-data view only if the info list is also empty.
        if ((this.bannerList != null && this.bannerList.size() > 0) || (mListAdapter.getList() != null && mListAdapter.getList().size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }

        List<String> imglist = new ArrayList<>();
        List<String> titlelist = new ArrayList<>();
        //设置图片集合
        for (final InfoBean banner : this.bannerList) {
            String picUrl = banner.getImageurl();
            if (picUrl.contains(",")) {
                String[] split = picUrl.split(",");
                imglist.add(split[0].replaceAll("_middle","_big"));

            } else {
                imglist.add(picUrl.replaceAll("_middle","_big"));
            }
            //设置图片标题
            titlelist.add(banner.getInfotitle());
        }
        infoBanner.update(imglist, titlelist);
        infoBanner.setBannerTitles(titlelist);
    }

    /**
     * Ends the refresh indicator; if either the list or the banner already holds earlier data,
     * that data stays on screen instead of the no-data view.
     */
    @Override
    public void showRefreshError() {
        infoLv.onRefreshComplete();
        if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0) || (bannerList != null && bannerList.size() > 0)) {
            //如果本地有存储数据
            showInfo();
        } else {
            showNodata();
        }
    }

    /**
     * Stored for the column click lookup set up in initView.
     */
    @Override
    public void setColumnList(List<ResourceBean> columnList) {
        this.columnList = columnList;
    }
}
