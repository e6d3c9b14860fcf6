/*
 * Renders two images for a template group, each opening its own style entry when tapped.
 * onInitView caches the root, both images and the vertical divider, applies the margin and gap
 * settings, and may fix each image's height. setDataToUI uses those cached views to attach click
 * handlers and load the pictures of the first two style entries.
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
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

/**
 * @描述 图片样式2
 */
public class TemplateImage2Adapter extends TemplateGroupAdapter {
    /**
     * Cached by onInitView and read by setDataToUI; each onInitView call overwrites them with the
     * current holder's views.
     */
    protected LinearLayout mRootRl;
    protected ImageView mHeadIv1;
    protected ImageView mHeadIv2;
    protected View v_divide_ver;

    public TemplateImage2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_image_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        mRootRl = holder.getView(R.id.rl_template_image_item_root);
        mHeadIv1 = holder.getView(R.id.iv_template_image_item_icon1);
        mHeadIv2 = holder.getView(R.id.iv_template_image_item_icon2);
        v_divide_ver = holder.getView(R.id.v_divide_ver);
        // Empty margin strings count as 0 dp; any other value is parsed as dp and converted to
        // pixel padding.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // isGap "0" removes the side padding and hides the divider. Any other value, empty
        // included, pads both sides with the dp15_5 dimension and shows the divider.
        if (!TextUtils.isEmpty(groupItem.isGap) && "0".equals(groupItem.isGap)) {
            mRootRl.setPadding(0, topPaddidng, 0, bottomPaddidng);
            v_divide_ver.setVisibility(View.GONE);
        } else {
            mRootRl.setPadding(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            v_divide_ver.setVisibility(View.VISIBLE);
        }

        // Heights are overridden only when there are at least two style entries; otherwise both
        // images keep their layout heights.
        if ((groupItem.styleInfoList != null) && (groupItem.styleInfoList.size() > 1)) {
            //设置高度

            if (!TextUtils.isEmpty(groupItem.styleInfoList.get(0).picHeight) && !TextUtils.isEmpty(groupItem.styleInfoList.get(0).picWidth)) {
                // Reached only when entry 0 has both picHeight and picWidth. Only picHeight, read
                // as dp, is used: "100" becomes dp2px of 100 as the image height.
                ViewGroup.LayoutParams params = mHeadIv1.getLayoutParams();
                params.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.styleInfoList.get(0).picHeight));
                mHeadIv1.setLayoutParams(params);
            }
            if (!TextUtils.isEmpty(groupItem.styleInfoList.get(1).picHeight) && !TextUtils.isEmpty(groupItem.styleInfoList.get(1).picWidth)) {
                ViewGroup.LayoutParams params = mHeadIv2.getLayoutParams();
                params.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.styleInfoList.get(1).picHeight));
                mHeadIv2.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        // The first image needs one entry and the second needs two, so a one-entry list fills only
        // the first image and leaves the second unbound.
        if (mHeadIv1 != null && item != null && item.styleInfoList != null && !item.styleInfoList.isEmpty()) {
            mHeadIv1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The handler reads item when tapped and pushes its entry 0 together with the
                    // group's floor and style types.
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

    }
}
