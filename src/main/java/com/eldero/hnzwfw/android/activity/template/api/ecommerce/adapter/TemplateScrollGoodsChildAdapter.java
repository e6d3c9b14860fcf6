/*
 * Fills one row of the scrolling product list with the entry's picture, title and price. The base
 * adapter has already sized the row and wired its click before this runs.
 */
package com.eldero.hnzwfw.android.activity.template.api.ecommerce.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

/**
 * 商品推荐滚动推荐类型case（01）
 */
public class TemplateScrollGoodsChildAdapter extends TemplateShoppingBaseAdapter {
    public TemplateScrollGoodsChildAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int position, TemplateGroupInfo groupItem) {
        // The root is looked up but not used here, because the base adapter already sets its width
        // and click listener.
        LinearLayout view = (LinearLayout) holder.getView(R.id.rl_template_goods_item_root);
        ImageView iconIv = (ImageView) holder.getView(R.id.iv_template_goods_item_icon);
        TextView titleTv = (TextView) holder.getView(R.id.tv_template_goods_item_title);
        TextView descTv = (TextView) holder.getView(R.id.tv_template_goods_item_desc);
        // A null entry leaves the row's views as they were, so a reused row keeps its previous
        // content.
        if (item != null) {
            //加载图片
            String imageUrl = TextUtils.isEmpty(item.picUrl) ? "" : item.picUrl; //图片地址
            ImageUtil.loadImage(iconIv, "", imageUrl);
            String title = TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1; //标题
            String desc = TextUtils.isEmpty(item.fieldset2) ? "" : item.fieldset2; //价格
            titleTv.setText(title);
            // As in the four-slot row, a missing yuan sign is added. For example, "99" becomes
            // "￥99", and an empty price shows just "￥".
            if (!desc.startsWith("￥")) {
                desc = "￥" + desc;
            }
            descTv.setText(desc);
        }
    }
}
