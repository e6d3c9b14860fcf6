/*
 * Renders one template floor as a fixed row of four product slots, each with a picture, a title
 * and a price. setDataToUI does all the work, and onInitView just forwards to it. It sizes the
 * pictures from the screen width and hides all four slots. It then fills one slot for each of the
 * first four entries of styleInfoList and places the text above or below according to
 * picPositionType. Tapping a filled slot hands that entry, with the group's floorType and
 * styleType, to PushUtil.push.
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

/**
 * 商品推荐4样式
 */
public class TemplateFourGoodsAdapter extends TemplateGroupAdapter {

    /**
     * The context and type go to TemplateGroupAdapter, which provides the mContext read later by
     * the size math and click handlers.
     */
    public TemplateFourGoodsAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        // The same four-slot layout is returned whatever the item holds, so every group bound here
        // must fit into four slots.
        return R.layout.template_goods_item_3404;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // First-time setup and later rebinds take the same path, so every view state set in
        // setDataToUI is rewritten on each bind.
        setDataToUI(holder, item);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {

        // Every view is looked up again on each call because the holder may be reused for another
        // group. The four slots repeat the same id pattern: a root, an icon, and a title and price
        // pair for both the top and bottom positions.
        final LinearLayout view1 = (LinearLayout) holder.getView(R.id.rl_template_goods_item_4_root);

        final LinearLayout root_item_1 = (LinearLayout) holder.getView(R.id.root_goods_item_1);
        final ImageView iv_item_icon_1 = (ImageView) holder.getView(R.id.iv_template_goods_item_icon_1);
        final TextView tv_item_title_1_top = (TextView) holder.getView(R.id.tv_template_goods_item_title_1_top);
        final TextView tv_item_desc_1_top = (TextView) holder.getView(R.id.tv_template_goods_item_desc_1_top);
        final TextView tv_item_title_1_bottom = (TextView) holder.getView(R.id.tv_template_goods_item_title_1_bottom);
        final TextView tv_item_desc_1_bottom = (TextView) holder.getView(R.id.tv_template_goods_item_desc_1_bottom);

        final LinearLayout root_item_2 = (LinearLayout) holder.getView(R.id.root_goods_item_2);
        final ImageView iv_item_icon_2 = (ImageView) holder.getView(R.id.iv_template_goods_item_icon_2);
        final TextView tv_item_title_2_top = (TextView) holder.getView(R.id.tv_template_goods_item_title_2_top);
        final TextView tv_item_desc_2_top = (TextView) holder.getView(R.id.tv_template_goods_item_desc_2_top);
        final TextView tv_item_title_2_bottom = (TextView) holder.getView(R.id.tv_template_goods_item_title_2_bottom);
        final TextView tv_item_desc_2_bottom = (TextView) holder.getView(R.id.tv_template_goods_item_desc_2_bottom);

        final LinearLayout root_item_3 = (LinearLayout) holder.getView(R.id.root_goods_item_3);
        final ImageView iv_item_icon_3 = (ImageView) holder.getView(R.id.iv_template_goods_item_icon_3);
        final TextView tv_item_title_3_top = (TextView) holder.getView(R.id.tv_template_goods_item_title_3_top);
        final TextView tv_item_desc_3_top = (TextView) holder.getView(R.id.tv_template_goods_item_desc_3_top);
        final TextView tv_item_title_3_bottom = (TextView) holder.getView(R.id.tv_template_goods_item_title_3_bottom);
        final TextView tv_item_desc_3_bottom = (TextView) holder.getView(R.id.tv_template_goods_item_desc_3_bottom);

        final LinearLayout root_item_4 = (LinearLayout) holder.getView(R.id.root_goods_item_4);
        final ImageView iv_item_icon_4 = (ImageView) holder.getView(R.id.iv_template_goods_item_icon_4);
        final TextView tv_item_title_4_top = (TextView) holder.getView(R.id.tv_template_goods_item_title_4_top);
        final TextView tv_item_desc_4_top = (TextView) holder.getView(R.id.tv_template_goods_item_desc_4_top);
        final TextView tv_item_title_4_bottom = (TextView) holder.getView(R.id.tv_template_goods_item_title_4_bottom);
        final TextView tv_item_desc_4_bottom = (TextView) holder.getView(R.id.tv_template_goods_item_desc_4_bottom);

        //整个Item的宽度（减去左右padding和图片间隔间距）
        int screenWidth = WindowUtils.getScreenWidth(mContext);//屏幕宽度
        // The 50dp is converted to pixels so the deduction scales with screen density and is not a
        // fixed pixel count.
        int dividerTotalWid = DensityUtil.dp2px(mContext, 50);//两边padding和图片间隔的总宽度
        // Integer division drops any remainder. For example, a 1080px screen with 50dp equal to
        // 150px gives (1080 - 150) / 4 = 232, not 232.5. Despite the inline note, this value only
        // ever becomes the icons' height.
        int picWid = (screenWidth - dividerTotalWid) / 4;//每张图片高度

        // The params object from icon one is changed, then assigned to all four icons, so all four
        // share one LayoutParams instance and one height. Only the height is set here, and the
        // width keeps whatever the layout gives it.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iv_item_icon_1.getLayoutParams();
        params1.height = picWid;
        iv_item_icon_1.setLayoutParams(params1);
        iv_item_icon_2.setLayoutParams(params1);
        iv_item_icon_3.setLayoutParams(params1);
        iv_item_icon_4.setLayoutParams(params1);


        // Every slot is reset before filling so a reused holder shows nothing left over from an
        // earlier group. INVISIBLE keeps each slot's space, so a group with fewer than four
        // entries leaves blank cells and does not shift the rest.
        root_item_1.setVisibility(View.INVISIBLE);
        root_item_2.setVisibility(View.INVISIBLE);
        root_item_3.setVisibility(View.INVISIBLE);
        root_item_4.setVisibility(View.INVISIBLE);

        // Slot n is shown only when the list has more than n - 1 entries. A null item, a null list
        // or an empty list therefore leaves all four slots invisible, and entries past the fourth
        // are never shown.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            root_item_1.setVisibility(View.VISIBLE);
            final TemplateChildInfo info = item.styleInfoList.get(0);

            // A null or empty field becomes "" so setText and the startsWith check below never see
            // null.
            String title = TextUtils.isEmpty(info.fieldset1) ? "" : info.fieldset1;
            String desc = TextUtils.isEmpty(info.fieldset2) ? "" : info.fieldset2;
            // The yuan sign is added only when missing. So "12.5" becomes "￥12.5", "￥8" stays as
            // it is, and an empty price still shows a lone "￥".
            if (!desc.startsWith("￥")) {
                desc = "￥" + desc;
            }

            tv_item_title_1_top.setText(title);
            tv_item_desc_1_top.setText(desc);
            // The top and bottom text views get the same text, so switching position later needs
            // only a visibility change.
            tv_item_title_1_bottom.setText(title);
            tv_item_desc_1_bottom.setText(desc);
            //加载图片
            String imageUrl = TextUtils.isEmpty(info.picUrl) ? "" : info.picUrl;
            // A missing picUrl is passed as "", and the second argument is always "" here.
            ImageUtil.loadImage(iv_item_icon_1, "", imageUrl);

            //图片位置
            if (!TextUtils.isEmpty(item.picPositionType) && "1".equals(item.picPositionType)) {
                // Only a picPositionType of exactly "1" shows the top pair. Null, empty or any
                // other value shows the bottom pair. The unused pair is set to GONE, not
                // INVISIBLE, so it takes no space.
                tv_item_title_1_top.setVisibility(View.VISIBLE);
                tv_item_desc_1_top.setVisibility(View.VISIBLE);
                tv_item_title_1_bottom.setVisibility(View.GONE);
                tv_item_desc_1_bottom.setVisibility(View.GONE);
            } else {
                tv_item_title_1_bottom.setVisibility(View.VISIBLE);
                tv_item_desc_1_bottom.setVisibility(View.VISIBLE);
                tv_item_title_1_top.setVisibility(View.GONE);
                tv_item_desc_1_top.setVisibility(View.GONE);
            }

            //设置点击事件
            root_item_1.setOnClickListener(new NoDoubleClickListener() {
                // The listener captures this call's item and info, so a tap pushes the entry that
                // was bound. It does not read whatever the holder shows later. The callback runs
                // through NoDoubleClickListener's onNoDoubleClick, not a plain onClick.
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }

        // The second slot repeats the first slot's steps on index 1, with the same price prefix,
        // the same position rule and the same click handling.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 1) {
            root_item_2.setVisibility(View.VISIBLE);
            final TemplateChildInfo info = item.styleInfoList.get(1);

            String title = TextUtils.isEmpty(info.fieldset1) ? "" : info.fieldset1;
            String desc = TextUtils.isEmpty(info.fieldset2) ? "" : info.fieldset2;
            if (!desc.startsWith("￥")) {
                desc = "￥" + desc;
            }

            tv_item_title_2_top.setText(title);
            tv_item_desc_2_top.setText(desc);
            tv_item_title_2_bottom.setText(title);
            tv_item_desc_2_bottom.setText(desc);
            //加载图片
            String imageUrl = TextUtils.isEmpty(info.picUrl) ? "" : info.picUrl;
            ImageUtil.loadImage(iv_item_icon_2, "", imageUrl);

            //图片位置
            if (!TextUtils.isEmpty(item.picPositionType) && "1".equals(item.picPositionType)) {
                tv_item_title_2_top.setVisibility(View.VISIBLE);
                tv_item_desc_2_top.setVisibility(View.VISIBLE);
                tv_item_title_2_bottom.setVisibility(View.GONE);
                tv_item_desc_2_bottom.setVisibility(View.GONE);
            } else {
                tv_item_title_2_bottom.setVisibility(View.VISIBLE);
                tv_item_desc_2_bottom.setVisibility(View.VISIBLE);
                tv_item_title_2_top.setVisibility(View.GONE);
                tv_item_desc_2_top.setVisibility(View.GONE);
            }

            //设置点击事件
            root_item_2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }

        // The third slot is shown only when there are at least three entries, and uses index 2.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 2) {
            root_item_3.setVisibility(View.VISIBLE);
            final TemplateChildInfo info = item.styleInfoList.get(2);

            String title = TextUtils.isEmpty(info.fieldset1) ? "" : info.fieldset1;
            String desc = TextUtils.isEmpty(info.fieldset2) ? "" : info.fieldset2;
            if (!desc.startsWith("￥")) {
                desc = "￥" + desc;
            }

            tv_item_title_3_top.setText(title);
            tv_item_desc_3_top.setText(desc);
            tv_item_title_3_bottom.setText(title);
            tv_item_desc_3_bottom.setText(desc);
            //加载图片
            String imageUrl = TextUtils.isEmpty(info.picUrl) ? "" : info.picUrl;
            ImageUtil.loadImage(iv_item_icon_3, "", imageUrl);

            //图片位置
            if (!TextUtils.isEmpty(item.picPositionType) && "1".equals(item.picPositionType)) {
                tv_item_title_3_top.setVisibility(View.VISIBLE);
                tv_item_desc_3_top.setVisibility(View.VISIBLE);
                tv_item_title_3_bottom.setVisibility(View.GONE);
                tv_item_desc_3_bottom.setVisibility(View.GONE);
            } else {
                tv_item_title_3_bottom.setVisibility(View.VISIBLE);
                tv_item_desc_3_bottom.setVisibility(View.VISIBLE);
                tv_item_title_3_top.setVisibility(View.GONE);
                tv_item_desc_3_top.setVisibility(View.GONE);
            }

            //设置点击事件
            root_item_3.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }

