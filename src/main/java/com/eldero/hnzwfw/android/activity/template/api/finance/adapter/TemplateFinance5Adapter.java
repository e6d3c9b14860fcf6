/*
 * Binds one finance card from a TemplateGroupInfo. onInitView looks up the card's views in the
 * holder and caches them in fields. setDataToUI then fills those views from the group and from the
 * first entry of its styleInfoList. The divider follows the group's isShowLine flag, and three
 * descriptor texts and the two vertical lines between them appear or hide depending on which of
 * fieldset8, fieldset4 and fieldset7 have text. The button pushes that first entry through
 * PushUtil with the group's floorType and styleType.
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
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

/**
 * 理财 - 新理财模板5
 */
public class TemplateFinance5Adapter extends TemplateGroupAdapter
{

    /**
     * Views cached by onInitView and read by setDataToUI. Each onInitView call overwrites them, so
     * setDataToUI writes into whichever holder's views were cached last, not into the holder it
     * receives.
     */
    private LinearLayout ll_root;

    private TextView tv_productName;

    private TextView tv_rateValue;

    private TextView tv_riskDes;

    private TextView tv_investLimitDes;

    private TextView tv_startMoneyDes;

    private TextView tv_finance_btn;

    /**
     * v_verticalLine_1 shows only when both tv_riskDes and tv_investLimitDes show.
     * v_verticalLine_2 shows only when tv_startMoneyDes shows after at least one of the other two.
     * v_horizontalLine_1 follows isShowLine.
     */
    private View v_verticalLine_1, v_verticalLine_2, v_horizontalLine_1;

    public TemplateFinance5Adapter(Context context, String type)
    {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo)
    {
        return R.layout.template_finance_item_5;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item)
    {
        ll_root = holder.getView(R.id.ll_template_finance_root5);
        tv_productName = holder.getView(R.id.tv_finance_productName);
        tv_rateValue = holder.getView(R.id.tv_finance_rateValue);
        tv_riskDes = holder.getView(R.id.tv_finance_riskDes);
        tv_investLimitDes = holder.getView(R.id.tv_finance_investLimitDes);
        tv_startMoneyDes = holder.getView(R.id.tv_finance_startMoneyDes);
        tv_finance_btn = holder.getView(R.id.tv_finance_btn);
        v_verticalLine_1 = holder.getView(R.id.v_verticalLine_1);
        v_verticalLine_2 = holder.getView(R.id.v_verticalLine_2);
        v_horizontalLine_1 = holder.getView(R.id.v_horizontalLine_1);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo groupItem)
    {
        if (groupItem == null) return;
        // Only the exact string "1" shows the divider, and null, empty or any other value hides
        // it. #DDE0E4 is passed to ColorUtil.parseColor as the fallback for divlineColor.
        if (!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine))
        {   //分割线可见
            v_horizontalLine_1.setVisibility(View.VISIBLE);
            v_horizontalLine_1.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
        }
        else
        {   //分割线隐藏
            v_horizontalLine_1.setVisibility(View.GONE);
        }

        // When styleInfoList is null or empty nothing below runs, so the product texts,
        // descriptors and button keep what they last showed.
        if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0)
        {
            //取集合中第一条数据
            final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
            // Null or empty name and rate become empty strings, so text from an earlier bind is
            // replaced.
            tv_productName.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
            tv_rateValue.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
            // All three descriptors are made visible first, and the branches below hide the ones
            // whose field is empty. A view hidden on an earlier bind therefore comes back when its
            // field has text. Hidden views get no new text.
            tv_riskDes.setVisibility(View.VISIBLE);
            tv_investLimitDes.setVisibility(View.VISIBLE);
            tv_startMoneyDes.setVisibility(View.VISIBLE);
            // The nesting covers all eight combinations of fieldset8 (tv_riskDes), fieldset4
            // (tv_investLimitDes) and fieldset7 (tv_startMoneyDes). Example: fieldset8 "R2",
            // fieldset4 empty and fieldset7 "1000" show the risk and start texts with only
            // v_verticalLine_2 between them.
            if (!TextUtils.isEmpty(childInfo.fieldset8))
            {
                tv_riskDes.setText(childInfo.fieldset8);
                if (!TextUtils.isEmpty(childInfo.fieldset4))
                {
                    v_verticalLine_1.setVisibility(View.VISIBLE);
                    tv_investLimitDes.setText(childInfo.fieldset4);
                    if (!TextUtils.isEmpty(childInfo.fieldset7))
                    {
                        v_verticalLine_2.setVisibility(View.VISIBLE);
                        tv_startMoneyDes.setText(childInfo.fieldset7);
                    }
                    else
                    {
                        v_verticalLine_2.setVisibility(View.GONE);
                        tv_startMoneyDes.setVisibility(View.GONE);
                    }
                }
                else
                {
                    v_verticalLine_1.setVisibility(View.GONE);
                    tv_investLimitDes.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(childInfo.fieldset7))
                    {
                        v_verticalLine_2.setVisibility(View.VISIBLE);
                        tv_startMoneyDes.setText(childInfo.fieldset7);
                    }
                    else
                    {
                        v_verticalLine_2.setVisibility(View.GONE);
                        tv_startMoneyDes.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                tv_riskDes.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(childInfo.fieldset4))
                {
                    // With tv_riskDes hidden, v_verticalLine_1 stays hidden even though the limit
                    // text shows.
                    v_verticalLine_1.setVisibility(View.GONE);
                    tv_investLimitDes.setText(childInfo.fieldset4);
                    if (!TextUtils.isEmpty(childInfo.fieldset7))
                    {
                        v_verticalLine_2.setVisibility(View.VISIBLE);
                        tv_startMoneyDes.setText(childInfo.fieldset7);
                    }
                    else
                    {
                        v_verticalLine_2.setVisibility(View.GONE);
                        tv_startMoneyDes.setVisibility(View.GONE);
                    }
                }
                else
                {
                    v_verticalLine_1.setVisibility(View.GONE);
                    tv_investLimitDes.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(childInfo.fieldset7))
                    {
                        // Only the start text remains, so neither vertical line is shown.
                        v_verticalLine_2.setVisibility(View.GONE);
                        tv_startMoneyDes.setText(childInfo.fieldset7);
                    }
                    else
                    {
                        v_verticalLine_2.setVisibility(View.GONE);
                        tv_startMoneyDes.setVisibility(View.GONE);
                    }
                }
            }

            tv_finance_btn.setText(TextUtils.isEmpty(childInfo.buttonName) ? "" : childInfo.buttonName);
            // #3671ff is passed to ColorUtil.parseColor as the fallback for buttonBGGroud.
            tv_finance_btn.setBackgroundColor(ColorUtil.parseColor(childInfo.buttonBGGroud, "#3671ff"));
            tv_finance_btn.setOnClickListener(new NoDoubleClickListener()
            {
                @Override
                public void onNoDoubleClick(View view)
                {
                    // The listener captures the first child and the groupItem of this bind, and
                    // each rebind replaces it with one for the new data.
                    PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                }
            });
        }
    }
}
