/*
 * Concrete horizontal item adapter that adds no behaviour of its own: its setDataToUI just calls
 * the base version, which loads the picture for the bound position.
 */
package com.eldero.hnzwfw.android.activity.template.api.image.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;

public class TemplateImageN3Adapter extends TemplateImageNBaseAdapter {

    public TemplateImageN3Adapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    @Override
    protected void setDataToUI(FrameLayout rootRl, ImageView iconIv, TemplateChildInfo item, int position) {
        super.setDataToUI(rootRl, iconIv, item, position);
    }

}
