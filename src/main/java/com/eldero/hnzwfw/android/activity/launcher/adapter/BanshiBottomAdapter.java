/*
 * Shows BottomTestBean items in a RecyclerView as rows with an image and two lines of text. The
 * adapter keeps the caller's list and inflates banshi_bottom_item_layout for each holder. On bind
 * it copies the bean's image resource and its two text fields into the holder's views, and it
 * attaches no click handling to the rows.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.module.BottomTestBean;

import java.util.List;

/**
 * 描述：办事服务Adapter
 */
public class BanshiBottomAdapter extends RecyclerView.Adapter<BanshiBottomAdapter.BanshiViewHolder> {


    /**
     * Must not be null, since getItemCount calls size() on it without a check.
     */
    private List<BottomTestBean> mBottomTestBeanList;
    private Context mContext;

    public BanshiBottomAdapter(Context mContext, List<BottomTestBean> mBottomTestBeanList) {
        this.mContext = mContext;
        this.mBottomTestBeanList = mBottomTestBeanList;
    }

    @Override
    public int getItemCount() {
        return mBottomTestBeanList.size();
    }

    @Override
    public void onBindViewHolder(BanshiViewHolder holder, int position) {
        // res goes to setImageResource, so it must be a drawable resource id. textOne and textTwo
        // then fill the first and second TextView in that order.
        holder.ivItem.setImageResource(mBottomTestBeanList.get(position).res);
        holder.tvOne.setText(mBottomTestBeanList.get(position).textOne);
        holder.tvTwo.setText(mBottomTestBeanList.get(position).textTwo);
    }

    @Override
    public BanshiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banshi_bottom_item_layout, parent, false);
        return new BanshiViewHolder(view);
    }

    class BanshiViewHolder extends RecyclerView.ViewHolder {

        TextView tvOne;
        TextView  tvTwo;
        ImageView ivItem;

        public BanshiViewHolder(View itemView) {
            super(itemView);

            tvOne = itemView.findViewById(R.id.tv_item_one);
            tvTwo = itemView.findViewById(R.id.tv_item_two);
            ivItem = itemView.findViewById(R.id.iv_item);

        }
    }
}
