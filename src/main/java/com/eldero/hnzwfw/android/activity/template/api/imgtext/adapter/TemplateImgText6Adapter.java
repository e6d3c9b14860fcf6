/*
 * Renders a card section as a nested RecyclerView whose arrangement and child layout both follow
 * the inherited mType. onInitView sizes the list, picks a layout manager and creates a
 * TemplateImgText61Adapter seeded with styleInfoList. setDataToUI later fetches that adapter back
 * from the list and hands it the type and group item, so onInitView must have run for the same
 * holder first. Child rows then bind and handle their own clicks.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.grid.util.SpaceItemDecoration;

/**
 * 卡片模板 - 图文 Adapter
 */
public class TemplateImgText6Adapter extends TemplateGroupAdapter {
    public TemplateImgText6Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_img_text_item_6;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_img_text_item_list);
        // The list's height comes from heightF in dp and must be numeric text, e.g. "120" becomes
        // dp2px(120) pixels; the width fills the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(mContext, Float.parseFloat(item.heightF)));
        listRv.setLayoutParams(layoutParams);
        setLayoutManager(listRv);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true);
        TemplateImgText6BaseAdapter adapter = getAdapterByType();
        adapter.setDateList(item.styleInfoList, true);
        listRv.setAdapter(adapter);
    }

    /**
     * Chooses how the nested list is arranged. "03" is a two-column vertical grid, "04" a
     * three-column vertical grid with 16dp side padding and a SpaceItemDecoration(9, 0), and "05"
     * to "08" a single horizontal row. Any other type leaves the list's layout manager as it is.
     */
    private void setLayoutManager(RecyclerView listRv) {
        switch (mType) {
            case "03":
                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 2);// 两列
                gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);
                listRv.setLayoutManager(gridLayoutManager2);
                break;
            case "04":
                int space = 9;
                listRv.setPadding(DensityUtil.dp2px(mContext, 16), 0, DensityUtil.dp2px(mContext, 16), 0);
                listRv.addItemDecoration(new SpaceItemDecoration(space,0));
                GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mContext, 3);// 三列
                gridLayoutManager3.setOrientation(GridLayoutManager.VERTICAL);
                listRv.setLayoutManager(gridLayoutManager3);
                break;
            // 05 至 08 共用横向的 LinearLayoutManager
            case "05":
            case "06":
            case "07":
            case "08":
                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);
                linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                listRv.setLayoutManager(linearLayoutManager3);
                break;
        }
    }

    /**
     * Maps the type to the child row layout: "03" to 6_2, "04" to 6_4, "05" to 6_6, "06" to 6_7,
     * "07" to 6_8, "08" to 6_9, and anything else to 6_1. Every branch builds a
     * TemplateImgText61Adapter; only the layout id differs.
     */
    private TemplateImgText6BaseAdapter getAdapterByType() {
        TemplateImgText6BaseAdapter adapter;
        switch (mType) {
            case "03":
                adapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_2);
                break;
            case "04":
                adapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_4);
                break;
            case "05":
                adapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_6);
                break;
            case "06":
                adapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_7);
                break;
            case "07":
                adapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_8);
                break;
            case "08":
                adapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_9);
                break;
            default:
                adapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_1);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        // The adapter installed by onInitView is reused here instead of being rebuilt. setData
        // refreshes it with the group, so its rows can read floorType and styleType on click.
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_img_text_item_list);
        TemplateImgText6BaseAdapter adapter = (TemplateImgText6BaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }
}
