/*
 * Binds one template group to a row of two product tiles, each with a picture, title, price and
 * sales count taken from the first two entries of the group's styleInfoList. onInitView forwards
 * to setDataToUI. setDataToUI sizes both pictures from the screen width, fills each tile whose
 * index exists, and attaches a click that sends the entry to PushUtil.push with the group's
 * floorType and styleType.
 */
package com.eldero.hnzwfw.android.activity.template.api.ecommerce.adapter;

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

public class TemplateTwoGoodsAdapter extends TemplateGroupAdapter {

    public TemplateTwoGoodsAdapter(Context mContext, String type) {
        super(mContext, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_goods_item_3402;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {

        // Initial binding and rebinding share setDataToUI, so both produce the same tiles.
        setDataToUI(holder, item);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        LinearLayout view1 = (LinearLayout)holder.getView(R.id.rl_template_goods_item_01_root);

        //第一个商品
        LinearLayout root_item_1 = (LinearLayout) holder.getView(R.id.root_goods_item_1);
        ImageView iv_item_icon_1 = (ImageView) holder.getView(R.id.iv_template_goods_item_icon_1);
        TextView tv_item_title_1 = (TextView) holder.getView(R.id.tv_template_goods_item_title_1);
        TextView tv_item_price_1 = (TextView) holder.getView(R.id.tv_template_goods_item_price_1);
        TextView tv_item_sales_1 = (TextView) holder.getView(R.id.tv_template_goods_item_sales_1);

        //第二个商品
        LinearLayout root_item_2 = (LinearLayout) holder.getView(R.id.root_goods_item_2);
        ImageView iv_item_icon_2 = (ImageView) holder.getView(R.id.iv_template_goods_item_icon_2);
        TextView tv_item_title_2 = (TextView) holder.getView(R.id.tv_template_goods_item_title_2);
        TextView tv_item_price_2 = (TextView) holder.getView(R.id.tv_template_goods_item_price_2);
        TextView tv_item_sales_2 = (TextView) holder.getView(R.id.tv_template_goods_item_sales_2);

        // The two pictures split the width left after 60dp of spacing, so each is half of it in
        // height; with a 1080px screen and dp2px giving 180px that is (1080 - 180) / 2 = 450px.
        int screenWidth = WindowUtils.getScreenWidth(mContext);
        int dividerTotalWid = DensityUtil.dp2px(mContext, 60);
        int picWid = (screenWidth - dividerTotalWid) / 2;

        // The first picture's LayoutParams gets the new height and the same object is set on both
        // pictures, so they share every layout value; only the height is changed.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)iv_item_icon_1.getLayoutParams();
        params.height = picWid;
        iv_item_icon_1.setLayoutParams(params);
        iv_item_icon_2.setLayoutParams(params);

        TemplateChildInfo childInfo;
        // A slot is filled only if the list has an entry at its index; entries from index 2 on are
        // ignored, and a null item or list leaves both tiles untouched.
        if (null != item && null != item.styleInfoList && item.styleInfoList.size() > 0) {
            childInfo = item.styleInfoList.get(0);
            tv_item_title_1.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
            // A missing price becomes an empty string, and "￥" is prefixed only when absent, so
            // "8.5" shows as "￥8.5".
            String price = TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2;
            if (!price.startsWith("￥")){
                price = "￥"+price;
            }
            tv_item_price_1.setText(price);
            // Sales text puts fieldset3 after a fixed label and shows 0 when it is null or empty,
            // so "35" becomes "销量:35"; unlike the three-tile adapter, no isCustomized check hides
            // anything here.
            tv_item_sales_1.setText(TextUtils.isEmpty(childInfo.fieldset3)?"销量:0":"销量:"+childInfo.fieldset3);
            ImageUtil.loadImage(iv_item_icon_1, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
            // childInfo changes for each slot, so a final copy keeps the listener bound to this
            // tile's entry.
            final TemplateChildInfo info = childInfo;
            root_item_1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }
        // Second slot repeats the first slot's steps for index 1.
        if (null != item && null != item.styleInfoList && item.styleInfoList.size() > 1) {
            childInfo = item.styleInfoList.get(1);
            tv_item_title_2.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
            String price = TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2;
            if (!price.startsWith("￥")){
                price = "￥"+price;
            }
            tv_item_price_2.setText(price);
            tv_item_sales_2.setText(TextUtils.isEmpty(childInfo.fieldset3)?"销量:0":"销量:"+childInfo.fieldset3);
            ImageUtil.loadImage(iv_item_icon_2, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
            final TemplateChildInfo info = childInfo;
            root_item_2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }

    }

}
