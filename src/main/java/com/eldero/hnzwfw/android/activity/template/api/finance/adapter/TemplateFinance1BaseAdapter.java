/*
 * Abstract base for finance style 1 adapters that folds initialisation into binding, so subclasses
 * only implement setDataToUI.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.adapter;

import android.content.Context;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

public abstract class TemplateFinance1BaseAdapter extends TemplateGroupAdapter {

    public TemplateFinance1BaseAdapter(Context context, String type) {
        super(context, type);
    }

    /**
     * Binds data during init. A subclass that overrides onInitView must call super, or its views
     * stay unbound.
     */
    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        setDataToUI(holder, item);
    }

    @Override
    protected abstract void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item);

}
