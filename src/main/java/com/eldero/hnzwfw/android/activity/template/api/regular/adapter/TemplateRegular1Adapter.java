/*
 * Shows the regular-product floor as a horizontal RecyclerView of product cards. onInitView sizes
 * the list by template type, picks the child adapter and gives it the group's styleInfoList. It
 * also routes item clicks to PushUtil.push with the floor and style type. setDataToUI later gets
 * that adapter back from the RecyclerView and passes it the type and the group through setData,
 * which the child adapter needs before it can bind any rows.
 */
package com.eldero.hnzwfw.android.activity.template.api.regular.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.util.ArrayList;

/**
 * 理财产品模板，横向列表展示
 */

public class TemplateRegular1Adapter extends TemplateGroupAdapter {
    public TemplateRegular1Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo info) {
        return R.layout.template_regular_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_regular_item_list);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Type "02" (the CardView card) uses dp119, and every other type keeps dp151.
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.dp151);
        if (mType.equals("02")) {
            height = mContext.getResources().getDimensionPixelSize(R.dimen.dp119);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        listRv.setLayoutParams(layoutParams);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        // Row changes never resize the list itself, because its height is fixed above.
        listRv.setHasFixedSize(true);
        TemplateRegular1BaseAdapter adapter = getAdapterByType();
        ArrayList<TemplateChildInfo> styleInfoList;
        // A null item or an empty list falls back to a new empty list, so the adapter never gets
        // null here.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            styleInfoList = item.styleInfoList;
        } else {
            styleInfoList = new ArrayList<>();
        }
        adapter.setDateList(styleInfoList, true);
        adapter.setOnItemClickListener(new TemplateRegular1BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Reads item.styleInfoList directly; clicks only come from rows bound from that
                // same list through setData.
                PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }


    /**
     * "02" gets the CardView layout, while "03" and any unknown type get the _1_1 layout; the base
     * adapter only attaches click handlers for "02" and "03".
     */
    private TemplateRegular1BaseAdapter getAdapterByType() {
        TemplateRegular1BaseAdapter adapter;
        switch (mType) {
            case "03":
                adapter = new TemplateRegular11Adapter(mContext, R.layout.template_regular_item_1_1);
                break;
            case "02":
                adapter = new TemplateRegular12Adapter(mContext, R.layout.template_regular_item_1_2);
                break;
            default:
                adapter = new TemplateRegular11Adapter(mContext, R.layout.template_regular_item_1_1);
                break;
        }

        return adapter;

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_regular_item_list);
        // Relies on onInitView having already set the adapter on this RecyclerView.
        TemplateRegular1BaseAdapter adapter = (TemplateRegular1BaseAdapter) listRv.getAdapter();
        // item must be non-null here, because setData reads item.styleInfoList.
        adapter.setData(mType, item);
    }
}
