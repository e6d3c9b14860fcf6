/*
 * Shows a home-screen tab as a list of server-defined floors, under a title bar with location,
 * search, calendar and a more menu. On start and on each pull-to-refresh, getHomeLeveCode asks the
 * server for the floor version. If that version equals the one cached in the businessFloorInfo
 * preferences, the cached floor JSON is rendered. Otherwise getHomeData fetches the full floor
 * list, caches it with the new version and renders it. Both paths end in setDateList and
 * updataList, which feed the TemplateAdapter. The area shown in the title comes from the area
 * preferences and is also published to BaseConfig.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.PopupWindowCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.ScreenUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.activity.CitySelectActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock.Constants;
import com.eldero.hnzwfw.android.activity.launcher.adapter.BanshiAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.BanshiBottomAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.OnRecyclerItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.adapter.SubjectAdapter;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.business.baseconfig.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.dialog.MyPopupWindow;
import com.eldero.hnzwfw.android.activity.launcher.module.BottomTestBean;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.TemplateReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.DepartmentResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TemplateCodeResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TemplateResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientFloor;
import com.eldero.hnzwfw.android.activity.launcher.util.FScrollView;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;
import com.eldero.hnzwfw.android.activity.launcher.widget.refresh.LoadingLinearLayoutFixedHeader;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/***
 * 首页-事项fragment
 */

public class IndexBusinessFragment extends Fragment  {

    /**
     * Adapter fields besides templateAdapter are declared for other list sections; only
     * templateAdapter is attached to rvContent here.
     */
    private BanshiAdapter banshiAdapter;
    private SubjectAdapter subjectAdapter;
    private TemplateAdapter templateAdapter;
    private Context mContext;
    private MyPopupWindow myPopupWindow;
    /**
     * Last scroll offset handed to setOffsetAlpha; it is stored there and not read elsewhere in
     * this class.
     */
    private int offset;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Fallback first-floor height in dp, converted to px in setOffsetAlpha when the first list row
     * is not laid out; at 0 the fallback is 0 px.
     */
    private float firstFloorHeight = 0;
    /**
     * Current area name and code, loaded from the area preferences by inidate and reloaded by
     * onHiddenChanged.
     */
    private String areaname="";
    private String areacode="";
    private static final String TAG = "IndexHomeFragment";
    private SmartRefreshLayout rlRefresh;
    private RecyclerView rvContent, mRecyclerView;
    private FScrollView scroller;
    private APSharedPreferences userInfoSharePreference;
    private APSharedPreferences personinfo,messageUnread;
    private APSharedPreferences areaSp;
    /**
     * Unread message count read from the messageUnread preferences; drives the red dot.
     */
    private int messageUnreadCount;
    private RelativeLayout rlTitle, rlSearchBox;
    private ImageView ivLocation,ivMore,ivRobbot,ivRedDot,ivHomeSearch,ivCalendar;
    private TextView tvLocation;
    private LoadingLinearLayoutFixedHeader loadingView;
    private List<DepartmentResponse.Department> departmentList;
    private List<DepartmentResponse.Subject> subjectList;
    /**
     * Four fixed entries for the bottom service list, built by setData.
     */
    private List<BottomTestBean> bottomTestBeanList;
    private BanshiBottomAdapter banshiBottomAdapter;
//  楼层缓存
    private APSharedPreferences mBusinessFloorInfoSp;

    /**
     * 前一个楼层编码
     */
    private String mOldFloorCode;
    /**
     * 新楼层编码
     */
    private String mNewFloorCode;

