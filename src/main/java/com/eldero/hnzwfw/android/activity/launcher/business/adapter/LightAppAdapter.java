/*
 * Shows a list of light apps for a vlayout DelegateAdapter, one lightapp_item row per
 * LightAppBean, laid out by the LayoutHelper passed to the constructor. notifyRefresh replaces the
 * list and notifyMore appends to it, and both rebind everything. Each bind sets the app name,
 * loads the icon URL with Glide and sends a tap on the whole row to the
 * MyView.OnItemClickListener, together with the bean and its position.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.model.LightAppBean;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.MyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用模块适配器
 */
public class LightAppAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper mLayoutHelper;
    private MyView.OnItemClickListener mOnItemClickListener=null;

    private List<LightAppBean> mInfos = new ArrayList<>();

    public void setOnItemClickListener(MyView.OnItemClickListener listener){
        mOnItemClickListener=listener;
    }


    /**
     * Keeps the caller's list by reference, so a later notifyMore appends into that same list
     * object.
     */
    public void notifyRefresh(List<LightAppBean> data) {
        mInfos = data;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items: with 4 existing and 3 new, there are 7 rows, and the new
     * ones sit at positions 4 to 6.
     */
    public void notifyMore(List<LightAppBean> data) {
        mInfos.addAll(data);
        notifyDataSetChanged();
    }

    public  LightAppAdapter(LayoutHelper helper){
        this.mLayoutHelper=helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView= LayoutInflater.from(parent.getContext()).inflate(R.layout.lightapp_item, parent, false);
        return new GridItem(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only GridItem holders are bound, and onCreateViewHolder always creates that class.
        if(holder instanceof GridItem)
           ((GridItem)holder).setData(mInfos.get(position), position);
    }



    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than failing.
        return mInfos==null?0:mInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class GridItem extends RecyclerView.ViewHolder{
        private TextView titleTv;
        private ImageView mImageView;
        private View parentView;
        public GridItem(View itemView) {
            super(itemView);
            parentView=itemView;

            titleTv = itemView.findViewById(R.id.lightapp_item_title);
            mImageView=itemView.findViewById(R.id.lightapp_item_image);
        }

        public void setData(final LightAppBean data,final int position) {

            titleTv.setText(data.getAppname());

            Glide.with(parentView.getContext()).load(data.getIconpath()).into(mImageView);
            // The listener field is read when the row is tapped, not when it is bound, so a
            // listener set after binding still receives the tap.
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(data,position);
                }
            });
        }
    }


}
