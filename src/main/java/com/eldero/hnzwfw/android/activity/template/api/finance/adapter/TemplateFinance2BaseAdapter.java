/*
 * Abstract RecyclerView adapter for a finance child list. It inflates one fixed layout for every
 * row, holds the group and its child list, and hands each row to the subclass's setDataToUI
 * together with its position and the group.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.BaseRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public abstract class TemplateFinance2BaseAdapter extends BaseRecyclerViewAdapter {

    private int mLayoutId;
    public Context mContext;
    protected String mType;
    protected List<TemplateChildInfo> mDataList;
    protected OnItemClickListener onItemClickListener;
    protected TemplateGroupInfo mGroupItem;

    public TemplateFinance2BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int pos) {
        // mDataList is assigned only by setData, so rows must not be bound before setData has run.
        setDataToUI(holder, mDataList.get(pos), pos,mGroupItem);

    }

    /**
     * Keeps a reference to the group's own styleInfoList rather than a copy, and refreshes all
     * rows; item must be non-null.
     */
    public void setData(String type, TemplateGroupInfo item) {
        mType = type;
        mGroupItem = item;
        mDataList = item.styleInfoList;
        notifyDataSetChanged();
    }

    protected abstract void setDataToUI(CommonViewHolder holder, TemplateChildInfo childInfo,int position,TemplateGroupInfo groupItem);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives the tapped row's position; the receiver maps it back to a child.
     */
    public interface OnItemClickListener {
        void onClick(final int pos);
    }
}
