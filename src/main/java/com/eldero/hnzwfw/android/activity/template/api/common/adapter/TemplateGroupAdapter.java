/*
 * Base for the adapters that draw one template floor. onCreateViewHolder inflates the subclass's
 * layout, tags the view with this adapter and runs onInitView once, while onBindViewHolder calls
 * setDataToUI on every bind. TemplateAdapter reads the tag back to route binding, so each view is
 * bound by the adapter that created it.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

/**
 * 模板组Adapter基类
 *
 */
public abstract class TemplateGroupAdapter {
    protected Context mContext;
    protected String mType;

    public TemplateGroupAdapter(Context context, String type) {
        mContext = context;
        mType = type;
    }

    public CommonViewHolder onCreateViewHolder(ViewGroup parent, TemplateGroupInfo info) {
        CommonViewHolder holder = CommonViewHolder.createViewHolder(mContext, parent, getItemLayoutId(info));
        // TemplateAdapter.onBindViewHolderEvent casts this tag back to TemplateGroupAdapter;
        // without it, that lookup finds null.
        holder.getConvertView().setTag(R.id.template_group_adapter, this);

        try {
            onInitView(holder, info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    public void onBindViewHolder(CommonViewHolder holder, TemplateGroupInfo info) {
        try {
            setDataToUI(holder, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Item View的布局id
     *
     * @param info div数据
     */
    protected abstract int getItemLayoutId(@NonNull TemplateGroupInfo info);

    /**
     * 初始化视图
     *
     * @param holder   ViewHolder
     * @param info div数据
     */
    protected abstract void onInitView(@NonNull CommonViewHolder holder, @NonNull TemplateGroupInfo info) throws Exception;

    /**
     * 设置数据
     *
     * @param holder   ViewHolder
     * @param info div数据
     */
    protected abstract void setDataToUI(@NonNull CommonViewHolder holder, @NonNull TemplateGroupInfo info) throws Exception;
}
