/*
 * Base for the row adapters of the type-16 floor: every row is inflated from one layout id.
 * Binding reads the child at the row's position from mDataList and hands it, with the position and
 * the group, to the subclass's setDataToUI. mDataList and mGroupItem are assigned only by setData.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.BaseRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public abstract class TemplateImgText16BaseAdapter extends BaseRecyclerViewAdapter  {

    public Context mContext;
    private int mLayoutId;
    /**
     * Refers to the group's own styleInfoList, so changes to that list show up on the next redraw.
     */
    protected List<TemplateChildInfo> mDataList;
    protected String mType;
    protected TemplateGroupInfo mGroupItem;
    /**
     * Null until setOnItemClickListener is called; the row subclass checks it before calling.
     */
    protected TemplateImgText16BaseAdapter.OnItemClickListener onItemClickListener;

    public TemplateImgText16BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        TemplateChildInfo childItem = mDataList.get(position);
        setDataToUI(holder, childItem, position, mGroupItem);
    }

    /**
     * The parameter shadows the field, so the this. prefix is what stores it.
     */
    public void setData(String mType, TemplateGroupInfo groupItem) {
        this.mType = mType;
        this.mGroupItem = groupItem;
        this.mDataList = groupItem.styleInfoList;
        notifyDataSetChanged();
    }

    protected abstract void setDataToUI(CommonViewHolder holder, TemplateChildInfo childItem, int position, TemplateGroupInfo groupItem);
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
