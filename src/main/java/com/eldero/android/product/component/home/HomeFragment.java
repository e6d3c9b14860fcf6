/*
 * Shows a channel's home page in one RecyclerView built from stacked vlayout sub-adapters, one or
 * more per section. The channel id comes in through the arguments bundle. initData first asks the
 * presenter for the cached sections and then for a network fetch. Each result comes back through
 * showHomePage, which throws away the previous sub-adapters and rebuilds the list from scratch.
 * Pull-to-refresh repeats only the network fetch. The show helpers append to the shared mAdapters
 * list, so they must run only inside showHomePage, after it resets that list and before its final
 * addAdapters call.
 */
package com.eldero.android.product.component.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.home.weather.WeatherEntity;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnTitleAdapter;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoBannerNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNoticeAdapter;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    /**
     * Arguments key for the channel id; newInstance writes it and initData reads it back.
     */
    public static final String CHANNEL_ID = "channelid";
    private String channelid;
    private DelegateAdapter delegateAdapter;
    /**
     * Sub-adapters of the page now shown; it is null until the first showHomePage and is replaced
     * on every call.
     */
    private List<DelegateAdapter.Adapter> mAdapters;

    /**
     * Keeps the channel id in the fragment arguments rather than in a field, so the value is kept
     * when the framework re-creates the fragment.
     */
    public static HomeFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);
        HomeFragment instance = new HomeFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets view type 0 hold up to 20 recycled views; every other type keeps the pool default.
        viewPool.setMaxRecycledViews(0, 20);
        homeRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        // A refresh reruns only the network request, not the cache query from initData. The
        // spinner is stopped by showHomePage, showEmptyView or finishRefresh.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> presenter.requestComppage(channelid));
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // With no arguments, channelid stays null and both presenter calls receive null. With
        // arguments but no key, it becomes the empty string.
        if (bundle != null) {
            channelid = bundle.getString(CHANNEL_ID, "");
        }
        // Both calls end in showHomePage, so whichever answers last decides which sections stay on
        // screen.
        presenter.queryComppage(channelid);
        presenter.requestComppage(channelid);
    }

    @Override
    public void setPresenter() {
        presenter = new HomePresenter();
    }

    @Override
    public void showEmptyView() {
        // Reached on an empty or failed fetch; it only stops the spinner and leaves any page
        // already shown in place.
        refreshLayout.finishRefresh();
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showHomePage(List<ResourceBean> mData) {
        refreshLayout.finishRefresh();
        // Detaches the previous page's sub-adapters before building new ones; on the first call
        // mAdapters is still null.
        delegateAdapter.removeAdapters(mAdapters);
        mAdapters = new LinkedList<>();
        // Clearing the child views and setting the same adapter again makes the RecyclerView drop
        // the views laid out for the old sections.
        homeRv.removeAllViews();
        homeRv.setAdapter(delegateAdapter);
        // Sections appear in list order. A resource type other than the two handled, or a list
        // section with any other common type, adds nothing.
        for (ResourceBean bean : mData) {

            String resourceType = bean.getResourceType();
            if ("2".equals(resourceType)) {
                //资源列表
                String commonType = bean.getCommonType();
                if ("9".equals(commonType)) {
                    //公告
                    showNotice(bean, bean.getInfos());
                } else if ("1".equals(commonType)) {
                    //资讯列表
                    showInfoList(bean, bean.getInfos());
                } else if ("7".equals(commonType) || "8".equals(commonType)) {
                    //轮播图
                    showBanner(bean.getInfos(), commonType);
                }
            } else if ("3".equals(resourceType)) {
                //轻应用
                showLightApps(bean, bean.getApps(), bean.getApplayout());
            }

        }
        // Attaches all new sub-adapters at once, in the order the helpers appended them.
        delegateAdapter.addAdapters(mAdapters);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showWeather(WeatherEntity weatherEntity) {
    }

    /**
     * Always adds a title row, and adds the item list only when it has items, so an empty section
     * shows just its title. Tapping an item opens it through ListIntentMethod.
     */
    private void showInfoList(ResourceBean bean, List<InfoBean> list) {
        ColumnTitleAdapter titleAdapter = new ColumnTitleAdapter(new SingleLayoutHelper(), bean.getResourceName());
        mAdapters.add(titleAdapter);
        if (list != null && list.size() > 0) {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setBgColor(Color.WHITE);
            linearLayoutHelper.setMarginBottom(DensityUtils.dp2px(10));
            InfoListNewAdapter infoListAdapter = new InfoListNewAdapter(linearLayoutHelper, getActivity());
            mAdapters.add(infoListAdapter);
            infoListAdapter.notifyRefresh(list);
            infoListAdapter.setOnItemClickListener((item, pos) -> {
                ListIntentMethod.intentActivity(getActivity(), item, "");

            });
        }
    }

    /**
     * An empty banner section adds nothing, not even a title.
     */
    private void showBanner(List<InfoBean> list, String commonType) {
        if (list == null || list.size() == 0) {
            return;
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(DensityUtils.dp2px(0.5f));
        InfoBannerNewAdapter bannerAdapter = new InfoBannerNewAdapter(singleLayoutHelper, commonType);
        mAdapters.add(bannerAdapter);
        List<String> imageUrlList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (InfoBean infoBean : list) {
            String imageurl = infoBean.getImageurl();
            // When the image field holds several comma-separated URLs, only the first is used. In
            // both cases every _middle becomes _big, e.g. "x_middle.jpg,y_middle.jpg" gives
            // "x_big.jpg". parserInfos has already turned _source into _middle, so a fetched
            // _source URL ends up as _big.
            String realUrl = imageurl.contains(",") ? imageurl.split(",")[0].replaceAll("_middle", "_big") : imageurl.replaceAll("_middle", "_big");
            imageUrlList.add(realUrl);
            titleList.add(infoBean.getInfotitle());
        }
        bannerAdapter.notifyRefresh(imageUrlList, titleList);
        // The banner position indexes the original info list, which lines up because one URL and
        // one title were added per item, in order.
        bannerAdapter.setOnBannerClickListener(position ->
                ListIntentMethod.intentActivity(getActivity(), list.get(position), ""));
    }

    /**
     * Unlike the other helpers, a notice section is added even with no items; it then gets an
     * empty title list. Tapping it opens the whole section, not a single notice.
     */
    private void showNotice(ResourceBean bean, List<InfoBean> noticelist) {
        List<String> titleList = new ArrayList<>();
        for (int i = 0; noticelist != null && i < noticelist.size(); i++) {
            InfoBean infoBean = noticelist.get(i);
            titleList.add(infoBean.getInfotitle());
        }

        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        InfoListNoticeAdapter noticeAdapter = new InfoListNoticeAdapter(singleLayoutHelper, titleList);
        mAdapters.add(noticeAdapter);
        noticeAdapter.setOnClickListener(() -> WrapFragmentActivity.intent(getActivity(), bean));
    }

    /**
     * Layout "1" gives a two-column grid. Any other value, including empty, gives four columns.
     * The same layout string is also passed to LightAppAdapter.
     */
    private void showLightApps(ResourceBean bean, List<LightAppBean> apps, String layout) {
        ColumnTitleAdapter titleAdapter = new ColumnTitleAdapter(new SingleLayoutHelper(), bean.getResourceName());
        mAdapters.add(titleAdapter);

        GridLayoutHelper gridLayoutHelper;
        if ("1".equals(layout)) {
            gridLayoutHelper = new GridLayoutHelper(2);
        } else {
            gridLayoutHelper = new GridLayoutHelper(4);
        }
        gridLayoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        // Keeps items at their column width when the last row is short, instead of stretching them
        // to fill the row.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        LightAppAdapter appAdapter = new LightAppAdapter(gridLayoutHelper, layout);
        mAdapters.add(appAdapter);
        appAdapter.notifyRefresh(apps);
        // Opens the app's url in the web view activity and passes the app name both as the title
        // and again with the app id. The other slots get empty strings.
        appAdapter.setOnItemClickListener((app, position) -> AppWebviewActivity.intentActivity(getActivity(), app.getUrl(), app.getAppname(),
                "", "", app.getAppid(), app.getAppname(), ""));
    }

}
