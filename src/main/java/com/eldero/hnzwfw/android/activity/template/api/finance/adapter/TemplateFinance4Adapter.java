/*
 * Binds one group into an item that holds two prebuilt three-slot layouts and, for a non-null
 * group, shows exactly one of them: isGap equal to "0" selects the first, and any other value,
 * null included, selects the "hasP" variant. onInitView looks up every view in the holder and
 * stores it in instance fields, and setDataToUI then writes through those fields. The two must
 * therefore run on the same holder in that order, and the fields always point at the holder most
 * recently passed to onInitView. Each slot shows name, rate value and rate label from one child
 * entry, and clicking it pushes that entry through PushUtil with the group's floorType and
 * styleType.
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
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

/**
 * @描述: 特色投资理财4
 */
public class TemplateFinance4Adapter extends TemplateGroupAdapter {

    public TemplateFinance4Adapter(Context context, String type) {
        super(context, type);
    }

    /**
     * Roots of the two layout variants; setDataToUI makes one VISIBLE and the other GONE.
     */
    private LinearLayout root_item_41;
    private LinearLayout root_item_42;
    /**
     * Slot 1 of the isGap "0" layout: click target, name, rate label and rate value.
     */
    private RelativeLayout root_item_01;
    private TextView tv_finance_name_1;
    private TextView tv_finance_rate_1;
    private TextView tv_finance_rate_value_1;

    private RelativeLayout root_item_02;
    private TextView tv_finance_name_2;
    private TextView tv_finance_rate_2;
    private TextView tv_finance_rate_value_2;

    private RelativeLayout root_item_03;
    private TextView tv_finance_name_3;
    private TextView tv_finance_rate_3;
    private TextView tv_finance_rate_value_3;
    /**
     * Divider views of the isGap "0" layout; setDataToUI changes only the horizontal one, hiding
     * or coloring it by isShowLine.
     */
    private View tv_fina_line_ver_1;
    private View tv_fina_line_ver_2;
    private View tv_fina_line_horizontal;

    /**
     * Slot 1 of the other layout, holding the same three texts as the slots above.
     */
    private LinearLayout root_item_01_hasP;
    private TextView tv_finance_name_1_hasP;
    private TextView tv_finance_rate_value_1_hasP;
    private TextView tv_finance_rate_1_hasP;

    private LinearLayout root_item_02_hasP;
    private TextView tv_finance_name_2_hasP;
    private TextView tv_finance_rate_value_2_hasP;
    private TextView tv_finance_rate_2_hasP;

    private LinearLayout root_item_03_hasP;
    private TextView tv_finance_name_3_hasP;
    private TextView tv_finance_rate_value_3_hasP;
    private TextView tv_finance_rate_3_hasP;

