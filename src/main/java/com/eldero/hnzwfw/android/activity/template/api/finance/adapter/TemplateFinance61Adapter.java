/*
 * Binds one child entry of a horizontal finance list. On every bind it looks up the row's views
 * from the holder and shows four fieldset texts of the TemplateChildInfo. Taps on the row root go
 * to the inherited onItemClickListener along with the bound position.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

public class TemplateFinance61Adapter extends TemplateFinance2BaseAdapter
{
    public TemplateFinance61Adapter(Context context, int layoutId)
    {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateChildInfo item, final int position, TemplateGroupInfo groupItem)
    {
        LinearLayout rootView = holder.getView(R.id.root_template_finance_item_6_1);
        TextView tv_item_highlight = holder.getView(R.id.tv_finance_item_highlight);
        TextView tv_item_productName = holder.getView(R.id.tv_finance_item_productName);
        TextView tv_item_rateValue = holder.getView(R.id.tv_finance_item_rateValue);
        TextView tv_item_rate = holder.getView(R.id.tv_finance_item_rate);
        // The listener is set even when item is null, and it reports the position passed to this
        // bind. If no onItemClickListener is set, a tap does nothing.
        rootView.setOnClickListener(new NoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View view)
            {
                if (onItemClickListener != null)
                {
                    onItemClickListener.onClick(position);
                }
            }
        });

        if (item != null)
        {
            // fieldset8, fieldset1, fieldset2 and fieldset3 fill the highlight, name, rate value
            // and rate texts. Null or empty values become empty strings, and a null item leaves
            // all four texts unchanged.
            tv_item_highlight.setText(TextUtils.isEmpty(item.fieldset8) ? "" : item.fieldset8);
            tv_item_productName.setText(TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1);
            tv_item_rateValue.setText(TextUtils.isEmpty(item.fieldset2) ? "" : item.fieldset2);
            tv_item_rate.setText(TextUtils.isEmpty(item.fieldset3) ? "" : item.fieldset3);
        }
    }
}
