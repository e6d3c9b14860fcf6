/*
 * Renders an insurance group as a horizontally scrolling row of cards. onInitView sets up the
 * RecyclerView, builds a new TemplateInsuranceBaseAdapter over the group's styleInfoList and
 * routes card clicks to PushUtil.push with the group's floor and style types. setDataToUI is
 * empty, so all binding for this group happens while the view is initialized.
 */
package com.eldero.hnzwfw.android.activity.template.api.insurance.adapter;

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
import java.util.List;

/**
 * 描述：保险卡片
 *
 */
public class TemplateInsuranceAdapter extends TemplateGroupAdapter {

    /**
     * Holds only the most recently created child adapter; each onInitView call replaces it.
     */
    private TemplateInsuranceBaseAdapter adapter;
    public TemplateInsuranceAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_scroll_insurance;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {

        List<TemplateChildInfo> styleInfoList;
        RecyclerView rvInsurance = (RecyclerView) holder.getView(R.id.rv_insurance);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvInsurance.setLayoutManager(lm);
        rvInsurance.setItemAnimator(new DefaultItemAnimator());
        rvInsurance.setHasFixedSize(true);
        // An empty list takes the place of a null or empty styleInfoList (or a null item), so the
        // child adapter never receives null and simply shows zero cards.
        styleInfoList = new ArrayList<>();
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            styleInfoList = item.styleInfoList;
        }
        adapter = new TemplateInsuranceBaseAdapter(mContext, styleInfoList);
        rvInsurance.setAdapter(adapter);
        adapter.setOnItemClickListener(new TemplateInsuranceBaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Indexes item.styleInfoList by the clicked card's position; a click can only come
                // from a card, and cards exist only when that list had entries.
                PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
            }
        });
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }
}