    /**
     * Every view field is looked up before setListener, setTitleBlack and init run, because those
     * methods dereference the fields straight away.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_business_main, container, false);
        // Floor cache store: key "code" holds the floor version and "floorInfo" holds the raw JSON
        // body of the last full floor response.
        mBusinessFloorInfoSp = SharedPreferencesManager.getInstance(getActivity(), "businessFloorInfo");
        tvLocation = (TextView)view.findViewById(R.id.tv_location);
        rvContent = (RecyclerView)view.findViewById(R.id.rv_content);
        rlRefresh = (SmartRefreshLayout)view.findViewById(R.id.rl_refresh);
        scroller = (FScrollView) view.findViewById(R.id.scroller);
        rlTitle = (RelativeLayout)view.findViewById(R.id.rl_title);
        ivLocation = (ImageView)view.findViewById(R.id.iv_location);
        ivMore = (ImageView)view.findViewById(R.id.iv_more);
        ivRobbot = (ImageView)view.findViewById(R.id.iv_robbot);
        rlSearchBox = (RelativeLayout)view.findViewById(R.id.rl_search_box);
        ivHomeSearch = (ImageView)view.findViewById(R.id.iv_home_search);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerveiw_bottom);
        ivRedDot =(ImageView)view.findViewById(R.id.iv_red_dot);
        ivCalendar =(ImageView)view.findViewById(R.id.iv_calendar);
        // The title starts in its opaque white style with dark icons; init then loads data.
        setListener();
        setTitleBlack();
        init();
        return view;
    }

    private void setListener() {
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap and stored in the field, so the item callbacks
                // dismiss the instance that is currently showing.
                myPopupWindow = new MyPopupWindow(getActivity());
                myPopupWindow.setOnItemClickListener(new MyPopupWindow.onItemClickListener() {
                    @Override
                    public void onNewsClick() {
                        H5Util.getH5UrlInfo(getActivity(),"homeNews");
                        myPopupWindow.dismiss();
                    }

                    @Override
                    public void onMsgCenterClick() {
                        H5Util.getH5UrlInfo(getActivity(),"homeMessage");
                        myPopupWindow.dismiss();
                    }

                    @Override
                    public void onScanClick() {
                        Intent intent = new Intent();
                        // Scanning is requested by broadcasting an intent with action "toScan";
                        // whatever receiver is registered for that action handles it.
                        intent.setAction("toScan");
                        getActivity().sendBroadcast(intent);
                        myPopupWindow.dismiss();
                    }

                    @Override
                    public void onZNKFClick() {
                        H5Util.getH5UrlInfo(getActivity(),"customerService");
                        myPopupWindow.dismiss();
                    }
                });
                // Measuring with unspecified specs gives the content view a measured width before
                // it is shown, so the offset below can be computed. Example: a 300 px wide menu at
                // density 3 gives px = 60 and offX = 150 + 60 = 210, so the menu opens 210 px left
                // of the button and 5 px below it.
                myPopupWindow.getContentView().measure(0, 0);
                int px = DensityUtil.dp2px(getActivity(), 20);
                int offX = myPopupWindow.getContentView().getMeasuredWidth()/2 + px;
                PopupWindowCompat.showAsDropDown(myPopupWindow, ivMore, -offX,5, Gravity.START);
            }
        });
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data="{\"authorizationId\":\"m_test1587701861619\"}";
                JSONObject json = JSON.parseObject(data);
                String authorizationId = json.getString("authorizationId");
                // Request code 404 is the one onActivityResult checks to apply the chosen city.
                startActivityForResult(new Intent(getContext(), CitySelectActivity.class), 404);
            }
        });
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data="{\"authorizationId\":\"m_test1587701861619\"}";
                JSONObject json = JSON.parseObject(data);
                String authorizationId = json.getString("authorizationId");
                // Same city-picker launch as the text label, so either the icon or the name opens
                // it.
                startActivityForResult(new Intent(getContext(), CitySelectActivity.class), 404);
            }
        });
        ivHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // H5Util resolves the key to a page and opens it; the calendar and menu items work
                // the same way with their own keys.
                H5Util.getH5UrlInfo(getActivity(),"homeSearch");
            }
        });
        ivCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.getH5UrlInfo(getActivity(), "appCalendar");
            }
        });
    }

    /**
     * Order matters. initVariable registers the refresh listener. initRecyclerView creates
     * templateAdapter before initView attaches it. inidate sets BaseConfig.AREA_CODE before the
     * first floor request is sent with isRefreshing false.
     */
    public void init() {
        mContext = getContext();
        initVariable();
        initRecyclerView();
        initView();
        inidate();
        getHomeLeveCode(false);//获取楼层编码，做缓存用
    }
    @Override
    public void onResume() {
        super.onResume();
        showRedDot();
    }

