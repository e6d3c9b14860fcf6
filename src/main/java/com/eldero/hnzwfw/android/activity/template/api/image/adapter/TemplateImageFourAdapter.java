/*
 * Shows a single row of four images. onInitView binds the root and four image views, sizes the
 * root height from heightF and pads it from the margin fields. setDataToUI then loads entries 0 to
 * 3 of styleInfoList with Glide and makes each tapped image push its entry. setDataToUI reads
 * indexes 0 to 3 without a size check, so styleInfoList must be non-null and hold at least four
 * entries, or the call throws. The view fields carry state from onInitView to setDataToUI.
 */
package com.eldero.hnzwfw.android.activity.template.api.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

/**
 * 单行四张图
 */
public class TemplateImageFourAdapter extends TemplateGroupAdapter {

    /**
     * Views of the holder most recently passed to onInitView, which setDataToUI reads.
     */
    private LinearLayout llItemRoot;
    private ImageView ivItemOne;
    private ImageView ivItemTwo;
    private ImageView ivItemThree;
    private ImageView ivItemFour;

    public TemplateImageFourAdapter(Context mContext, String mType) {
        super(mContext, mType);
    }


    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_image_item_four;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) throws Exception {
        // 初始化根view
        llItemRoot = (LinearLayout) holder.getView(R.id.ll_image_item_root);
        // The four image slots, in left-to-right order, that match styleInfoList indexes 0 to 3.
        ivItemOne = (ImageView) holder.getView(R.id.iv_item_one);
        ivItemTwo = (ImageView) holder.getView(R.id.iv_item_two);
        ivItemThree = (ImageView) holder.getView(R.id.iv_item_three);
        ivItemFour = (ImageView) holder.getView(R.id.iv_item_four);

        String ratioWidth = "0";
        String ratioHeight = "0";
        // Splits aspectRatio at ':' into width and height strings, which default to "0". A value
        // such as "16:" splits into one element, so split[1] throws
        // ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(groupItem.aspectRatio)) {
            if (groupItem.aspectRatio.contains(":")) {
                String[] split = groupItem.aspectRatio.split(":");
                ratioWidth = split[0];
                ratioHeight = split[1];
            }
        }

        // 设置楼层高度和边距
        int floor_height = Integer.parseInt(groupItem.heightF);
        // heightF is parsed as an integer number of dp and converted to pixels for the root
        // height, so a heightF of "90" becomes dp2px(90). A null, empty or decimal heightF makes
        // Integer.parseInt throw NumberFormatException.
        LinearLayout.LayoutParams parameterRoot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext,floor_height));
        // Horizontal padding is fixed at 16 dp. An empty topMargin or bottomMargin counts as zero;
        // otherwise both must be numeric strings.
        llItemRoot.setPadding(DensityUtil.dp2px(mContext, 16f), DensityUtil.dp2px(mContext, TextUtils.isEmpty(groupItem.topMargin) ? 0f : Float.parseFloat(groupItem.topMargin)), DensityUtil.dp2px(mContext, 16f), DensityUtil.dp2px(mContext, TextUtils.isEmpty(groupItem.bottomMargin) ? 0f : Float.parseFloat(groupItem.bottomMargin)));
        // The new params are applied after the padding, with width matching the parent.
        llItemRoot.setLayoutParams(parameterRoot);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) throws Exception {
        // A slot is filled only when its picUrl is non-empty. An empty URL leaves that slot
        // without a new image or listener. These listeners are plain OnClickListeners, not
        // NoDoubleClickListener.
        if (!TextUtils.isEmpty(groupItem.styleInfoList.get(0).picUrl)) {
            Glide.with(mContext).load(groupItem.styleInfoList.get(0).picUrl).into(ivItemOne);
            ivItemOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, groupItem.styleInfoList.get(0));
                }
            });
        }
        // Second slot, index 1.
        if (!TextUtils.isEmpty(groupItem.styleInfoList.get(1).picUrl)) {
            Glide.with(mContext).load(groupItem.styleInfoList.get(1).picUrl).into(ivItemTwo);
            ivItemTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, groupItem.styleInfoList.get(1));
                }
            });
        }

        // Third slot, index 2.
        if (!TextUtils.isEmpty(groupItem.styleInfoList.get(2).picUrl)) {
            Glide.with(mContext).load(groupItem.styleInfoList.get(2).picUrl).into(ivItemThree);
            ivItemThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, groupItem.styleInfoList.get(2));
                }
            });
        }

        // Fourth slot, index 3.
        if (!TextUtils.isEmpty(groupItem.styleInfoList.get(3).picUrl)) {
            Glide.with(mContext).load(groupItem.styleInfoList.get(3).picUrl).into(ivItemFour);
            ivItemFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, groupItem.styleInfoList.get(3));
                }
            });
        }


    }
}
