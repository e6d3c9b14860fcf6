/*
 * Supplies a vlayout DelegateAdapter with one row per BusinessEntity; each row shows the task name
 * in the shared row layout and is placed by the LayoutHelper given at construction. notifyChange
 * swaps the whole list and redraws every row. A tap on a row goes to the listener from
 * setOnClickListener, together with the entity and the position captured when the row was bound.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.adapter;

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

public class BanshiMoreItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{

    /**
     * Returned unchanged from onCreateLayoutHelper, so the DelegateAdapter lays out this adapter's
     * rows with it.
     */
    protected LayoutHelper mLayoutHelper;
    /**
     * May be null; getItemCount and onBindViewHolder treat null the same as an empty list.
     */
    private List<BusinessEntity> matterDetailEntities;

    private MyView.OnItemClickListener onItemClickListener;

    public BanshiMoreItemAdapter(LayoutHelper layoutHelper, List<BusinessEntity> matterDetailEntities) {
        this.matterDetailEntities = matterDetailEntities;
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to it appear
     * on the next redraw.
     */
    public void notifyChange(List<BusinessEntity> matterDetailEntities){
        this.matterDetailEntities = matterDetailEntities;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; attachToRoot is false because the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hlj_shouye_banshi_guide_item, parent, false);
        return new BanshiItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BanshiItemHolder){
            // Binds only when the list has rows, which matches getItemCount returning 0 for a null
            // or empty list.
            if(matterDetailEntities!=null&&matterDetailEntities.size()>0) {
                ((BanshiItemHolder)holder).setData(matterDetailEntities.get(position),position);
            }
        }
    }
    public void setOnClickListener(MyView.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        if(matterDetailEntities!=null&&matterDetailEntities.size()>0) {
            return matterDetailEntities.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, one value for the whole adapter.
        return 1;
    }

    class BanshiItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_name)
        TextView tv_title;
        @BindView(R.id.rl_item)
        RelativeLayout root;

        public BanshiItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        /**
         * Sets the title and a new click listener on each bind, replacing the listener left from
         * the holder's previous row. The entity and position are captured at bind time, but the
         * adapter's listener field is read only when a tap happens, so a listener set after
         * binding is still used.
         */
        public void setData(BusinessEntity matterDetailEntity, int pos){
            tv_title.setText(matterDetailEntity.getTaskName());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(matterDetailEntity,pos);
                }
            });
        }

    }
}
