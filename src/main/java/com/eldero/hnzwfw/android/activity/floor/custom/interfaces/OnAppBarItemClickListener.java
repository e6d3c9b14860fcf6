/*
 * Callback that receives the clicked item and its adapter position.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.interfaces;

/**
 * 顶栏/导航条图标的点击回调
 */
public interface OnAppBarItemClickListener<T> {
    void onItemClick(T item, int position);
}
