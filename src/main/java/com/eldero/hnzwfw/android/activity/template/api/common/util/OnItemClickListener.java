package com.eldero.hnzwfw.android.activity.template.api.common.util;

import android.view.View;

/**
 * 点击监听接口
 */
public interface OnItemClickListener{
    /**
     * 点击事件
     * @param view 点击的view
     * @param object 点击view传递的数据
     */
    void onItemClick(View view, Object object);
}