    /**
     * Both variants live in this one layout, so the choice between them is made by visibility at
     * bind time rather than by layout id.
     */
    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_4;
    }

    /**
     * Every lookup is done here once per holder; the item argument is not read.
     */
    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // Views of the isGap "0" layout and its dividers are looked up first; the hasP views
        // follow from root_item_42 on.
        root_item_41 = holder.getView(R.id.root_template_finance_item_41);
        root_item_01 = holder.getView(R.id.root_finance_item_01);
        tv_finance_name_1 = holder.getView(R.id.tv_finance_name_1);
        tv_finance_rate_1 = holder.getView(R.id.tv_finance_rate_1);
        tv_finance_rate_value_1 = holder.getView(R.id.tv_finance_rate_value_1);
        root_item_02 = holder.getView(R.id.root_finance_item_02);
        tv_finance_name_2 = holder.getView(R.id.tv_finance_name_2);
        tv_finance_rate_2 = holder.getView(R.id.tv_finance_rate_2);
        tv_finance_rate_value_2 = holder.getView(R.id.tv_finance_rate_value_2);
        root_item_03 = holder.getView(R.id.root_finance_item_03);
        tv_finance_name_3 = holder.getView(R.id.tv_finance_name_3);
        tv_finance_rate_3 = holder.getView(R.id.tv_finance_rate_3);
        tv_finance_rate_value_3 = holder.getView(R.id.tv_finance_rate_value_3);

        tv_fina_line_ver_1 = holder.getView(R.id.tv_fina_line_ver_1);
        tv_fina_line_ver_2 = holder.getView(R.id.tv_fina_line_ver_2);
        tv_fina_line_horizontal = holder.getView(R.id.tv_fina_line_horizontal);

        root_item_42 = holder.getView(R.id.root_template_finance_item_42);
        root_item_01_hasP = holder.getView(R.id.root_finance_item_01_hasP);
        tv_finance_name_1_hasP = holder.getView(R.id.tv_finance_name_1_hasP);
        tv_finance_rate_value_1_hasP = holder.getView(R.id.tv_finance_rate_value_1_hasP);
        tv_finance_rate_1_hasP = holder.getView(R.id.tv_finance_rate_1_hasP);
        root_item_02_hasP = holder.getView(R.id.root_finance_item_02_hasP);
        tv_finance_name_2_hasP = holder.getView(R.id.tv_finance_name_2_hasP);
        tv_finance_rate_value_2_hasP = holder.getView(R.id.tv_finance_rate_value_2_hasP);
        tv_finance_rate_2_hasP = holder.getView(R.id.tv_finance_rate_2_hasP);
        root_item_03_hasP = holder.getView(R.id.root_finance_item_03_hasP);
        tv_finance_name_3_hasP = holder.getView(R.id.tv_finance_name_3_hasP);
        tv_finance_rate_value_3_hasP = holder.getView(R.id.tv_finance_rate_value_3_hasP);
        tv_finance_rate_3_hasP = holder.getView(R.id.tv_finance_rate_3_hasP);
    }

    /**
     * A null group leaves all views as they were, including which variant is visible.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        if (groupItem != null) {
            // Example: isGap "0" shows root_item_41; isGap "1", "" or null shows root_item_42.
            if (!TextUtils.isEmpty(groupItem.isGap) && "0".equals(groupItem.isGap)) {
                root_item_41.setVisibility(View.VISIBLE);
                root_item_42.setVisibility(View.GONE);
                // Slots 1 to 3 take list indexes 0 to 2, and items past index 2 are ignored. A
                // slot is filled only when the list reaches it. Otherwise its texts
                // are cleared and its listener removed.
                if(groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0){
                    // Each slot maps fieldset1 to the name, fieldset2 to the rate value and
                    // fieldset3 to the rate label, turning null or empty into "" so recycled views
                    // drop old text.
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
                    tv_finance_name_1.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
                    tv_finance_rate_value_1.setText(TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2);
                    tv_finance_rate_1.setText(TextUtils.isEmpty(childInfo.fieldset3)?"":childInfo.fieldset3);
                    // The listener captures this slot's child entry and the group, so a click
                    // pushes exactly what the slot shows at this bind.
                    root_item_01.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            PushUtil.push(mContext,groupItem.floorType,groupItem.styleType,childInfo);
                        }
                    });
                } else {
                    // Clearing the listener as well as the texts stops an empty slot from still
                    // pushing an entry bound earlier.
                    tv_finance_name_1.setText("");
                    tv_finance_rate_value_1.setText("");
                    tv_finance_rate_1.setText("");
                    root_item_01.setOnClickListener(null);
                }
                // Example: a list of two entries fills slots 1 and 2 from indexes 0 and 1 and
                // clears slot 3.
                if(groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 1){
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(1);
                    tv_finance_name_2.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
                    tv_finance_rate_value_2.setText(TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2);
                    tv_finance_rate_2.setText(TextUtils.isEmpty(childInfo.fieldset3)?"":childInfo.fieldset3);
                    root_item_02.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            PushUtil.push(mContext,groupItem.floorType,groupItem.styleType,childInfo);
                        }
                    });
                } else {
                    tv_finance_name_2.setText("");
                    tv_finance_rate_value_2.setText("");
                    tv_finance_rate_2.setText("");
                    root_item_02.setOnClickListener(null);
                }
                // Slot 3 is filled only when the list has at least three entries.
                if(groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 2){
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(2);
                    tv_finance_name_3.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
                    tv_finance_rate_value_3.setText(TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2);
                    tv_finance_rate_3.setText(TextUtils.isEmpty(childInfo.fieldset3)?"":childInfo.fieldset3);
                    root_item_03.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            PushUtil.push(mContext,groupItem.floorType,groupItem.styleType,childInfo);
                        }
                    });
                } else {
                    tv_finance_name_3.setText("");
                    tv_finance_rate_value_3.setText("");
                    tv_finance_rate_3.setText("");
                    root_item_03.setOnClickListener(null);
                }

                // isShowLine "0" hides the horizontal divider; any other value, null included,
                // shows it and colors it with ColorUtil.parseColor from divlineColor, passing
                // "#DDE0E4" as the second argument.
                if (!TextUtils.isEmpty(groupItem.isShowLine) && "0".equals(groupItem.isShowLine)) {
                    tv_fina_line_horizontal.setVisibility(View.GONE);
                } else {
                    tv_fina_line_horizontal.setVisibility(View.VISIBLE);
                    tv_fina_line_horizontal.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
                }
            } else {
                // This variant has no divider handling; only its slot views are bound.
                root_item_41.setVisibility(View.GONE);
                root_item_42.setVisibility(View.VISIBLE);
                // Slots here follow the same rules as in the other variant: slot n takes index n-1
                // when the list reaches it, otherwise its texts are cleared and its click listener
                // removed.
                if(groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0){
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
                    tv_finance_name_1_hasP.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
                    tv_finance_rate_value_1_hasP.setText(TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2);
                    tv_finance_rate_1_hasP.setText(TextUtils.isEmpty(childInfo.fieldset3)?"":childInfo.fieldset3);
                    // Clicking pushes the captured entry with the group's floorType and styleType,
                    // as in the other variant.
                    root_item_01_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            PushUtil.push(mContext,groupItem.floorType,groupItem.styleType,childInfo);
                        }
                    });
                } else {
                    tv_finance_name_1_hasP.setText("");
                    tv_finance_rate_value_1_hasP.setText("");
                    tv_finance_rate_1_hasP.setText("");
                    root_item_01_hasP.setOnClickListener(null);
                }
                // Example: a list of one entry fills slot 1 and clears slots 2 and 3 in this
                // variant.
                if(groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 1){
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(1);
                    tv_finance_name_2_hasP.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
                    tv_finance_rate_value_2_hasP.setText(TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2);
                    tv_finance_rate_2_hasP.setText(TextUtils.isEmpty(childInfo.fieldset3)?"":childInfo.fieldset3);
                    root_item_02_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            PushUtil.push(mContext,groupItem.floorType,groupItem.styleType,childInfo);
                        }
                    });
                } else {
                    tv_finance_name_2_hasP.setText("");
                    tv_finance_rate_value_2_hasP.setText("");
                    tv_finance_rate_2_hasP.setText("");
                    root_item_02_hasP.setOnClickListener(null);
                }
                // Entries past index 2 are never shown in this variant either.
                if(groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 2){
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(2);
                    tv_finance_name_3_hasP.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
                    tv_finance_rate_value_3_hasP.setText(TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2);
                    tv_finance_rate_3_hasP.setText(TextUtils.isEmpty(childInfo.fieldset3)?"":childInfo.fieldset3);
                    root_item_03_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            PushUtil.push(mContext,groupItem.floorType,groupItem.styleType,childInfo);
                        }
                    });
                } else {
                    // Cleared texts and a null listener keep a recycled item from showing or
                    // opening a previous group's third entry.
                    tv_finance_name_3_hasP.setText("");
                    tv_finance_rate_value_3_hasP.setText("");
                    tv_finance_rate_3_hasP.setText("");
                    root_item_03_hasP.setOnClickListener(null);
                }
            }
        }

    }
}
