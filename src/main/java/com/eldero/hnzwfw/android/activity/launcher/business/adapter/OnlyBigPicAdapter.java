/*
 * Shows one full-width picture row for a vlayout DelegateAdapter, using the LayoutHelper and URL
 * given to the constructor. The URL is kept in imageUrl, and notifyChange replaces it and rebinds.
 * The holder loads the picture with Glide both when it is created and on each bind, skipping the
 * load when StringUtil.isNullorEmpty flags the stored URL.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alipay.android.phone.falcon.idcard.detector.util.StringUtil;
import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.MyView;

/**
 * 首页单张大图模块适配器
 */
public class OnlyBigPicAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty string, but the constructor overwrites it with whatever the caller
     * passes, null included.
     */
    private String imageUrl="";
    private MyView.OnItemClickListener itemClickListener;
    protected LayoutHelper mLayoutHelper;

    public OnlyBigPicAdapter(LayoutHelper helper,String imageUrl) {
        this.imageUrl=imageUrl;
        this.mLayoutHelper=helper;
    }


    public void notifyChange(String image) {
        this.imageUrl = image;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_business_top_pic, parent, false);
        return new BusItemHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always returning a BusItemHolder for this adapter.
        BusItemHolder viewHolder = (BusItemHolder) holder;
        viewHolder.setData(imageUrl);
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
        // A single row, so position is always 0.
        return 1;
    }

    public void setOnItemClickListener(MyView.OnItemClickListener listener) {
        itemClickListener = listener;
    }


    class BusItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        LinearLayout ll_parent;

        public BusItemHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            // A first load happens here at creation, from the field, before any bind.
            if(!StringUtil.isNullorEmpty(imageUrl))
                Glide.with(itemView.getContext()).load(imageUrl).into(iv_bg);
        }

        public void setData(String image) {
            // onBindViewHolder passes imageUrl itself, so the field that is checked and the
            // argument that is loaded hold the same value.
            if(!StringUtil.isNullorEmpty(imageUrl))
                Glide.with(itemView.getContext()).load(image).into(iv_bg);
        }
    }
}
