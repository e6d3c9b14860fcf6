/*
 * Lays out a floor of four images: onInitView looks up the row, a second container, four image
 * views and three dividers from the holder and sizes them, and setDataToUI then loads up to four
 * pictures from styleInfoList and makes each one open its entry through PushUtil.push. The view
 * fields are shared state between the two calls and hold the views of whichever holder went
 * through onInitView last, so setDataToUI for a holder relies on onInitView having just run for
 * it. isGap picks between a padded layout with visible dividers and an edge-to-edge layout without
 * them.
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
 * 楼层四图样式
 */

public class TemplateImage5Adapter extends TemplateGroupAdapter {

    /**
     * Outer row; it gets the side padding in gap mode and the top and bottom margins in both
     * modes.
     */
    protected LinearLayout mRootll;

    /**
     * Container whose height is set to the same value as the first image's height, so both have
     * one computed height.
     */
    protected LinearLayout mRootll2;

    protected ImageView mHeadIv1;

    protected ImageView mHeadIv2;

    protected ImageView mHeadIv3;

    protected ImageView mHeadIv4;

    /**
     * Divider views, visible only in gap mode and set to GONE otherwise.
     */
    protected View v_divide_ver1;

    protected View v_divide_ver2;
    protected View v_divide_ver3;

    public TemplateImage5Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_image_item_5;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        // Looks up all views first, so both branches below can resize and toggle them.
        mRootll = (LinearLayout) holder.getView(R.id.ll_template_image_item_root);
        mRootll2 = (LinearLayout) holder.getView(R.id.ll_template_image_item_root2);
        mHeadIv1 = (ImageView) holder.getView(R.id.iv_template_image_item_icon1);
        mHeadIv2 = (ImageView) holder.getView(R.id.iv_template_image_item_icon2);
        mHeadIv3 = (ImageView) holder.getView(R.id.iv_template_image_item_icon3);
        mHeadIv4 = (ImageView) holder.getView(R.id.iv_template_image_item_icon4);
        v_divide_ver1 = holder.getView(R.id.v_divide_ver1);
        v_divide_ver2 = holder.getView(R.id.v_divide_ver2);
        v_divide_ver3 = holder.getView(R.id.v_divide_ver3);
        // topMargin and bottomMargin are dp strings; an empty value counts as "0", but a
        // non-numeric one makes Float.parseFloat throw NumberFormatException.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        int firstImageWidth = 0;
        // Gap mode is the default: only an isGap of exactly "0" selects the edge-to-edge branch,
        // and empty or any other value keeps the padding.
        if (TextUtils.isEmpty(groupItem.isGap) || !"0".equals(groupItem.isGap)) {
            mRootll.setPadding(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            v_divide_ver1.setVisibility(View.VISIBLE);
            v_divide_ver2.setVisibility(View.VISIBLE);
            v_divide_ver3.setVisibility(View.VISIBLE);


            // Subtracts three paddings (left, right and one more) from the screen width and halves
            // the result. For example, with a 1080 px screen and a 40 px dp15_5 this gives (1080 -
            // 120) / 2 = 480. Dividing an integer by 2 always terminates, and intValue drops any
            // .5.
            firstImageWidth = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext) - (lifeRightPadding * 3))).divide(new BigDecimal("2")).intValue();

            ViewGroup.LayoutParams params = mHeadIv1.getLayoutParams();
            params.height = firstImageWidth;
            mHeadIv1.setLayoutParams(params);

            // Giving the second container the same height keeps it level with the first image.
            ViewGroup.LayoutParams ll_params = mRootll2.getLayoutParams();
            ll_params.height = firstImageWidth;
            mRootll2.setLayoutParams(ll_params);
        } else {
            // No side padding here, so the height is half the full screen width, for example 1080
            // / 2 = 540.
            mRootll.setPadding(0, topPaddidng, 0, bottomPaddidng);
            v_divide_ver1.setVisibility(View.GONE);
            v_divide_ver2.setVisibility(View.GONE);
            v_divide_ver3.setVisibility(View.GONE);

            firstImageWidth = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext))).divide(new BigDecimal("2")).intValue();

            ViewGroup.LayoutParams params = mHeadIv1.getLayoutParams();
            params.height = firstImageWidth;
            mHeadIv1.setLayoutParams(params);

            ViewGroup.LayoutParams ll_params = mRootll2.getLayoutParams();
            ll_params.height = firstImageWidth;
            mRootll2.setLayoutParams(ll_params);
        }

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        if (mHeadIv1 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            // A tap on the first image pushes entry 0 together with the group's floorType and
            // styleType.
            mHeadIv1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            });
            // A null or empty picUrl is passed on as "".
            ImageUtil.loadImage(mHeadIv1, "", TextUtils.isEmpty(item.styleInfoList.get(0).picUrl) ? "" : item.styleInfoList.get(0).picUrl);
        }

        // Same as the first slot, using index 1; it needs at least two entries.
        if (mHeadIv2 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 1) {
            mHeadIv2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(1));
                }
            });
            ImageUtil.loadImage(mHeadIv2, "", TextUtils.isEmpty(item.styleInfoList.get(1).picUrl) ? "" : item.styleInfoList.get(1).picUrl);
        }

        // Third slot, index 2; it needs at least three entries.
        if (mHeadIv3 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 2) {
            mHeadIv3.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(2));
                }
            });
            ImageUtil.loadImage(mHeadIv3, "", TextUtils.isEmpty(item.styleInfoList.get(2).picUrl) ? "" : item.styleInfoList.get(2).picUrl);
        }


        // Fourth slot, index 3; it needs at least four entries.
        if (mHeadIv4 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 3) {
            mHeadIv4.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(3));
                }
            });
            ImageUtil.loadImage(mHeadIv4, "", TextUtils.isEmpty(item.styleInfoList.get(3).picUrl) ? "" : item.styleInfoList.get(3).picUrl);
        }

    }


}
