/*
 * Binds one card in the horizontal regular-product list. Days, product name, rate value and rate
 * label come from fieldset4, fieldset1, fieldset2 and fieldset3. Position 0 keeps the layout's
 * default colors and shows the tag, and every other position is switched to a white background
 * with its own text colors.
 */
package com.eldero.hnzwfw.android.activity.template.api.regular.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

public class TemplateRegular11Adapter extends TemplateRegular1BaseAdapter {
    public TemplateRegular11Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int position, TemplateGroupInfo mGroupItem) {
        RelativeLayout rootView = (RelativeLayout) holder.getView(R.id.root_template_regular_item_1_1);//根布局 红色
        TextView tv_regular_days = (TextView) holder.getView(R.id.tv_regular_days);//天数
        TextView tv_regular_productName = (TextView) holder.getView(R.id.tv_regular_productName);//产品名称
        TextView tv_regular_rate_value = (TextView) holder.getView(R.id.tv_regular_rate_value);//收益率
        TextView tv_regular_rate = (TextView) holder.getView(R.id.tv_regular_rate);//预期收益率
        TextView tv_regular_tag = (TextView) holder.getView(R.id.tv_regular_tag);//最热字样 默认GONE
        // Position 0 only shows the tag and relies on the colors and background set in the layout,
        // while every later position changes the tag, the background and all four text colors.
        if (position == 0) {
            tv_regular_tag.setVisibility(View.VISIBLE);

        } else {
            tv_regular_tag.setVisibility(View.GONE);
            rootView.setBackgroundResource(R.drawable.template_regular_item_1_1_white_bg);
            tv_regular_days.setTextColor(mContext.getResources().getColor(R.color.color_text_1));
            tv_regular_productName.setTextColor(mContext.getResources().getColor(R.color.color_text_2));
            tv_regular_rate_value.setTextColor(mContext.getResources().getColor(R.color.color_text_red_1));
            tv_regular_rate.setTextColor(mContext.getResources().getColor(R.color.color_text_2));
        }
        // A null item leaves the four text fields as they were.
        if (item != null) {
            // Null or empty fields become "", so setText never gets a null value.
            tv_regular_days.setText(TextUtils.isEmpty(item.fieldset4) ? "" : item.fieldset4);
            tv_regular_productName.setText(TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1);
            tv_regular_rate_value.setText(TextUtils.isEmpty(item.fieldset2) ? "" : item.fieldset2);
            tv_regular_rate.setText(TextUtils.isEmpty(item.fieldset3) ? "" : item.fieldset3);
        }
    }
}
