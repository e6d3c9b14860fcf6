/*
 * Renders a title floor that is a single clickable image with an optional fixed height.
 * setDataToUI sets the root's height from heightF. Then, for each child with a non-empty picUrl,
 * it loads that image into im_icon and sets a click that pushes that child through PushUtil. All
 * such children share im_icon, so the last one wins.
 */
package com.eldero.hnzwfw.android.activity.template.api.title.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateTitle3Adapter extends TemplateGroupAdapter {

    private LinearLayout ll_root;
    private ImageView im_icon;

    public TemplateTitle3Adapter(Context mContext, String styleType) {
        super(mContext, styleType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_title_item_3;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        ll_root = (LinearLayout) holder.getView(R.id.ll_template_title_root);
        im_icon = (ImageView) holder.getView(R.id.im_template_title_ic);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        if (groupItem != null) {
            // heightF is read as dp: "44" becomes DensityUtil.dp2px(mContext, 44f). A non-numeric
            // value makes Float.parseFloat throw NumberFormatException, and an empty value keeps
            // the layout's own height.
            if (!TextUtils.isEmpty(groupItem.heightF)) {
                ViewGroup.LayoutParams params = ll_root.getLayoutParams();
                params.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.heightF));
                ll_root.setLayoutParams(params);
            }

            if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
                for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                    // childItem is final so each listener captures its own child; a later child's
                    // listener replaces the earlier one on im_icon.
                    final TemplateChildInfo childItem = groupItem.styleInfoList.get(i);
                    // Children without a picUrl change neither the image nor the click target.
                    if (!TextUtils.isEmpty(childItem.picUrl)) {
                        im_icon.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, childItem);
                            }
                        });
                        ImageUtil.loadImage(im_icon, "", childItem.picUrl);
                    }
                }
            }
        }
    }

}
