/*
 * Renders three images for a template group and sets both the first image and a second container
 * to a height of half the available width. onInitView caches the views, applies the margin and gap
 * settings, and computes that shared height. setDataToUI then binds click handlers and pictures
 * from the first three style entries to the cached images.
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
 * @描述 图片样式4
 */
public class TemplateImage4Adapter extends TemplateGroupAdapter {
    /**
     * mRootll carries the padding; mRootll2 only receives the computed height.
     */
    protected LinearLayout mRootll;
    protected LinearLayout mRootll2;
    protected ImageView mHeadIv1;
    protected ImageView mHeadIv2;
    protected ImageView mHeadIv3;
    protected View v_divide_ver1;
    protected View v_divide_ver2;

    public TemplateImage4Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_image_item_4;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        mRootll = holder.getView(R.id.ll_template_image_item_root);
        mRootll2 = holder.getView(R.id.ll_template_image_item_root2);
        mHeadIv1 = holder.getView(R.id.iv_template_image_item_icon1);
        mHeadIv2 = holder.getView(R.id.iv_template_image_item_icon2);
        mHeadIv3 = holder.getView(R.id.iv_template_image_item_icon3);
        v_divide_ver1 = holder.getView(R.id.v_divide_ver1);
        v_divide_ver2 = holder.getView(R.id.v_divide_ver2);
        // Empty margin strings count as 0 dp and become pixel padding on mRootll only.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // isGap "0" means no side padding, hidden dividers and a height based on the full screen
        // width. Any other value pads both sides with the dp15_5 dimension, shows the dividers and
        // shrinks the width used for the height.
        if (!TextUtils.isEmpty(groupItem.isGap) && "0".equals(groupItem.isGap)) {
            mRootll.setPadding(0, topPaddidng, 0, bottomPaddidng);
            v_divide_ver1.setVisibility(View.GONE);
            v_divide_ver2.setVisibility(View.GONE);
            // Halving in BigDecimal is exact and intValue truncates the result, so a 1081-pixel
            // screen gives 540.5 and a height of 540.
            int firstImageWidth = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext))).divide(new BigDecimal("2")).intValue();
            ViewGroup.LayoutParams params = mHeadIv1.getLayoutParams();
            params.height = firstImageWidth;
            mHeadIv1.setLayoutParams(params);

            // The second container gets the same height as the first image, so the two always end
            // up equally tall.
            ViewGroup.LayoutParams ll_params = mRootll2.getLayoutParams();
            ll_params.height = firstImageWidth;
            mRootll2.setLayoutParams(ll_params);
        } else {
            mRootll.setPadding(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            v_divide_ver1.setVisibility(View.VISIBLE);
            v_divide_ver2.setVisibility(View.VISIBLE);
            // Three side-padding widths are subtracted before halving: with 46 pixels on a
            // 1080-pixel screen, (1080 − 138) ÷ 2 = 471.
            int firstImageWidth = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext) - lifeRightPadding * 3)).divide(new BigDecimal("2")).intValue();

            ViewGroup.LayoutParams params = mHeadIv1.getLayoutParams();
            params.height = firstImageWidth;
            mHeadIv1.setLayoutParams(params);

            ViewGroup.LayoutParams ll_params = mRootll2.getLayoutParams();
            ll_params.height = firstImageWidth;
            mRootll2.setLayoutParams(ll_params);
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        // Each image is bound only when the list has enough entries to reach its index, so a
        // one-entry group fills only the first image.
        if (mHeadIv1 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            mHeadIv1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The click handler looks up entry 0 when tapped and passes it, with the
                    // group's floor and style types, to PushUtil.push.
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            });
            ImageUtil.loadImage(mHeadIv1, "", TextUtils.isEmpty(item.styleInfoList.get(0).picUrl) ? "" : item.styleInfoList.get(0).picUrl);
        }
        if (mHeadIv2 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 1) {
            mHeadIv2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(1));
                }
            });
            ImageUtil.loadImage(mHeadIv2, "", TextUtils.isEmpty(item.styleInfoList.get(1).picUrl) ? "" : item.styleInfoList.get(1).picUrl);
        }

        // The third image needs at least three entries and takes entry 2 for both its picture and
        // its tap target.
        if (mHeadIv3 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 2) {
            mHeadIv3.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(2));
                }
            });
            ImageUtil.loadImage(mHeadIv3, "", TextUtils.isEmpty(item.styleInfoList.get(2).picUrl) ? "" : item.styleInfoList.get(2).picUrl);
        }
    }
}
