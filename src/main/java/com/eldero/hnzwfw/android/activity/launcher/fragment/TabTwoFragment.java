/*
 * Requests template floors over RPC for channel "B" and displays them in a vertical RecyclerView.
 * onCreateView attaches a TemplateAdapter that is kept across view recreation, then calls
 * getTabView once rvContent is set. A reply holding a floor list is passed through setDateList to
 * updataList, which refreshes the adapter. Otherwise a StickRvAdapter takes over, and failures
 * produce only a toast.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.adapter.StickRvAdapter;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.TemplateReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TemplateResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientFloor;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public class TabTwoFragment extends Fragment {
    RecyclerView rvContent;
    LinearLayoutManager linearLayoutManager;
    /**
     * Lives as long as the fragment instance; a recreated view gets this same adapter instead of a
     * new one.
     */
    private TemplateAdapter templateAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_1, container, false);
        rvContent = (RecyclerView) view.findViewById(R.id.fragment_tab_1_rv);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        //RecycleView纵向列表布局
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        //设置动画效果
        rvContent.setItemAnimator(new DefaultItemAnimator());
        // Lets item changes skip a full relayout because the RecyclerView's size doesn't follow
        // its contents.
        rvContent.setHasFixedSize(true);
        if (templateAdapter == null) {
            templateAdapter = new TemplateAdapter(getContext());
        }
        rvContent.setAdapter(templateAdapter);
        // The request is sent on each view creation, so a recreated view loads the floors again.
        getTabView();
        return view;
    }

    public void getTabView() {
        //построитьRpc
        RpcTool rpcTool = RpcTool.getInstance();
        // The floor client must be registered with the shared RpcTool before rpc() uses it.
        rpcTool.addRpcClient(RpcClientFloor.class);
        //запрос body
        TemplateReq reqBody = new TemplateReq();
        reqBody.pageType = "01";
        reqBody.creunitNo = "Z1001";
        reqBody.channel = "B";
        rpcTool.rpc("com.ifp.MC0011", reqBody, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // The response is re-read through its JSON text so fastjson can bind it to the
                // TemplateResponse class.
                TemplateResponse templateResponse = JSONObject.parseObject(response.toJSONString(), TemplateResponse.class);
                // Null at any level skips the adapter update; a non-null empty list still updates
                // it and shows nothing.
                if (templateResponse != null && templateResponse.getBody() != null && templateResponse.getBody().floorInfoList != null) {
                    setDateList(templateResponse);
                } else {
                    // The swap leaves templateAdapter unattached until the next onCreateView
                    // reattaches it.
                    rvContent.removeAllViews();
                    rvContent.setAdapter(new StickRvAdapter(getContext()));
                }
            }

            @Override
            public void onFailure(RpcError error) {
                // Once detached, the fragment has no context, so a failure reported afterwards
                // produces no toast.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "楼层请求失败:" + error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setDateList(TemplateResponse templateResponse) {
        List<TemplateGroupInfo> groupInfos = templateResponse.getBody().floorInfoList;
        updataList(groupInfos);
    }

    /**
     * 拿到 数组 更新 adapter
     */
    private void updataList(List<TemplateGroupInfo> groupInfos) {
        // Clearing views and the recycled pool forces holders to be created anew for the incoming
        // list.
        rvContent.removeAllViews();
        rvContent.getRecycledViewPool().clear();
        // The new list is stored before notifyDataSetChanged so rebinding sees it.
        templateAdapter.setDateList(groupInfos);
        templateAdapter.notifyDataSetChanged();
    }
}
