/*
 * Renders a title-bar floor made of an optional horizontal divider, a title text, and a left
 * marker that is either absent, a colored bar or an image icon. onInitView looks up the holder's
 * views and stores them in fields, and setDataToUI fills those same fields from the group. This
 * means setDataToUI needs onInitView to have run for the same holder first. Only children whose
 * ordernNum is "3" affect the title and marker.
 */
package com.eldero.hnzwfw.android.activity.template.api.title.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;

public class TemplateTitle1Adapter extends TemplateGroupAdapter {
    /**
     * View fields shared by onInitView and setDataToUI; they hold the views of whichever holder
     * onInitView handled last.
     */
    private RelativeLayout rl_root;
    private View v_colorArea;
    private ImageView im_icon1;
    private TextView tv_title;
    private ImageView im_icon2;
    private View v_dividerHor;


    public TemplateTitle1Adapter(Context mContext, String styleType) {
        super(mContext, styleType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_title_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        rl_root = (RelativeLayout) holder.getView(R.id.rl_template_title_root);
        v_colorArea = holder.getView(R.id.v_colorArea);
        im_icon1 = (ImageView) holder.getView(R.id.im_template_title_ic1);
        tv_title = (TextView) holder.getView(R.id.tv_template_title);
        im_icon2 = (ImageView) holder.getView(R.id.im_template_title_ic2);
        v_dividerHor = holder.getView(R.id.v_template_title_dividerHor);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        // Left margin in pixels, from the dp15_5 dimension, given to the title when no marker is
        // shown.
        int img_margin = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);

        if (groupItem != null) {
            // The divider appears only when isShowLine is exactly "1". Its color comes from
            // divlineColor, with #dde0e4 passed as the fallback.
            if (!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine)) {
                v_dividerHor.setVisibility(View.VISIBLE);
                v_dividerHor.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#dde0e4"));
            } else {
                v_dividerHor.setVisibility(View.GONE);
            }

            if (groupItem.styleInfoList != null) {
                // Every child is checked. If several have ordernNum "3", the last one's values are
                // what stay on screen.
                for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                    TemplateChildInfo childItem = groupItem.styleInfoList.get(i);
                    // contentType values other than "0", "1" and "3" set the title text but leave
                    // the marker views and margin as an earlier bind left them.
                    if (!TextUtils.isEmpty(childItem.ordernNum) && "3".equals(childItem.ordernNum)) {
                        //显示标题
                        tv_title.setText(TextUtils.isEmpty(childItem.title) ? "" : childItem.title);
                        //标题面板显示:0-默认adv背景，1-色标，3-图片(需要取图标)
                        if (!TextUtils.isEmpty(childItem.contentType) && "0".equals(childItem.contentType)) {
                            v_colorArea.setVisibility(View.GONE);
                            im_icon1.setVisibility(View.GONE);
                            // The cast requires tv_title to sit inside a LinearLayout; any other
                            // parent's params would throw ClassCastException.
                            LinearLayout.LayoutParams title_height_params = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                            // In case "0" there is no marker, so the title gets the dp15_5 left
                            // margin. Cases "1" and "3" reset leftMargin to 0 so the marker sits
                            // against the title.
                            title_height_params.setMargins(img_margin, 0, 0, 0);
                            tv_title.setLayoutParams(title_height_params);
                        } else if (!TextUtils.isEmpty(childItem.contentType) && "1".equals(childItem.contentType)) {
                            v_colorArea.setVisibility(View.VISIBLE);
                            im_icon1.setVisibility(View.GONE);
                            LinearLayout.LayoutParams title_params = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                            title_params.leftMargin = 0;
                            tv_title.setLayoutParams(title_params);
                            // The bar color comes from childItem.color, with #4d5dc6 as the
                            // fallback.
                            v_colorArea.setBackgroundColor(ColorUtil.parseColor(childItem.color, "#4d5dc6"));
                        } else if (!TextUtils.isEmpty(childItem.contentType) && "3".equals(childItem.contentType)) {
                            v_colorArea.setVisibility(View.GONE);
                            im_icon1.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams title_params = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                            title_params.leftMargin = 0;
                            tv_title.setLayoutParams(title_params);
                            // An empty picUrl is passed to ImageUtil as "" rather than null.
                            ImageUtil.loadImage(im_icon1, "", TextUtils.isEmpty(childItem.picUrl) ? "" : childItem.picUrl);
                        }
                    }
                }
            }
        }
    }

}
