/*
 * Binds one installment floor whose row holds a horizontal RecyclerView of child cells. onInitView
 * builds the inner list, its layout manager and its child adapter once per holder. setDataToUI
 * then reuses that adapter on each rebind, storing the current group in the list's tag and handing
 * it over with setData. A tap on a cell reads the group back from the tag and pushes the matching
 * child with the group's floor and style types.
 */
package com.eldero.hnzwfw.android.activity.template.api.installment.adapter;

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

public class TemplateInstallment1Adapter extends TemplateGroupAdapter {

    public TemplateInstallment1Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo info) {
        return R.layout.template_installment_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_installment_item_list);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true);
        // The tag holds this holder's group because the click listener below is created only once,
        // so it reads the group from the tag rather than capturing item.
        listRv.setTag(item);

        TemplateInstallment1BaseAdapter adapter = getAdapterByType();
        // A null group or a null or empty child list gives the adapter an empty list, so the inner
        // list starts with no cells.
        adapter.setDateList(item != null && item.styleInfoList != null && item.styleInfoList.size() > 0 ? item.styleInfoList : new ArrayList<TemplateChildInfo>(), true);
        adapter.setOnItemClickListener(new TemplateInstallment1BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // This reads the item most recently bound to this holder, kept as the list's tag.
                // The base adapter only wires this click for type "02".
                TemplateGroupInfo current = (TemplateGroupInfo) listRv.getTag();
                PushUtil.push(mContext, current.floorType, current.styleType, current.styleInfoList.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * Both branches build the same adapter with the same cell layout, so every type value gets an
     * identical inner list.
     */
    private TemplateInstallment1BaseAdapter getAdapterByType() {
        TemplateInstallment1BaseAdapter adapter;
        switch (mType) {
            case "02":
                adapter = new TemplateInstallment11Adapter(mContext, R.layout.template_installment_item_1_1);
                break;
            default:
                adapter = new TemplateInstallment11Adapter(mContext, R.layout.template_installment_item_1_1);
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_installment_item_list);
        // Relies on onInitView having already installed the adapter on this holder; otherwise
        // getAdapter returns null and the setData call below fails.
        TemplateInstallment1BaseAdapter adapter = (TemplateInstallment1BaseAdapter) listRv.getAdapter();
        listRv.setTag(item);
        // setData reads item.styleInfoList directly, so item must be non-null here.
        adapter.setData(mType, item);
    }
}
