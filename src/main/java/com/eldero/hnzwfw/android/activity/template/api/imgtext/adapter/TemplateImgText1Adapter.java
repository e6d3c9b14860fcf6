/*
 * Picks one of two card row layouts from the item's image position and adds an optional bottom
 * divider on the root. View lookup, icon sizing, click handling and text binding come from
 * TemplateImgText1BaseAdapter through the super calls.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.view.BorderRelativeLayout;

/**
 * 图文模板1(卡片标题)
 * <p>
 * 指定根据图片位置选择布局(图片位置）
 */
public class TemplateImgText1Adapter extends TemplateImgText1BaseAdapter {
    public TemplateImgText1Adapter(Context context, String type) {
        super(context, type);
    }

    /**
     * Maps picPositionType to a layout: "0" gives item_1, "1" gives item_2, and any other text
     * also falls back to item_1.
     */
    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        int mLayoutId;
        if (item.picPositionType.equals("0")) { // 图片在左
            mLayoutId = R.layout.template_img_text_item_1;
        } else if (item.picPositionType.equals("1")) { // 图片在右
            mLayoutId = R.layout.template_img_text_item_2;
        } else { // 默认图片在左
            mLayoutId = R.layout.template_img_text_item_1;
        }
        return mLayoutId;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        super.onInitView(holder, item);
        // The root id must be a BorderRelativeLayout in both layouts, or this cast fails.
        BorderRelativeLayout rootRl = (BorderRelativeLayout) holder.getView(R.id.rl_template_img_text_item_root);
        // 是否显示分割线
        if (item.isShowLine.equals("0")) {
            // isShowLine "0" turns the border off, and "1" turns it on in divlineColor, with
            // "#FFFFFF" passed to parseColor as the fallback; any other value leaves the border as
            // it was.
            rootRl.setNeedBottomBorder(false);
        } else if (item.isShowLine.equals("1")) {
            rootRl.setNeedBottomBorder(true);
            rootRl.setBorderColor(ColorUtil.parseColor(item.divlineColor,"#FFFFFF"));
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        super.setDataToUI(holder, item);
    }
}
