/*
 * Base for the news brief adapters: it binds the shared type and description TextViews in
 * onInitView and gives setDataToUI an empty default. A subclass that overrides onInitView without
 * calling super, as TemplateNews04Adapter does, leaves these fields unset.
 */
package com.eldero.hnzwfw.android.activity.template.api.news.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

/**
 * 新闻简报的基类
 */

public abstract class TemplateNewsBaseAdapter extends TemplateGroupAdapter {

    protected ImageView mHeadIv;
    protected TextView mTypeTv;
    protected TextView mDescTv;

    public TemplateNewsBaseAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo mGroupItem) {
        // Both ids must exist in the subclass's item layout, because the views are cast straight
        // to TextView.
        mTypeTv = (TextView) holder.getView(R.id.iv_template_news_item_type);
        mDescTv =(TextView) holder.getView(R.id.iv_template_news_item_desc);
    }

    /**
     * The empty default lets a subclass that needs no per-bind data skip overriding this method.
     */
    @Override
    protected void setDataToUI(final CommonViewHolder holder, final TemplateGroupInfo groupItem) {

    }
}
