/*
 * Binds one child entry of the nested finance list: the name, rate value and rate label from
 * fieldset1 to fieldset3, plus a row of tag views rebuilt on every bind from fieldset8, fieldset4
 * and fieldset7. The group's noteType chooses one of two tag looks, and isShowLine can hide the
 * divider. A tap on the row reports its position through onItemClickListener, which the hosting
 * group adapter sets so that it pushes the child at that position.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class TemplateFinance22Adapter extends TemplateFinance2BaseAdapter {


    /**
     * layoutId is kept by the base adapter and inflated for every row.
     */
    public TemplateFinance22Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateChildInfo childInfo, final int position, TemplateGroupInfo groupItem) {
        RelativeLayout rootView = (RelativeLayout) holder.getView(R.id.root_template_finance_item_2_2);

        TextView tv_finance_rate_value = (TextView) holder.getView(R.id.tv_finance_rate_value);
        TextView tv_finance_rate = (TextView) holder.getView(R.id.tv_finance_rate);
        TextView tv_finance_name = (TextView) holder.getView(R.id.tv_finance_name);

        LinearLayout ll_finance_tag = (LinearLayout) holder.getView(R.id.ll_finance_tag);
        TextView view1 = (TextView) holder.getView(R.id.tv_finance_tag_1);
        TextView view2 = (TextView) holder.getView(R.id.tv_finance_tag_2);
        TextView view3 = (TextView) holder.getView(R.id.tv_finance_tag_3);
        View view_divider_line1 = holder.getView(R.id.view_divider_line1);

        // The listener field is read at tap time, so a listener set after binding still applies;
        // if none is set, the tap does nothing. position is the value captured at this bind.
        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }

            }
        });

        // If either the group or the child is null, the texts and tags keep whatever an earlier
        // bind put into this recycled row.
        if (groupItem != null && childInfo != null) {
            // Only "0" hides the divider; for any other value this bind leaves its visibility
            // unchanged.
            if (!TextUtils.isEmpty(groupItem.isShowLine) && "0".equals(groupItem.isShowLine)) {
                view_divider_line1.setVisibility(View.GONE);

            }

            tv_finance_name.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
            tv_finance_rate_value.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
            tv_finance_rate.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);

            // Tags keep the order fieldset8, fieldset4, fieldset7 and skip null or empty fields.
            // For example, with only fieldset4 and fieldset7 set, two tags are made, fieldset4
            // first.
            final List<String> tags = new ArrayList<>();
            if (!TextUtils.isEmpty(childInfo.fieldset8)) {
                tags.add(childInfo.fieldset8);
            }
            if (!TextUtils.isEmpty(childInfo.fieldset4)) {
                tags.add(childInfo.fieldset4);
            }

            if (!TextUtils.isEmpty(childInfo.fieldset7)) {
                tags.add(childInfo.fieldset7);
            }

            // A noteType of "2" gives 11sp red text on the tag background drawable, with a dp4 gap
            // between tags. Any other value, including null, gives plain 12sp grey text with a
            // dp7_5 gap.
            if (!TextUtils.isEmpty(groupItem.noteType) && "2".equals(groupItem.noteType)) {
//              样式1
                ll_finance_tag.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only tags after the first get a left margin, so the first tag sits flush
                    // with the start of the container.
                    if (i != 0) {
                        params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp4), 0, 0, 0);
                    }
                    TextView tv_tag1 = new TextView(mContext);
                    tv_tag1.setText(tags.get(i));
                    tv_tag1.setTextSize(11);
                    tv_tag1.setTextColor(Color.parseColor("#FFD62F43"));
                    // Each tag is held to one line and cut with an ellipsis at the end.
                    tv_tag1.setMaxLines(1);
                    tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                    tv_tag1.setBackgroundResource(R.drawable.template_finance_item_3_tag_bg);
                    tv_tag1.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp4),
                            mContext.getResources().getDimensionPixelSize(R.dimen.dp2),
                            mContext.getResources().getDimensionPixelSize(R.dimen.dp4),
                            mContext.getResources().getDimensionPixelSize(R.dimen.dp1_5));
                    tv_tag1.setLayoutParams(params);
                    ll_finance_tag.addView(tv_tag1);
                }
            } else {
//              样式2
                ll_finance_tag.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp7_5), 0, 0, 0);
                    }
                    TextView tv_tag1 = new TextView(mContext);
                    tv_tag1.setText(tags.get(i));
                    tv_tag1.setTextSize(12);
                    tv_tag1.setTextColor(Color.parseColor("#FFA2A4A6"));
                    tv_tag1.setMaxLines(1);
                    tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                    tv_tag1.setLayoutParams(params);
                    ll_finance_tag.addView(tv_tag1);
                }
            }

        }

    }
}
