/*
 * Drives a row of floor tabs: each bound item shows one title from dataList, and the selected tab
 * is drawn larger, bold and with its background image. Selecting a tab, by a click or by binding
 * the selected position, calls getTabView, which sends a floor request whose channel depends on
 * the tab index. A successful reply is parsed into TemplateResponse. Its floor list is then handed
 * to the TemplateAdapter after the content RecyclerView is emptied. selectedIndex and
 * viewHolderList are shared between binding and the click handler, which restyles every remembered
 * holder.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.TemplateReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TemplateResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientFloor;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 楼层tab适配器
 */
public class CodeTabAdapter extends RecyclerView.Adapter<CodeTabAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Tab titles; its size is the item count and position indexes it directly.
     */
    private List<String> dataList;
    /**
     * Position drawn as selected. It starts at 0, so binding position 0 for the first time sends a
     * request for channel A.
     */
    private int selectedIndex;
    /**
     * Content list whose child views and recycled pool are cleared before new floor data reaches
     * templateAdapter.
     */
    private RecyclerView rvContent;
    private TemplateAdapter templateAdapter;
    /**
     * Every distinct holder bound so far, so a click can reset all tabs. Entries are never
     * removed, so holders stay here after they are recycled.
     */
    private List<ViewHolder> viewHolderList;
    /**
     *
     * @param rvContent  楼层主体
     * @param templateAdapter  楼层内容适配器
     */
    public CodeTabAdapter(Context context, List dataList, RecyclerView rvContent, TemplateAdapter templateAdapter) {
        // Only references are stored, so later changes to dataList show up on the next bind or
        // item count.
        this.mContext = context;
        this.dataList = dataList;
        this.rvContent = rvContent;
        this.templateAdapter = templateAdapter;
        selectedIndex = 0;
        viewHolderList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_code_tab, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if(!viewHolderList.contains(viewHolder) ){  //判断list是否包含viewHolder 不存在添加到集合里
            viewHolderList.add(viewHolder);
        }
        LinearLayout root = viewHolder.root;
        TextView tvTabTitle = viewHolder.tv_tab_title;
        ImageView ivTabBg = viewHolder.iv_tab_bg;
        // The title text is the dataList entry at this position.
        tvTabTitle.setText(dataList.get(position));
        // The selected position is highlighted and other positions get the unselected look. Every
        // bind of the selected position also sends a new floor request.
        if (selectedIndex == position) {
            tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivTabBg.setVisibility(View.VISIBLE);
            getTabView(selectedIndex);
        } else {
            tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivTabBg.setVisibility(View.GONE);
        }
        // A new listener is set on every bind. It captures this holder and this bind's position,
        // so a click stores the position as it was when the row was bound.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets every known holder to the unselected look (14sp, normal, background
                // hidden) before the clicked one is highlighted. A click also updates
                // selectedIndex.
                for (int i = 0 ; i < viewHolderList.size() ; i ++){
                    ViewHolder tmpHolder = viewHolderList.get(i);
                    if(tmpHolder != null){
                        if(tmpHolder.iv_tab_bg != null){
                            tmpHolder.iv_tab_bg.setVisibility(View.GONE);
                        }
                        if(tmpHolder.tv_tab_title != null){
                            tmpHolder.tv_tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tmpHolder.tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        }
                    }
                }
                //正选择显示
                viewHolder.tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                viewHolder.tv_tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewHolder.iv_tab_bg.setVisibility(View.VISIBLE);
                // Storing the index lets a later rebind of this position, for example after
                // scrolling, keep the highlighted look.
                selectedIndex = position;
                getTabView(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the root, title and background views found by id, so binding and the click reset can
     * restyle them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root;
        private TextView tv_tab_title;
        private ImageView iv_tab_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root_template_tab_switch_list_tab_box);
            tv_tab_title = itemView.findViewById(R.id.tv_tab_title);
            iv_tab_bg = itemView.findViewById(R.id.iv_tab_bg);
        }
    }

    /*
    * 获取模版数据
    * */
    public void getTabView(int index) {
        RpcTool rpcTool = RpcTool.getInstance();
        // Registers RpcClientFloor on the shared RpcTool instance; this is repeated on every
        // request.
        rpcTool.addRpcClient(RpcClientFloor.class);
        TemplateReq reqBody = new TemplateReq();
        reqBody.pageType = "01";
        reqBody.creunitNo = "Z1001";    //主库单位编码
        //以下请求参数在切换时变化
        switch (index){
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
                reqBody.channel ="D";
                break;
        }
        // The reply arrives through the callback. On success it replaces the floor content; on
        // failure a short toast shows the error text.
        rpcTool.rpc("com.ifp.MC0011", reqBody, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Round-trips the JSONObject through its string form to bind it to
                // TemplateResponse. The content is left unchanged when this yields null or a
                // response without a body.
                TemplateResponse templateResponse = JSONObject.parseObject(response.toJSONString(),
                        TemplateResponse.class);
                if (templateResponse != null && templateResponse.getBody() != null) {
                    setDateList(templateResponse);
                }
            }

            @Override
            public void onFailure(RpcError error) {
                Toast.makeText(mContext, "楼层请求失败:" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads floorInfoList from the body, so callers must pass a response with a non-null body, as
     * onSuccess checks.
     */
    public void setDateList(TemplateResponse templateResponse) {
        List<TemplateGroupInfo> groupInfos = templateResponse.getBody().floorInfoList;
        updataList(groupInfos);
    }

    private void updataList(List<TemplateGroupInfo> groupInfos) {
        // Removing the child views and clearing the recycled pool before the new list arrives
        // keeps views built for the previous tab's floors from being reused for the new data.
        rvContent.removeAllViews();
        rvContent.getRecycledViewPool().clear();
        templateAdapter.setDateList(groupInfos);
    }
}
