/*
 * Shows a page of template "floors" in a vertical RecyclerView with pull-to-refresh, and keeps the
 * last floor list in the "liveFloorInfo" preferences under a version code. On creation and on each
 * pull, getHomeLeveCode first asks a version endpoint; if the returned versionNo matches the
 * stored "code" and a stored "floorInfo" exists, the cached JSON is rendered, otherwise
 * getHomeData fetches the full floor list. mNewFloorCode carries the version from the first
 * callback to the second, where it is saved beside the fresh response. The views must be bound in
 * onCreateView before init runs, and the adapter is created in initRecyclerView before initView
 * attaches it.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.ScreenUtil;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock.Constants;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.TemplateReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TemplateCodeResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TemplateResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientFloor;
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

public class IndexLifeFragment extends Fragment {

    private static final String TAG = "IndexLifeFragment";
    private RecyclerView rvContent;
    private SmartRefreshLayout rlRefresh;
    private RelativeLayout rlTitle;
    private LinearLayoutManager linearLayoutManager;
    private LoadingLinearLayoutFixedHeader loadingView;
    private Context mContext;

    /**
     * Version code read from preferences on each version check; compared against the server's
     * versionNo to decide whether the cache can be used.
     */
    private String mOldFloorCode;
    /**
     * Latest non-empty versionNo from the server; it is only overwritten by a non-empty value, so
     * a call that returns none keeps the earlier one.
     */
    private String mNewFloorCode;
    /**
     * Holds "code" (the version) and "floorInfo" (the raw floor-list JSON), written together in
     * getHomeData and read together in getHomeLeveCode.
     */
    private APSharedPreferences mLiveFloorInfoSp;
    private TemplateAdapter templateAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_life_layout, container, false);
        // Opened before init because the first request's callback reads and writes this preference
        // store.
        mLiveFloorInfoSp = SharedPreferencesManager.getInstance(getActivity(), "liveFloorInfo");
        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        rlRefresh = (SmartRefreshLayout) view.findViewById(R.id.rl_refresh);
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        init();
        return view;
    }

    /**
     * Runs the setup steps in order, then starts the first, non-refresh load.
     */
    public void init() {
        mContext = getContext();

        initVariable();

        initRecyclerView();

        initView();

        getHomeLeveCode(false);
    }

    private void initVariable() {
        rlRefresh.setVisibility(View.VISIBLE);
        // A pull re-runs the full version check with isRefreshing true, so the list's old views
        // are cleared when new data arrives.
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHomeLeveCode(true);
            }
        });
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        //注意纵向滑动时是VERTICAL
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setHasFixedSize(true);
        // The null check keeps an existing adapter if the view is created again while this
        // fragment instance lives on.
        if (templateAdapter == null) {
            templateAdapter = new TemplateAdapter(mContext);
        }
    }

    private void initView() {
        // Top padding equal to the status bar height keeps the title bar below the status bar.
        rlTitle.setPadding(0, ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);

        rvContent.setAdapter(templateAdapter);

        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * First step of every load; each of its outcomes ends in either a cached render or a call to
     * getHomeData.
     */
    private void getHomeLeveCode(final boolean isRefreshing) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientFloor.class);
        TemplateReq reqBody = new TemplateReq();
        reqBody.pageType = "03";
        reqBody.creunitNo = "Z1001";

        String url = Constants.TEMPLATE_MC0016;
        // The "hotfix" channel sends the request to an alternative endpoint; every other channel
        // uses the default one.
        if (OnecodeApplication.getOnecodeApplication().getChannel().equals("hotfix")) {
            url = Constants.TEMPLATE_HOTFIX_MC0016;
        }

        rpcTool.rpc(url,
                reqBody,
                new RpcCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        String responseString = response.toJSONString();

                        TemplateCodeResponse templateCodeResponse = JSONObject.parseObject(response.toJSONString(), TemplateCodeResponse.class);
                        // Only an errorCode of "0" goes on to the cache comparison; any other code
                        // falls back to the full fetch.
                        if (templateCodeResponse.getHeader().getErrorCode().equals("0")) {
                            mOldFloorCode = mLiveFloorInfoSp.getString("code", "");
                            String floorInfo = mLiveFloorInfoSp.getString("floorInfo", "");

                            if (!TextUtils.isEmpty(templateCodeResponse.getBody().getVersionNo())) {
                                mNewFloorCode = templateCodeResponse.getBody().getVersionNo();
                            }

                            // The cache is used only when the stored code, the stored JSON and the
                            // new versionNo are all non-empty and the versionNo equals the stored
                            // code; for example a stored "7" against a returned "8" forces
                            // getHomeData.
                            if (!TextUtils.isEmpty(mOldFloorCode) && !TextUtils.isEmpty(floorInfo) && !TextUtils.isEmpty(templateCodeResponse.getBody().getVersionNo()) && templateCodeResponse.getBody().getVersionNo().equals(mOldFloorCode)) {
                                // The refresh spinner is stopped here because this path makes no
                                // second request; on the getHomeData path its own callbacks stop
                                // it.
                                refreshFinish();
                                // The stored floorInfo is a full response body, so it parses back
                                // into the same TemplateResponse type the network path uses.
                                TemplateResponse templateResponse = JSONObject.parseObject(floorInfo, TemplateResponse.class);
                                setDateList(templateResponse,isRefreshing);
                            } else {
                                getHomeData(isRefreshing);
                            }
                        } else {
                            getHomeData(isRefreshing);
                        }
                    }

                    @Override
                    public void onFailure(RpcError error) {
                        // A failed version check still tries the full fetch, so the page can load
                        // when only the version endpoint is down.
                        getHomeData(isRefreshing);
                    }
                });
    }

    /**
     * Fetches the full floor list, renders it, and updates the cache when a version code is known.
     */
    public void getHomeData(final boolean isRefreshing) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientFloor.class);
        TemplateReq reqBody = new TemplateReq();
        reqBody.pageType = "03";
        reqBody.creunitNo = "Z1001";

        String url = Constants.TEMPLATE_MC0011;
        if (OnecodeApplication.getOnecodeApplication().getChannel().equals("hotfix")) {
            url = Constants.TEMPLATE_HOTFIX_MC0011;
        }

        rpcTool.rpc(url,
                reqBody,
                new RpcCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        // Stops the spinner on any success, even when the body turns out to be
                        // missing.
                        refreshFinish();

                        TemplateResponse templateResponse = JSONObject.parseObject(response.toJSONString(), TemplateResponse.class);
                        if ((templateResponse != null && templateResponse.body != null)) {
                            setDateList(templateResponse, isRefreshing);

                            // Without a known version (for example when the version call failed
                            // before any success) nothing is stored, so the cache never holds data
                            // without a code.
                            if (!TextUtils.isEmpty(mNewFloorCode) && !TextUtils.isEmpty(response.toJSONString())) {
                                mLiveFloorInfoSp.putString("code", mNewFloorCode);
                                mLiveFloorInfoSp.putString("floorInfo", response.toJSONString());
                                mLiveFloorInfoSp.commit();
                            }
                        }
                    }

                    @Override
                    public void onFailure(RpcError error) {
                        refreshFinish();
                        // Failure leaves the current list on screen and only shows a short message
                        // with the error's text.
                        Toast.makeText(mContext, "楼层请求失败:" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void refreshFinish() {
        // Guards against being called before onCreateView has bound the refresh layout.
        if (rlRefresh != null) {
            rlRefresh.finishRefresh();
        }
    }

    /**
     * Always replaces the list (isAdd false) rather than appending to it.
     */
    public void setDateList(TemplateResponse templateResponse, boolean isRefreshing) {
        List<TemplateGroupInfo> groupInfos = templateResponse.getBody().floorInfoList;
        updataList(groupInfos, isRefreshing, false);
    }

    /**
     * Returns without changes when the list is null or empty or no adapter exists.
     */
    private void updataList(List<TemplateGroupInfo> groupInfos, boolean isRefreshing, boolean isAdd) {
        if (groupInfos != null && templateAdapter != null && groupInfos.size() > 0) {

            // Drops at most one group: the first whose floorType is "00"; the list passed in is
            // changed in place.
            for (int i = 0; i < groupInfos.size(); i++) {
                if (groupInfos.get(i).floorType.equals("00")) {
                    ArrayList<TemplateChildInfo> styleInfoList = groupInfos.get(i).styleInfoList;

                    groupInfos.remove(i);

                    break;
                }
            }

            // On a pull-to-refresh, old child views and the recycled pool are discarded so rows
            // built for the earlier list are not reused.
            if (isRefreshing) {
                rvContent.removeAllViews();
                rvContent.getRecycledViewPool().clear();
            }

            if (!isAdd) {
                ((View) rlRefresh.getParent()).setBackgroundColor(Color.TRANSPARENT);
                templateAdapter.setDateList(groupInfos);
            } else {
                // In append mode, with 5 existing items and 3 new ones, start is 4 and the count
                // passed is the new total of 8.
                int start = templateAdapter.getData().size() - 1;
                templateAdapter.getData().addAll(groupInfos);
                templateAdapter.notifyItemRangeChanged(start, templateAdapter.getData().size());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setStatusBarTextColor(getActivity(), StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        }
    }
}
