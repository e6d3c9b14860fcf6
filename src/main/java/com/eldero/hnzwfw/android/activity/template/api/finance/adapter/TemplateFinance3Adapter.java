/*
 * Shows one group as a horizontal strip of child cards. onInitView builds a child adapter, hands
 * it the group's child list and routes each card click to PushUtil with the group's floorType and
 * styleType. setDataToUI later takes that same adapter back from the RecyclerView and passes it
 * mType and the group, so onInitView must have run on the holder first.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.adapter;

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
 * 特色投资理财3
 */
public class TemplateFinance3Adapter extends TemplateGroupAdapter {

    public TemplateFinance3Adapter(Context context, String mType) {
        super(context, mType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_3;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_finance_item_list_3);
        // Horizontal orientation makes the child cards scroll sideways inside the group item.
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true);

        final TemplateFinance2BaseAdapter adapter = getAdapterByType();
        // A null or empty styleInfoList is replaced by a new empty list, so the child adapter and
        // the click handler never hold null; the handler indexes this captured list with the
        // clicked position.
        final ArrayList<TemplateChildInfo> list = item != null && item.styleInfoList != null && item.styleInfoList.size()>0?item.styleInfoList:new ArrayList<>();
        adapter.setDateList(list,true);
        adapter.setOnItemClickListener(new TemplateFinance2BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                PushUtil.push(mContext, item.floorType, item.styleType, list.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * Type "01" and every other type build the same adapter with the same card layout, so a new
     * style needs its own case here.
     */
    private TemplateFinance2BaseAdapter getAdapterByType() {
        TemplateFinance2BaseAdapter adapter;
        switch (mType) {
            case "01":
                adapter = new TemplateFinance31Adapter(mContext, R.layout.template_finance_item_3_1);
                break;
            default:
                adapter = new TemplateFinance31Adapter(mContext, R.layout.template_finance_item_3_1);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_finance_item_list_3);
        // The cast relies on onInitView having set a TemplateFinance2BaseAdapter on this
        // RecyclerView; if none was set, getAdapter returns null and the next line throws.
        TemplateFinance2BaseAdapter adapter = (TemplateFinance2BaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }
}
