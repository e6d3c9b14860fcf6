/*
 * Lays out up to four tiles in a list item from a group's children, with an image, a title and a
 * clickable box for each. It works like the type-17 layout but uses LinearLayout boxes and takes
 * root padding from the group's margins. onInitView stores the thirteen looked-up views in fields
 * shared by the whole adapter, and setDataToUI fills whichever views were stored last, so each
 * holder needs onInitView before setDataToUI. Each box tap pushes its own child together with the
 * group's floorType and styleType.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateImgText18Adapter extends TemplateGroupAdapter {

    private LinearLayout ll_root;
    private ImageView iv_icon_1;
    private ImageView iv_icon_2;
    private ImageView iv_icon_3;
    private ImageView iv_icon_4;
    private TextView tv_text_1;
    private TextView tv_text_2;
    private TextView tv_text_3;
    private TextView tv_text_4;
    private LinearLayout ll_box_1;
    private LinearLayout ll_box_2;
    private LinearLayout ll_box_3;
    private LinearLayout ll_box_4;

    public TemplateImgText18Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_img_text_item_18;
    }

    @Override
    protected void onInitView(final CommonViewHolder holder, final TemplateGroupInfo item) {
        ll_root = holder.getView(R.id.rl_template_img_text_item_root);
        iv_icon_1 = holder.getView(R.id.iv_template_img_text_item_icon_1);
        iv_icon_2 = holder.getView(R.id.iv_template_img_text_item_icon_2);
        iv_icon_3 = holder.getView(R.id.iv_template_img_text_item_icon_3);
        iv_icon_4 = holder.getView(R.id.iv_template_img_text_item_icon_4);
        tv_text_1 = holder.getView(R.id.iv_template_img_text_item_text_1);
        tv_text_2 = holder.getView(R.id.iv_template_img_text_item_text_2);
        tv_text_3 = holder.getView(R.id.iv_template_img_text_item_text_3);
        tv_text_4 = holder.getView(R.id.iv_template_img_text_item_text_4);
        ll_box_1 = holder.getView(R.id.ll_template_img_text_item_box_1);
        ll_box_2 = holder.getView(R.id.ll_template_img_text_item_box_2);
        ll_box_3 = holder.getView(R.id.ll_template_img_text_item_box_3);
        ll_box_4 = holder.getView(R.id.ll_template_img_text_item_box_4);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // When the group is null or has no children nothing is changed, so an earlier binding
        // stays visible.
        if (null != groupItem && null != groupItem.styleInfoList && groupItem.styleInfoList.size() > 0) {
            // Empty or null margins parse as 16; any text that is not a number makes
            // Float.parseFloat throw NumberFormatException.
            float topMargin = Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "16" : groupItem.topMargin);
            float bottomMargin = Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "16" : groupItem.bottomMargin);
            DensityUtil.dp2px(mContext, topMargin);
            DensityUtil.dp2px(mContext, bottomMargin);

            // Padding and height are applied only when heightF is set; otherwise the root keeps
            // its layout's height and padding. Side padding is fixed at 16dp, and top and bottom
            // padding are topMargin and bottomMargin in dp, 16dp by default.
            if (!TextUtils.isEmpty(groupItem.heightF)) {
                // For heightF "100", the root becomes MATCH_PARENT wide and 100dp high in pixels
                // for the device density.
                int height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.heightF));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                // With topMargin "24" and bottomMargin empty, the padding is 16dp on each side,
                // 24dp on top and 16dp at the bottom.
                ll_root.setPadding(DensityUtil.dp2px(mContext, 16), DensityUtil.dp2px(mContext, topMargin), DensityUtil.dp2px(mContext, 16), DensityUtil.dp2px(mContext, bottomMargin));
                ll_root.setLayoutParams(layoutParams);
            }
            // The loop index chooses the tile, 0 through 3 for tiles 1 through 4; indexes past 3
            // hit no case and reuse tile 1, so a fifth child overwrites the first tile.
            for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);
                // Null children are skipped, and their tiles keep the image, text and click
                // handler from any earlier binding.
                if (null != childInfo) {
                    // No image load happens for an empty picUrl, so the previous picture remains.
                    if (childInfo.picUrl != null && !TextUtils.isEmpty(childInfo.picUrl)) {
                        ImageView iv = iv_icon_1;
                        switch (i) {
                            case 1:
                                iv = iv_icon_2;
                                break;
                            case 2:
                                iv = iv_icon_3;
                                break;
                            case 3:
                                iv = iv_icon_4;
                                break;
                        }
                        ImageUtil.loadImage(iv, childInfo.picUrl);
                    }
                    // An empty title leaves the tile's text unchanged rather than clearing it.
                    if (childInfo.title != null && !TextUtils.isEmpty(childInfo.title)) {
                        TextView tv = tv_text_1;
                        switch (i) {
                            case 1:
                                tv = tv_text_2;
                                break;
                            case 2:
                                tv = tv_text_3;
                                break;
                            case 3:
                                tv = tv_text_4;
                                break;
                        }
                        tv.setText(childInfo.title);
                    }

                    // The click target is wired whether or not an image or title was set above.
                    LinearLayout box = ll_box_1;
                    switch (i) {
                        case 1:
                            box = ll_box_2;
                            break;
                        case 2:
                            box = ll_box_3;
                            break;
                        case 3:
                            box = ll_box_4;
                            break;
                    }
                    // The listener captures this pass's childInfo and groupItem, so a later rebind
                    // replaces it with a listener for the new child.
                    box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });

                }

            }

        }
    }
}
