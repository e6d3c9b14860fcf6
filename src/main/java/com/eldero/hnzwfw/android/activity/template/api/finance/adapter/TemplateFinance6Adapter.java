/*
 * Shows a group's children as a horizontal RecyclerView inside one template row. onInitView builds
 * the list and its layout manager, then gets a TemplateFinance2BaseAdapter from getAdapterByType.
 * It hands that adapter the group's styleInfoList and routes item taps to PushUtil. setDataToUI
 * later fetches the same adapter back from the RecyclerView and passes it the type and the group.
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
 * 理财- 新理财模板6
 */
public class TemplateFinance6Adapter extends TemplateGroupAdapter
{

    public TemplateFinance6Adapter(Context context, String type)
    {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo)
    {
        return R.layout.template_finance_item_6;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item)
    {
        RecyclerView listRv = holder.getView(R.id.rv_template_finance_item_list_6);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true);
        TemplateFinance2BaseAdapter adapter = getAdapterByType();
        final ArrayList<TemplateChildInfo> list;
        // A null group, or a null or empty styleInfoList, gives the adapter an empty list instead
        // of null.
        if (item == null || item.styleInfoList == null || item.styleInfoList.size() <= 0)
        {
            list = new ArrayList<>();
        }
        else
        {
            list = item.styleInfoList;
        }
        adapter.setDateList(list, true);

        adapter.setOnItemClickListener(new TemplateFinance2BaseAdapter.OnItemClickListener()
        {
            @Override
            public void onClick(int position)
            {
                // position indexes the list captured here in onInitView, and floorType and
                // styleType come from the group given to onInitView, not from data later passed
                // through setData.
                PushUtil.push(mContext, item.floorType, item.styleType, list.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }

    private TemplateFinance2BaseAdapter getAdapterByType()
    {
        TemplateFinance2BaseAdapter adapter;
        // The "06" case and every other type both build a TemplateFinance61Adapter with the
        // template_finance_item_6_1 layout.
        switch (mType)
        {
            case "06"://理财模板6-1
                adapter = new TemplateFinance61Adapter(mContext, R.layout.template_finance_item_6_1);
                break;
            default:
                adapter = new TemplateFinance61Adapter(mContext, R.layout.template_finance_item_6_1);
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item)
    {
        RecyclerView listRv = holder.getView(R.id.rv_template_finance_item_list_6);
        // The cast needs onInitView to have run on this holder first. Otherwise getAdapter returns
        // null and setData cannot be called.
        TemplateFinance2BaseAdapter adapter = (TemplateFinance2BaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }
}
