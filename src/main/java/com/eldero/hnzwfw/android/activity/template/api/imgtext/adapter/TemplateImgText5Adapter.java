/*
 * Builds the bottom-aligned variant of the single-card row, always from item_5, and toggles a
 * bottom border on the root; everything else is inherited from TemplateImgText1BaseAdapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.view.BorderRelativeLayout;

/**
 * 图文模板 - 图片icon(卡片标题向下对齐)
 */
public class TemplateImgText5Adapter extends TemplateImgText1BaseAdapter {
    public TemplateImgText5Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_img_text_item_5;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        super.onInitView(holder, item);
        // The cast requires item_5's root to be a BorderRelativeLayout. isShowLine "0" removes the
        // border, "1" shows it in divlineColor with "#FFFFFF" as parseColor's fallback, and other
        // values change nothing.
        BorderRelativeLayout rootRl = (BorderRelativeLayout) holder.getView(R.id.rl_template_img_text_item_root);
        // 是否显示分割线
        if (item.isShowLine.equals("0")) {
            rootRl.setNeedBottomBorder(false);
        } else if (item.isShowLine.equals("1")) {
            rootRl.setNeedBottomBorder(true);
            rootRl.setBorderColor(ColorUtil.parseColor(item.divlineColor,"#FFFFFF"));
        }
    }

    /**
     * Adds nothing beyond the base binding of the first style entry.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        super.setDataToUI(holder, item);
    }
}
