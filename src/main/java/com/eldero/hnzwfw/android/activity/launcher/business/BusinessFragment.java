/*
 * Builds the government-services home screen as a vlayout RecyclerView whose sections are
 * DelegateAdapter child adapters assembled from a server floor list. initData loads the stored
 * area and user data, starts an identity query, wires the refresh and header clicks, then
 * getHomeData requests the floors. updataList rebuilds mAdapters in floor order, always ending
 * with a theme/department section, and hands the whole list to delegateAdapter at once. Several
 * sections then fetch their own data (notices, certificates, theme and department lists) through
 * RpcTool or BusinessModel, and most results that touch views are posted to the main-thread
 * handler. userType, the area code and the theme/department lists are shared state that later
 * requests reread; switching identity, picking a city or coming back to the fragment with a
 * changed stored area refreshes them.
 */
package com.eldero.hnzwfw.android.activity.launcher.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.idcard.detector.util.StringUtil;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.ScanService;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.ScreenUtil;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.activity.CitySelectActivity;
import com.eldero.hnzwfw.android.activity.launcher.business.activity.AreaListActivity;
import com.eldero.hnzwfw.android.activity.launcher.business.activity.DeptThemeListActivity;
import com.eldero.hnzwfw.android.activity.launcher.business.activity.FaceIdentityActivity;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.AccountChangeAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.BusinessAreaBanner;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.ChangeBarAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.InfoListNoticeAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.IntervalLineAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.LightAppAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.MineCardAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.OnlyBigPicAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.ScrollBannerAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.ThemeDeptAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.TitleMoreAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.baseconfig.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.business.model.BusinessModel;
import com.eldero.hnzwfw.android.activity.launcher.business.model.CardReq;
import com.eldero.hnzwfw.android.activity.launcher.business.model.DetpThemeEntity;
import com.eldero.hnzwfw.android.activity.launcher.business.model.InfoBean;
import com.eldero.hnzwfw.android.activity.launcher.business.model.LightAppBean;
import com.eldero.hnzwfw.android.activity.launcher.business.model.MineCardEntity;
import com.eldero.hnzwfw.android.activity.launcher.business.model.ResourceBean;
import com.eldero.hnzwfw.android.activity.launcher.business.model.UserCerts;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.BarUtils;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.MyView;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.NetworkUtils;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.RequestDataCallBack;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.ZUtils;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.GetAuthToken;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.IdentityReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.TemplateReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.GetAuthTokenResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.IdentityResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TemplateResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.UserInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientFloor;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientIdentity;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientLogin;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;
import com.eldero.hnzwfw.android.activity.template.api.rpc.request.TitleNewReq;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.TitleNewResponse;
import com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient.RpcNewsClient;
import com.galteno.hyb.common.moduleimp.service.servicesHost;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 政务服务
 */

public class BusinessFragment extends Fragment implements View.OnClickListener {

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout smartRefreshLayout;
    /**
     * vlayout manager; the scroll listener also asks it for the first visible position to fade the
     * toolbar.
     */
    private VirtualLayoutManager layoutManager;
    /**
     * Parent adapter for every section; updataList removes the previous mAdapters set from it and
     * adds the rebuilt one.
     */
    private DelegateAdapter delegateAdapter;
    private RecyclerView home_rv;
    private TextView tv_city;
    private RelativeLayout qrcode_rl;
    private RelativeLayout top_rl_home;
    /**
     * Error view, shown only when the floor load yields no data and NetworkUtils reports no
     * connection; hidden at the start of every updataList call.
     */
    private RelativeLayout bad_netword_rl;
    private RelativeLayout search_rl;
    private RelativeLayout citychange_rl;
    private RelativeLayout rl_top;
    private TextView refresh_tv;
    /**
     * Shown while an identity switch or a certificate refresh is running; hidden when the
     * certificate response (or its failure) is handled.
     */
    private ProgressBar loadBar;
    /**
     * Bound to the main looper so RPC and BusinessModel callbacks can post view updates to the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sent with certificate, theme and department requests; "1" by default and after switching
     * back to personal, "2" after switching to the legal-person identity in onPersonChange.
     */
    private String userType = "1";
    /**
     * Section adapters in display order; recreated by each successful floor load, and the show*
     * helpers append to it, so they must only run while updataList is building the list, before
     * addAdapters is called.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    private APSharedPreferences userInfoSharePreference;
    private APSharedPreferences personinfo;
    /**
     * Read from the area preferences in initData; onHiddenChanged compares it with the stored
     * value to detect a city change.
     */
    private String areaname = "";
    private String areacode ="";
    /**
     * Null until initData runs, which is why onHiddenChanged returns early when it is still unset.
     */
    private APSharedPreferences area;
    /**
     * Set to true by checkIdentity when the response lists at least one enterprise legal person;
     * read once when showAccountChange builds the identity bar, so it depends on whether that
     * response arrived before the floor data.
     */
    private boolean hasLegalInfo = false;
    /**
     * Resource id passed to AreaListActivity by both "more" paths (scroll banner and title bar).
     */
    public static final String AREA_LIST_RESOURCE_ID = "213";
    /**
     * name, phone and cardno are filled from the stored user info by getUserInfo; name and cardno
     * are handed to ZUtils when a tapped app URL is a mini-program page.
     */
    private String name;
    private String phone;
    private String cardno;
    /**
     * Mirrors the last identity choice; passed back to the account bar after the certificates for
     * that identity are loaded.
     */
    private boolean toChageLegal= false;//需要切换法人(标识)
    /**
     * Shown by the recommend bar's left tab; replaced (possibly by a sub-list view) in
     * showRecommendApps.
     */
    private List<LightAppBean> recommendAppList = new ArrayList<>();//推荐应用
    private List<LightAppBean> subscribeAppList = new ArrayList<>();//个人订阅
    /**
     * Department and theme lists; ThemeDeptAdapter shows one of them depending on the selected
     * tab, and each is replaced wholesale when its request succeeds.
     */
    private List<DetpThemeEntity> detpEntities =new ArrayList<>();//按部门
    private List<DetpThemeEntity> themeEntities = new ArrayList<>();//按主题

