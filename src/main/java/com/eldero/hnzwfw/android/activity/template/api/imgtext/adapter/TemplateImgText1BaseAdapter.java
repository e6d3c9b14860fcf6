/*
 * Shared base for single-card image-and-text rows. onInitView looks up the row's views into the
 * protected fields, sizes the icon and wires the click, and setDataToUI then fills those same
 * fields from the first entry of styleInfoList. Because setDataToUI reads the fields rather than
 * its holder, it depends on onInitView having just run for the same holder. Subclasses call super
 * first and then add their own view work.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

/**
 * 图文模板 - 图片icon
 * <p>
 * 根据图片位置选择布局有差异的图文布局客户端待实现
 */
public abstract class TemplateImgText1BaseAdapter extends TemplateGroupAdapter {
    /**
     * Views of the row most recently passed to onInitView; every call overwrites them, and they
     * may be null when a layout lacks an id, which setDataToUI checks.
     */
    protected RelativeLayout mRootRl;
    protected ImageView mIconIv;
    protected TextView mTitleTv;
    protected TextView mDescTv;
    protected TextView mTimeTv;

    public TemplateImgText1BaseAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        mRootRl = (RelativeLayout) holder.getView(R.id.rl_template_img_text_item_root);
        mIconIv = (ImageView) holder.getView(R.id.iv_template_img_text_item_icon);
        mTitleTv = (TextView) holder.getView(R.id.iv_template_img_text_item_title);
        mDescTv = (TextView) holder.getView(R.id.iv_template_img_text_item_desc);
        mTimeTv = (TextView) holder.getView(R.id.iv_template_img_text_item_time);

        // 设置图片icon宽高
        if(!mType.equals("02") && !item.styleInfoList.isEmpty()){
            // Icon sizing is skipped for type "02" and when styleInfoList is empty. Otherwise only
            // the first entry's picWidth and picHeight change the existing params; they are dp
            // values as numeric text, e.g. "40" becomes dp2px(40) pixels, and an empty value keeps
            // the layout's size.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIconIv.getLayoutParams();
            if (!TextUtils.isEmpty(item.styleInfoList.get(0).picWidth)){
                params.width = DensityUtil.dp2px(mContext, Float.parseFloat(item.styleInfoList.get(0).picWidth));
            }
            if (!TextUtils.isEmpty(item.styleInfoList.get(0).picHeight)){
                params.height = DensityUtil.dp2px(mContext, Float.parseFloat(item.styleInfoList.get(0).picHeight));
            }
        }

        // 模板的点击响应
        mRootRl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Clicks on an item with no style entries do nothing; otherwise the first entry is
                // pushed together with the group's floorType and styleType.
                if (!item.styleInfoList.isEmpty()) {
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            }
        });
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        // With no style entries the views keep whatever they showed before; null texts are
        // likewise skipped rather than cleared.
        if (item.styleInfoList.isEmpty()) {
            return;
        }
        if (mIconIv != null) {
            ImageUtil.loadImage(mIconIv, "", item.styleInfoList.get(0).picUrl);
        }
        if (mTitleTv != null && item.styleInfoList.get(0).title != null) {
            mTitleTv.setText(item.styleInfoList.get(0).title);
        }
        if (mDescTv != null && item.styleInfoList.get(0).subTitle != null) {
            mDescTv.setText(item.styleInfoList.get(0).subTitle);
        }
        if (mTimeTv != null && item.styleInfoList.get(0).instructions != null) {
            mTimeTv.setText(item.styleInfoList.get(0).instructions);
        }
    }
}
