/*
 * Generic RecyclerView adapter that owns the item list and leaves holder creation and binding to
 * two abstract hooks. onCreateViewHolder captures the Context from the first parent it sees before
 * calling the creation hook, so subclasses can use mContext from then on. The item count comes
 * from mList, which the two setDateList overloads replace or extend before triggering a full
 * refresh.
 */
package com.eldero.hnzwfw.android.activity.common.api.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据放在 mList，子类只建 view 和绑数据
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected List<T> mList = new ArrayList<>();
    protected Context mContext;

    public void setDateList(List<T> dataList) {
        // Keeps the caller's list itself, not a copy; null becomes an empty list so later appends
        // have somewhere to go.
        mList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    /**
     * isRefresh 为true时替换原有数据，否则追加在后面
     */
    public void setDateList(List<T> dataList, boolean isRefresh) {
        // Refresh builds a new list rather than clearing, while appending adds into whatever list
        // is held, which may be one a caller passed earlier. Example: 3 items held, appending 2
        // gives 5; refreshing with 2 gives 2.
        if (isRefresh || mList == null) {
            mList = new ArrayList<>();
        }
        if (dataList != null) {
            mList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public abstract CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderEvent(CommonViewHolder holder, int position);

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        return onCreateViewHolderEvent(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        onBindViewHolderEvent(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