        // The fourth and last slot uses index 3, so any fifth or later entry is dropped.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 3) {
            root_item_4.setVisibility(View.VISIBLE);
            final TemplateChildInfo info = item.styleInfoList.get(3);

            String title = TextUtils.isEmpty(info.fieldset1) ? "" : info.fieldset1;
            String desc = TextUtils.isEmpty(info.fieldset2) ? "" : info.fieldset2;
            if (!desc.startsWith("￥")) {
                desc = "￥" + desc;
            }

            tv_item_title_4_top.setText(title);
            tv_item_desc_4_top.setText(desc);
            tv_item_title_4_bottom.setText(title);
            tv_item_desc_4_bottom.setText(desc);
            //加载图片
            String imageUrl = TextUtils.isEmpty(info.picUrl) ? "" : info.picUrl;
            ImageUtil.loadImage(iv_item_icon_4, "", imageUrl);

            //图片位置
            if (!TextUtils.isEmpty(item.picPositionType) && "1".equals(item.picPositionType)) {
                tv_item_title_4_top.setVisibility(View.VISIBLE);
                tv_item_desc_4_top.setVisibility(View.VISIBLE);
                tv_item_title_4_bottom.setVisibility(View.GONE);
                tv_item_desc_4_bottom.setVisibility(View.GONE);
            } else {
                tv_item_title_4_bottom.setVisibility(View.VISIBLE);
                tv_item_desc_4_bottom.setVisibility(View.VISIBLE);
                tv_item_title_4_top.setVisibility(View.GONE);
                tv_item_desc_4_top.setVisibility(View.GONE);
            }

            //设置点击事件
            root_item_4.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }
    }
}
