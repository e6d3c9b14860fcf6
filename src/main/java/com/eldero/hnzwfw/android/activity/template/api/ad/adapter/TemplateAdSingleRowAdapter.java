/*
 * Declares a group adapter whose hooks do nothing: getItemLayoutId returns 0, and onInitView and
 * setDataToUI have empty bodies. The constructor passes the context and type to
 * TemplateGroupAdapter and keeps the context in a field that is never read here.
 */
package com.eldero.hnzwfw.android.activity.template.api.ad.adapter;

import android.content.Context;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

public class TemplateAdSingleRowAdapter extends TemplateGroupAdapter {

    private Context mContext;

    public TemplateAdSingleRowAdapter(Context context, String type) {
        super(context, type);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        // The same value, 0, comes back for every item.
        return 0;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }
}
