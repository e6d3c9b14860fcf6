/*
 * Binds a group row that holds a vertical RecyclerView of child rows. onInitView fixes the list
 * height, creates the inner adapter chosen by mType, hands it the children and routes child clicks
 * to PushUtil.push with the group's floorType and styleType. setDataToUI later takes that same
 * adapter back from the RecyclerView and passes it mType and the group. Because of this,
 * onInitView must run on a holder before setDataToUI.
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

public class TemplateRegular2Adapter extends TemplateGroupAdapter {

    public TemplateRegular2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_regular_item_2;
    }

    @Override
    protected void onInitView(final CommonViewHolder holder, final TemplateGroupInfo item) {
        final RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_regular_item_list_2);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        //针对只有title的情况
        final ArrayList<TemplateChildInfo> list;
        // The list height is dp104 per child. For example, 3 children give 3 × dp104, and none
        // gives a single dp104.
        int h;
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            list = item.styleInfoList;
            h = mContext.getResources().getDimensionPixelSize(R.dimen.dp104) * item.styleInfoList.size();
        } else {
            list = new ArrayList<>();
            h = mContext.getResources().getDimensionPixelSize(R.dimen.dp104);
        }

        // The height is fixed here and setDataToUI doesn't recompute it, so a changed child count
        // keeps the old height until onInitView runs again.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        listRv.setLayoutParams(layoutParams);

        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        // Fixed size matches the fixed height set above.
        listRv.setHasFixedSize(true);

        TemplateRegular1BaseAdapter adapter = getAdapterByType();
        adapter.setDateList(list, true);
        // The clicked position indexes the list captured at init, not any data passed later
        // through setData.
        adapter.setOnItemClickListener(new TemplateRegular1BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                PushUtil.push(mContext, item.floorType, item.styleType, list.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * The default label falls through to "01", so every mType yields a TemplateRegular21Adapter
     * with layout template_regular_item_2_1.
     */
    private TemplateRegular1BaseAdapter getAdapterByType() {
        TemplateRegular1BaseAdapter adapter;
        switch (mType) {
            default:
            case "01":
                adapter = new TemplateRegular21Adapter(mContext, R.layout.template_regular_item_2_1);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_regular_item_list_2);
        // The cast depends on onInitView having installed a TemplateRegular1BaseAdapter on this
        // RecyclerView.
        TemplateRegular1BaseAdapter adapter = (TemplateRegular1BaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }

}
