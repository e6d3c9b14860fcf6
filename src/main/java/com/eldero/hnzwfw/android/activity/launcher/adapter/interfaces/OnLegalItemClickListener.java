/*
 * Single-method callback; T is whatever row type the adapter binds.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces;

/**
 * 列表项点击：回传该项数据和位置
 */
public interface OnLegalItemClickListener<T> {
    void onItemClick(T bean, int position);
}
