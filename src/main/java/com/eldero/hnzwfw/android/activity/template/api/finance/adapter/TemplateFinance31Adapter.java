/*
 * Fills one card of a horizontally scrolling finance list from a single child entry. The card
 * shows a name, a rate value and a rate label, plus up to three tag labels that appear only when
 * their source field has text. Clicking the card reports its adapter position to the
 * onItemClickListener held by the base class.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

public class TemplateFinance31Adapter extends TemplateFinance2BaseAdapter {

    public TemplateFinance31Adapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void setDataToUI(final CommonViewHolder holder, final TemplateChildInfo item, final int position, TemplateGroupInfo groupItem) {
        CardView rootView = holder.getView(R.id.root_template_finance_item_3_1);
        final TextView tv_finance_rate_value = holder.getView(R.id.tv_finance_rate_value);
        final TextView tv_finance_rate = holder.getView(R.id.tv_finance_rate);
        final TextView tv_finance_name = holder.getView(R.id.tv_finance_name);


        final LinearLayout llFinanceTag = holder.getView(R.id.ll_finance_tag);
        final TextView tv_finance_tag_1 = holder.getView(R.id.tv_finance_tag_1);
        final TextView tv_finance_tag_2 = holder.getView(R.id.tv_finance_tag_2);
        final TextView tv_finance_tag_3 = holder.getView(R.id.tv_finance_tag_3);

        // A new listener is set on every bind so it captures this bind's position, replacing the
        // one left by an earlier bind of the recycled card.
        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Clicks do nothing until a listener has been set.
                if(onItemClickListener!=null){
                    onItemClickListener.onClick(position);
                }
            }
        });

        // With a null item no view is touched, so texts and tag visibility stay as the previous
        // bind left them.
        if(item != null){
            // Null or empty fields become "" so a reused card shows blank text instead of the
            // previous entry's text.
            tv_finance_name.setText(TextUtils.isEmpty(item.fieldset1)?"":item.fieldset1);
            tv_finance_rate_value.setText(TextUtils.isEmpty(item.fieldset2)?"":item.fieldset2);
            tv_finance_rate.setText(TextUtils.isEmpty(item.fieldset3)?"":item.fieldset3);

            // Tags come from fieldset8, fieldset4 and fieldset7 in that order, each hidden with
            // GONE when empty; e.g. fieldset8 empty and fieldset4 "A" hides tag 1 and shows "A" in
            // tag 2.
            if(!TextUtils.isEmpty(item.fieldset8)){
                tv_finance_tag_1.setVisibility(View.VISIBLE);
                tv_finance_tag_1.setText(item.fieldset8);
            }else{
                tv_finance_tag_1.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.fieldset4)){
                tv_finance_tag_2.setVisibility(View.VISIBLE);
                tv_finance_tag_2.setText(item.fieldset4);
            }else{
                tv_finance_tag_2.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.fieldset7)){
                tv_finance_tag_3.setVisibility(View.VISIBLE);
                tv_finance_tag_3.setText(item.fieldset7);
            }else{
                tv_finance_tag_3.setVisibility(View.GONE);
            }

        }
    }
}
