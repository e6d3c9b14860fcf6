/*
 * Builds a scrollable home page from a list of server-described resources and shows a title bar
 * with city, weather, search and QR-code entries. initView wires the views, the refresh and scroll
 * listeners and a city-change subscription. initData then asks the presenter for cached and
 * network page data plus weather. Each page delivery comes back through showHomePage, which
 * discards the previous sections and rebuilds one sub-adapter per resource into mAdapters, then
 * hands them to the single DelegateAdapter. Click handlers on the sections route to articles, web
 * views, login, or the mini-program launcher depending on the item and the stored user.
 */
package com.eldero.android.product.appproject.hnzwfw.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.citychange.CityChangeActivity;
import com.eldero.android.product.appproject.hnzwfw.home.adapter.BMFuwuColumnAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.adapter.BottomSourceAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.adapter.HotFuwuColumnAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.adapter.HotLightAppItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.adapter.InfoNewBannerAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.adapter.OnlyBigPicAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.BanshiLightAppSearchActivity;
import com.eldero.android.product.appproject.hnzwfw.home.weather.WeatherEntity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNLoginActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnTitleAdapter;
import com.eldero.android.product.component.home.HomeContract;
import com.eldero.android.product.component.home.HomePresenter;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoBannerNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNoticeAdapter;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.zhh.utils.ZUtils;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomePageFragment extends BaseFragment<HomePresenter> implements HomeContract.View, View.OnClickListener {
    /**
     * Title bar height in pixels: 48dp plus the status bar height, fixed once when the class
     * loads. The scroll listener also uses it as the distance over which the bar fades in.
     */
    public static final int topBarHeight = DensityUtils.dp2px(48) + BarUtils.getStatusBarHeight();
    @BindView(R.id.iv_weather)
    ImageView iv_weather;    //天气
    @BindView(R.id.tv_city)
    TextView tv_city; // 城市
    @BindView(R.id.search_rl)
    RelativeLayout search_rl;
    @BindView(R.id.top_rl_home)
    RelativeLayout rl_top; //标题
    @BindView(R.id.tv_tempture)
    TextView tv_tempture; //温度
    @BindView(R.id.qrcode_rl)
    RelativeLayout qrcode_rl; //二维码
    @BindView(R.id.citychange_rl)
    RelativeLayout citychange_rl; // 城市
    @BindView(R.id.weather_rl)
    RelativeLayout weather_rl; //天气
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    /**
     * Single adapter set on homeRv; each page section is a sub-adapter added to it in mAdapters
     * order.
     */
    private DelegateAdapter delegateAdapter;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sub-adapters for the current page, in on-screen order; showHomePage replaces this list on
     * every delivery.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    /**
     * Notice resource opened by the banner's "goto" view. Starts as an empty bean and is replaced
     * when a type "9" resource arrives.
     */
    private ResourceBean noticeRes = new ResourceBean();
    /**
     * Accumulated vertical scroll in pixels, summed from each onScrolled dy; 0 means the list is
     * at its top.
     */
    private int mDistanceY = 0;

    /**
     * Set by showNewBanner and cleared at the start of each showHomePage pass, so notices from a
     * new page never reach a banner from the old one.
     */
    private InfoNewBannerAdapter mNewBannerAdapter;
    private BMFuwuColumnAdapter bmFuwuColumnAdapter;
    private HotFuwuColumnAdapter hotFuwuColumnAdapter;
    private HotLightAppItemAdapter hotLightAppItemAdapter;
    private BottomSourceAdapter bottomSourceAdapter;
    private OnlyBigPicAdapter onlyBigPicAdapter;

    private String channelid;
    public static final String CHANNEL_ID = "channelid";
    //初始化fragment并传递参数
    public static HomePageFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * weather_rl is registered as well, but onClick has no case for its id.
     */
    private void setOnclick() {
        search_rl.setOnClickListener(this);
        qrcode_rl.setOnClickListener(this);
        citychange_rl.setOnClickListener(this);
        weather_rl.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        BarUtils.hideStatusBar(getActivity(),false);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // Re-runs whenever "changecity" is posted, until the fragment is destroyed: reloads the
        // stored site name, shows the big-picture section only for the one matching name, and
        // re-requests weather for the stored city code. The null checks cover pages that never
        // built that section.
        RxBus.getInstace().toObservable("changecity").compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(msg -> {
            String city = SPUtils.init().getString("sitename","海南省");
            tv_city.setText(city);
            if(city.equals("海口市本级")){
                if(onlyBigPicAdapter != null){
                    onlyBigPicAdapter.show();
                }
            }else{
                if(onlyBigPicAdapter != null){
                    onlyBigPicAdapter.hide();
                }
            }
            presenter.requestWeather(SPUtils.init().getString("citycode", BaseConfig.SITE_ID_PROVINCE)); //请求天气数据

        });

        // The same fallback name is used everywhere sitename is read, so the label and the
        // big-picture check agree when nothing is stored.
        tv_city.setText(SPUtils.init().getString("sitename","海南省"));
        BarUtils.hideStatusBar(getActivity(),false);
        setOnclick();
        // Sizes the title bar to topBarHeight and starts it transparent so the page content shows
        // through until the user scrolls.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_top.getLayoutParams());
        params.height = topBarHeight;
        rl_top.setLayoutParams(params);
        rl_top.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

        VirtualLayoutManager mVlayoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(mVlayoutManager);
        //复用优化
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // View type 0 may keep up to 20 recycled views and view type 1 at most one.
        recycledViewPool.setMaxRecycledViews(0,20);
        recycledViewPool.setMaxRecycledViews(1,1);
        homeRv.setRecycledViewPool(recycledViewPool);

        delegateAdapter = new DelegateAdapter(mVlayoutManager, false);
        homeRv.setAdapter(delegateAdapter);

        // Pull-to-refresh reloads only from the network and weather; the cached query runs once,
        // in initData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.requestComppage(channelid);
                presenter.requestWeather(SPUtils.init().getString("citycode", BaseConfig.SITE_ID_PROVINCE)); //请求天气数据
            }
        });

        //滑动监听
        homeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fades the bar in over the first topBarHeight pixels. With topBarHeight 150,
                // scrolling 75 px gives alpha 0.5 on the theme color; past 150 it stays fully
                // opaque, and back at 0 it returns to transparent.
                mDistanceY = mDistanceY + dy;
                if (mDistanceY == 0) {
                    rl_top.setAlpha(1);
                    rl_top.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }else if(mDistanceY <= topBarHeight && mDistanceY > 0){
                    float alpha = (float) mDistanceY / topBarHeight;
                    rl_top.setAlpha(alpha);
                    rl_top.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_theme_color));
                }else{
                    rl_top.setAlpha(1);
                    rl_top.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_theme_color));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without arguments channelid stays null; with a bundle but no key it becomes an empty
        // string.
        Bundle bundle = getArguments();
        if (bundle != null){
            channelid = bundle.getString(CHANNEL_ID, "");
        }

        // Cached data is asked for first and network data second. Because showHomePage rebuilds
        // everything on each call, a later delivery replaces the earlier page instead of adding to
        // it.
        presenter.queryComppage(channelid); // 数据库
        presenter.requestComppage(channelid); // 网络
        presenter.requestWeather(SPUtils.init().getString("citycode", BaseConfig.SITE_ID_PROVINCE)); //请求天气数据
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_page_fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            BarUtils.hideStatusBar(getActivity(),false);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new HomePresenter();
    }

    @Override
    public void showEmptyView() {
        // Only stops the refresh indicator; the sections already on screen are left in place.
        refreshLayout.finishRefresh();
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showHomePage(List<ResourceBean> list) {
        // Rebuild order matters: old sub-adapters are removed, the list and banner reference are
        // reset, and the adapter is reattached before any new section is built.
        refreshLayout.finishRefresh();
        delegateAdapter.removeAdapters(mAdapters);
        mAdapters = new LinkedList<>();
        mNewBannerAdapter = null;
        homeRv.removeAllViews();
        homeRv.setAdapter(delegateAdapter);
        // Dispatch is by resource type: "2" holds info items, chosen further by commonType, and
        // "3" holds apps. Any other type adds nothing.
        for (ResourceBean bean : list) {
            if ("2".equals(bean.getResourceType())) {
                String articleType = bean.getCommonType();
                if ("1".equals(articleType)) {
                    showInfoList(bean, bean.getInfos());
                } else if ("7".equals(articleType) || "8".equals(articleType)) {
                    showNewBanner(bean.getInfos(), articleType);
                } else if ("9".equals(articleType)) {
                    noticeRes = bean;
                    // Type "9" holds no section of its own. It feeds notices into the banner, so a
                    // "7" or "8" banner must come earlier in the list; otherwise mNewBannerAdapter
                    // is unset and the notices are not shown.
                    if (mNewBannerAdapter != null) {
                        mNewBannerAdapter.notifyNoticesChange(bean.getInfos());
                    }
                }
            }else if("3".equals(bean.getResourceType())){//应用
                    // An app resource is treated as the hot section when either its name or its
                    // spec equals that label. Hot resources get a title plus a 4-column grid;
                    // others get a column header, an app grid and then a footer, so every non-hot
                    // app resource ends with its own footer.
                    if (bean.getResourceName().equals("热门服务") || bean.getSpec().equals("热门服务")){
                        setHotFuwuColumnAdapter(bean); //热门服务栏目
                        setHotLightAppItemAdapter(bean.getApps()); //热门服务应用
                    }else{
                        setBMFuwuColumnAdapter(bean); //服务栏目
                        showLightApps(bean, bean.getApps(), bean.getApplayout());//应用列表
                        setBottomSourceAdapter();
                    }
            }
        }
        // All sections are added in one batch so the layout is computed once per page.
        delegateAdapter.addAdapters(mAdapters);
    }




    //底部页脚
    private void setBottomSourceAdapter() {
        // Footer section with a single-item layout; it needs no data.
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        bottomSourceAdapter = new BottomSourceAdapter(singleLayoutHelper);
        mAdapters.add(bottomSourceAdapter);
    }

    //热门服务
    private void setHotFuwuColumnAdapter(ResourceBean resourceBean){
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        hotFuwuColumnAdapter = new HotFuwuColumnAdapter(singleLayoutHelper);
        // Uses the fixed label only when no resource is given; otherwise the resource name becomes
        // the title.
        hotFuwuColumnAdapter.notifyChange(resourceBean==null?"热门服务":resourceBean.getResourceName());
        mAdapters.add(hotFuwuColumnAdapter);
    }
    //服务栏目
    private void setBMFuwuColumnAdapter(ResourceBean resourceBean){
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // Column header built from the whole resource bean.
        bmFuwuColumnAdapter = new BMFuwuColumnAdapter(singleLayoutHelper,resourceBean,false);
        mAdapters.add(bmFuwuColumnAdapter);
    }
    //大图栏目
    private void setBigPic(LightAppBean appBean){
        // Big-picture section. The tap handler opens the URL of the appBean captured here; the
        // clicked object only has to be a LightAppBean, and double taps are ignored.
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        onlyBigPicAdapter = new OnlyBigPicAdapter(singleLayoutHelper);
        onlyBigPicAdapter.setOnItemClickListener((o, position) -> {
            if(DoubleClickUtils.isDoubleClick()){
                return;
            }
            if(o instanceof  LightAppBean){
                String url = appBean.getUrl();
                WebviewActivity.intentActivity(getActivity(),url,"","","");
            }
        });
        // Shown or hidden afterwards by the caller according to the stored site name.
        onlyBigPicAdapter.notifyChange(appBean);
        mAdapters.add(onlyBigPicAdapter);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    //天气
    @Override
    public void showWeather(WeatherEntity entity) {
        // A null entity clears both the temperature and the icon instead of leaving stale values.
        if(entity == null){
            tv_tempture.setText("");
            iv_weather.setImageDrawable(null);
        }else{
            // Average temperature followed by a degree mark; the icon comes from
            // getWeatherDrawable, which may return null for a null type.
            tv_tempture.setText(entity.getAvgTemp() + "˚");
            iv_weather.setImageDrawable(getWeatherDrawable(entity.getType()));
        }
    }

    /**
     *信息列表显示
     */
    private void showInfoList(ResourceBean resourceBean, List<InfoBean> infoList) {
        //gone 大图
        if("专题".equals(resourceBean.getResourceName())){
            // In the matching topic resource, the item with the given title becomes the
            // big-picture section; the first other item triggers one list section for the whole
            // infoList, including that item. For items [A, X, B] with X the titled one, the page
            // gets the list (all three) and then the big picture.
            boolean listAdded = false;
            for (int i = 0;i<infoList.size();i++){
                InfoBean ib = infoList.get(i);
                if("海好办".equals(ib.getInfotitle())){
                    LightAppBean bean = new LightAppBean();
                    bean.setIconpath(ib.getImageurl());
                    bean.setUrl(ib.getUrl());
                    setBigPic(bean); //海好办大图栏目
                    // Visibility follows the stored site name, matching the rule in the
                    // city-change subscription.
                    String city = SPUtils.init().getString("sitename","海南省");
                    if(city.equals("海口市本级")){
                        onlyBigPicAdapter.show();
                    }else{
                        onlyBigPicAdapter.hide();
                    }
                }else if (!listAdded) {
                    // Guards against adding the same list again for each later non-matching item.
                    listAdded = true;
                    if (infoList != null && infoList.size() > 0) {
                        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                        layoutHelper.setBgColor(Color.WHITE);
                        layoutHelper.setMarginBottom(DensityUtils.dp2px(10));
                        InfoListNewAdapter adapter = new InfoListNewAdapter(layoutHelper,getActivity());
                        mAdapters.add(adapter);
                        adapter.notifyRefresh(infoList);
                        // Tapping an item routes through ListIntentMethod with an empty third
                        // argument.
                        adapter.setOnItemClickListener((infoBean, position) -> ListIntentMethod.intentActivity(getActivity(),infoBean,""));
                    }
                }
            }
        }else{
            ColumnTitleAdapter adapter;
            // Any other info resource gets a title row even when its list is empty; the list
            // section follows only if items exist.
            adapter = new ColumnTitleAdapter(new SingleLayoutHelper(), resourceBean.getResourceName());
            mAdapters.add(adapter);
            if (infoList != null && infoList.size() > 0) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                layoutHelper.setBgColor(Color.WHITE);
                layoutHelper.setMarginBottom(DensityUtils.dp2px(10));
                InfoListNewAdapter infoListAdapter = new InfoListNewAdapter(layoutHelper,getActivity());
                mAdapters.add(infoListAdapter);
                infoListAdapter.notifyRefresh(infoList);
                infoListAdapter.setOnItemClickListener((infoBean, position) -> ListIntentMethod.intentActivity(getActivity(),infoBean,""));
            }
        }
    }

    /**
     * banner
     */
    private void showBanner(List<InfoBean> infoBeanList, String articleType) {
        // Empty or missing lists add no section at all.
        if (infoBeanList == null || infoBeanList.size() == 0) {
            return;
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(DensityUtils.dp2px(0.5f));
        InfoBannerNewAdapter bannerAdapter = new InfoBannerNewAdapter(singleLayoutHelper, articleType);
        mAdapters.add(bannerAdapter);

        List<String> imgList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (InfoBean infoBean : infoBeanList) {
            String imgUrl = infoBean.getImageurl();
            // Takes the first of comma-separated image URLs and swaps "_middle" for "_big". For
            // "a_middle.jpg,b_middle.jpg" the banner gets "a_big.jpg".
            if (imgUrl.contains(",")) {
                imgUrl = imgUrl.split(",")[0];
                imgUrl = imgUrl.replaceAll("_middle", "_big");
            } else {
                imgUrl = imgUrl.replaceAll("_middle", "_big");
            }
            imgList.add(imgUrl);
            titleList.add(infoBean.getInfotitle());
        }

        bannerAdapter.notifyRefresh(imgList, titleList);
        // Banner positions match infoBeanList indexes, because imgList and titleList are built one
        // entry per item in the same order.
        bannerAdapter.setOnBannerClickListener(position -> {
            ListIntentMethod.intentActivity(getActivity(),infoBeanList.get(position),"");
        });
    }

    /**
     * 本地banner
     */
    private void showNewBanner(List<InfoBean> infoBeanList, String articleType) {
        // Returning here leaves mNewBannerAdapter null, so a later type "9" resource has no banner
        // to feed.
        if (infoBeanList == null || infoBeanList.size() == 0) {
            return;
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // Same image and title preparation as showBanner, with a 12dp bottom margin and a
        // double-tap guard on clicks.
        singleLayoutHelper.setMarginBottom(DensityUtils.dp2px(12));
        mNewBannerAdapter = new InfoNewBannerAdapter(singleLayoutHelper, articleType);
        mAdapters.add(mNewBannerAdapter);

        List<String> imgList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (InfoBean infoBean : infoBeanList) {
            String imgUrl = infoBean.getImageurl();
            if (imgUrl.contains(",")) {
                imgUrl = imgUrl.split(",")[0];
                imgUrl = imgUrl.replaceAll("_middle", "_big");
            } else {
                imgUrl = imgUrl.replaceAll("_middle", "_big");
            }
            imgList.add(imgUrl);
            titleList.add(infoBean.getInfotitle());
        }

        mNewBannerAdapter.notifyRefresh(imgList, titleList);
        // Double taps are dropped so one tap opens only one screen.
        mNewBannerAdapter.setOnBannerClickListener(position -> {
            if(DoubleClickUtils.isDoubleClick()){
                return;
            }
            ListIntentMethod.intentActivity(getActivity(),infoBeanList.get(position),"");
        });

        // Only InfoBean items are handled.
        mNewBannerAdapter.setOnItemViewClickListener((item, view, position) -> {
            if(DoubleClickUtils.isDoubleClick()){
                return;
            }
            if (item instanceof InfoBean){
                InfoBean infoBean = (InfoBean) item;
                switch (view.getId()) {
                    // The root view opens the tapped item as an article; the goto view opens the
                    // notice resource list held in noticeRes.
                    case R.id.rl_vp_root:
                        ArticleActivity.intentArticle(getActivity(), infoBean, "");
                        break;
                    case R.id.rl_goto:
                        if (noticeRes != null) {
                            WrapFragmentActivity.intent(getActivity(), noticeRes);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 滚动通知显示
     */
    private void showNotice(ResourceBean resourceBean, List<InfoBean> noticeList) {
        // Collects notice titles; the loop condition yields an empty list when noticeList is null.
        List<String> noticeList1 = new ArrayList<>();
        //取通知标题
        for (int i = 0; noticeList != null && i < noticeList.size(); i++) {
            noticeList1.add(noticeList.get(i).getInfotitle());
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        InfoListNoticeAdapter noticeAdapter = new InfoListNoticeAdapter(singleLayoutHelper, noticeList1);
        mAdapters.add(noticeAdapter);
        // Tapping the notice strip opens the whole resource, not a single notice.
        noticeAdapter.setOnClickListener(() -> WrapFragmentActivity.intent(getActivity(), resourceBean));
    }

    /**
     * 应用图标显示
     */
    private void showLightApps(ResourceBean resourceBean, List<LightAppBean> appList, String layoutType) {
        GridLayoutHelper gridLayoutHelper;
        // applayout "1" gives a 2-column grid; any other value, including null, gives 4 columns.
        if ("1".equals(layoutType)) {
            gridLayoutHelper = new GridLayoutHelper(2);
        } else {
            gridLayoutHelper = new GridLayoutHelper(4);
        }
        gridLayoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        // Auto-expand is off so a short last row keeps the normal cell width instead of
        // stretching.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        LightAppAdapter lightAppAdapter = new LightAppAdapter(gridLayoutHelper, layoutType);
        mAdapters.add(lightAppAdapter);
        lightAppAdapter.notifyRefresh(appList);

        // Routing on tap: a null URL does nothing, a URL starting with "/" goes through the user
        // checks below, and any other URL opens in AppWebviewActivity with the app name and id.
        lightAppAdapter.setOnItemClickListener((app, position) -> {
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (app.getUrl() != null){
                if (app.getUrl().startsWith("/")){
                    // Reads the stored user on each tap: no user opens login, user type "2" only
                    // gets a toast, and otherwise, when ZUtils.isWxAppInstalled passes,
                    // ZUtils.intentWXMINPROGRAM is called with the user name, cert number and the
                    // app path. If that check fails, nothing happens.
                    HNUserInfoBean user=new HNUserModel().getUserInfo();
                    if(null == user){
                        HNLoginActivity.intentActivity(getActivity());
                    }else{
                        if (user.getUsertype().equals("2")) { //非个人用户
                            ToastUtils.showShort("该应用只支持个人使用！");
                        }else{
                            if(ZUtils.isWxAppInstalled(getActivity())){
                                ZUtils.intentWXMINPROGRAM(getActivity(),user.getUsername(),user.getCertno(),app.getUrl());
                            }
                        }
                    }
                }else{
                    AppWebviewActivity.intentActivity(getActivity(), app.getUrl(), app.getAppname(), "",
                            "",app.getAppid(),app.getAppname(),"");
                }
            }
        });
    }


    //热门服务应用
    private void setHotLightAppItemAdapter(List<LightAppBean> appList){
        // Four columns with a 4dp horizontal gap; auto-expand is off as in showLightApps.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setHGap(DensityUtils.dp2px(4));
        gridLayoutHelper.setMarginBottom(DensityUtils.dp2px(12));
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        hotLightAppItemAdapter = new HotLightAppItemAdapter(gridLayoutHelper);
        mAdapters.add(hotLightAppItemAdapter);

        // Same URL routing and user checks as the app grid in showLightApps, plus a type check on
        // the tapped item.
        hotLightAppItemAdapter.setOnItemClickListener((app, position) -> { //热门服务应用跳转
            if(DoubleClickUtils.isDoubleClick()){
                return;
            }
            if (app instanceof LightAppBean){
                if (app.getUrl() != null){
                    if (app.getUrl().startsWith("/")){
                        HNUserInfoBean user=new HNUserModel().getUserInfo();
                        if(null == user){
                            HNLoginActivity.intentActivity(getActivity());
                        }else{
                            if (user.getUsertype().equals("2")) { //非个人用户
                                ToastUtils.showShort("该应用只支持个人使用！");
                            }else{
                                if(ZUtils.isWxAppInstalled(getActivity())){
                                    ZUtils.intentWXMINPROGRAM(getActivity(),user.getUsername(),user.getCertno(),app.getUrl());
                                }
                            }
                        }
                    }else{
                        AppWebviewActivity.intentActivity(getActivity(), app.getUrl(), app.getAppname(), "",
                                "",app.getAppid(),app.getAppname(),"");
                    }
                }
            }
        });

        // Data is loaded after the listener is attached.
        hotLightAppItemAdapter.notifyRefresh(appList);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Ids without a case are ignored.
        switch (view.getId()){
            case R.id.search_rl: //首页搜索
                BanshiLightAppSearchActivity.intent(getActivity());
                break;
            case R.id.citychange_rl: //城市页
                CityChangeActivity.intentActivity(getActivity());
                break;
            case R.id.qrcode_rl: //二维码
                startQRCode();
                break;
        }
    }

    //扫二维码
    @SuppressLint("CheckResult")
    private void startQRCode() {
        // Asks for the camera permission on the hosting Activity. The scanner is started from that
        // Activity, so its result, tagged with BaseConfig.SCAN_RQ, goes to the Activity's
        // onActivityResult rather than this fragment's.
        new RxPermissions((Activity) getContext())
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {  //申请成功
                        Intent intent = new Intent(getContext(), CaptureActivity.class);
                        ((Activity) getContext()).startActivityForResult(intent, BaseConfig.SCAN_RQ);
                    } else {        //申请失败
                        ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");

                    }
                });
    }

    public Drawable getWeatherDrawable(String weatherStr) {
        Drawable drawable = null;
        // A null type returns no icon, which showWeather uses to clear the image.
        if(weatherStr == null){
            return null;
        }
        // Several weather strings share one icon, and any string not listed falls back to the same
        // icon used for the "多云" case.
        switch (weatherStr) {
            case "晴":
                drawable = getResources().getDrawable(R.drawable.icon_qing);
                break;
            case "多云":
                drawable = getResources().getDrawable(R.drawable.icon_duoyun);
                break;
            case "阴":
                drawable = getResources().getDrawable(R.drawable.icon_yin);
                break;
            case "阵雨":
            case "雷阵雨":
            case "冻雨":
                drawable = getResources().getDrawable(R.drawable.icon_leizhenyu);
                break;
            case "雪":
                drawable = getResources().getDrawable(R.drawable.icon_xiaoxue);
                break;
            case "小雨":
            case "小到中雨":
                drawable = getResources().getDrawable(R.drawable.icon_xiaoyu);
                break;
            case "中雨":
            case "中到大雨":
                drawable = getResources().getDrawable(R.drawable.icon_zhongyu);
                break;
            case "大雨":
            case "大到暴雨":
                drawable = getResources().getDrawable(R.drawable.icon_dayu);
                break;

            case "暴雨":
            case "暴雨到大暴雨":
            case "大暴雨":
            case "大暴雨到特大暴雨":
            case "特大暴雨":
                drawable = getResources().getDrawable(R.drawable.icon_baoyu);
                break;
            default:
                drawable = getResources().getDrawable(R.drawable.icon_duoyun);
                break;
        }
        return drawable;
    }

}
