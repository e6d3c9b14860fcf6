/*
 * Base adapter for the rows inside a card's nested list. Each row is inflated from the layout id
 * given at construction, bound from one TemplateChildInfo, and opens that entry on click. setData
 * stores the type and group item and asks for a full rebind. onBindViewHolderEvent then reads the
 * current list, fills the four views through setDataToUI, which subclasses may override, and wires
 * the click.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.BaseRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.util.List;

/**
 * 卡片模板 - 图文 BaseAdapter
 */
public abstract class TemplateImgText6BaseAdapter extends BaseRecyclerViewAdapter {
    protected String mType;
    /**
     * Group the rows belong to. Only setData assigns it, and the click handler reads its floorType
     * and styleType, so setData must run before a row is clicked.
     */
    protected TemplateGroupInfo mGroupItem;
    /**
     * Reassigned from the inherited mList at the start of every bind, so rows are always read from
     * that list.
     */
    private List<TemplateChildInfo> mDataList;
    private Context mContext;
    private int mLayoutId;

    public TemplateImgText6BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        // 更新dataList
        mDataList = this.mList;

        // 初始化view
        RelativeLayout rootRl = (RelativeLayout) holder.getView(R.id.rl_template_img_text_item_root);
        ImageView iconIv = (ImageView) holder.getView(R.id.iv_template_img_text_item_icon);
        TextView titleTv = (TextView) holder.getView(R.id.iv_template_img_text_item_title);
        TextView descTv = (TextView) holder.getView(R.id.iv_template_img_text_item_desc);
        TextView timeTv = (TextView) holder.getView(R.id.iv_template_img_text_item_time);

        // 更新view
        setDataToUI(rootRl, iconIv, titleTv, descTv, timeTv, mDataList.get(position));

        rootRl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The captured position picks the clicked entry, which is pushed with the group's
                // floorType and styleType.
                PushUtil.push(mContext, mGroupItem.floorType, mGroupItem.styleType, mDataList.get(position));
            }
        });
    }

    protected void setDataToUI(RelativeLayout rootRl, ImageView iconIv, TextView titleTv, TextView descTv,
                               TextView timeTv, TemplateChildInfo item) {
        // Views missing from the row layout are skipped, and null texts leave the view's current
        // text in place.
        if (iconIv != null) {
            ImageUtil.loadImage(iconIv, "", item.picUrl);
        }
        if (titleTv != null && item.title != null) {
            titleTv.setText(item.title);
        }
        if (descTv != null && item.subTitle != null) {
            descTv.setText(item.subTitle);
        }
        if (timeTv != null && item.instructions != null) {
            timeTv.setText(item.instructions);
        }
    }

    public void setData(String type, TemplateGroupInfo item) {
        mType = type;
        mGroupItem = item;
        mDataList = item.styleInfoList;
        // Triggers a rebind of every row so that the new group is used.
        notifyDataSetChanged();
    }
}
