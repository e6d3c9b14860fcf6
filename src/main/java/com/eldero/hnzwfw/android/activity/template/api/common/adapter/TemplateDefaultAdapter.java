/*
 * Fallback group adapter that inflates R.layout.template_default_item for any floor and leaves it
 * as laid out, with no view setup and no data binding.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

/**
 * 当模板未匹配对应样式类型时，使用该类作为默认类
 *
 */
public class TemplateDefaultAdapter extends TemplateGroupAdapter {

    public TemplateDefaultAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(@NonNull TemplateGroupInfo info) {
        return R.layout.template_default_item;
    }

    /**
     * Both hooks do nothing, so the default layout looks the same whatever the floor holds.
     */
    @Override
    protected void onInitView(@NonNull CommonViewHolder holder, @NonNull TemplateGroupInfo info) {

    }

    @Override
    protected void setDataToUI(@NonNull CommonViewHolder holder, @NonNull TemplateGroupInfo info) {

    }
}
