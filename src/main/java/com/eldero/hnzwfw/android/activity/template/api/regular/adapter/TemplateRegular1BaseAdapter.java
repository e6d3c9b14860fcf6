/*
 * Base RecyclerView adapter for the product cards inside a regular-product floor. Every row is
 * inflated from the layout id passed to the constructor. For types "02" and "03" it puts a click
 * handler on the card's root view, and it leaves field binding to the subclass's setDataToUI with
 * the item, its position and the group. setData must run before any bind, since it supplies mType,
 * the group and mDataList and then refreshes the list.
 */
package com.eldero.hnzwfw.android.activity.template.api.regular.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.BaseRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public abstract class TemplateRegular1BaseAdapter extends BaseRecyclerViewAdapter {

    public Context mContext;
    /**
     * A single layout is used for every row; there is no view-type switch.
     */
    private int mLayoutId;
    protected String mType;
    protected TemplateGroupInfo mGroupItem; // 底部对象
    /**
     * 数据的集合
     */
    private List<TemplateChildInfo> mDataList;

    protected OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onClick(int position);
    }

    public TemplateRegular1BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        // The root id and class depend on the layout: "02" uses a CardView with the _1_2 id and
        // "03" a RelativeLayout with the _1_1 id, so the cast has to match the layout
        // TemplateRegular1Adapter chose; other types get no click handler.
        if (!TextUtils.isEmpty(mType) && "02".equals(mType)) {
            CardView rootView = (CardView) holder.getView(R.id.root_template_regular_item_1_2);//根布局
            rootView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position captured when this row was bound.
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(mType) && "03".equals(mType)) {
            RelativeLayout rootView = (RelativeLayout) holder.getView(R.id.root_template_regular_item_1_1);//根布局 红色
            rootView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }
        // Field binding runs after the click setup, with the group stored by the last setData
        // call.
        setDataToUI(holder, mDataList.get(position), position, mGroupItem);
    }

    /**
     * 设置数据到UI
     */
    protected abstract void setDataToUI(final CommonViewHolder holder, final TemplateChildInfo item, int position, final TemplateGroupInfo mGroupItem);

    public void setData(String mType, final TemplateGroupInfo item) {
        this.mType = mType;
        this.mGroupItem = item;
        // Uses the group's list directly and then redraws every row through notifyDataSetChanged.
        mDataList = item.styleInfoList;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
