/*
 * Binds a list of columns to grid cells showing each name and reports taps to an optional listener
 * by adapter position. The list is held as given; a null list shows no cells.
 */
package com.eldero.android.product.component.column.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;

import java.util.List;

/**
 * 频道下的栏目宫格（ColumnLevelFragment），点击进入栏目。
 */
public class ColumnLevelAdapter extends RecyclerView.Adapter<ColumnLevelAdapter.LevelHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Held by reference, so changes to the caller's list appear after a notify call.
     */
    private final List<ResourceBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public ColumnLevelAdapter(List<ResourceBean> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LevelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.column_mulit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LevelHolder holder, int position) {
        holder.nameTv.setText(mList.get(position).getResourceName());
        // Position is taken at tap time rather than bind time, so it stays correct after items
        // shift.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        TextView nameTv;

        LevelHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_mult_tv);
        }
    }
}
