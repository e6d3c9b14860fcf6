/*
 * Fills a row of up to four goods cells from item.styleInfoList, using indexes 0 to 3. Each cell
 * shows an image, a title from fieldset1 and a description from fieldset2. onInitView just calls
 * setDataToUI, so the same binding runs at init. Every cell is hidden first, and only cells with a
 * matching list entry are shown again. Entries past index 3 are ignored. Tapping a shown cell
 * calls PushUtil.push with the item's floorType and styleType and that cell's child info, through
 * NoDoubleClickListener.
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
 * 电商服务商品4图 （有标题，有副标题）
 */

public class TemplateFourGoods2Adapter extends TemplateGroupAdapter{
    public TemplateFourGoods2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_goods_item_3405;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        setDataToUI(holder,item);
    }


    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {


        LinearLayout view1 = holder.getView(R.id.rl_template_goods_item_5_root);

        LinearLayout root_item_1 = holder.getView(R.id.root_goods_item_1);
        ImageView iv_item_icon_1 = holder.getView(R.id.iv_template_goods_item_icon_1);
        TextView tv_item_title_1_bottom = holder.getView(R.id.tv_template_goods_item_title_1_bottom);
        TextView tv_item_desc_1_bottom = holder.getView(R.id.tv_template_goods_item_desc_1_bottom);



        LinearLayout root_item_2 = holder.getView(R.id.root_goods_item_2);
        ImageView iv_item_icon_2 = holder.getView(R.id.iv_template_goods_item_icon_2);
        TextView tv_item_title_2_bottom = holder.getView(R.id.tv_template_goods_item_title_2_bottom);
        TextView tv_item_desc_2_bottom = holder.getView(R.id.tv_template_goods_item_desc_2_bottom);



        LinearLayout root_item_3 = holder.getView(R.id.root_goods_item_3);
        ImageView iv_item_icon_3 = holder.getView(R.id.iv_template_goods_item_icon_3);
        TextView tv_item_title_3_bottom = holder.getView(R.id.tv_template_goods_item_title_3_bottom);
        TextView tv_item_desc_3_bottom = holder.getView(R.id.tv_template_goods_item_desc_3_bottom);


        LinearLayout root_item_4 = holder.getView(R.id.root_goods_item_4);
        ImageView iv_item_icon_4 = holder.getView(R.id.iv_template_goods_item_icon_4);
        TextView tv_item_title_4_bottom = holder.getView(R.id.tv_template_goods_item_title_4_bottom);
        TextView tv_item_desc_4_bottom = holder.getView(R.id.tv_template_goods_item_desc_4_bottom);


        // Image size is the screen width minus 50 dp of total spacing, divided by 4. On a 1080 px
        // screen where 50 dp is 150 px, that is (1080 - 150) / 4 = 232, since integer division
        // drops the .5.
        int screenWidth = WindowUtils.getScreenWidth(mContext);//菜单宽 屏幕 减 5个间隔 再除以4
        int dividerTotalWid = DensityUtil.dp2px(mContext, 50);
        int picWid = (screenWidth - dividerTotalWid) / 4;

        //图片高度设为计算出的菜单宽
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_item_icon_1.getLayoutParams();
        // Only the height changes. The width stays as the layout defines it, so the images are
        // square only if that width matches picWid.
        params.height = picWid;
        iv_item_icon_1.setLayoutParams(params);
        // The same LayoutParams instance is set on all four icons, so all four get the height set
        // above.
        iv_item_icon_2.setLayoutParams(params);
        iv_item_icon_3.setLayoutParams(params);
        iv_item_icon_4.setLayoutParams(params);

        //隐藏
        root_item_1.setVisibility(View.INVISIBLE);
        root_item_2.setVisibility(View.INVISIBLE);
        root_item_3.setVisibility(View.INVISIBLE);
        root_item_4.setVisibility(View.INVISIBLE);

        // Reassigned for each slot, which is why each listener takes its own final copy.
        TemplateChildInfo buttonInfo;



        // Slot 1 needs at least one entry. A null item or list leaves all four cells invisible.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size()>0) {

            root_item_1.setVisibility(View.VISIBLE);

            buttonInfo = item.styleInfoList.get(0);
            String bottomText = "";
            String desc = "";
            // TextUtils.isEmpty treats null and "" alike, so setText always gets a non-null
            // string.
            if(TextUtils.isEmpty(buttonInfo.fieldset1)){
                bottomText ="";
            }else{
                bottomText= buttonInfo.fieldset1;
            }

            if(TextUtils.isEmpty(buttonInfo.fieldset2)){
                desc ="";
            }else{
                desc=buttonInfo.fieldset2;
            }

            tv_item_title_1_bottom.setText(bottomText);
            tv_item_desc_1_bottom.setText(desc);

            // A missing picture URL is passed to ImageUtil.loadImage as "".
            String imgUrl = TextUtils.isEmpty(buttonInfo.picUrl)?"":buttonInfo.picUrl;
            ImageUtil.loadImage(iv_item_icon_1,"",imgUrl);


            // The anonymous listener needs a final or effectively final variable. buttonInfo is
            // reassigned later, so each slot takes its own copy.
            final TemplateChildInfo info = buttonInfo;
            root_item_1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // item is never reassigned in this method, so the listener can capture it
                    // directly and read floorType and styleType when clicked.
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });

        }


        // Slot 2 needs more than one entry and binds index 1 the same way as slot 1.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size()>1) {

            root_item_2.setVisibility(View.VISIBLE);

            buttonInfo = item.styleInfoList.get(1);
            String bottomText = "";
            String desc = "";
            if(TextUtils.isEmpty(buttonInfo.fieldset1)){
                bottomText ="";
            }else{
                bottomText= buttonInfo.fieldset1;
            }

            if(TextUtils.isEmpty(buttonInfo.fieldset2)){
                desc ="";
            }else{
                desc=buttonInfo.fieldset2;
            }

            tv_item_title_2_bottom.setText(bottomText);
            tv_item_desc_2_bottom.setText(desc);

            String imgUrl = TextUtils.isEmpty(buttonInfo.picUrl)?"":buttonInfo.picUrl;
            ImageUtil.loadImage(iv_item_icon_2,"",imgUrl);

            final TemplateChildInfo info = buttonInfo;
            root_item_2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });

        }

        // Slot 3 needs at least three entries and binds index 2.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size()>2) {

            root_item_3.setVisibility(View.VISIBLE);

            buttonInfo = item.styleInfoList.get(2);
            String bottomText = "";
            String desc = "";
            if(TextUtils.isEmpty(buttonInfo.fieldset1)){
                bottomText ="";
            }else{
                bottomText= buttonInfo.fieldset1;
            }

            if(TextUtils.isEmpty(buttonInfo.fieldset2)){
                desc ="";
            }else{
                desc=buttonInfo.fieldset2;
            }

            tv_item_title_3_bottom.setText(bottomText);
            tv_item_desc_3_bottom.setText(desc);

            String imgUrl = TextUtils.isEmpty(buttonInfo.picUrl)?"":buttonInfo.picUrl;
            ImageUtil.loadImage(iv_item_icon_3,"",imgUrl);

            final TemplateChildInfo info = buttonInfo;
            root_item_3.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });

        }

        // Slot 4 needs at least four entries and binds index 3. This is the last slot, so a fifth
        // entry is never shown.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size()>3) {

            root_item_4.setVisibility(View.VISIBLE);

            buttonInfo = item.styleInfoList.get(3);
            String bottomText = "";
            String desc = "";
            if(TextUtils.isEmpty(buttonInfo.fieldset1)){
                bottomText ="";
            }else{
                bottomText= buttonInfo.fieldset1;
            }

            if(TextUtils.isEmpty(buttonInfo.fieldset2)){
                desc ="";
            }else{
                desc=buttonInfo.fieldset2;
            }

            tv_item_title_4_bottom.setText(bottomText);
            tv_item_desc_4_bottom.setText(desc);

            String imgUrl = TextUtils.isEmpty(buttonInfo.picUrl)?"":buttonInfo.picUrl;
            ImageUtil.loadImage(iv_item_icon_4,"",imgUrl);

            final TemplateChildInfo info = buttonInfo;
            // Each cell gets its own listener, replacing any one set by an earlier bind of this
            // holder.
            root_item_4.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    PushUtil.push(mContext, item.floorType, item.styleType, info);
                }
            });

        }
    }
}