    private void showRedDot() {
        messageUnread = SharedPreferencesManager.getInstance(Utils.getContext(), "messageUnread");
        messageUnreadCount = messageUnread.getInt("count", 0);
        // A count of zero or less hides the dot with GONE, so it takes no layout space.
        if (messageUnreadCount > 0) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }


    private void inidate() {
        // Keeps the preference handles in fields, so onHiddenChanged can later tell whether areaSp
        // was loaded.
        userInfoSharePreference = SharedPreferencesManager.getInstance(getActivity(), "userInfoSave");
        personinfo = SharedPreferencesManager.getInstance(getActivity(), "personinfo");
        areaSp =  SharedPreferencesManager.getInstance(getActivity(), "area");
        // When nothing is stored, the province-level defaults are used for both the code and the
        // name.
        areacode = areaSp.getString("areacode", "460000");
        BaseConfig.AREA_CODE = areacode;
        areaname=areaSp.getString("areaname","海南省");
        tvLocation.setText(areaname);
        // Names longer than three characters are cut to three plus "..". A five-character name
        // shows its first three characters followed by "..", and a name of three or fewer
        // characters shows in full.
        if (areaname.length()>3){
            tvLocation.setText(areaname.substring(0,3)+"..");
        }else {
            tvLocation.setText(areaname);
        }
    }

