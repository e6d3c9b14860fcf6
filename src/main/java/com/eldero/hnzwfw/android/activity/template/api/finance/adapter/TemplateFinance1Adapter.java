/*
 * Renders a finance group row that shows up to two child entries side by side. The row has two
 * variants, a plain one and a padded one that also shows fieldset8, and both live in
 * template_finance_item_1. Binding happens during onInitView, because the base class sends that
 * call straight to setDataToUI. The group's isGap flag picks the variant by toggling visibility.
 * Each filled slot gets a click listener that passes the group's floor and style types, plus the
 * tapped child, to PushUtil.push.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.adapter;

import android.content.Context;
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
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateFinance1Adapter extends TemplateFinance1BaseAdapter {


    public TemplateFinance1Adapter(Context context, String type) {
        super(context, type);
    }

    /**
     * Every group uses the same layout; the variant is chosen later by visibility, not by layout
     * id.
     */
    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_finance_item_1;
    }

    /**
     * Delegates to TemplateFinance1BaseAdapter.onInitView, which calls setDataToUI, so the row is
     * bound while it is being initialised.
     */
    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        super.onInitView(holder, item);
    }

    /**
     * Looks up the views of both variants on every bind, because both sit in the same inflated
     * layout and only visibility decides which one is seen. A null groupItem skips all work,
     * leaving the views as the layout or an earlier bind left them.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {

        LinearLayout root_view = (LinearLayout) holder.getView(R.id.root_template_finance_item_1);
        TextView tv_finance_name = (TextView) holder.getView(R.id.tv_finance_name);
        TextView tv_finance_rate = (TextView) holder.getView(R.id.tv_finance_rate);
        TextView tv_finance_rate_value = (TextView) holder.getView(R.id.tv_finance_rate_value);

        View tv_fina_line_ver = holder.getView(R.id.tv_fina_line_ver);
        View tv_fina_line_horizontal = holder.getView(R.id.tv_fina_line_horizontal);

        RelativeLayout root_item_01 = (RelativeLayout) holder.getView(R.id.root_template_finance_item_01);
        RelativeLayout root_item_02 = (RelativeLayout) holder.getView(R.id.root_template_finance_item_02);
        TextView tv_finance_name_two = (TextView) holder.getView(R.id.tv_finance_name_two);
        TextView tv_finance_rate_two = (TextView) holder.getView(R.id.tv_finance_rate_two);
        TextView tv_finance_rate_value_two = (TextView) holder.getView(R.id.tv_finance_rate_value_two);


        LinearLayout root_view_hasP = (LinearLayout) holder.getView(R.id.root_template_finance_item_hasPadding);
        TextView tv_finance_point_hasP = (TextView) holder.getView(R.id.tv_finance_point_hasP);
        TextView tv_finance_name_hasP = (TextView) holder.getView(R.id.tv_finance_name_hasP);

        TextView tv_finance_rate_value_hasP = (TextView) holder.getView(R.id.tv_finance_rate_value_hasP);
        TextView tv_finance_rate_hasP = (TextView) holder.getView(R.id.tv_finance_rate_hasP);

        LinearLayout root_item_01_hasP = (LinearLayout)holder.getView(R.id.root_template_finance_item_01_hasP);
        LinearLayout root_item_02_hasP = (LinearLayout)holder.getView(R.id.root_template_finance_item_02_hasP);

        TextView tv_finance_point_two_hasP = (TextView) holder.getView(R.id.tv_finance_point_two_hasP);
        TextView tv_finance_name_two_hasP = (TextView) holder.getView(R.id.tv_finance_name_two_hasP);
        TextView tv_finance_rate_value_two_hasP = (TextView) holder.getView(R.id.tv_finance_rate_value_two_hasP);
        TextView tv_finance_rate_two_hasP = (TextView) holder.getView(R.id.tv_finance_rate_two_hasP);

        if (groupItem != null) {
            // Only an isGap of exactly "0" selects the plain variant. Null, empty or any other
            // value, such as "1", selects the padded one.
            if (!TextUtils.isEmpty(groupItem.isGap) && "0".equals(groupItem.isGap)) {
                root_view_hasP.setVisibility(View.GONE);
                root_view.setVisibility(View.VISIBLE);


                TemplateChildInfo clickInfo;
                // Slot one needs at least one child. Its fieldset1, fieldset2 and fieldset3 become
                // the name, rate value and rate label, and null or empty fields show as an empty
                // string.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
                    clickInfo = groupItem.styleInfoList.get(0);
                    tv_finance_name.setText(TextUtils.isEmpty(clickInfo.fieldset1) ? "" : clickInfo.fieldset1);
                    tv_finance_rate_value.setText(TextUtils.isEmpty(clickInfo.fieldset2) ? "" : clickInfo.fieldset2);
                    tv_finance_rate.setText(TextUtils.isEmpty(clickInfo.fieldset3) ? "" : clickInfo.fieldset3);
                    // A final copy is needed because clickInfo is reassigned for slot two, and the
                    // anonymous listener can only capture an effectively final variable.
                    final TemplateChildInfo pushInfo = clickInfo;
                    root_item_01.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, pushInfo);
                        }
                    });
                }
                // Slot two is filled only when there are two or more children, and entries past
                // index 1 are never shown. With exactly one child, slot two keeps its layout text
                // and gets no listener from this bind.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 1) {
                    clickInfo = groupItem.styleInfoList.get(1);
                    tv_finance_name_two.setText(TextUtils.isEmpty(clickInfo.fieldset1) ? "" : clickInfo.fieldset1);
                    tv_finance_rate_value_two.setText(TextUtils.isEmpty(clickInfo.fieldset2) ? "" : clickInfo.fieldset2);
                    tv_finance_rate_two.setText(TextUtils.isEmpty(clickInfo.fieldset3) ? "" : clickInfo.fieldset3);
                    final TemplateChildInfo pushInfo = clickInfo;
                    root_item_02.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, pushInfo);

                        }
                    });
                }

                // An isShowLine of "0" hides both dividers. The vertical one becomes INVISIBLE and
                // keeps its layout space, while the horizontal one becomes GONE and takes no
                // space.
                if (!TextUtils.isEmpty(groupItem.isShowLine) && "0".equals(groupItem.isShowLine)) {
                    tv_fina_line_ver.setVisibility(View.INVISIBLE);
                    tv_fina_line_horizontal.setVisibility(View.GONE);

                } else {
                    tv_fina_line_ver.setVisibility(View.VISIBLE);
                    tv_fina_line_horizontal.setVisibility(View.VISIBLE);
                    // Both dividers get the same color: divlineColor parsed by
                    // ColorUtil.parseColor, with #DDE0E4 passed as the second argument.
                    tv_fina_line_ver.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
                    tv_fina_line_horizontal.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
                }

            } else {
                // The padded variant has no divider handling, so isShowLine and divlineColor are
                // not read on this path.
                root_view_hasP.setVisibility(View.VISIBLE);
                root_view.setVisibility(View.GONE);

                TemplateChildInfo clickInfo;
                // Uses the same field mapping as the plain slot one, plus fieldset8 in the extra
                // point view.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
                    clickInfo = groupItem.styleInfoList.get(0);
                    tv_finance_name_hasP.setText(TextUtils.isEmpty(clickInfo.fieldset1) ? "" : clickInfo.fieldset1);
                    tv_finance_rate_value_hasP.setText(TextUtils.isEmpty(clickInfo.fieldset2) ? "" : clickInfo.fieldset2);
                    tv_finance_rate_hasP.setText(TextUtils.isEmpty(clickInfo.fieldset3) ? "" : clickInfo.fieldset3);
                    tv_finance_point_hasP.setText(TextUtils.isEmpty(clickInfo.fieldset8) ? "" : clickInfo.fieldset8);
                    final TemplateChildInfo pushInfo = clickInfo;
                    root_item_01_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, pushInfo);

                        }
                    });
                }
                // As in the plain variant, slot two needs at least two children, and its extra
                // point view again shows fieldset8.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 1) {
                    clickInfo = groupItem.styleInfoList.get(1);
                    tv_finance_name_two_hasP.setText(TextUtils.isEmpty(clickInfo.fieldset1) ? "" : clickInfo.fieldset1);
                    tv_finance_rate_value_two_hasP.setText(TextUtils.isEmpty(clickInfo.fieldset2) ? "" : clickInfo.fieldset2);
                    tv_finance_rate_two_hasP.setText(TextUtils.isEmpty(clickInfo.fieldset3) ? "" : clickInfo.fieldset3);
                    tv_finance_point_two_hasP.setText(TextUtils.isEmpty(clickInfo.fieldset8) ? "" : clickInfo.fieldset8);
                    final TemplateChildInfo pushInfo = clickInfo;
                    root_item_02_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, pushInfo);
                        }
                    });

                }


            }
        }

    }

}
