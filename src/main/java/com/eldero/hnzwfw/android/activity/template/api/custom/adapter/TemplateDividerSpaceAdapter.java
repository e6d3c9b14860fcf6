/*
 * Builds a divider row inside the inflated template_divider_space layout. onInitView adds one
 * child to the template_divider_parent LinearLayout: a plain View when divlineType is "0", or a
 * DashLineView when it is "1". Any other value adds nothing. Both kinds of line are 1 pixel tall,
 * span the parent's width and take left and right margins given in dp. setDataToUI is empty, so
 * all drawing is set up at init.
 */
package com.eldero.hnzwfw.android.activity.template.api.custom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.custom.view.DashLineView;

/**
 *分隔线
 */
public class TemplateDividerSpaceAdapter extends TemplateGroupAdapter{

    public TemplateDividerSpaceAdapter(Context context, String type) {
        super(context, type );
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_divider_space;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        LinearLayout llDivider = holder.getView(R.id.template_divider_parent);
        //获取线类型
        if(item.divlineType.equals("0")){
            //是直线
            View lineView = new View(this.mContext);
            // Width fills the parent. The WRAP_CONTENT height is replaced on the next line.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The height is 1 raw pixel, not dp, so the line stays one pixel thick at every
            // density.
            lp.height = 1;
            // Margins come from dp strings: "12" at density 2.0 gives 24 px. A value that is not a
            // number makes Float.parseFloat throw NumberFormatException.
            lp.setMargins(dip2px(Float.parseFloat(item.leftMargin)),0,dip2px(Float.parseFloat(item.rightMargin)),0);
            lineView.setLayoutParams(lp);
            // ColorUtil.parseColor is given "#dddddd" as its fallback color.
            lineView.setBackgroundColor(ColorUtil.parseColor(item.color,"#dddddd"));
            llDivider.addView(lineView);
        }else if(item.divlineType.equals("1")){
            //是虚线
            DashLineView dashLineView = new DashLineView(mContext,ColorUtil.parseColor(item.color,"#dddddd"));
            // Same sizing and margins as the solid line, so both kinds line up.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = 1;
            lp.setMargins(dip2px(Float.parseFloat(item.leftMargin)),0,dip2px(Float.parseFloat(item.rightMargin)),0);
            dashLineView.setLayoutParams(lp);
            llDivider.addView(dashLineView);
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {

    }

    /**
     * Converts dp to pixels with rounding to nearest: 1.5 dp at density 3.0 is 4.5, plus 0.5 gives
     * 5.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
