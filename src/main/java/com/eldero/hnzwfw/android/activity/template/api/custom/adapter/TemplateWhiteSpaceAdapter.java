/*
 * Sizes a blank spacer row. onInitView sets the template_space_parent layout's height from
 * heightF, read in dp. It then fills the layout with the item's color, falling back to "#FFFFFF".
 * setDataToUI does nothing, so changes to the item appear only through a new init.
 */
package com.eldero.hnzwfw.android.activity.template.api.custom.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;

/**
 * 首页白色区域（设置高度）
 */
public class TemplateWhiteSpaceAdapter extends TemplateGroupAdapter{

    public TemplateWhiteSpaceAdapter(Context context,String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_white_space;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        LinearLayout llSpace = holder.getView(R.id.template_space_parent);
        //设置高度和背景色
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // heightF must parse as a float, or NumberFormatException is thrown. For example, "8" at
        // density 2.75 gives 22 + 0.5 = 22.5, which truncates to 22 px.
        lp.height = dip2px(Float.parseFloat(item.heightF));
        // This replaces the view's own layout params, so the width is reset to MATCH_PARENT as
        // well.
        llSpace.setLayoutParams(lp);
        llSpace.setBackgroundColor(ColorUtil.parseColor(item.color,"#FFFFFF"));
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
