/*
 * Binds one template group to a row of three product tiles, each showing a picture, title and
 * price taken from the first three entries of the group's styleInfoList. getItemLayoutId supplies
 * the row layout, and onInitView hands straight to setDataToUI. setDataToUI first sizes the three
 * pictures from the screen width. It then fills each tile whose index exists in the list and gives
 * that tile a click handler, which passes the group's floorType and styleType with that entry to
 * PushUtil.push.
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

public class TemplateThreeGoodsAdapter extends TemplateGroupAdapter {

    /**
     * mContext, used later for screen width and for click handling, is the field inherited from
     * TemplateGroupAdapter; the constructor only forwards both arguments.
     */
    public TemplateThreeGoodsAdapter(Context mContext, String type) {
        super(mContext, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_goods_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        // Initial binding and later binding run the same code, so a tile looks the same whichever
        // path filled it.
        setDataToUI(holder, item);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        LinearLayout view1 = (LinearLayout)holder.getView(R.id.rl_template_goods_item_2_root);

        //第一个商品
        LinearLayout root_item_1 = (LinearLayout) holder.getView(R.id.root_goods_item_1);
        ImageView iv_item_icon_1 = (ImageView) holder.getView(R.id.iv_template_goods_item_icon_1);
        TextView tv_item_title_1 = (TextView) holder.getView(R.id.tv_template_goods_item_title_1);
        TextView tv_item_desc_1 = (TextView) holder.getView(R.id.tv_template_goods_item_desc_1);

        //第二个商品
        LinearLayout root_item_2 = (LinearLayout) holder.getView(R.id.root_goods_item_2);
        ImageView iv_item_icon_2 = (ImageView) holder.getView(R.id.iv_template_goods_item_icon_2);
        TextView tv_item_title_2 = (TextView) holder.getView(R.id.tv_template_goods_item_title_2);
        TextView tv_item_desc_2 = (TextView) holder.getView(R.id.tv_template_goods_item_desc_2);


        //第三个商品
        LinearLayout root_item_3 = (LinearLayout) holder.getView(R.id.root_goods_item_3);
        ImageView iv_item_icon_3 = (ImageView) holder.getView(R.id.iv_template_goods_item_icon_3);
        TextView tv_item_title_3 = (TextView) holder.getView(R.id.tv_template_goods_item_title_3);
        TextView tv_item_desc_3 = (TextView) holder.getView(R.id.tv_template_goods_item_desc_3);


        // Picture height is a third of the screen width left after 60dp of total spacing; with a
        // 1080px screen and dp2px giving 180px, each picture is (1080 - 180) / 3 = 300px tall, and
        // integer division drops any remainder.
        int screenWidth = WindowUtils.getScreenWidth(mContext);
        int dividerTotalWid = DensityUtil.dp2px(mContext, 60);
        int picWid = (screenWidth - dividerTotalWid) / 3;

        // One LayoutParams object, taken from the first picture, gets the new height and is then
        // set on all three pictures, so they also share its width and margins; only the height is
        // changed here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)iv_item_icon_1.getLayoutParams();
        params.height = picWid;
        iv_item_icon_1.setLayoutParams(params);
        iv_item_icon_2.setLayoutParams(params);
        iv_item_icon_3.setLayoutParams(params);

        TemplateChildInfo childInfo;
        // Each slot is filled only when the list holds an entry at its index (size > 0, > 1, > 2),
        // so with two entries the third tile's views are not touched, and a null item or list
        // fills none.
        if (null != item && null != item.styleInfoList && item.styleInfoList.size() > 0) {
            childInfo = item.styleInfoList.get(0);
            // A null or empty fieldset2 becomes an empty string, and the yuan sign is added only
            // when it is not already leading, so "12" and "￥12" both show "￥12" and a missing
            // price shows just "￥".
            String price = TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2;
            tv_item_title_1.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
            if (!price.startsWith("￥")){
                price = "￥"+price;
            }
            tv_item_desc_1.setText(price);
            // A missing picUrl is passed to the image loader as an empty string rather than null.
            ImageUtil.loadImage(iv_item_icon_1, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
            // When isCustomized equals "1", the price line of this tile is hidden.
            if (!TextUtils.isEmpty(item.isCustomized)&&"1".equals(item.isCustomized)){
                tv_item_desc_1.setVisibility(View.GONE);
            }
            // childInfo is reassigned for every slot, so the entry is copied into a final local
            // that the click listener can capture.
            final TemplateChildInfo info = childInfo;
            // The click goes to onNoDoubleClick, which hands this entry to PushUtil.push together
            // with the group's floorType and styleType.
            root_item_1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }
        // Second slot: the same steps as the first, reading index 1.
        if (null != item && null != item.styleInfoList && item.styleInfoList.size() > 1) {
            childInfo = item.styleInfoList.get(1);
            String price = TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2;
            tv_item_title_2.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
            if (!price.startsWith("￥")){
                price = "￥"+price;
            }
            tv_item_desc_2.setText(price);
            ImageUtil.loadImage(iv_item_icon_2, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
            if (!TextUtils.isEmpty(item.isCustomized)&&"1".equals(item.isCustomized)){
                tv_item_desc_2.setVisibility(View.GONE);
            }
            final TemplateChildInfo info = childInfo;
            root_item_2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }
        // Third slot: the same steps, reading index 2.
        if (null != item && null != item.styleInfoList && item.styleInfoList.size() > 2) {
            childInfo = item.styleInfoList.get(2);
            String price = TextUtils.isEmpty(childInfo.fieldset2)?"":childInfo.fieldset2;
            tv_item_title_3.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
            if (!price.startsWith("￥")){
                price = "￥"+price;
            }
            tv_item_desc_3.setText(price);
            ImageUtil.loadImage(iv_item_icon_3, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
            if (!TextUtils.isEmpty(item.isCustomized)&&"1".equals(item.isCustomized)){
                tv_item_desc_3.setVisibility(View.GONE);
            }
            final TemplateChildInfo info = childInfo;
            root_item_3.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }

    }

}
