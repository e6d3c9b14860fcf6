/*
 * Binds a finance card whose children are split by contentType. An entry with contentType "3"
 * fills the header (product name, rate value and rate description) and makes the card root open
 * that entry through PushUtil. The other entries, in order, fill up to three picture-and-title
 * slots. onInitView caches the views in fields and setDataToUI writes to those fields, so binding
 * depends on onInitView having run for that holder. The divider follows the group's isShowLine
 * flag.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财 - 新理财模板7
 */
public class TemplateFinance7Adapter extends TemplateGroupAdapter
{

    /**
     * Created anew on each setDataToUI call as 16sp converted to pixels, and applied to the last
     * character of the rate text.
     */
    private AbsoluteSizeSpan size16;

    private ImageView im_finance_one, im_finance_two, im_finance_three;
    private TextView tv_finance_one, tv_finance_two, tv_finance_three;

    private TextView tv_finance_rateValueDesc;
    private TextView tv_productName;
    private TextView tv_rateValue;
    private LinearLayout ll_root;
    private View v_horizontalLine_1;

    public TemplateFinance7Adapter(Context context, String type)
    {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo)
    {
        return R.layout.template_finance_item_7;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item)
    {
        ll_root = holder.getView(R.id.ll_template_finance_root7);
        tv_productName = holder.getView(R.id.tv_finance_productName);
        tv_rateValue = holder.getView(R.id.tv_finance_rateValue);
        tv_finance_rateValueDesc = holder.getView(R.id.tv_finance_rateValueDesc);
        v_horizontalLine_1 = holder.getView(R.id.v_horizontalLine_1);
        im_finance_one = holder.getView(R.id.im_finance_one);
        im_finance_two = holder.getView(R.id.im_finance_two);
        im_finance_three = holder.getView(R.id.im_finance_three);
        tv_finance_one = holder.getView(R.id.tv_finance_one);
        tv_finance_two = holder.getView(R.id.tv_finance_two);
        tv_finance_three = holder.getView(R.id.tv_finance_three);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem)
    {
        // With no group or no child list, this returns before even the divider is updated. An
        // empty list still updates the divider but fills nothing.
        if (groupItem == null || groupItem.styleInfoList == null) return;
        size16 = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 16));
        List<TemplateChildInfo> dataImText = new ArrayList<>();
        // Only "1" shows the divider. It is coloured from divlineColor, with #DDDDDD passed as
        // ColorUtil.parseColor's fallback.
        if (!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine))
        {   //可见
            v_horizontalLine_1.setVisibility(View.VISIBLE);
            v_horizontalLine_1.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDDDDD"));
        }
        else
        {   //隐藏分割线
            v_horizontalLine_1.setVisibility(View.GONE);
        }
        for (int i = 0; i < groupItem.styleInfoList.size(); i++)
        {
            // A null or empty contentType counts as other data. When several entries have
            // contentType "3", each one overwrites the header texts and the click target, so the
            // last one wins.
            if (!TextUtils.isEmpty(groupItem.styleInfoList.get(i).contentType) && "3".equals(groupItem.styleInfoList.get(i).contentType))
            {//图文数据 contentType=3
                final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);
                // The span covers the final character. For the default "0.00%" or a value such as
                // "4.25%", that is the percent sign. The string is never empty here, so the span
                // start is never negative.
                SpannableString sp_str = new SpannableString(TextUtils.isEmpty(childInfo.fieldset2) ? "0.00%" : childInfo.fieldset2);
                sp_str.setSpan(size16, sp_str.length() - 1, sp_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_rateValue.setText(sp_str);
                tv_productName.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                tv_finance_rateValueDesc.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                // finalI holds the entry's index in styleInfoList for the listener. The click
                // re-reads the list at that index and returns early for a null entry.
                final int finalI = i;
                ll_root.setOnClickListener(new NoDoubleClickListener()
                {
                    @Override
                    public void onNoDoubleClick(View view)
                    {
                        //跳转产品详情页
                        if (groupItem.styleInfoList.get(finalI) == null) return;
                        PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, groupItem.styleInfoList.get(finalI));
                    }
                });

            }
            else //其他数据
            {
                dataImText.add(groupItem.styleInfoList.get(i));
            }

        }

        // Each pass makes the same assignments: entries 0, 1 and 2 of dataImText go to slots one,
        // two and three. Further entries are ignored, and slots beyond the count are left
        // unchanged. Example: contentTypes [1, 3, 2, 2, 1] put index 1 in the header and indexes
        // 0, 2 and 3 in the slots, and index 4 is not shown.
        for (int i = 0; i < dataImText.size(); i++)
        {
            if (dataImText.size() > 0)
            {
                // An image is loaded only for a non-empty picUrl, so an entry without one leaves
                // the slot's previous image. The title is always set, empty when missing.
                if (!TextUtils.isEmpty(dataImText.get(0).picUrl))
                {
                    ImageUtil.loadImage(im_finance_one, "", dataImText.get(0).picUrl);
                }
                tv_finance_one.setText(TextUtils.isEmpty(dataImText.get(0).title) ? "" : dataImText.get(0).title);
            }
            if (dataImText.size() > 1)
            {
                if (!TextUtils.isEmpty(dataImText.get(1).picUrl))
                {
                    ImageUtil.loadImage(im_finance_two, "", dataImText.get(1).picUrl);
                }
                tv_finance_two.setText(TextUtils.isEmpty(dataImText.get(1).title) ? "" : dataImText.get(1).title);
            }
            if (dataImText.size() > 2)
            {
                if (!TextUtils.isEmpty(dataImText.get(2).picUrl))
                {
                    ImageUtil.loadImage(im_finance_three, "", dataImText.get(2).picUrl);
                }
                tv_finance_three.setText(TextUtils.isEmpty(dataImText.get(2).title) ? "" : dataImText.get(2).title);
            }
        }

    }
}
