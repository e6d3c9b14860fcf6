/*
 * Base RecyclerView adapter for horizontally scrolling single images. Every holder inflates the
 * layout id passed to the constructor. onBindViewHolderEvent sets the image width from the screen
 * width and mType, reports taps by position to the OnItemClickListener, then calls the overridable
 * setDataToUI, which loads the picture. setData must be called before any bind: it stores the
 * type, the group and mDataList, and binding indexes mDataList, which is null until then.
 */
package com.eldero.hnzwfw.android.activity.template.api.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.MultipleRecyclerViewAdapter;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.common.api.utils.WindowUtils;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 单图横向布局基类
 */
public abstract class TemplateImageNBaseAdapter extends MultipleRecyclerViewAdapter<TemplateChildInfo> {

    /**
     * Assigned only in setData, from the group's styleInfoList.
     */
    private List<TemplateChildInfo> mDataList;
    private int mLayoutId;
    private Context mContext;
    /**
     * "06" gives one wide image; any other value, including null, gives the half-width layout.
     */
    protected String mType;
    protected TemplateGroupInfo mGroupItem;
    private OnItemClickListener onItemClickListener;

    public TemplateImageNBaseAdapter(Context context, int mLayoutId) {
        this.mContext = context;
        this.mLayoutId = mLayoutId;
    }


    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, final int viewType) {
        // viewType is not used; every position inflates the same layout.
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        FrameLayout rootRl = (FrameLayout) holder.getView(R.id.rl_template_image_item_root);
        ImageView iconIv = (ImageView) holder.getView(R.id.iv_template_image_item_icon);

        int divideWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        if (!TextUtils.isEmpty(mType) && "06".equals(mType)) {
            // For example, with a 1080 px screen, a 40 px dp15_5 and a 120 px dp46, the width is
            // 1080 - 80 - 120 = 880.
            int imWidth = WindowUtils.getScreenWidth(mContext) - divideWidth * 2 - mContext.getResources().getDimensionPixelSize(R.dimen.dp46);
            ViewGroup.LayoutParams params = iconIv.getLayoutParams();
            params.width = imWidth;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            iconIv.setLayoutParams(params);
        } else {
            // Uses the same numbers with three paddings: (1080 - 120 - 120) / 2 = 420. Height
            // fills the parent, which NAdapter has sized.
            int imWidthDouble = WindowUtils.getScreenWidth(mContext) - divideWidth * 3 - mContext.getResources().getDimensionPixelSize(R.dimen.dp46);
            BigDecimal imWidth = new BigDecimal(String.valueOf(imWidthDouble)).divide(new BigDecimal("2"), 3, BigDecimal.ROUND_HALF_UP);

            ViewGroup.LayoutParams params = iconIv.getLayoutParams();
            params.width = imWidth.intValue();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            iconIv.setLayoutParams(params);
        }

        // The position is captured at bind time and passed on as-is to the listener.
        iconIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // With no listener set, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });

        // The item comes from mDataList. The default setDataToUI ignores it and reads
        // mGroupItem.styleInfoList at the same position, which is the same list after setData.
        setDataToUI(rootRl, iconIv, mDataList.get(position), position);
    }

    protected void setDataToUI(FrameLayout rootRl, ImageView iconIv, TemplateChildInfo item, int position) {

        // iconIv and the list are checked for null, but mGroupItem is not; it must have been set
        // through setData. An empty picUrl is passed as "".
        if (iconIv != null && mGroupItem.styleInfoList != null) {
            ImageUtil.loadImage(iconIv, "", TextUtils.isEmpty(mGroupItem.styleInfoList.get(position).picUrl) ? "" : mGroupItem.styleInfoList.get(position).picUrl);
        }
    }

    @Override
    public int getMultipleView(int position) {
        // The position itself is returned as the view type.
        return position;
    }

    /**
     * item must be non-null, because its styleInfoList is read at once. notifyDataSetChanged then
     * rebinds every position with the new type and data.
     */
    public void setData(String type, TemplateGroupInfo item) {
        this.mType = type;
        this.mGroupItem = item;
        this.mDataList = item.styleInfoList;
        notifyDataSetChanged();
    }

    /**
     * Passing null is allowed; taps are then dropped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }


}
