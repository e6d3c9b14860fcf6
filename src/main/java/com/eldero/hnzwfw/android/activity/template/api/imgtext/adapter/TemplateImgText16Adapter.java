/*
 * Shows a group's children as a horizontally scrolling grid of three rows inside one list item.
 * onInitView sizes the item from heightF and the margins, then sets up the inner RecyclerView with
 * a child adapter and a first list. setDataToUI takes that same adapter back from the
 * RecyclerView, gives it the group being bound and replaces its click listener. setDataToUI
 * therefore depends on onInitView having attached the adapter to this holder's RecyclerView first.
 * Each tap ends in PushUtil.push with the group's floorType and styleType and the tapped child.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.util.ArrayList;

public class TemplateImgText16Adapter extends TemplateGroupAdapter {

    public TemplateImgText16Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_img_text_item_16;
    }

    @Override
    protected void onInitView(final CommonViewHolder holder, final TemplateGroupInfo item) {
        RelativeLayout root = holder.getView(R.id.rl_template_img_text_item_root);
        // Height and margins are applied only when heightF is non-empty; otherwise the root keeps
        // its layout's size and margins.
        if (null != item && null != item.heightF && !TextUtils.isEmpty(item.heightF)) {
            // heightF is a dp value, so "80" becomes 80dp converted to pixels for the current
            // screen density.
            int height = DensityUtil.dp2px(mContext, Float.parseFloat(item.heightF));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            int topMargin = 0, bottomMargin = 0;
            if (null != item.topMargin && !TextUtils.isEmpty(item.topMargin)) {
                // Margins go through Integer.parseInt, so they must be whole numbers; a value such
                // as "8.5" throws NumberFormatException.
                topMargin = Integer.parseInt(item.topMargin);
            }
            if (null != item.bottomMargin && !TextUtils.isEmpty(item.bottomMargin)) {
                bottomMargin = Integer.parseInt(item.bottomMargin);
            }
            layoutParams.topMargin = DensityUtil.dp2px(mContext, topMargin);
            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, bottomMargin);
            root.setLayoutParams(layoutParams);
        }
        root.setGravity(RelativeLayout.CENTER_VERTICAL);
        RecyclerView listRv = holder.getView(R.id.rv_template_hnhome_item_list_1);
        // With HORIZONTAL orientation the span count is the number of rows, so children 0, 1 and 2
        // fill the first column and the list scrolls sideways.
        GridLayoutManager gm = new GridLayoutManager(mContext, 3);
        gm.setOrientation(GridLayoutManager.HORIZONTAL);
        listRv.setLayoutManager(gm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true);
        final TemplateImgText16BaseAdapter adapter = getAdapterByType();
        // Falls back to an empty list so the child adapter never receives null.
        final ArrayList<TemplateChildInfo> list = null != item && null != item.styleInfoList && item.styleInfoList.size() > 0 ? item.styleInfoList : new ArrayList<TemplateChildInfo>();
        adapter.setDateList(list, true);
        adapter.setOnItemClickListener(new TemplateImgText16BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(final int position) {
                // setDataToUI replaces this listener with one that reads the group it binds.
                PushUtil.push(mContext, item.floorType, item.styleType, list.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * 根据类型获取子列表的适配器
     */
    private TemplateImgText16BaseAdapter getAdapterByType() {
        TemplateImgText16BaseAdapter adapter;
        // Every mType, "01" or any other, gets the same row adapter and layout.
        switch (mType) {
            case "01":
                adapter = new TemplateImgText161Adapter(mContext, R.layout.template_img_text_item_16_1);
                break;
            default:
                adapter = new TemplateImgText161Adapter(mContext, R.layout.template_img_text_item_16_1);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {

        RecyclerView listRv = holder.getView(R.id.rv_template_hnhome_item_list_1);
        final TemplateImgText16BaseAdapter adapter = (TemplateImgText16BaseAdapter) listRv.getAdapter();
        // setData makes the child adapter read the bound group's styleInfoList and redraw, so a
        // reused holder shows the new group.
        adapter.setData(mType, item);
        final TemplateGroupInfo current = item;
        adapter.setOnItemClickListener(new TemplateImgText16BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(final int position) {
                // position indexes styleInfoList, the same list setData gave the child adapter, so
                // the tapped row and the pushed child match.
                PushUtil.push(mContext, current.floorType, current.styleType, current.styleInfoList.get(position));
            }
        });
    }
}
