/*
 * Binds an installment floor laid out as three fixed slots, each with an icon, a title and a
 * description. The first three children of the group fill the slots in order. Further children are
 * not shown, and missing ones leave their slots blank with no click listener. Icon heights come
 * from the screen width so the three pictures split the row. onInitView runs the same binding, so
 * a new holder is filled as soon as it is created, and tapping a filled slot pushes that child
 * with the group's floor and style types.
 */
package com.eldero.hnzwfw.android.activity.template.api.installment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.common.api.utils.WindowUtils;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateInstallment2Adapter extends TemplateGroupAdapter {

    public TemplateInstallment2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo info) {
        return R.layout.template_installment_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // One method serves both first setup and rebinding, since every view it touches is
        // rewritten on each call.
        setDataToUI(holder, item);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        LinearLayout view1 = holder.getView(R.id.rl_template_installment_item_2_root);
        LinearLayout root_item_1 = holder.getView(R.id.root_installment_item_1);
        ImageView iv_item_icon_1 = holder.getView(R.id.iv_template_installment_item_icon_1);
        TextView tv_item_title_1 = holder.getView(R.id.tv_template_installment_item_title_1);
        TextView tv_item_desc_1 = holder.getView(R.id.tv_template_installment_item_desc_1);

        LinearLayout root_item_2 = holder.getView(R.id.root_installment_item_2);
        ImageView iv_item_icon_2 = holder.getView(R.id.iv_template_installment_item_icon_2);
        TextView tv_item_title_2 = holder.getView(R.id.tv_template_installment_item_title_2);
        TextView tv_item_desc_2 = holder.getView(R.id.tv_template_installment_item_desc_2);

        LinearLayout root_item_3 = holder.getView(R.id.root_installment_item_3);
        ImageView iv_item_icon_3 = holder.getView(R.id.iv_template_installment_item_icon_3);
        TextView tv_item_title_3 = holder.getView(R.id.tv_template_installment_item_title_3);
        TextView tv_item_desc_3 = holder.getView(R.id.tv_template_installment_item_desc_3);

        int screenWidth = WindowUtils.getScreenWidth(mContext);
        // Sixty dp of the screen width is subtracted before the remainder is split among the three
        // pictures.
        int dividerTotalWid = DensityUtil.dp2px(mContext, 60);
        // Example: a 1080-pixel screen at a density of 3 gives 60 dp = 180 pixels, so each picture
        // is (1080 - 180) / 3 = 300 pixels high; integer division drops any remainder.
        int picWid = (screenWidth - dividerTotalWid) / 3;
        // Only the height is changed; the width comes from the layout. The single params object
        // read from the first icon is set on all three icons, so they share one height value.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_item_icon_1.getLayoutParams();
        params.height = picWid;
        iv_item_icon_1.setLayoutParams(params);
        iv_item_icon_2.setLayoutParams(params);
        iv_item_icon_3.setLayoutParams(params);
        TemplateChildInfo childInfo;
        // Each slot is filled only when the list has that many entries. Slots beyond the list size
        // are cleared so they do not keep any earlier text, image and listener.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            childInfo = item.styleInfoList.get(0);
            tv_item_title_1.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
            tv_item_desc_1.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
            ImageUtil.loadImage(iv_item_icon_1, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
            // childInfo is reassigned for each slot, so each listener needs its own final copy to
            // capture the right child.
            final TemplateChildInfo info = childInfo;
            root_item_1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // item is the final parameter, so the listener sees the group passed in this
                    // call.
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        } else {
            tv_item_title_1.setText("");
            tv_item_desc_1.setText("");
            ImageUtil.loadImage(iv_item_icon_1, "", "");
            root_item_1.setOnClickListener(null);
        }
        // The second slot needs at least two entries and the third at least three, so a list of
        // two fills slots one and two and clears slot three.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 1) {
            childInfo = item.styleInfoList.get(1);
            tv_item_title_2.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
            tv_item_desc_2.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
            ImageUtil.loadImage(iv_item_icon_2, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
            final TemplateChildInfo info = childInfo;
            root_item_2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });

        } else {
            tv_item_title_2.setText("");
            tv_item_desc_2.setText("");
            ImageUtil.loadImage(iv_item_icon_2, "", "");
            root_item_2.setOnClickListener(null);
        }
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 2) {
            childInfo = item.styleInfoList.get(2);
            tv_item_title_3.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
            tv_item_desc_3.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
            ImageUtil.loadImage(iv_item_icon_3, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
            final TemplateChildInfo info = childInfo;
            root_item_3.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        } else {
            tv_item_title_3.setText("");
            tv_item_desc_3.setText("");
            ImageUtil.loadImage(iv_item_icon_3, "", "");
            root_item_3.setOnClickListener(null);
        }
    }
}
