/*
 * Base holder for RecyclerView rows; subclasses bind one item of type T, together with its adapter
 * position, in setData.
 */
package com.eldero.android.complat.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的ViewHolder基类
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void setData(T data, int position);
}
