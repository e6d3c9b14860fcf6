/*
 * Renders a finance group as a vertical nested RecyclerView of its child entries. onInitView sizes
 * the list to fit every child, creates the child adapter, sets its list and click handling, and
 * installs it. setDataToUI then fetches that adapter back from the RecyclerView and hands it the
 * group, so it must run after onInitView has installed the adapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.util.ArrayList;

public class TemplateFinance2Adapter extends TemplateGroupAdapter {


    public TemplateFinance2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_finance_item_2;

    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_finance_item_list_2);
        final LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        int height;
        final ArrayList<TemplateChildInfo> list;
        // The height is dp78_5 per child, so three children give three times dp78_5. With no group
        // or no children, the list is empty but still one row high.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0){
            list = item.styleInfoList;
            height = mContext.getResources().getDimensionPixelSize(R.dimen.dp78_5) * item.styleInfoList.size();
        }else {
            list = new ArrayList<>();
            height = mContext.getResources().getDimensionPixelSize(R.dimen.dp78_5);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        listRv.setLayoutParams(layoutParams);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        // A fixed size fits here because the height is set explicitly above rather than taken from
        // the content.
        listRv.setHasFixedSize(true);

        final TemplateFinance2BaseAdapter adapter = getAdapterByType();
        adapter.setDateList(list,true);
        adapter.setOnItemClickListener(new TemplateFinance2BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // list is the one captured at init. A null item gives an empty list, so no row
                // exists to tap and item is never read here.
                PushUtil.push(mContext, item.floorType, item.styleType,list.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * Every mType value, "01" included, yields a TemplateFinance22Adapter that inflates
     * template_finance_item_2_2.
     */
    private TemplateFinance2BaseAdapter getAdapterByType() {
        TemplateFinance2BaseAdapter adapter = null;
        switch (mType) {
            case "01":
                adapter = new TemplateFinance22Adapter(mContext,R.layout.template_finance_item_2_2);
                break;
            default:
                adapter = new TemplateFinance22Adapter(mContext,R.layout.template_finance_item_2_2);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_finance_item_list_2);
        TemplateFinance2BaseAdapter adapter = (TemplateFinance2BaseAdapter) listRv.getAdapter();
        // setData replaces the child list with item.styleInfoList and refreshes every row. The
        // cast assumes onInitView installed a TemplateFinance2BaseAdapter.
        adapter.setData(mType,item);
    }

}
