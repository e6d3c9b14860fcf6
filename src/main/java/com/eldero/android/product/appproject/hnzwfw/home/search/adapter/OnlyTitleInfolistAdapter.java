/*
 * Shows a list of InfoBean items as one block of a vlayout DelegateAdapter page, each row showing
 * only the item's title. notifyChange swaps the list and triggers a full rebind, and getItemCount
 * follows the list. Tapping a row sends the bean and its bound position to the listener set
 * through setOnClickListener.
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
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.zhh.MyView;

import java.util.List;

public class OnlyTitleInfolistAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>  {
    private List<InfoBean> infoBeans;
    protected LayoutHelper mLayoutHelper;
    private MyView.OnItemClickListener onItemClickListener;

    public OnlyTitleInfolistAdapter(LayoutHelper layoutHelper, List<InfoBean> infoBeans) {
        this.infoBeans = infoBeans;
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * A null list is accepted; getItemCount then reports zero and onBindViewHolder skips binding.
     */
    public void notifyChange(List<InfoBean> infoBeans) {
        this.infoBeans = infoBeans;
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

        // The instanceof check passes for every holder this adapter creates, since
        // onCreateViewHolder only returns BanshiItemHolder.
        if ( holder instanceof BanshiItemHolder && infoBeans != null && infoBeans.size() > 0) {
            ((BanshiItemHolder) holder).setData(infoBeans.get(position),position);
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
        if (infoBeans != null && infoBeans.size() > 0) {
            return  infoBeans.size();
        } else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type for every position, so rows are interchangeable when recycled.
        return 2;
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

        public void setData(InfoBean infoBean, int pos) {
            tv_title.setText(infoBean.getInfotitle());
            // The listener field is read at tap time, so setOnClickListener has to be called
            // before the user taps a row; pos is the position as of the last bind.
            root.setOnClickListener(view -> onItemClickListener.onItemClick(infoBean, pos));
        }

    }

}
