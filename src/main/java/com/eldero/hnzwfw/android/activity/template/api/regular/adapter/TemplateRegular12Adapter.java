/*
 * Binds one card for the "02" regular template. When the group asks for it, a progress bar is
 * sized from fieldset8 and tinted with the group's color. Then fieldset1 to fieldset7 fill in the
 * name, the rate (its last character in a smaller size), the term and the minimum amount, each
 * with a value and a label. Nothing is bound unless both the group and the item are non-null.
 */
package com.eldero.hnzwfw.android.activity.template.api.regular.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import androidx.cardview.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class TemplateRegular12Adapter extends TemplateRegular1BaseAdapter {

    /**
     * Rebuilt on every bind that has a rate value; it is only used inside setDataToUI.
     */
    private SpannableStringBuilder spRateValue;
    private AbsoluteSizeSpan size13_5;

    public TemplateRegular12Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(final CommonViewHolder holder, TemplateChildInfo item, final int positon, final TemplateGroupInfo groupItem) {
        CardView view = (CardView) holder.getView(R.id.root_template_regular_item_1_2);//根布局
        TextView tv_productName = (TextView) holder.getView(R.id.tv_regular_productName);//产品名称
        TextView tv_expect_rate = (TextView) holder.getView(R.id.tv_regular_expect_rate);//预期
        TextView tv_expect_rate_value = (TextView) holder.getView(R.id.tv_regular_expect_rate_value);//利率值1
        TextView tv_limit = (TextView) holder.getView(R.id.tv_regular_limit);//投资期限
        TextView tv_limit_value = (TextView) holder.getView(R.id.tv_regular_limit_value);
        TextView tv_startMoney = (TextView) holder.getView(R.id.tv_regular_startMoney);//起投金额
        TextView tv_startMoney_value = (TextView) holder.getView(R.id.tv_regular_startMoney_value);
        View view_progress_1 = holder.getView(R.id.view_progress_1);//动态进度条
        View view_progress_2 = holder.getView(R.id.view_progress_2);//静态长条
        if (groupItem != null && item != null) {
            // Only isProgressBar "1" shows the bar track; any other value hides both bars.
            if (!TextUtils.isEmpty(groupItem.isProgressBar) && "1".equals(groupItem.isProgressBar)) {//需要模拟进度条
                view_progress_2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.fieldset8)) {
                    ViewGroup.LayoutParams params = view_progress_1.getLayoutParams();
                    // Full track width in pixels; the filled bar is this width times the fraction
                    // in fieldset8.
                    int dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.dp314);
                    try {
                        view_progress_1.setVisibility(View.VISIBLE);
                        // An absolute value above 1 is clamped to the full width, e.g. "1.5" gives
                        // the full dp314 width.
                        if (isDoubleOrFloat(item.fieldset8) && new BigDecimal(item.fieldset8).abs().doubleValue() > 1) {//元数据大于1
                            int width = new BigDecimal(String.valueOf(dimensionPixelSize)).multiply(new BigDecimal("1")).intValue();//取值为1  最大为1
                            params.width = width;
                            view_progress_1.setLayoutParams(params);
                        } else if (isDoubleOrFloat(item.fieldset8) && new BigDecimal(item.fieldset8).abs().doubleValue() <= 1) {//元数据小于等于1
                            // An absolute value between 0 and 1 scales the width, e.g. at density
                            // 3 dp314 is 942 px and "0.35" gives 942 × 0.35 = 329.7, truncated to
                            // 329; "-0.5" gives half the width because abs() is applied.
                            int width = new BigDecimal(String.valueOf(dimensionPixelSize)).multiply(new BigDecimal(item.fieldset8).abs()).intValue();//最大为1  取值为item.fieldset8的真值
                            params.width = width;
                            view_progress_1.setLayoutParams(params);
                        } else {
                            // Values with letters or other characters the pattern rejects hide the
                            // filled bar.
                            view_progress_1.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // The pattern also accepts strings such as ".", "+" or "1.2.3", which
                        // BigDecimal rejects with NumberFormatException; this catch hides the bar
                        // for them.
                        view_progress_1.setVisibility(View.GONE);
                    }
                } else {
                    view_progress_1.setVisibility(View.GONE);
                }
                // mutate() gives this view its own drawable state, so recoloring does not spread
                // to other views that share the same background; the background must be a
                // GradientDrawable, and the tint is applied even when the bar is GONE.
                GradientDrawable myGrad = (GradientDrawable) view_progress_1.getBackground().mutate();
                myGrad.setColor(ColorUtil.parseColor(groupItem.color, "#FFD240C1"));
            } else {
                view_progress_1.setVisibility(View.GONE);
                view_progress_2.setVisibility(View.GONE);
            }

            tv_productName.setText(TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1);
            if (!TextUtils.isEmpty(item.fieldset2)) {
                // Only the last character, e.g. "%" in "6.5%", is drawn at 13.5sp: the span covers
                // length-1 to length, i.e. 3 to 4 here, and the non-empty check keeps the start at
                // 0 or above.
                size13_5 = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 13.5f));
                spRateValue = new SpannableStringBuilder();
                spRateValue.clear();
                spRateValue.append(item.fieldset2);
                spRateValue.setSpan(size13_5, spRateValue.length() - 1, spRateValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_expect_rate_value.setText(spRateValue);
            } else {
                tv_expect_rate_value.setText("");
            }
            // Labels and values come from separate fields: fieldset3 is the rate label, fieldset4
            // and fieldset5 are the term value and label, and fieldset6 and fieldset7 are the
            // minimum amount value and label.
            tv_expect_rate.setText(TextUtils.isEmpty(item.fieldset3) ? "" : item.fieldset3);
            tv_limit_value.setText(TextUtils.isEmpty(item.fieldset4) ? "" : item.fieldset4);
            tv_limit.setText(TextUtils.isEmpty(item.fieldset5) ? "" : item.fieldset5);
            tv_startMoney_value.setText(TextUtils.isEmpty(item.fieldset6) ? "" : item.fieldset6);
            tv_startMoney.setText(TextUtils.isEmpty(item.fieldset7) ? "" : item.fieldset7);
        }
    }

    /**
     * 利用正则表达式判断字符串是否是数字
     */
    private boolean isDoubleOrFloat(String value) {
        // Matches an optional sign followed by any mix of digits and dots, including none at all,
        // so the match alone does not make BigDecimal parsing succeed.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(value).matches();
    }


}