    /**
     * 初始化Fragment直接内部变量
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initVariable() {
        rlRefresh.setVisibility(View.VISIBLE);
        // A pull-to-refresh reruns the version check with isRefreshing true, so updataList clears
        // old row views before rebinding.
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHomeLeveCode(true);
            }
        });
        // View.OnScrollChangeListener exists only from API 23, which the TargetApi annotation on
        // this method declares.
        scroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }
    /**
     * Vertical list. setHasFixedSize tells RecyclerView that content changes do not resize the
     * list view itself. The adapter is created only once and reused across calls.
     */
    private void initRecyclerView(){
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setHasFixedSize(true);
        if(templateAdapter == null) {
            templateAdapter = new TemplateAdapter(mContext);
        }

    }
    /**
     * 获取楼层编码
     */
    private void getHomeLeveCode(final boolean isRefreshing) {
        RpcTool rpcTool = RpcTool.getInstance();
        // The floor RPC client is registered on the shared RpcTool before each call; getHomeData
        // does the same.
        rpcTool.addRpcClient(RpcClientFloor.class);
        TemplateReq reqBody = new TemplateReq();
        // Uses the same pageType and creunitNo as getHomeData, so the version and the full data
        // describe the same page.
        reqBody.pageType = "02";
        reqBody.creunitNo = "Z1001";
        String url = Constants.TEMPLATE_MC0016;
        // Apps on the "hotfix" channel query the alternate version endpoint.
        if (OnecodeApplication.getOnecodeApplication().getChannel().equals("hotfix")){
            url = Constants.TEMPLATE_HOTFIX_MC0016;
        }
        rpcTool.rpc(url, reqBody, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                super.onSuccess(body);
                String json = body.toJSONString();
                TemplateCodeResponse templateCodeResponse = JSONObject.parseObject(body.toJSONString(), TemplateCodeResponse.class);
                // An error code of "0" means success; any other code falls back to a full data
                // fetch.
                if (templateCodeResponse.getHeader().getErrorCode().equals("0")) {
                    mOldFloorCode = mBusinessFloorInfoSp.getString("code","");

                    String oldFloorInfoListJson = mBusinessFloorInfoSp.getString("floorInfo","");
                    // mNewFloorCode is updated only when the server sends a non-empty version.
                    // Otherwise it keeps its earlier value, which is null on first load, and then
                    // getHomeData skips caching.
                    if (!TextUtils.isEmpty( templateCodeResponse.getBody().getVersionNo())){
                        mNewFloorCode =  templateCodeResponse.getBody().getVersionNo();
                    }
                    // The cache is used only when the cached code, the cached JSON and the server
                    // version are all non-empty and the version equals the cached code. Example:
                    // cached "v5" and server "v5" renders the cached floors; server "v6" triggers
                    // a full fetch.
                    if (!TextUtils.isEmpty(mOldFloorCode) && !TextUtils.isEmpty(oldFloorInfoListJson) && !TextUtils.isEmpty(templateCodeResponse.getBody().getVersionNo())  && templateCodeResponse.getBody().getVersionNo().equals(mOldFloorCode)){
                        // No second request follows on this path, so the refresh spinner is
                        // stopped here.
                        refreshFinish();//停止下拉刷新
                        TemplateResponse oldTemplateResponse = JSONObject.parseObject(oldFloorInfoListJson, TemplateResponse.class);
                        setDateList(oldTemplateResponse, isRefreshing);
                    }else{
                        getHomeData(isRefreshing);
                    }
                }else{
                    getHomeData(isRefreshing);
                }
            }
            @Override
            public void onFailure(RpcError error) {
                // If the version call fails, the full floor data is still requested, so the page
                // can load without the version check.
                getHomeData(isRefreshing);
            }
        });
    }

    /**
     * 获取楼层数据
     */
    public void  getHomeData(final boolean isRefreshing){
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientFloor.class);
        TemplateReq reqBody = new TemplateReq();
        reqBody.pageType = "02";
        reqBody.creunitNo = "Z1001";
        String url = Constants.TEMPLATE_MC0011;
        if(OnecodeApplication.getOnecodeApplication().getChannel().equals("hotfix")){
            url = Constants.TEMPLATE_HOTFIX_MC0011;
        }
        rpcTool.rpc(url, reqBody, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                super.onSuccess(body);
                // The spinner stops on success whether or not the body parses into usable floors.
                refreshFinish();//停止下拉刷新
                TemplateResponse templateResponse = JSONObject.parseObject(body.toJSONString(),TemplateResponse.class);
                // A response that parses to null, or has no body, leaves the current list
                // unchanged.
                if(templateResponse != null && templateResponse.body != null){
                    // The version and the raw body are written together and committed, so a later
                    // cache hit always pairs a code with the JSON it was fetched with.
                    if(!TextUtils.isEmpty(mNewFloorCode) && !TextUtils.isEmpty(body.toJSONString())){
                        mBusinessFloorInfoSp.putString("code", mNewFloorCode);
                        mBusinessFloorInfoSp.putString("floorInfo",body.toJSONString());
                        mBusinessFloorInfoSp.commit();
                    }
                    // Renders the fresh data, passing the refresh flag through to decide whether
                    // old views are cleared.
                    setDateList(templateResponse,isRefreshing);
                }
            }
            @Override
            public void onFailure(RpcError error) {
                refreshFinish();//停止下拉刷新
                // Failure shows a short toast that includes the RpcError text, and the current
                // list stays as it was.
                Toast.makeText(mContext,"楼层请求失败:" + error,Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Top padding equal to the status bar height keeps the title content below the status bar.
        rlTitle.setPadding(0, ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
        rvContent.setAdapter(templateAdapter);
    }


    /**
     * 加载首页数据
     */
    public void setDateList(TemplateResponse homeTreeData, boolean isRefreshing) {
        // Both the cached path and the network path arrive here. Only the body's floorInfoList is
        // used, and it always replaces the list, since isAdd is false.
        List<TemplateGroupInfo> groupInfoList = homeTreeData.getBody().floorInfoList;
        updataList(groupInfoList,isRefreshing,false);
    }

    /**
     * 更新列表
     */
    private void  updataList(List<TemplateGroupInfo> templateGroupInfoList, boolean isRefreshing, boolean isAdd) {

        // Null or empty lists, or a missing adapter, leave the displayed list unchanged.
        if(templateGroupInfoList != null && templateAdapter!= null && templateGroupInfoList.size() > 0){

            for (int i = 0; i < templateGroupInfoList.size(); i++) {
                // The first floor whose floorType is "00" is removed from the list before display.
                // The break stops the loop right after the removal, so shifting indexes skip
                // nothing. Example: types [01, 00, 02] display as [01, 02].
                if (templateGroupInfoList.get(i).floorType.equals("00")){
                    ArrayList<TemplateChildInfo> styleInfoList = templateGroupInfoList.get(i).styleInfoList;//获取类型为00的楼层数据
                    templateGroupInfoList.remove(i);
                    break;
                }
            }
            // On refresh, attached row views and the recycled view pool are cleared, so holders
            // built for the old floors are not reused for the new ones.
            if(isRefreshing){
                rvContent.removeAllViews();
                rvContent.getRecycledViewPool().clear();
            }
            // Replace branch: the refresh layout's parent background becomes transparent, and the
            // adapter receives the whole new list.
            if(!isAdd){
                ((View)rlRefresh.getParent()).setBackgroundColor(Color.TRANSPARENT);
                templateAdapter.setDateList(templateGroupInfoList);
            }else{
                // Append branch: the new floors are added to the adapter's own data list, and a
                // range change is signalled starting at the former last index.
                int positionStart = templateAdapter.getData().size() - 1;//原来数据的最下面的一个位置（下标）
                templateAdapter.getData().addAll(templateGroupInfoList);//把新增的数据加到原来的数据后面
                templateAdapter.notifyItemRangeChanged(positionStart,templateAdapter.getData().size());
            }
        }
    }

    private void setData() {
        // Builds the four bottom entries from parallel arrays. The icon, title and subtitle arrays
        // must each hold at least four items to match the loop bound.
        bottomTestBeanList = new ArrayList<>();
        int[] res ={R.mipmap.icon_gongjijin_bottom,R.mipmap.icon_weisheng,R.mipmap.icon_yunying,R.mipmap.icon_other_service};
        String [] textOne={"公积金","社保","公安交管","教育"};
        String [] textTwo={"查询缴存信息及明细、提取",
                "社保卡申领、社保状态查询等",
                "椰城交警、出入境服务等",
                "学历证书、英语四六级成绩查询等"};
        for (int i = 0; i < 4; i++) {
            BottomTestBean testBean = new BottomTestBean();
            testBean.res = res[i];
            testBean.textOne = textOne[i];
            testBean.textTwo = textTwo[i];
            bottomTestBeanList.add(testBean);
        }
        banshiBottomAdapter=new BanshiBottomAdapter(getActivity(),bottomTestBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(banshiBottomAdapter);
        // The tapped adapter position selects the H5 key; positions outside 0 to 3 do nothing.
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                switch (vh.getAdapterPosition()){
                    case 0:
                        H5Util.getH5UrlInfo(getActivity(),"banshiGongjijin");
                        break;
                    case 1:
                        H5Util.getH5UrlInfo(getActivity(),"banshiShebao");
                        break;
                    case 2:
                        H5Util.getH5UrlInfo(getActivity(),"banshiGongan");
                        break;
                    case 3:
                        H5Util.getH5UrlInfo(getActivity(),"banshiJiaoyu");
                        break;

                }

            }
        });

    }
    public void refreshFinish(){
        // The null check lets RPC callbacks call this even when rlRefresh has not been assigned.
        if(rlRefresh != null){
            rlRefresh.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the city picker's request code is handled. A null intent, returned when the picker
        // closes without a result, is ignored. The label takes the "city" extra as-is, without
        // truncation, and areacode is not changed.
        if (requestCode == 404 && data != null) {
            tvLocation.setText(data.getStringExtra("city"));
        }
    }

    private void setOffsetAlpha(int offset){
        this.offset = offset;
        // The fade distance is measured to the bottom of the first list row. When that row is not
        // laid out, the converted firstFloorHeight is used instead.
        int firstHeight = DensityUtil.dp2px(getContext(),firstFloorHeight);
        int alpha = 0;
        if(linearLayoutManager != null){
            View childView = linearLayoutManager.findViewByPosition(0);
            if(childView != null){
                firstHeight = childView.getBottom();
            }
        }

        int height = rlTitle.getBottom();
        // A title bottom of 0 means the title is not laid out yet, so nothing is changed.
        if(height != 0){
            int start = firstHeight - height;
            // Before the fade end, the background alpha grows in proportion to the offset, and the
            // icons stay white. Example: row bottom 600 and title bottom 200 give start = 400;
            // offset 100 gives alpha 100 * 255 / 400 = 63.
            if (offset < start) {
                alpha = offset * 255 / start;
                rlTitle.setBackgroundColor(Color.argb(alpha,255,255,255));
                tvLocation.setTextColor
                        (Color.WHITE);
                ivLocation.setBackgroundResource(R.mipmap.icon_location);
                ivRobbot.setImageResource(R.mipmap.icon_robbot);
                ivMore.setImageResource(R.mipmap.icon_home_more);
                StatusBarUtil.setStatusBarTextColor(getActivity(), StatusBarUtil.STATUS_BAR_TEXT_COLOR.WHITE_TEXT);
            } else {
                // From the fade end onward, the title is opaque white with dark icons and dark
                // status bar text, the same as setTitleBlack.
                rlTitle.setBackgroundColor(getResources().getColor(R.color.global_white));
                tvLocation.setTextColor(Color.BLACK);
                ivLocation.setBackgroundResource(R.mipmap.icon_location_black);
                ivRobbot.setImageResource(R.mipmap.icon_robbot_black);
                ivMore.setImageResource(R.mipmap.icon_home_more);
                StatusBarUtil.setStatusBarTransparent(getActivity());
                StatusBarUtil.setStatusBarTextColor(getActivity(), StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
            }
        }
    }

    /**
     * 设置下拉刷新透明度
     */
    private void setRefreshOffsetAlpha(int offset){
        int alpha = 0;
        // Within the title height, the alpha scales with the pull offset. Example: height 150 and
        // offset 75 give alpha 75 * 255 / 150 = 127. A larger offset switches to the opaque style.
        if(offset <=  rlTitle.getHeight()){
            if(offset / rlTitle.getHeight() <= 1) {
                alpha = offset * 255 / rlTitle.getHeight();
                rlTitle.setBackgroundColor(Color.argb(alpha,255,255,255));
            }

            tvLocation.setTextColor(Color.WHITE);
            ivLocation.setBackgroundResource(R.mipmap.icon_location);
            ivRobbot.setImageResource(R.mipmap.icon_robbot);
            ivMore.setImageResource(R.mipmap.icon_home_more);
            StatusBarUtil.setStatusBarTextColor(getActivity(), StatusBarUtil.STATUS_BAR_TEXT_COLOR.WHITE_TEXT);
        }else{
            rlTitle.setBackgroundColor(getResources().getColor(R.color.global_white));
            tvLocation.setTextColor(Color.BLACK);
            ivLocation.setBackgroundResource(R.mipmap.icon_location_black);
            ivRobbot.setImageResource(R.mipmap.icon_robbot_black);
            ivMore.setImageResource(R.mipmap.icon_home_more);
            StatusBarUtil.setStatusBarTransparent(getActivity());
            StatusBarUtil.setStatusBarTextColor(getActivity(), StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        }
    }

    /**
     * 强制设置标题栏样式
     */
    private void setTitleBlack(){

        // Applies the opaque style unconditionally; onCreateView calls this so the title starts in
        // this state.
        rlTitle.setBackgroundColor(getResources().getColor(R.color.global_white));
        tvLocation.setTextColor(Color.BLACK);
        ivLocation.setBackgroundResource(R.mipmap.icon_location_black);
        ivRobbot.setImageResource(R.mipmap.icon_robbot_black);
        ivMore.setImageResource(R.mipmap.icon_home_more);
        StatusBarUtil.setStatusBarTransparent(getActivity());
        StatusBarUtil.setStatusBarTextColor(getActivity(), StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }


    /**
     * 页面隐藏和没隐藏时生命周期方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible, and only after inidate has loaded areaSp.
        if (!hidden){
            if (areaSp != null){
                if (!TextUtils.isEmpty(areacode) && areacode != areaSp.getString("areacode", "460000")){
                    // The stored area code is reloaded and published to BaseConfig.AREA_CODE, as
                    // inidate does.
                    areacode = areaSp.getString("areacode","460000");
                    BaseConfig.AREA_CODE =areacode;
                    if (tvLocation !=null){
                        // BaseConfig.AREA_NAME is set only on this path, not in inidate.
                        BaseConfig.AREA_NAME = areaSp.getString("areaname", "海南省");

                        areaname=areaSp.getString("areaname","海南省");
                        // Uses the same three-character truncation as inidate.
                        if (areaname.length()>3){
                            tvLocation.setText(areaname.substring(0,3)+"..");
                        }else {
                            tvLocation.setText(areaname);
                        }
                    }
                }
            }
        }
    }

}
