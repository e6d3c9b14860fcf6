/*
 * Shows a flat list of ResourceBean names in one layout, each row a single title, and forwards row
 * taps with the row's layout position to an optional click listener. Data is replaced wholesale
 * through notifyChanged, which keeps the given list by reference and refreshes every row. The
 * click listener is attached only when a holder is created, so it must be set before rows are
 * first built.
 */
package com.eldero.android.product.component.column.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.listener.MyRecyclerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类异构的Adapter
 */
public class ColumnMultiAdapter extends RecyclerView.Adapter {
    private List<ResourceBean> list = new ArrayList<>();

    private MyRecyclerListener.ItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(MyRecyclerListener.ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
     */
    public void notifyChanged(List<ResourceBean> list) {
        if(list == null){
            this.list = new ArrayList<>();
        }else{
            this.list = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Same count as getItemCount, and 0 for an empty list.
     */
    public int getColumnCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_mulit_item,
                parent, false);

        MulitHolder mulitHolder = new MulitHolder(view);

        handleMoreOnClick(mulitHolder);

        return mulitHolder;
    }

    private void handleMoreOnClick(final MulitHolder viewHolder) {
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time, so it matches the row's current place.
                    mOnItemClickListener.OnItemClickListener(v, viewHolder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position outside the list throws here.
        ResourceBean resourceBean = list.get(position);
        ((MulitHolder) holder).titleTv.setText(resourceBean.getResourceName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class MulitHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;

        MulitHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.item_mult_tv);
        }
    }
}
