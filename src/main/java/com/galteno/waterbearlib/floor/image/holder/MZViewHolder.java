package com.galteno.waterbearlib.floor.image.holder;

import android.content.Context;
import android.view.View;

/**
 * 存放数据的容器(布局)
 */
public interface MZViewHolder<T> {
    /**
     * 返回根布局
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void onBind(Context context, int position, T data);
}
