/*
 * Shows a row of tab titles and, when one is clicked, highlights that tab and loads its floor list
 * into another RecyclerView. onBindViewHolder records each bound holder in viewHolderList and
 * installs a click handler. The handler first resets every recorded holder to the unselected look,
 * then marks the clicked holder and calls getTabView. getTabView builds a TemplateReq whose
 * channel depends on the tab position. On a successful RPC it replaces listView's layout manager
 * and adapter with a new TemplateTabSwitchList1Adapter; on failure it shows a toast.
 */
package com.eldero.hnzwfw.android.activity.template.api.tabSwitchList.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.rpc.request.TemplateReq;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.TemplateResponse;
import com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient.RpcClientFloor;
import com.eldero.hnzwfw.android.activity.template.api.title.bean.TabBean;

import java.util.ArrayList;
import java.util.List;

public class TemplateTabSwitchListTabAdapter extends RecyclerView.Adapter<TemplateTabSwitchListTabAdapter.ViewHolder> {

    /**
     * RecyclerView that receives the floors of the selected tab; getTabView swaps its adapter
     * after every successful request.
     */
    private RecyclerView listView;
    private Context mContext;
    /**
     * Tab data read by position: the title fills each tab and the size is the item count. The
     * constructor takes a raw List, so elements are cast to TabBean only when they are read.
     */
    private List<TabBean> dataList;
    /**
     * Each holder bound so far, stored once; the click handler walks this list to clear the
     * previous selection.
     */
    private List<ViewHolder> viewHolderList;

    public TemplateTabSwitchListTabAdapter(Context context, RecyclerView listView, List dataList) {
        this.mContext = context;
        this.listView = listView;
        this.dataList = dataList;
        this.viewHolderList = new ArrayList<>();
    }

    @Override
    public TemplateTabSwitchListTabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params declared on the item layout's root
        // are not applied.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.template_tab_switch_list_tab, null));
    }

    @Override
    public void onBindViewHolder(final TemplateTabSwitchListTabAdapter.ViewHolder viewHolder, final int position) {
        // The contains check keeps a rebound holder from being stored twice.
        if (!viewHolderList.contains(viewHolder)) {
            viewHolderList.add(viewHolder);
        }
        final RelativeLayout root = viewHolder.root;
        TextView tvTabTitle = viewHolder.tv_tab_title;
        final ImageView ivTabBg = viewHolder.iv_tab_bg;
        tvTabTitle.setText(dataList.get(position).title);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset pass: hides every stored holder's background and sets its title to the
                // dp14 size, so only the clicked tab ends up highlighted.
                for (int j = 0; j < viewHolderList.size(); j++) {
                    ViewHolder holder = viewHolderList.get(j);
                    if (null != holder) {
                        if (null != holder.iv_tab_bg) {
                            holder.iv_tab_bg.setVisibility(View.GONE);
                        }
                        if (holder.tv_tab_title != null) {
                            holder.tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp14));
                        }
                    }
                }
                // Highlights the clicked tab with a dp18 title and a visible background. This runs
                // after the reset loop so the loop cannot undo it.
                viewHolder.tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp18));
                viewHolder.iv_tab_bg.setVisibility(View.VISIBLE);
                // position is the index captured at bind time, so it selects this tab's channel.
                getTabView(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Requests the floors for one tab. Positions 0 to 3 map to channels "A" to "D"; any other
     * position leaves channel as TemplateReq initialises it. Example: clicking the third tab
     * passes position 2, which gives channel "C".
     */
    public void getTabView(int position) {
        RpcTool rpcTool = RpcTool.getInstance();
        // Registers the client class with the shared RpcTool on every call, before the request is
        // sent.
        rpcTool.addRpcClient(RpcClientFloor.class);
        TemplateReq reqBody = new TemplateReq();
        reqBody.pageType = "00";
        reqBody.creunitNo = "Z1001";
        switch (position) {
            case 0:
                reqBody.channel = "A";
                break;
            case 1:
                reqBody.channel = "B";
                break;
            case 2:
                reqBody.channel = "C";
                break;
            case 3:
                reqBody.channel = "D";
                break;

        }
        // The result arrives in the callback: success rebuilds listView, and failure shows a short
        // toast with the error appended.
        rpcTool.rpc("com.ifp.MC0011", reqBody, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                TemplateResponse templateResponse = JSONObject.parseObject(response.toJSONString(), TemplateResponse.class);
                // A missing response or body returns here, leaving listView showing the previous
                // tab's floors.
                if (null == templateResponse || templateResponse.getBody()==null) {
                    return;
                }
                // Each successful tab request clears listView and gives it a new vertical layout
                // manager and a fresh TemplateTabSwitchList1Adapter holding the tab's floors.
                listView.removeAllViews();
                TemplateTabSwitchList1Adapter templateAdapter = new TemplateTabSwitchList1Adapter(mContext);
                templateAdapter.setDateList(templateResponse.getBody().floorInfoList);
                LinearLayoutManager templateLayoutManager = new LinearLayoutManager(mContext);
                templateLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                listView.setLayoutManager(templateLayoutManager);
                listView.setAdapter(templateAdapter);
            }

            @Override
            public void onFailure(RpcError error) {
                Toast.makeText(mContext, "楼层请求失败:"+error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the three views of one tab item; the adapter's bind and click code read these fields
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private TextView tv_tab_title;
        private ImageView iv_tab_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root_template_tab_switch_list_tab_box);
            tv_tab_title = (TextView) itemView.findViewById(R.id.tv_tab_title);
            iv_tab_bg = (ImageView) itemView.findViewById(R.id.iv_tab_bg);
        }
    }
}
