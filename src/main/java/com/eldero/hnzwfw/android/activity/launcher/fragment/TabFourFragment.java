/*
 * Loads one template floor list when the view is created and shows it in a vertical RecyclerView
 * through TemplateAdapter. getTabView sends a single request to "com.ifp.MC0011"; a response with
 * a body and floor list goes through setDateList and updataList into the adapter, while a missing
 * body or list swaps in a StickRvAdapter instead. A failure only shows a message. There is no
 * cache and no pull-to-refresh, so the list loads only once per created view.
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

public class TabFourFragment extends Fragment {

    RecyclerView rvContent;
    LinearLayoutManager linearLayoutManager;
    private TemplateAdapter templateAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_1, container, false);
        rvContent = (RecyclerView) view.findViewById(R.id.fragment_tab_1_rv);

        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));

        linearLayoutManager = new LinearLayoutManager(getContext());
        //注意纵向滑动时是VERTICAL
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setHasFixedSize(true);
        // The adapter is kept in a field and reused when the view is created again for the same
        // fragment instance.
        if (templateAdapter == null) {
            templateAdapter = new TemplateAdapter(getContext());
        }
        rvContent.setAdapter(templateAdapter);

        // The request starts only after the adapter is attached, so its callback can fill the list
        // directly.
        getTabView();

        return view;
    }

    public void getTabView() {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientFloor.class);
        TemplateReq reqBody = new TemplateReq();
        reqBody.pageType = "01";
        reqBody.creunitNo = "Z1001";
        reqBody.channel = "D";

        rpcTool.rpc("com.ifp.MC0011",
                reqBody,
                new RpcCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);

                        TemplateResponse templateResponse = JSONObject.parseObject(response.toJSONString(), TemplateResponse.class);
                        // All three levels must be present: the parsed response, its body and the
                        // floor list.
                        if ((templateResponse != null && templateResponse.getBody() != null && templateResponse.getBody().floorInfoList != null)) {
                            setDateList(templateResponse);
                        } else {
                            // Without usable floor data the template adapter is replaced by a
                            // StickRvAdapter, so this view no longer shows template floors.
                            rvContent.removeAllViews();
                            rvContent.setAdapter(new StickRvAdapter(getContext()));
                        }
                    }

                    @Override
                    public void onFailure(RpcError error) {
                        // A null context means the fragment is no longer attached, so the message
                        // is skipped.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "楼层请求失败:" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void setDateList(TemplateResponse templateResponse) {
        List<TemplateGroupInfo> groupInfos = templateResponse.getBody().floorInfoList;
        updataList(groupInfos);
    }


    /**
     * Replaces the whole list: old views and the recycled pool are discarded first, then the new
     * groups are set and every row is rebound.
     */
    private void updataList(List<TemplateGroupInfo> groupInfos) {

        rvContent.removeAllViews();
        rvContent.getRecycledViewPool().clear();
        templateAdapter.setDateList(groupInfos);
        templateAdapter.notifyDataSetChanged();
    }
}
