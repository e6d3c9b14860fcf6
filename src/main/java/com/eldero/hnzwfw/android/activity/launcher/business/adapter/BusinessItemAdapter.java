/*
 * Lists BusinessEntity rows, each showing a task name and the handling organisation, under a
 * LayoutHelper passed in from outside. notifyChange replaces the list and redraws; the row count
 * is 0 while the list is null or empty. Taps report the entity and its position through
 * MyView.OnItemClickListener.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.model.BusinessEntity;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.MyView;

import java.util.List;

public class BusinessItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private List<BusinessEntity> businessEntities;
    private MyView.OnItemClickListener itemClickListener;
    protected LayoutHelper mLayoutHelper;
    public BusinessItemAdapter (LayoutHelper mLayoutHelper){
        this.mLayoutHelper = mLayoutHelper;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_list_item, parent, false);
        return new BusItemHolder(view);
    }

    // 刷新数据
    public void notifyChange( List<BusinessEntity> businessEntities){
        // The caller's list is kept by reference; changing it later without calling notifyChange
        // leaves the shown rows stale.
        this.businessEntities = businessEntities;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusItemHolder) {
            if (businessEntities != null){
                // 将具体的数据对象与当前下标传递到ViewHolder中
                ((BusItemHolder) holder).setData(businessEntities.get(position),position);
            }
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps onBindViewHolder from indexing into it.
        if (businessEntities != null && businessEntities.size() > 0) {
            return businessEntities.size();
        }
        return 0;
    }

    public void setOnItemClickListener(MyView.OnItemClickListener listener){
        this.itemClickListener = listener;
    }
    class BusItemHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        TextView tv_title;
        TextView tv_source;

        public BusItemHolder(final View itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_source = itemView.findViewById(R.id.tv_source);

        }

        public void setData(final BusinessEntity businessEntity, final int pos) {
            tv_title.setText(businessEntity.getTaskName());
            // String concatenation prints "null" after the label if the organisation name is null.
            tv_source.setText("办理机构："+businessEntity.getOrgName());
            // 监听生效的设置地方
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(businessEntity, pos);
                }
            });
        }

    }
}
