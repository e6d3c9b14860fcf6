/*
 * Supplies one fixed spacer row for a vlayout DelegateAdapter, inflated from the interval_line
 * layout and stacked by a new LinearLayoutHelper. A background color string and a height,
 * defaulting to "#f5f5f5" and 10, are kept in fields and handed to the holder's setData on each
 * bind.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.hnzwfw.android.activity.launcher.R;

/**
 * 首页分隔线模块适配器
 */
public class IntervalLineAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private String bgColor = "#f5f5f5";
    private int height = 10;

    public IntervalLineAdapter() {

    }
    public IntervalLineAdapter(String bgColor, int height) {
        this.bgColor = bgColor;
        this.height = height;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.interval_line, parent, false);
        return new TitleMoreHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TitleMoreHolder viewHolder = (TitleMoreHolder) holder;
        viewHolder.setData(bgColor, height);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is built on each call rather than stored, unlike the adapters that take one
        // in their constructor.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 6;
    }

    @Override
    public int getItemCount() {
        // Always one spacer row, so the position passed to onBindViewHolder is 0.
        return 1;
    }

    class TitleMoreHolder extends RecyclerView.ViewHolder {
        View view;
        public TitleMoreHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
        }

        public void setData(String bgcolor, int height) {
        }
    }
}
