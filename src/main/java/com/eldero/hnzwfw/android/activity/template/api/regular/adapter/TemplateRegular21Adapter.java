/*
 * Binds one child row of a regular-template group. On each bind it first attaches a debounced
 * click that reports the row position to the inherited onItemClickListener. If both group and
 * child are present, it then sets the divider from the group's isShowLine and fills four text
 * views from fieldset1 to fieldset4. Finally it rebuilds a tag row from fieldset8, fieldset5 and
 * fieldset7. Tag styling depends on the group's noteType.
 */
package com.eldero.hnzwfw.android.activity.template.api.regular.adapter;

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

public class TemplateRegular21Adapter extends TemplateRegular1BaseAdapter {

    public TemplateRegular21Adapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, final int position, TemplateGroupInfo groupItem) {
        RelativeLayout rootView = (RelativeLayout) holder.getView(R.id.root_template_regular_item_2_1);
        TextView tv_regular_rate_value = (TextView) holder.getView(R.id.tv_regular_rate_value);
        TextView tv_regular_rate = (TextView) holder.getView(R.id.tv_regular_rate);
        TextView tv_regular_name = (TextView) holder.getView(R.id.tv_regular_name);
        TextView tv_regular_days = (TextView) holder.getView(R.id.tv_regular_days);
        LinearLayout ll_regular_tag = (LinearLayout) holder.getView(R.id.ll_regular_tag);
        View view_divider_line1 = holder.getView(R.id.view_divider_line1);

        // The click listener is attached before the null check, so a row with missing data still
        // reports clicks. The position is the one captured at this bind, and onItemClickListener
        // is read only when the click happens.
        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });

        // Returning here leaves the divider, texts and tags as they were before this call.
        if (groupItem == null || item == null) {
            return;
        }
        // Only the exact value "0" hides the divider; null, empty or any other value shows it.
        if (!TextUtils.isEmpty(groupItem.isShowLine) && "0".equals(groupItem.isShowLine)) {
            view_divider_line1.setVisibility(View.GONE);
        } else {
            view_divider_line1.setVisibility(View.VISIBLE);
        }
        // Null or empty fields become "", so setText never receives null.
        tv_regular_name.setText(TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1);
        tv_regular_rate_value.setText(TextUtils.isEmpty(item.fieldset2) ? "" : item.fieldset2);
        tv_regular_rate.setText(TextUtils.isEmpty(item.fieldset3) ? "" : item.fieldset3);
        tv_regular_days.setText(TextUtils.isEmpty(item.fieldset4) ? "" : item.fieldset4);

        // Tags keep the order fieldset8, fieldset5, fieldset7 and skip empty ones. For example,
        // "A", "" and "B" give the tags ["A", "B"].
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(item.fieldset8)) {
            tags.add(item.fieldset8);
        }
        if (!TextUtils.isEmpty(item.fieldset5)) {
            tags.add(item.fieldset5);
        }
        if (!TextUtils.isEmpty(item.fieldset7)) {
            tags.add(item.fieldset7);
        }

        //自定义
        if (!TextUtils.isEmpty(groupItem.noteType) && "2".equals(groupItem.noteType)) {
            // The container is cleared before tags are added, so tags from an earlier bind of the
            // same holder don't pile up.
            ll_regular_tag.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the second and later tags get a left margin, so spacing falls between tags
                // and never before the first.
                if (i != 0) {
                    params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp4), 0, 0, 0);
                }
                TextView tv_tag1 = new TextView(mContext);
                tv_tag1.setText(tags.get(i));
                // The single-argument setTextSize uses sp units, so this is 11sp.
                tv_tag1.setTextSize(11);
                tv_tag1.setTextColor(Color.parseColor("#FFD62F43"));
                tv_tag1.setMaxLines(1);
                tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                tv_tag1.setBackgroundResource(R.drawable.template_finance_item_3_tag_bg);
                // Padding is left dp4, top dp2, right dp4, bottom dp1_5, inside the tag background
                // drawable.
                tv_tag1.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp4), mContext.getResources().getDimensionPixelSize(R.dimen.dp2), mContext.getResources().getDimensionPixelSize(R.dimen.dp4), mContext.getResources().getDimensionPixelSize(R.dimen.dp1_5));
                tv_tag1.setLayoutParams(params);
                ll_regular_tag.addView(tv_tag1);
            }
        } else {//默认
            // Any noteType other than "2", including null or empty, takes this plainer style: 12sp
            // grey text with no background and dp7_5 spacing.
            ll_regular_tag.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
                ll_regular_tag.addView(tv_tag1);
            }
        }
    }
}
