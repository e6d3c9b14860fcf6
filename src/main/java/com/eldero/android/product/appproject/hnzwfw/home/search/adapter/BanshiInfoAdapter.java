/*
 * Shows a list of BusinessEntity items as one block of a vlayout DelegateAdapter page, one row per
 * entity showing its task name. The caller supplies the LayoutHelper that places the block and may
 * swap the list through notifyChange. The row count follows that list, and a tap on a row is
 * forwarded with the entity and its position to the listener set through setOnClickListener. All
 * rows share one layout and one view type.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.component.zhh.MyView;

import java.util.List;

public class BanshiInfoAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>  {
    private List<BusinessEntity> matterDetailEntities;
    protected LayoutHelper mLayoutHelper;
    private MyView.OnItemClickListener onItemClickListener;

    public BanshiInfoAdapter(LayoutHelper layoutHelper, List<BusinessEntity> matterDetailEntities) {
        this.matterDetailEntities = matterDetailEntities;
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * Stores the passed list reference rather than a copy, so later changes to that list appear
     * after the next refresh; null is allowed and yields zero rows.
     */
    public void notifyChange(List<BusinessEntity> matterDetailEntities) {
        this.matterDetailEntities = matterDetailEntities;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hlj_shouye_banshi_guide_item, parent, false);
        return new BanshiItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Skips binding for a null or empty list; getItemCount reports zero in both cases, so no
        // row should be bound then.
        if ( holder instanceof BanshiItemHolder && matterDetailEntities != null && matterDetailEntities.size() > 0) {
            ((BanshiItemHolder) holder).setData(matterDetailEntities.get(position),position);
        }

    }

    public void setOnClickListener(MyView.OnItemClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        if (matterDetailEntities != null && matterDetailEntities.size() > 0) {
            return  matterDetailEntities.size();
        } else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so a single holder class serves the whole block.
        return 1;
    }


    class BanshiItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout root;
        @BindView(R.id.tv_name)
        TextView tv_title;


        public BanshiItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(BusinessEntity matterDetailEntity, int pos) {
            tv_title.setText(matterDetailEntity.getTaskName());
            // The listener field is read when the row is tapped, not when it is bound, so
            // setOnClickListener has to be called before the first tap; pos is the position as of
            // this bind.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(matterDetailEntity, pos);
                }
            });
        }

    }

}
