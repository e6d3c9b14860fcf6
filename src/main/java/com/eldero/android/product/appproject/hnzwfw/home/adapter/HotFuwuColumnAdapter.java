/*
 * Supplies one title row to a vlayout DelegateAdapter. The row is inflated from a column-header
 * layout with its cl_more view hidden, and onBindViewHolder writes the current title into
 * tv_top_column_title. notifyChange stores a new title and redraws the row.
 */
package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;

/**
 * 首页“热门服务”栏目的标题行（没有“更多”）。
 */
public class HotFuwuColumnAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final LayoutHelper mLayoutHelper;
    /**
     * Starts empty, so the row shows no text until notifyChange is called.
     */
    private String mTitle = "";

    public HotFuwuColumnAdapter(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    public void notifyChange(String title) {
        this.mTitle = title;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tlj_shouye_top_column, parent, false);
        // Hidden once at creation and never shown again by binding, so a recycled row also stays
        // without it.
        view.findViewById(R.id.cl_more).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_top_column_title)).setText(mTitle);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
