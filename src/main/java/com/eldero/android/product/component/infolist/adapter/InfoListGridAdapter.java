/*
 * Shows information items as a grid inside a vlayout DelegateAdapter. Each cell displays the
 * item's title and the first image from its comma-separated image URLs. Clicks pass the item and
 * its position to an optional listener. The LayoutHelper given to the constructor is returned
 * unchanged, so the caller decides the grid shape. notifyRefresh replaces the list and notifyMore
 * appends to it, and both redraw every cell.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.zhh.MyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 组图类型的信息列表（commontype "5"）：每格一张图片加标题，网格由传入的 LayoutHelper 决定。
 */
public class InfoListGridAdapter extends DelegateAdapter.Adapter<InfoListGridAdapter.GridHolder> {

    private final LayoutHelper mLayoutHelper;
    private List<InfoBean> mInfos = new ArrayList<>();
    private MyView.OnItemClickListener mOnItemClickListener;

    public InfoListGridAdapter(LayoutHelper helper) {
        this.mLayoutHelper = helper;
    }

    public void setOnItemClickListener(MyView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public List<InfoBean> getInfos() {
        return mInfos;
    }

    public void notifyRefresh(List<InfoBean> infos) {
        // The caller's list object is kept as it is, so later notifyMore calls add to that same
        // list. Passing null makes getItemCount return 0.
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    public void notifyMore(List<InfoBean> infos) {
        this.mInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, int position) {
        InfoBean bean = mInfos.get(position);
        holder.titleTv.setText(bean.getInfotitle());
        // For "a.jpg,b.jpg" only "a.jpg" is loaded. A null URL is passed to the loader as an empty
        // string.
        String imageUrl = bean.getImageurl() == null ? "" : bean.getImageurl().split(",")[0];
        new LoaderUtils.Builder().load(imageUrl).into(holder.imageIv)
                .placeholder(R.drawable.general_default_imagebg3_2).error(R.drawable.general_default_imagebg3_2).show();
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        ImageView imageIv;
        TextView titleTv;

        GridHolder(View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.infolist_item_image);
            titleTv = itemView.findViewById(R.id.infolist_item_title);
        }
    }
}
