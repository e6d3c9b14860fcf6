/*
 * Shows a list of template floors in a RecyclerView, handing each floor to a TemplateGroupAdapter
 * that TemplateBaseFactory chooses from the floor's types. getMultipleView registers each floor
 * object in mViewTypes, and onCreateViewHolderEvent reads it back by view type. The group adapter
 * tags its view with itself so that onBindViewHolderEvent can find it again. setDateList copies
 * new floors into mList and splices in the ad floors from adFloors; replaceCell swaps an ad, and
 * the change shows on the next setDateList.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.MultipleRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateTypeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 模板通用adapter
 *
 */
public class TemplateAdapter extends MultipleRecyclerViewAdapter<TemplateGroupInfo> {

    private Context mContext;
    /**
     * Each ad floor's position is the index it should take in mList; setDateList treats null like
     * empty.
     */
    public  List<TemplateGroupInfo> adFloors = new ArrayList<>(); //广告楼层
    private List<TemplateGroupInfo> mViewTypes = new ArrayList<>();

    public TemplateAdapter(Context context) {
        mContext = context;
    }

    /**
     * Each floor object is its own view type, so onCreateViewHolderEvent can read the item back from
     * mViewTypes, and a holder is only reused for the same floor object.
     */
    @Override
    public int getMultipleView(int position) {
        TemplateGroupInfo info = getItem(position);
        int viewType = mViewTypes.indexOf(info);
        if (viewType < 0) {
            mViewTypes.add(info);
            viewType = mViewTypes.size() - 1;
        }
        return viewType;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        TemplateGroupInfo info = mViewTypes.get(viewType);
        String groupType = TemplateTypeUtil.server2LocalByGroup(info.floorType);
        String childType = TemplateTypeUtil.server2LocalByChild(info.styleType);

        // These fallbacks leave neither code empty or null: an unmatched floor gets group "-1",
        // and a missing style reuses the group code, so group "01" with no style gives child "01".
        if (TextUtils.isEmpty(groupType)) {
            groupType = "-1"; //没有匹配该类型时，使用默认控件
        }

        if (TextUtils.isEmpty(childType)) {
            childType = groupType; //子项和父项保持一致
        }

        TemplateGroupAdapter groupAdapter = TemplateBaseFactory.getFactory(groupType).newTemplateAdapter(mContext, childType);
        return groupAdapter.onCreateViewHolder(parent, info);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        // The tag is set in TemplateGroupAdapter.onCreateViewHolder, so every holder must come
        // from there.
        TemplateGroupAdapter groupAdapter = (TemplateGroupAdapter) holder.getConvertView().getTag(R.id.template_group_adapter);
        groupAdapter.onBindViewHolder(holder, mList.get(position));
    }

    public void setDataList(List<TemplateGroupInfo> dataList) {
        // Keeps the caller's list itself, not a copy, and inserts no ad floors.
        mList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void setDateList(List<TemplateGroupInfo> dataList) {

        if(adFloors == null || adFloors.size() == 0)
        {
            if (dataList == null || mList == null) return;

            // Copying first keeps addAll working if the caller passes mList itself, which clear()
            // would otherwise empty.
            dataList = new ArrayList<>(dataList);
            mList.clear();
            mList.addAll(dataList);

            notifyDataSetChanged();

            return;
        }

        if (dataList == null || mList == null) return;

        dataList = new ArrayList<>(dataList);
        mList.clear();
        mList.addAll(dataList);

        //广告指定位置 插入广告对象
        for (Iterator iter = adFloors.iterator(); iter.hasNext();)
        {
            TemplateGroupInfo adFloor = (TemplateGroupInfo) iter.next();

            if(adFloor.position < 0)
                continue;
            else if(adFloor.position >= mList.size())
                break;
            else
                mList.add(adFloor.position,adFloor);
        }

        notifyDataSetChanged();
    }

    // 替换模板信息 用于显示在特定Position的广告位上
    public boolean replaceCell(@Nullable TemplateGroupInfo oldCell, @Nullable TemplateGroupInfo newCell)
    {
        // Only adFloors changes; mList shows the new cell after the next setDateList. oldCell must
        // be the same object, since TemplateGroupInfo keeps Object's equals.
        if(oldCell != null && newCell != null)
        {
            int oldIndex = adFloors.indexOf(oldCell);

            if (oldIndex >= 0)
            {
                adFloors.set(oldIndex, newCell);
                return true;
            }
        }

        return false;
    }


    public List<TemplateGroupInfo> getAdFloors() {
        return adFloors;
    }

    public void setAdFloors(List<TemplateGroupInfo> adFloors)
    {
        this.adFloors = adFloors;
    }
}
