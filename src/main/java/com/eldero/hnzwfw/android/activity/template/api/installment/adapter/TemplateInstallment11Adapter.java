/*
 * Fills one cell of the horizontal installment list: the child's picture URL goes to the icon, its
 * first field to the title and its second field to the description. Empty values are written as ""
 * so a reused cell does not keep text from another child.
 */
package com.eldero.hnzwfw.android.activity.template.api.installment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

public class TemplateInstallment11Adapter extends TemplateInstallment1BaseAdapter {
    public TemplateInstallment11Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int position, TemplateGroupInfo groupItem) {
        LinearLayout view = holder.getView(R.id.rl_template_installment_item_root);
        ImageView iconIv = holder.getView(R.id.iv_template_installment_item_icon);
        TextView titleTv = holder.getView(R.id.tv_template_installment_item_title);
        TextView descTv = holder.getView(R.id.tv_template_installment_item_desc);

        // A null child leaves all views untouched; only non-null children are written.
        if (item != null) {
            // The icon's width and height have already been set by the base adapter's bind before
            // this method runs.
            ImageUtil.loadImage(iconIv, "", TextUtils.isEmpty(item.picUrl) ? "" : item.picUrl);
            titleTv.setText(TextUtils.isEmpty(item.fieldset1)?"":item.fieldset1);
            descTv.setText(TextUtils.isEmpty(item.fieldset2)?"":item.fieldset2);
        }
    }
}
