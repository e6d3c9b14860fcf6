/*
 * Supplies one list row per BusinessEntity to a vlayout DelegateAdapter, showing its task name and
 * handling organisation. The list is set by notifyChange, which keeps the caller's list object and
 * redraws; with no list or an empty one, the adapter has no rows. Tapping a row's parent layout
 * passes its entity and position to the listener from setOnItemClickListener.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.component.zhh.MyView;

import java.util.List;

public class BusinessItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected LayoutHelper mLayoutHelper;
    private MyView.OnItemClickListener itemClickListener;
    /**
     * Same list object the caller passed to notifyChange, so changes the caller makes to it appear
     * after the next notify.
     */
    private List<BusinessEntity> businessEntities;

    public BusinessItemAdapter(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_list_item, parent, false);
        return new BusItemHolder(view);
    }

    /**
     * Stores the list reference without copying it and rebinds every row.
     */
    public void notifyChange(List<BusinessEntity> businessEntities) {
        this.businessEntities = businessEntities;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusItemHolder) {
            if (businessEntities != null) {
                ((BusItemHolder) holder).setData(businessEntities.get(position), position);
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Null and empty lists both give 0 rows.
     */
    @Override
    public int getItemCount() {
        if (businessEntities != null && businessEntities.size() > 0) {
            return businessEntities.size();
        }

        return 0;
    }

    public void setOnItemClickListener(MyView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0.
        return 0;
    }

    class BusItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_source)
        TextView tv_source;

        public BusItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The position is captured when the row is bound and passed unchanged on click.
         */
        public void setData(BusinessEntity businessEntity, int position) {
            tv_title.setText(businessEntity.getTaskName());
            tv_source.setText("办理机构：" + businessEntity.getOrgName());

            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(businessEntity, position);
                }
            });
        }

    }
}
