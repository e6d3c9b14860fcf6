/*
 * Supplies exactly one row, a column title, as a sub-adapter of a vlayout DelegateAdapter; the
 * layout helper passed in decides where and how that row is laid out among the other sub-adapters.
 */
package com.eldero.android.product.component.column.adapter;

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
 * 首页列表中一个栏目的标题行。
 */
public class ColumnTitleAdapter extends DelegateAdapter.Adapter<ColumnTitleAdapter.TitleHolder> {

    private final LayoutHelper mLayoutHelper;
    private final String mTitle;

    public ColumnTitleAdapter(LayoutHelper layoutHelper, String title) {
        this.mLayoutHelper = layoutHelper;
        this.mTitle = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the caller chooses this row's layout.
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.only_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        // The same title is bound for the single position 0.
        holder.titleTv.setText(mTitle);
    }

    @Override
    public int getItemCount() {
        // Fixed at one row regardless of the title.
        return 1;
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        TitleHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_top_column_title);
        }
    }
}
