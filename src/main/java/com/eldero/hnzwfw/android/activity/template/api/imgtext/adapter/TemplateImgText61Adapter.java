/*
 * Concrete card-row adapter that uses the base class's binding unchanged and inflates whatever
 * layout id its creator passes in.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;

/**
 * 卡片 - 图文 Adapter (标题向下对齐)
 */
public class TemplateImgText61Adapter extends TemplateImgText6BaseAdapter {

    public TemplateImgText61Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(RelativeLayout rootRl, ImageView iconIv, TextView titleTv, TextView descTv,
                               TextView timeTv, TemplateChildInfo item) {
        // Delegates to the base, which loads picUrl and sets only the non-null texts on views that
        // exist in the chosen layout.
        super.setDataToUI(rootRl, iconIv, titleTv, descTv, timeTv, item);
    }
}