    private ThemeDeptAdapter themeDeptAdapter;//按主题 按部门
    private MineCardAdapter mineCardAdapter;//我的证照Adapter
    /**
     * Replaced by a new list on every certificate response; the card click handler indexes into
     * whatever list this field holds at click time.
     */
    private List<UserCerts> mineCardEntities;
    private OnlyBigPicAdapter topBigPicAdapter;//顶部图片
    private InfoListNoticeAdapter mNoticeAdapter;//新闻通知
    private LightAppAdapter recommendAdapter;//推荐应用
    private ChangeBarAdapter recommendChangeBar;//推荐barAdapter
    private ChangeBarAdapter businessCharBar;//主题中心 bar
    private AccountChangeAdapter accountChangeAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_business_main, container, false);
    }

    /**
     * Finds the views used by initData and the scroll listener, so it must run first in
     * onViewCreated.
     */
    private void initView(View view) {
        //下拉刷新
        smartRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_refresh_layout);
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        top_rl_home = (RelativeLayout) view.findViewById(R.id.top_rl_home);
        citychange_rl = (RelativeLayout) view.findViewById(R.id.citychange_rl);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        search_rl = (RelativeLayout) view.findViewById(R.id.search_rl);
        qrcode_rl = (RelativeLayout) view.findViewById(R.id.qrcode_rl);
        home_rv = (RecyclerView) view.findViewById(R.id.home_rv);
        bad_netword_rl = (RelativeLayout) view.findViewById(R.id.bad_netword_rl);
        refresh_tv = view.findViewById(R.id.refresh_tv);
        loadBar =view.findViewById(R.id.loadBar);

        //设置状态栏的hegit
        ViewGroup.LayoutParams params = top_rl_home.getLayoutParams();
        // Toolbar height is the status bar plus 48dp, and the top padding pushes its content below
        // the status bar; e.g. a 72px status bar at density 3 gives 72 + 144 = 216px tall with
        // 72px padding.
        params.height = BarUtils.getStatusBarHeight() + DensityUtil.dip2px(getActivity(), 48);
        top_rl_home.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }
    /**
     * 监听RecyclerView滚动，动态设置ToolBar样式
     */
    private void initRvScorllListener() {
        // Fades the toolbar background from transparent to opaque while the first section scrolls
        // under it.
        home_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only while position 0 is on screen can its top offset be measured; any other
                // first position means it has scrolled away entirely.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    View view = layoutManager.findViewByPosition(0);
                    if (view != null) {
                        // Fade distance is a third of the screen width minus the 48dp toolbar;
                        // e.g. 1080px width at density 3 gives 360 - 144 = 216px.
                        int firstItemHeight = ScreenUtil.getScreenWidth(getActivity()) / 3 - DensityUtil.dip2px(getActivity(), 48);
                        // getTop is zero or negative once scrolled, so negating it gives how far
                        // the first item has moved up.
                        int mDistanceY = -view.getTop();
                        if (mDistanceY <= firstItemHeight) {
                            // Linear alpha over the fade distance; with the 216px example, 108px
                            // scrolled gives 0.5 and alpha 127.
                            float percent = (mDistanceY * 1.f / firstItemHeight);
                            int alpha = (int) (255 * percent);
                            top_rl_home.setBackgroundColor(Color.argb(alpha, 0, 156, 246));
                        } else {
                            // Past the fade distance the toolbar stays fully opaque.
                            top_rl_home.setBackgroundColor(Color.argb(255, 0, 156, 246));
                        }
                    }
                } else {
                    top_rl_home.setBackgroundColor(Color.argb(255, 0, 156, 246));
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must precede initData because initData sets text and listeners on the views it
        // finds.
        initView(view);
        initData();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only acts when the fragment becomes visible again, e.g. after another tab changed the
        // stored area.
        if(!hidden){
            if(area == null){
                return;
            }
            // A change is detected only when an area code is already held and the stored one
            // differs; the same fallback code is used on both sides so an empty preference reads
            // as the default.
            if (!TextUtils.isEmpty(areacode)&&!areacode.equals(area.getString("areacode", "460000"))) {
                //城市切换
                areacode = area.getString("areacode", "460000");
                // BaseConfig.AREA_CODE is updated first, before the refresh requests are issued.
                BaseConfig.AREA_CODE=areacode;
                freshBusiness();
                // The city label and BaseConfig.AREA_NAME are only updated when the view exists.
                if (tv_city != null) {
                    BaseConfig.AREA_NAME = area.getString("areaname", "海南省");
                    tv_city.setText(BaseConfig.AREA_NAME);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 广告条Banner
     */
    private void showTopBigPic(String picurl){
        // Appended at the current end of mAdapters; used for banner floors other than the first
        // floor, which reuses the top placeholder instead.
        OnlyBigPicAdapter adapter=new OnlyBigPicAdapter(new SingleLayoutHelper(),picurl);
        mAdapters.add(adapter);
    }

    /**
     * 初始化
     */
    private void initData() {
        // Three preference stores: stored login user info, the identity response saved by
        // checkIdentity, and the selected area.
        userInfoSharePreference = SharedPreferencesManager.getInstance(getActivity(), "userInfoSave");
        personinfo = SharedPreferencesManager.getInstance(getActivity(), "personinfo");
        area = SharedPreferencesManager.getInstance(getActivity(), "area");
        // The same fallback code is used here, in onHiddenChanged and wherever the stored area is
        // read, so comparisons stay consistent.
        areacode= area.getString("areacode", "460000");
        BaseConfig.AREA_CODE=areacode;
        areaname = area.getString("areaname", "海南省");
        tv_city.setText(areaname);
        // getUserInfo reads preferences synchronously; checkIdentity is asynchronous and only
        // updates hasLegalInfo and the stored identity later.
        getUserInfo();//获取用户信息
        checkIdentity();//查询是否有法人信息

        // Scales the spinner and stops it at offset 320, moving it below the translucent toolbar.
        smartRefreshLayout.setProgressViewEndTarget(true, 320);//将圈圈的动画移动到指定位置
        smartRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//设置圈圈的颜色

        layoutManager = new VirtualLayoutManager(getActivity());
        home_rv.setLayoutManager(layoutManager);

        // One pool with a separate cap per view type 0 to 6, so types with many repeated items
        // keep more recycled views.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        home_rv.setRecycledViewPool(viewPool);
        //各 viewType 的回收池大小
        viewPool.setMaxRecycledViews(0, 1);
        viewPool.setMaxRecycledViews(1, 20);
        viewPool.setMaxRecycledViews(2, 1);
        viewPool.setMaxRecycledViews(3, 1);
        viewPool.setMaxRecycledViews(4, 5);
        viewPool.setMaxRecycledViews(5, 5);
        viewPool.setMaxRecycledViews(6, 30);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        home_rv.setAdapter(delegateAdapter);
        initRvScorllListener();
        // A pull re-checks identity and reloads floors; the spinner is stopped in updataList on
        // both success and failure.
        smartRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkIdentity();
                //刷新获取楼层数据
                getHomeData(false);
            }
        });
        // Retry button on the error view repeats the floor request.
        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新获取楼层数据
                getHomeData(false);
            }
        });
        citychange_rl.setOnClickListener(this);
        search_rl.setOnClickListener(this);
        qrcode_rl.setOnClickListener(this);

        //请求网络数据
        getHomeData(false);
    }

    /**
     * 中间分割线
     */
    public void showIntervalLine(){
        // Appends a divider section; the floor's height and color values are read in updataList
        // but not passed here.
        IntervalLineAdapter intervalLineAdapter=new IntervalLineAdapter();
        mAdapters.add(intervalLineAdapter);
    }

    /**
     * 消息通知Notice
     */
    public void getNoticeData(){
        RpcTool rpcTool = RpcTool.getInstance();
        // The client must be registered with RpcTool before the operation is called.
        rpcTool.addRpcClient(RpcNewsClient.class);
        TitleNewReq titleNewReq = new TitleNewReq();
        // Requests the first page of up to 20 items with type 2.
        titleNewReq.curPage = 1;
        titleNewReq.pageSize = 20;
        titleNewReq.type = 2;
        rpcTool.rpc("yss.news.list", titleNewReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LoggerFactory.getTraceLogger().debug("titleNewsResponse", response.toJSONString());
                TitleNewResponse titleNewResponse = JSONObject.parseObject(response.toJSONString(), TitleNewResponse.class);
                String errorCode = titleNewResponse.header.errorCode;
                boolean success = titleNewResponse.success;
                // Only a header errorCode of "0" together with success builds the list; any other
                // result leaves the notice section as it is.
                if (errorCode.equals("0") && success) {
                    List<InfoBean> noticeLists = new ArrayList<>();
                    // Copies title, H5 URL and publish time of each returned item into InfoBean
                    // rows.
                    for (int i = 0; i < titleNewResponse.body.list.size(); i++) {
                        InfoBean item = new InfoBean();
                        item.setInfotitle(titleNewResponse.body.list.get(i).title);//标题
                        item.setUrl(titleNewResponse.body.list.get(i).h5Url );//跳转地址
                        item.setTime(titleNewResponse.body.list.get(i).published_time);//发布时间
                        noticeLists.add(item);
                    }
                    // Adapter updates and listener wiring happen on the main thread via the
                    // handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mNoticeAdapter.notifyChange(noticeLists);
                            if (mNoticeAdapter != null) {
                                mNoticeAdapter.setOnClickListener(new InfoListNoticeAdapter.OnClickListener() {
                                    @Override
                                    public void onMoreClick() {
                                        //跳转到新闻列表
                                        H5Util.openApp("20200420", "/news/index.html#/news/list");
                                    }

                                    @Override
                                    public void onItemClick(int pos, InfoBean item) {
                                        PushUtil.openView(item.getUrl());
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("titleNewsResponse", error.getMessage());
            }
        });
    }

    /**
     * 显示通知栏
     */
    private void showNotice(String imageUrl, List<InfoBean> list) {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        // Created with a null list and appended now so the section keeps its floor position;
        // getNoticeData fills it once the request returns.
        mNoticeAdapter = new InfoListNoticeAdapter(helper, imageUrl, null);
        mAdapters.add(mNoticeAdapter);
        getNoticeData();

    }

    /**
     * 展示轻应用
     * @param list 数据
     */
    private void showGridFourApps(List<LightAppBean> list) {
        List<LightAppBean> lightAppBeans = list;
        GridLayoutHelper helper = new GridLayoutHelper(4);
        // Caps the grid at eight items, two rows of four; e.g. 11 apps show the first 8, 5 apps
        // show all 5.
        if (list.size() >= 8) {
            lightAppBeans = list.subList(0, 8);
        }
        // With auto-expand off, a short last row keeps column-width cells instead of stretching
        // across.
        helper.setAutoExpand(false);
        helper.setBgColor(Color.WHITE);
        LightAppAdapter adapter = new LightAppAdapter(helper);
        mAdapters.add(adapter);
        adapter.notifyRefresh(lightAppBeans);
        // Only LightAppBean items are routed to clickLightApp; other data types are ignored.
        adapter.setOnItemClickListener(new MyView.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                if (data instanceof LightAppBean) {
                    clickLightApp((LightAppBean) data);
                }
            }
        });
    }

    /**
     * 业务
     */
    private void showBusinessSort() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        businessCharBar = new ChangeBarAdapter(helper, "主题服务", "部门服务",true);
        mAdapters.add(businessCharBar);
        // Left tab shows theme entries, right tab shows department entries, both from the fields
        // last filled by a request.
        businessCharBar.setOnItemClickListener(new ChangeBarAdapter.OnItemClickListener() {
            @Override
            public void onLeft() {
                if(themeDeptAdapter!=null){
                    themeDeptAdapter.notifyChange(themeEntities);
                }
            }

            @Override
            public void onRight() {
                if(themeDeptAdapter!=null){
                    themeDeptAdapter.notifyChange(detpEntities);

                }
            }
        });
        // Two-column grid; gaps and padding are given in dp and converted to pixels for the
        // current density.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setHGap(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(), 5));
        gridLayoutHelper.setVGap(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(), 3));
        gridLayoutHelper.setPaddingLeft(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(), 10));
        gridLayoutHelper.setPaddingRight(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(), 10));
        gridLayoutHelper.setPaddingTop(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(), 5));
        gridLayoutHelper.setPaddingBottom(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(), 15));
        gridLayoutHelper.setBgColor(Color.WHITE);
        themeDeptAdapter=new ThemeDeptAdapter(gridLayoutHelper);
        mAdapters.add(themeDeptAdapter);
        themeDeptAdapter.setOnItemClickListener(new MyView.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                if (data instanceof DetpThemeEntity) {
                    DetpThemeEntity busItem = (DetpThemeEntity) data;
                    // Theme entries open the list page with false plus topic name and type;
                    // department entries pass true plus organization name and credit code.
                    if(busItem.getIsTheme()){
                        DeptThemeListActivity.intentActivity(getActivity(),busItem.getType(), false, busItem.getTopicName(),busItem.getToptype());
                    }else {
                        DeptThemeListActivity.intentActivity(getActivity(),busItem.getType(), true, busItem.getOrgName(),busItem.getCreditCode());
                    }
                }
            }
        });

        /** 按部门 */
        BusinessModel departmentService = new BusinessModel();
        // Department results are only stored, not displayed, because the theme tab is shown first;
        // a successful non-list result keeps the previous list here.
        departmentService.requestDeptSorts(userType, new RequestDataCallBack() {
            @Override
            public void callBack(boolean isSuccess, Object object) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isSuccess){
                            if(object instanceof List){
                                detpEntities =(List<DetpThemeEntity>) object;
                            }
                        }
                    }
                });
            }
        });
        /** 主题中心 */
        BusinessModel themeService = new BusinessModel();
        // Theme results are stored and pushed into the adapter since the left (theme) tab is the
        // default view.
        themeService.requestThemeSorts(userType, new RequestDataCallBack() {
            @Override
            public void callBack(boolean isSuccess, Object object) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isSuccess){
                            if(object instanceof List){
                                themeEntities = (List<DetpThemeEntity>) object;
                                if(themeDeptAdapter!=null){
                                    themeDeptAdapter.notifyChange(themeEntities);
                                }
                            }
                        }
                    }
                });
            }
        });
   }

   /**
    * 区域Banner
    * @param resourceBean 被引用的资源实体
    * @param lightAppBeans 轻应用的list 列表
    */
   private void showAreaBanner(ResourceBean resourceBean,List<LightAppBean> lightAppBeans){
     // Single-item card with 10dp vertical margins and 15dp side padding, converted to pixels.
     SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
     layoutHelper.setMarginTop(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(),10));
     layoutHelper.setMarginBottom(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(),10));
     layoutHelper.setPaddingLeft(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(),15));
     layoutHelper.setPaddingRight(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(),15));
     layoutHelper.setPaddingTop(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(),10));
     layoutHelper.setPaddingBottom(com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil.dp2px(getActivity(),10));
     layoutHelper.setBgColor(Color.WHITE);
     BusinessAreaBanner businessAreaBanner = new BusinessAreaBanner(layoutHelper);
     mAdapters.add(businessAreaBanner);
     List<String> imageUrls = new ArrayList<>();
     List<String> names = new ArrayList<>();
     // Builds parallel lists, so index i in imageUrls and names describes the same app.
     for (int i = 0; i < lightAppBeans.size(); i++) {
       imageUrls.add(lightAppBeans.get(i).getIconpath());
       names.add(lightAppBeans.get(i).getAppname());
     }
     businessAreaBanner.notifyRefresh(imageUrls, names);
     businessAreaBanner.setOnBannerClickListener(new BusinessAreaBanner.OnBannerClickListener() {
       @Override
       public void OnBannerClick(int position) {
         // Guards the banner position against the list size before opening the app.
         if (lightAppBeans != null && lightAppBeans.size() > position) {
           clickLightApp(lightAppBeans.get(position));
         }
       }
     });

   }

     /**
      * Adds a tab bar plus a four-column grid; the left tab shows recommended apps and the right
      * tab personal subscriptions.
      */
     private void showRecommendApps(ResourceBean resourceBean,List<LightAppBean> list){
       SingleLayoutHelper helper = new SingleLayoutHelper();
       recommendChangeBar=new ChangeBarAdapter(helper,"推荐服务","个人订阅",false);
       mAdapters.add(recommendChangeBar);
       recommendChangeBar.setOnItemClickListener(new ChangeBarAdapter.OnItemClickListener() {
           @Override
           public void onLeft() {
               //推荐
               recommendAdapter.notifyRefresh(recommendAppList);
           }

           @Override
           public void onRight() {
               //个人订阅
               recommendAdapter.notifyRefresh(subscribeAppList);
           }
       });
       GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
       gridLayoutHelper.setAutoExpand(false);
       gridLayoutHelper.setBgColor(Color.WHITE);
       recommendAdapter = new LightAppAdapter(gridLayoutHelper);
       mAdapters.add(recommendAdapter);
       recommendAppList =list;
       // Lists longer than eight are cut to the first eight; a null list is passed through
       // unchanged.
       if(list!=null&&list.size()>8){
           recommendAppList = list.subList(0, 8);
       }
       recommendAdapter.notifyRefresh(recommendAppList);
       recommendAdapter.setOnItemClickListener(new MyView.OnItemClickListener() {
           @Override
           public void onItemClick(Object data, int position) {
               if (data instanceof LightAppBean) {
                   clickLightApp((LightAppBean) data);
               }
           }
       });

   }

   private void clickLightApp(LightAppBean data){
       Log.i("zhh",  "clickLightApp url==" + data.getUrl());
       // URLs containing this page path are handed to ZUtils as mini-program launches together
       // with the user's name and certificate number; all others open as H5 pages.
       if(data.getUrl().contains("/pages/index/index")){
           //小程序处理
           if (ZUtils.isWxAppInstalled(getActivity())) {
               //启动微信小程序
               ZUtils.intentWXMINPROGRAM(getActivity(),
                       name,  cardno,  data.getUrl());
           }
       }else {
           //H5
           H5Util.openView(data.getUrl());
       }
   }

    /**
     * 切换个人/法人身份栏
     */
    private void showAccountChange() {
        // Captures name and hasLegalInfo as they are when the floors are built; later identity
        // responses do not update this adapter.
        accountChangeAdapter = new AccountChangeAdapter(name, hasLegalInfo);
        accountChangeAdapter.setOnItemClickListener(new AccountChangeAdapter.OnItemClickListener() {
            @Override
            public void onPersonPullDown() {

            }

            @Override
            public void onPersonChange(boolean isChangeLagel) {
                //点击切换个人和法人
                toChageLegal =isChangeLagel;
                loadBar.setVisibility(View.VISIBLE);
                if(toChageLegal){
                    userType="2";
                }else {
                    userType="1";
                }
                //获取证照数据
                getMyCards(userType,  true);
                //获取左右栏数据
                freshBusiness();
            }
        });
        mAdapters.add(accountChangeAdapter);
    }

    /**
     * 显示滚动栏
     */
    private void showScrollBanner(List<LightAppBean> list) {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // 20 is passed as-is, not converted from dp like the other sections' spacing.
        singleLayoutHelper.setMarginTop(20);
        ScrollBannerAdapter banerAdapter = new ScrollBannerAdapter(singleLayoutHelper);
        // Maps each app to a card entity: icon as background, name as title, and isMine as the
        // flag from the preceding title floor.
        List<MineCardEntity> scrollEntities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MineCardEntity scrollEntity = new MineCardEntity();
            scrollEntity.setCardBgImgUrl(list.get(i).getIconpath());//背景图片
            scrollEntity.setCardName(list.get(i).getAppname());//标题
            scrollEntity.setRele(list.get(i).getIsMine());
            scrollEntities.add(scrollEntity);
        }
        mAdapters.add(banerAdapter);
        banerAdapter.notifyRefresh(scrollEntities);
        banerAdapter.setmListener(new ScrollBannerAdapter.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position is bounds-checked; the mini-program branch passes empty name and
                // certificate values, unlike clickLightApp.
                if (list != null && list.size() > position) {
                    if(list.get(position).getUrl().contains("/pages/index/index")){
                        //小程序处理
                        if (ZUtils.isWxAppInstalled(getActivity())) {
                            //启动微信小程序
                            ZUtils.intentWXMINPROGRAM(getActivity(),
                                    "","",list.get(position).getUrl());
                        }
                    }else {
                        //H5
                        H5Util.openView(list.get(position).getUrl());
                    }
                }
            }

            @Override
            public void OnMoreClick() {
                // Uses the first item's name, which every item shares because updataList sets each
                // bean's name from the preceding title floor; only names with the area label and
                // without the other label open the area list.
                if (!list.get(0).getAppname().contains("一网通办")) {
                    if (list.get(0).getAppname().contains("专区")) {
                        AreaListActivity.intentActivity(getActivity(), list.get(0).getAppname(), AREA_LIST_RESOURCE_ID);
                    }
                }
            }
        });
    }

    /**
     * 卡包模块
     */
    private void showMineCards() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        mineCardAdapter = new MineCardAdapter(singleLayoutHelper);
        // Starts empty so the section renders before getMyCards returns.
        mineCardEntities = new ArrayList<>();
        mAdapters.add(mineCardAdapter);
        mineCardAdapter.notifyRefresh(mineCardEntities);
        //获取证照数据
        getMyCards(userType,  false);

   }

 /**
  * 查询身份
  */
   private void checkIdentity() {
        // Queries the person's identity; on success it stores the raw response and may set
        // hasLegalInfo.
        IdentityReq req = new IdentityReq();
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientIdentity.class);
        rpcTool.rpc("yss.legal.personinfo", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LoggerFactory.getTraceLogger().debug("yss.legal.personinfo", response.toJSONString());
                IdentityResponse identityResponse = JSONObject.parseObject(response.toJSONString(), IdentityResponse.class);
                String errorCode = identityResponse.getHeader().errorCode;
                boolean success = identityResponse.success;
                if (errorCode.equals("0") && success) {
                    if (identityResponse.getBody() != null) {
                        // Before initData creates the preference store this returns early, also
                        // skipping the hasLegalInfo update below.
                        if(personinfo == null){
                            return;
                        }
                        // Saves the full response JSON under "identity" for other screens reading
                        // the same preference store.
                        personinfo.putString("identity", response.toJSONString());
                        personinfo.commit();
                    }
                    // hasLegalInfo only ever becomes true here; an empty or missing list leaves
                    // its previous value.
                    if(identityResponse.getBody() != null && identityResponse.getBody().enterpriseLegalPersons != null
                            && identityResponse.getBody().enterpriseLegalPersons.size()>0){
                        hasLegalInfo = true;
                    }
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("yss.legal.personinfo", error.getMessage());
            }
        });

    }

    /**
     * 获取证照数据
     */
    public void getMyCards(String userTypes, final boolean isChangeAccount) {
        // Loads certificates for the given user type; isChangeAccount decides whether the identity
        // bar is switched afterwards.
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientFloor.class);
        CardReq req = new CardReq();
        req.userType = userTypes;
        rpcTool.rpc("yss.user.certsInfo", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String result = response.toJSONString();
                Log.i("zhh", "getMyCards==" + result);
                // A new list per response, so entities from an earlier user type do not carry
                // over.
                mineCardEntities = new ArrayList<>();
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response.toJSONString());
                    org.json.JSONObject bodyObj = jsonObject.optJSONObject("body");
                    // A missing body is replaced by an empty object, so it is handled the same as
                    // an empty certificate list.
                    if (bodyObj == null) {
                        bodyObj = new org.json.JSONObject();
                    }
                    if (bodyObj != null) {
                        JSONArray list = bodyObj.optJSONArray("userCerts");
                        // With no certificates the adapter is still refreshed with the empty list
                        // and the spinner is hidden.
                        if(list==null || list.length()==0){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadBar.setVisibility(View.GONE);
                                    mineCardAdapter.notifyRefresh(mineCardEntities);
                                    if(isChangeAccount){
                                        accountChangeAdapter.notifyChange(toChageLegal);
                                    }
                                }
                            });
                        }else {
                            // Each certificate field falls back to an empty string and status
                            // falls back to "0" when absent.
                            for (int i = 0; i < list.length(); i++) {
                                org.json.JSONObject item = list.optJSONObject(i);
                                UserCerts eItem = new UserCerts();
                                eItem.setBackIconUrl(item.optString("backIconUrl", ""));
                                eItem.setLogoIconUrl(item.optString("logoIconUrl", ""));
                                eItem.setCertNo(item.optString("certNo", ""));
                                eItem.setCertType(item.optString("certType", ""));
                                eItem.setCertTypeName(item.optString("certTypeName", ""));
                                eItem.setIssuingUnit(item.optString("issuingUnit", ""));
                                eItem.setName(item.optString("name", ""));
                                eItem.setDetailPageUrl(item.optString("detailPageUrl", ""));
                                eItem.setStatus(item.optString("status", "0"));
                                mineCardEntities.add(eItem);
                                // A refresh is posted for each added certificate; each posted run
                                // reads the shared mineCardEntities list, so it shows whatever
                                // that list holds when it runs.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBar.setVisibility(View.GONE);
                                        mineCardAdapter.notifyRefresh(mineCardEntities);
                                        if(isChangeAccount){
                                            accountChangeAdapter.notifyChange(toChageLegal);
                                        }

                                        mineCardAdapter.setmListener(new MineCardAdapter.OnBannerClickListener() {
                                            @Override
                                            public void OnBannerClick(int position) {

                                                // Cards without a detail URL do nothing; when the
                                                // URL contains "certTypeName=", the card's type name
                                                // is appended as that parameter's value, e.g.
                                                // "...?certTypeName=" + "X".
                                                if(!TextUtils.isEmpty(mineCardEntities.get(position).getDetailPageUrl())){
                                                    if(mineCardEntities.get(position).getDetailPageUrl().contains("certTypeName=")){
                                                        FaceIdentityActivity.intent(getActivity(),mineCardEntities.get(position).getDetailPageUrl()+mineCardEntities.get(position).getCertTypeName());
                                                    }else {
                                                        FaceIdentityActivity.intent(getActivity(),mineCardEntities.get(position).getDetailPageUrl());
                                                    }
                                                }

                                            }

                                            @Override
                                            public void OnMoreClick() {

                                            }

                                            @Override
                                            public void OnFreshClick() {
                                                // Reloads with the current userType and
                                                // isChangeAccount false, so the identity bar is not
                                                // touched.
                                                loadBar.setVisibility(View.VISIBLE);
                                                getMyCards(userType, false);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure hides the spinner and leaves the card adapter unchanged.
                    loadBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // On RPC failure the user sees a toast and the previous cards stay displayed.
                Toast.makeText(getActivity(), "卡包信息获取失败！", Toast.LENGTH_SHORT).show();
                loadBar.setVisibility(View.GONE);
                Log.d("realinfo fail", error.getMessage());
            }
        });
    }

    /**
     * 从服务器获取首页数据
     */
    public void getHomeData(boolean isRefreshing) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientFloor.class);
        TemplateReq reqBody = new TemplateReq();
        // Fixed page type and unit number select which floor layout the server returns.
        reqBody.pageType = "02";
        reqBody.creunitNo = "Z1001";
        rpcTool.rpc("com.ifp.MC0011", reqBody, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                Log.i("zhh", response.toJSONString());
                response.toJSONString();
                TemplateResponse templateResponse = JSONObject.parseObject(response.toJSONString(), TemplateResponse.class);
                // A null response or body goes down the empty path, which only shows the error
                // view when offline.
                if (templateResponse == null || templateResponse.body == null) {
                    updataList(null);
                } else {
                    setDateList(templateResponse);
                }
            }

            @Override
            public void onFailure(RpcError error) {
                // Failure shows the error text and runs the same empty path as a missing body.
                Toast.makeText(getActivity(), "楼层请求失败:"+error, Toast.LENGTH_SHORT).show();
                updataList(null);
            }
        });
    }

    public void setDateList(TemplateResponse templateResponse) {
        // floorInfoList may be null or empty; updataList treats both as no data.
        List<TemplateGroupInfo> groupInfos = templateResponse.getBody().floorInfoList;
        updataList(groupInfos);

    }


    /**
     * 更新列表
     */
    private void updataList(List<TemplateGroupInfo> infoListsTemp) {
        // Stops the spinner and hides the error view first, for every outcome.
        smartRefreshLayout.setRefreshing(false);
        bad_netword_rl.setVisibility(View.GONE);
        if (infoListsTemp != null && infoListsTemp.size() > 0) {
            smartRefreshLayout.setRefreshing(false);
            // Old sections are removed and a fresh LinkedList is started before any show* helper
            // appends to it.
            delegateAdapter.removeAdapters(mAdapters);
            mAdapters = new LinkedList<>();
            home_rv.removeAllViews();
            home_rv.setAdapter(delegateAdapter);
            // A placeholder banner with an empty URL is always first; a type "05" floor at index 0
            // fills it.
            topBigPicAdapter=new OnlyBigPicAdapter(new SingleLayoutHelper(),"");
            mAdapters.add(topBigPicAdapter);
            // The identity bar is always the second section.
            showAccountChange(); //切换身份
            String heightF="";//间隔楼层
            String color="";//间隔颜楼层
            // Floors are handled in server order, and each may look back at floor i-1 for its
            // title.
            for (int i = 0; i < infoListsTemp.size(); i++) {
                String floorType = infoListsTemp.get(i).floorType;
                String lastFloorType;
                switch (floorType) {
                    case "01": // 列表显示
                        String lastFloorName = "";
                        // A list floor at index 0 has no title floor before it and adds nothing.
                        if (i >= 1) {
                            lastFloorType = infoListsTemp.get(i - 1).floorType;
                            boolean isAdd=false;
                            //判断是否有更多
                            if ("04".equals(lastFloorType)) {
                                if(infoListsTemp.get(i - 1).styleInfoList!=null&&infoListsTemp.get(i - 1).styleInfoList.size()>=1){
                                    lastFloorName = infoListsTemp.get(i - 1).styleInfoList.get(0).title;
                                    if(!StringUtil.isNullorEmpty(infoListsTemp.get(i - 1).styleInfoList.get(0).content)){
                                        isAdd=true;
                                    }else {
                                        isAdd=false;
                                    }
                                }
                            }
                            ArrayList<LightAppBean> list = new ArrayList<>();
                            // Each style entry becomes an app bean with its picture, link, and the
                            // shared title.
                            for (int j = 0; infoListsTemp.get(i).styleInfoList != null && j < infoListsTemp.get(i).styleInfoList.size(); j++) {
                                LightAppBean bean = new LightAppBean();
                                bean.setIconpath(infoListsTemp.get(i).styleInfoList.get(j).picUrl);//图片地址
                                bean.setUrl(infoListsTemp.get(i).styleInfoList.get(j).picLink);//跳转地址
                                bean.setAppname(lastFloorName);//滚动列表的主标题
                                bean.setIsMine(isAdd);
                                list.add(bean);
                            }

                            // A title containing the certificates label turns this floor into the
                            // card section instead of a scroll banner.
                            if(lastFloorName.contains("我的证照")){
                                //我的证照卡包
                                showMineCards();
                            }else {
                                showScrollBanner(list);
                            }

                        }
                        break;
                    case "02": // 宫格应用
                        //显示标题栏
                        if (i >= 1) {
                            lastFloorType = infoListsTemp.get(i - 1).floorType;
                            String topMore = "";
                            boolean isAdd = false;
                            //判断是否有更多
                            if ("04".equals(lastFloorType)) {
                                if(infoListsTemp.get(i - 1).styleInfoList!=null&&infoListsTemp.get(i - 1).styleInfoList.size()>=1){
                                    topMore = infoListsTemp.get(i - 1).styleInfoList.get(0).title;
                                    String content = infoListsTemp.get(i - 1).styleInfoList.get(0).content;
                                    if(!StringUtil.isNullorEmpty(content)){
                                        isAdd = true;
                                    }else {
                                        isAdd = false;
                                    }
                                    // A title bar is added only when the preceding type "04" floor
                                    // has at least one entry.
                                    addTitleMore(topMore, isAdd);
                                }
                            }
                        }

                        if (infoListsTemp.get(i).styleInfoList != null && infoListsTemp.get(i).styleInfoList.size() > 0) {
                            try {
                                //可能存在&quot;转义字符，需要替换处理下
                                JSONArray dataJson = new JSONArray(infoListsTemp.get(i).styleInfoList.get(0).strJson.replace("&quot;", "\""));
                                ArrayList<LightAppBean> list = new ArrayList<>();
                                for (int j = 0; j < dataJson.length(); j++) {
                                    LightAppBean bean = new LightAppBean();
                                    org.json.JSONObject item = (org.json.JSONObject) dataJson.get(j);
                                    // Missing keys fall back to empty strings for name, icon and
                                    // URL.
                                    bean.setAppname(item.optString("menuName", ""));//名字
                                    bean.setIconpath(item.optString("IconX3", ""));//图片
                                    bean.setUrl(item.optString("menuUrl", ""));//跳转地址
                                    list.add(bean);
                                }
                                showGridFourApps(list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "03"://通知
                        // Uses the floor's own picture and starts the notice request.
                        showNotice(infoListsTemp.get(i).picUrl, new ArrayList<>());
                        break;
                    // Title floors add nothing themselves; the next list or grid floor reads them.
                    case "04": //标题(显示更多部分)
                        break;
                    case "05": // 广告图片
                        if (infoListsTemp.get(i).styleInfoList != null && infoListsTemp.get(i).styleInfoList.size() > 0) {
                            // The first floor reuses the placeholder banner; later banner floors
                            // append a new section at their position.
                            if(i==0){
                                topBigPicAdapter.notifyChange(infoListsTemp.get(i).styleInfoList.get(0).picUrl);
                            }else {
                                showTopBigPic(infoListsTemp.get(i).styleInfoList.get(0).picUrl);
                            }

                        }
                        break;
                    case "06":
                        break;
                    case "07"://分割模块
                        heightF = infoListsTemp.get(i).heightF;
                        color= infoListsTemp.get(i).color;
                        showIntervalLine();//中间分割线
                        break;
                }

            }

           //主题服务-部门服务
            showBusinessSort();
            // All sections are handed over in one call after the list is complete.
            delegateAdapter.addAdapters(mAdapters);
        } else {
            //判断网络
            if (!NetworkUtils.isConnected()) {
                bad_netword_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 添加标题+更多
     *
     * @param title
     */
    private void addTitleMore(String title, boolean isAdd) {
        // Appends a title section; its "more" action only responds to titles containing the area
        // label.
        TitleMoreAdapter adapterTLine = new TitleMoreAdapter(title, isAdd);
        mAdapters.add(adapterTLine);
        adapterTLine.setOnItemMoreClickListener(new TitleMoreAdapter.onItemMoreClickListener() {
            @Override
            public void onMore(String titleName) {
                if (!StringUtil.isNullorEmpty(titleName)) {
                    if (titleName.contains("专区")) {
                        AreaListActivity.intentActivity(getActivity(), titleName, AREA_LIST_RESOURCE_ID);
                    }
                }
            }
        });
    }


    private void scan() {
        // Looks the scan service up by its interface name through the framework context.
        ScanService scanService = (ScanService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ScanService.class.getName());

        ScanRequest request = new ScanRequest();
        // Restricts scanning to QR codes.
        request.setScanType(ScanRequest.ScanType.QRCODE);
        scanService.scan(getActivity(), request, new ScanCallback() {
            @Override
            public void onScanResult(boolean isProcessed, final Intent result) {
                // Unprocessed results are ignored; processed ones are handled on the UI thread.
                if (isProcessed) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.getData() != null) {
                                String url = result.getData().toString();
                                // The phone comes from the first contact in the stored user info,
                                // and stays empty if any part is missing.
                                APSharedPreferences userInfoSharePreference = SharedPreferencesManager.getInstance(getActivity(), "userInfoSave");
                                String userInfoJson = userInfoSharePreference.getString("userInfo", "");
                                UserInfoResponse  userInfoResponse = JSONObject.parseObject(userInfoJson, UserInfoResponse.class);
                                String phone = "";
                                if (userInfoResponse != null && userInfoResponse.getBody() != null
                                        && userInfoResponse.getBody().contactInfos != null && !userInfoResponse.getBody().contactInfos.isEmpty()) {
                                    phone = userInfoResponse.getBody().contactInfos.get(0).phone;
                                }
                                //登录授权码，获取后打开H5页面
                                openWithAuthCode(url, phone);
                            }
                        }
                    });

                }
            }
        });
    }

//获取登录授权码后打开H5页面
    private void openWithAuthCode(final String url, final String mobileNo) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientLogin.class);
        GetAuthToken getAuthToken = new GetAuthToken();
        // Requests an auth code at this fixed level before opening the scanned page.
        getAuthToken.authLevel = "4";
        rpcTool.rpc("yss.user.authCode", getAuthToken, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                GetAuthTokenResponse getAuthTokenResponse = JSONObject.parseObject(response.toJSONString(), GetAuthTokenResponse.class);
                // Only a header errorCode of "0" with success opens the page; failures are just
                // logged and no page opens.
                if ("0".equals(getAuthTokenResponse.getHeader().errorCode) && getAuthTokenResponse.isSuccess()) {
                    final String code = getAuthTokenResponse.getBody().authCode;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            toH5(url, code, mobileNo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
            }
        });
    }
