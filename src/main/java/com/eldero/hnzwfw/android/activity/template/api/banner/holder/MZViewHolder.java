package com.eldero.hnzwfw.android.activity.template.api.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * createView runs before onBind, and onBind fills the views that createView returned.
 */
public interface MZViewHolder<T> {

    /**
     * 创建View
     * @return 返回根布局
     */
    View createView(Context context);
    /**
     * 绑定数据
     * @param context context
     * @param position position
     * @param data 数据
     */
    void onBind(Context context,int position,T data);

}
