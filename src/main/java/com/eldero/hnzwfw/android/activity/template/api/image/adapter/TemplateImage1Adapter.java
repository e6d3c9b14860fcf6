/*
 * Renders one image for a template group, with its height set by the group's aspect ratio or by a
 * custom height, and opens the group's first style entry when tapped. onInitView looks up the root
 * and image views, stores them in fields and sizes them from the group settings. setDataToUI then
 * reads those fields to attach the click handler and load the picture, so it depends on onInitView
 * having run on the same holder.
 */
package com.eldero.hnzwfw.android.activity.template.api.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.common.api.utils.WindowUtils;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.math.BigDecimal;

/**
 * @描述 图片样式1
 */
public class TemplateImage1Adapter extends TemplateGroupAdapter {
    /**
     * Cached by onInitView for setDataToUI; each call overwrites them with the current holder's
     * views.
     */
    protected LinearLayout mRootRl;
    protected ImageView mHeadIv;

    public TemplateImage1Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_image_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        mRootRl = holder.getView(R.id.rl_template_image_item_root);
        mHeadIv = holder.getView(R.id.iv_template_image_item_icon);
        // The ratio defaults to 1:1, so an empty or colon-less aspectRatio gives a square image;
        // "16:9" gives a width part of 16 and a height part of 9.
        String widthRate = "1";
        String heightRate = "1";
        if (!TextUtils.isEmpty(groupItem.aspectRatio) && groupItem.aspectRatio.contains(":")) {
            String[] split = groupItem.aspectRatio.split(":");
            widthRate = split[0];
            heightRate = split[1];
        }
        // Top and bottom margins arrive as dp strings, with an empty value counting as 0, and
        // become the root's pixel padding.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        int imageHeight = 0;
        // isleftRight "0" makes the image span the full screen width with no side padding. Any
        // other value, empty included, pads both sides with the dp15_5 dimension and subtracts it
        // twice from the width.
        if (!TextUtils.isEmpty(groupItem.isleftRight) && "0".equals(groupItem.isleftRight)) {
            mRootRl.setPadding(0, topPaddidng, 0, bottomPaddidng);
            // Height is width × heightRate ÷ widthRate, rounded half-up to three decimals and then
            // truncated by intValue; a 1080-pixel screen with "16:9" gives 1080 × 9 ÷ 16 =
            // 607.500, so the height is 607.
            BigDecimal bigImageHeight = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext)))
                    .multiply(new BigDecimal(heightRate))
                    .divide(new BigDecimal(widthRate), 3, BigDecimal.ROUND_HALF_UP);
            imageHeight = bigImageHeight.intValue();
        } else {
            mRootRl.setPadding(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            // With 46 pixels of side padding on a 1080-pixel screen the image is 988 wide, so
            // "16:9" gives 555.750 and a height of 555.
            int imTrueWidth = WindowUtils.getScreenWidth(mContext) - lifeRightPadding * 2;
            BigDecimal bigImageHeight = new BigDecimal(String.valueOf(imTrueWidth))
                    .multiply(new BigDecimal(heightRate))
                    .divide(new BigDecimal(widthRate), 3, BigDecimal.ROUND_HALF_UP);
            imageHeight = bigImageHeight.intValue();
        }

        // A customised group replaces the ratio result with picHeight in dp, which defaults to 1
        // dp when picHeight is empty.
        if (!TextUtils.isEmpty(groupItem.isCustomized) && "1".equals(groupItem.isCustomized)) {//自定义高度
            String picHeight = TextUtils.isEmpty(groupItem.picHeight) ? "1" : groupItem.picHeight;
            imageHeight = DensityUtil.dp2px(mContext, Float.parseFloat(picHeight));
        }
        mHeadIv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        // Only the first style entry is shown; a null or empty list leaves the image with no click
        // handler and no picture.
        if (mHeadIv != null && item != null && item.styleInfoList != null && !item.styleInfoList.isEmpty()) {
            mHeadIv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            });
            ImageUtil.loadImage(mHeadIv, "", TextUtils.isEmpty(item.styleInfoList.get(0).picUrl) ? "" : item.styleInfoList.get(0).picUrl);
        }
    }
}
