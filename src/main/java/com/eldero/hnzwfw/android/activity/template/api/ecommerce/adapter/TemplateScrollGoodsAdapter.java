/*
 * Shows a group's entries as a horizontally scrolling product list inside one floor. onInitView
 * builds a horizontal RecyclerView with a child adapter chosen by mType, loads the entry list, and
 * wires taps to PushUtil.push. setDataToUI later pulls that same adapter back out of the
 * RecyclerView and hands it the type and group through setData. setDataToUI therefore depends on
 * onInitView having set the adapter first.
 */
package com.eldero.hnzwfw.android.activity.template.api.ecommerce.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.util.ArrayList;

/**
 * 商品推荐滚动推荐样式
 */
public class TemplateScrollGoodsAdapter extends TemplateGroupAdapter {
    public TemplateScrollGoodsAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        // One shared outer layout holding the RecyclerView is used for every group.
        return R.layout.template_goods_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {

        // A new layout manager and a new adapter are created on each init. Nothing is reused from
        // an earlier RecyclerView setup.
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_goods_item_list);
        final LinearLayoutManager lm = new LinearLayoutManager(mContext); // 定义一个线性布局管理器
        lm.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置成横向滑动
        listRv.setLayoutManager(lm); // 设置布局管理器
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true); // RecyclerView尺寸固定时设置此项可提高性能
        final TemplateShoppingBaseAdapter adapter = getAdapterByType();
        ArrayList<TemplateChildInfo> infoList = new ArrayList<>();
        // When the item or its list is null or empty, an empty list is passed instead, so the
        // child adapter never gets a null list from this method.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            infoList = item.styleInfoList;
        }

        adapter.setDateList(infoList, true);
        adapter.setOnItemClickListener(new TemplateShoppingBaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The tapped position is looked up in the captured item's styleInfoList, so it
                // must still match the list the child adapter is showing.
                PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * 根据type获取对应的适配器
     */
    private TemplateShoppingBaseAdapter getAdapterByType() {
        TemplateShoppingBaseAdapter adapter;
        // The "01" branch and the default branch build the same child adapter with the same
        // layout, so every type currently gets identical rows.
        switch (mType) {
            case "01": {
                adapter = new TemplateScrollGoodsChildAdapter(mContext, R.layout.template_goods_item_33_01_1);
                break;
            }
            default:
                adapter = new TemplateScrollGoodsChildAdapter(mContext, R.layout.template_goods_item_33_01_1);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_goods_item_list);
        // The cast assumes onInitView has already attached a TemplateShoppingBaseAdapter to this
        // RecyclerView. setData then resets the type, the group and the row data, and refreshes
        // the list.
        TemplateShoppingBaseAdapter adapter = (TemplateShoppingBaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }
}