//H5页面
    private void toH5(String url, String authCode, String mobileNo) {
        Bundle param = new Bundle();
        // 授权码和手机号只带给本应用的服务或 H5 地址
        boolean ownHost = servicesHost.isOwnHost(url);
        // Authorization code and phone are appended only when isOwnHost returns true, and
        // "source=hnymt" always; e.g. "/p" on the own host becomes
        // "/p?authCode=C&mobileNo=M&source=hnymt", and "/p?x=1" elsewhere becomes
        // "/p?x=1&source=hnymt".
        param.putString("url", url + (url.contains("?") ? "&" : "?") + (ownHost ? "authCode=" + authCode + "&mobileNo=" + mobileNo + "&" : "") + "source=hnymt");
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(param);
        // Opens the page inside the app currently on top of the framework.
        LauncherUtils.getH5Service().startPage(LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp(), bundle);

    }

    private void getUserInfo() {
        try {
            // Any exception from parsing, a missing body or an empty contact or certificate list
            // is caught, and fields not yet assigned keep their previous values.
            String userInfoJson = userInfoSharePreference.getString("userInfo", "");
            UserInfoResponse  userInfoResponse = JSONObject.parseObject(userInfoJson, UserInfoResponse.class);
            name =userInfoResponse.getBody().name;
            phone =userInfoResponse.getBody().contactInfos.get(0).phone;
            cardno = userInfoResponse.getBody().certInfos.get(0).certNo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新主题服务、部门服务数据
     */
    private void freshBusiness() {
        // Resets the tab bar to its first tab, since the theme list is what gets pushed into the
        // adapter below.
        if (businessCharBar != null) {
            businessCharBar.setCurPos(0);
        }
        BusinessModel departmentService = new BusinessModel();
        departmentService.requestDeptSorts(userType, new RequestDataCallBack() {
            @Override
            public void callBack(boolean isSuccess, Object object) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isSuccess){
                            if(object instanceof List){
                                // On success a non-list result clears the stored list; failures
                                // keep the old one.
                                detpEntities =(List<DetpThemeEntity>) object;
                            }else {
                                detpEntities = new ArrayList<>();
                            }
                        }
                    }
                });
            }
        });
        BusinessModel themeService = new BusinessModel();
        themeService.requestThemeSorts(userType, new RequestDataCallBack() {
            @Override
            public void callBack(boolean isSuccess, Object object) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isSuccess){
                            if(object instanceof List){
                                themeEntities = (List<DetpThemeEntity>) object;
                            }else {
                                themeEntities = new ArrayList<>();
                            }
                            // Only the theme list is displayed directly; departments appear when
                            // the right tab is chosen.
                            if (themeDeptAdapter != null) {
                                themeDeptAdapter.notifyChange(themeEntities);
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 404 is the request code used when opening the city picker in onClick.
        if (requestCode==404&&data!=null) {
            //接收选择城市页面返回的城市
            String city = data.getStringExtra("city");
            String code = data.getStringExtra("code");
           // Only the label, BaseConfig values and areacode change here; this method does not
           // write the area preferences.
           tv_city.setText(city);
            BaseConfig.AREA_NAME= city;
            areacode= code;
            BaseConfig.AREA_CODE=areacode;
           freshBusiness();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citychange_rl:
                Intent intent =new Intent(getContext(), CitySelectActivity.class);
                // The result comes back through onActivityResult with request code 404.
                startActivityForResult(intent,404);
                break;
            case R.id.search_rl:
                // Search opens an H5 page looked up under this key.
                H5Util.getH5UrlInfo(getActivity(), "banshiSearch");
                break;
            case R.id.qrcode_rl:
                scan();
                break;
        }
    }
}
