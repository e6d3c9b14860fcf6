/*
 * Renders three images for a template group, each opening its own style entry when tapped.
 * onInitView caches the root, the three images and two vertical dividers, applies the margin and
 * gap settings, and may fix each image's height from its entry. setDataToUI then binds click
 * handlers and pictures for as many of the first three entries as exist, using the views that
 * onInitView cached.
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
 * @描述 图片样式3
 */
public class TemplateImage3Adapter extends TemplateGroupAdapter {
    /**
     * Stored by onInitView for setDataToUI; the two dividers are always shown or hidden together.
     */
    protected LinearLayout mRootRl;
    protected ImageView mHeadIv1;
    protected ImageView mHeadIv2;
    protected View v_divide_ver1;
    protected ImageView mHeadIv3;
    protected View v_divide_ver2;

    public TemplateImage3Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_image_item_3;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        mRootRl = holder.getView(R.id.rl_template_image_item_root);
        mHeadIv1 = holder.getView(R.id.iv_template_image_item_icon1);
        mHeadIv2 = holder.getView(R.id.iv_template_image_item_icon2);
        mHeadIv3 = holder.getView(R.id.iv_template_image_item_icon3);

        v_divide_ver1 = holder.getView(R.id.v_divide_ver1);
        v_divide_ver2 = holder.getView(R.id.v_divide_ver2);
        // Empty margin strings count as 0 dp; a value of "8" becomes dp2px of 8 as the top or
        // bottom padding.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // isGap "0" drops the side padding and hides both dividers. Any other value, empty
        // included, pads both sides with the dp15_5 dimension and shows both dividers.
        if (!TextUtils.isEmpty(groupItem.isGap) && "0".equals(groupItem.isGap)) {
            mRootRl.setPadding(0, topPaddidng, 0, bottomPaddidng);
            v_divide_ver1.setVisibility(View.GONE);
            v_divide_ver2.setVisibility(View.GONE);
        } else {
            mRootRl.setPadding(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            v_divide_ver1.setVisibility(View.VISIBLE);
            v_divide_ver2.setVisibility(View.VISIBLE);
        }
        // Heights are overridden only when the list holds at least three entries. A two-entry
        // group keeps all three layout heights even though two of its images get pictures.
        if ((groupItem.styleInfoList != null) && (groupItem.styleInfoList.size() > 2)) {
            //设置高度
            if (!TextUtils.isEmpty(groupItem.styleInfoList.get(0).picHeight) && !TextUtils.isEmpty(groupItem.styleInfoList.get(0).picWidth)) {
                // Each image takes its entry's picHeight in dp only when both picHeight and
                // picWidth are non-empty; otherwise it keeps its layout height.
                ViewGroup.LayoutParams params = mHeadIv1.getLayoutParams();
                params.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.styleInfoList.get(0).picHeight));
                mHeadIv1.setLayoutParams(params);
            }
            if (!TextUtils.isEmpty(groupItem.styleInfoList.get(1).picHeight) && !TextUtils.isEmpty(groupItem.styleInfoList.get(1).picWidth)) {
                ViewGroup.LayoutParams params = mHeadIv2.getLayoutParams();
                params.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.styleInfoList.get(1).picHeight));
                mHeadIv2.setLayoutParams(params);
            }
            if (!TextUtils.isEmpty(groupItem.styleInfoList.get(2).picHeight) && !TextUtils.isEmpty(groupItem.styleInfoList.get(2).picWidth)) {
                ViewGroup.LayoutParams params = mHeadIv3.getLayoutParams();
                params.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.styleInfoList.get(2).picHeight));
                mHeadIv3.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        // The first, second and third images need one, two and three entries in turn, so missing
        // entries leave the later images with no picture or handler.
        if (mHeadIv1 != null && item != null && item.styleInfoList != null && !item.styleInfoList.isEmpty()) {
            mHeadIv1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Each tap handler reads the captured group when clicked and passes the
                    // matching entry, with the group's floor and style types, to PushUtil.push.
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            });
            // A null or empty picUrl is replaced by an empty string and still goes through
            // ImageUtil.loadImage.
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
