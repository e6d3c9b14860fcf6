/*
 * Shows each item's label and icon from the given list, loading the icon through ImageUtil. A row
 * click passes that item and its position to the listener, if one is set. The list is held by
 * reference, and a null list yields zero rows.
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
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnShopingItemClickListener;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ServiceCenterResponse;
import com.galteno.baselib.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 票务服务列表：图标和名称，点击回传该项
 */
public class TicketstemAdapter extends RecyclerView.Adapter<TicketstemAdapter.ViewHolderTiny> {

    /**
     * Optional; clicks are ignored while it is null.
     */
    protected OnShopingItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mOnItemClickListener;
    private Context context;
    private ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> dates;

    public TicketstemAdapter(Context context, ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        // The null check covers only the count; onBindViewHolder is called only when the count is
        // above 0.
        return dates == null ? 0 : dates.size();
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        ImageView ivItem;
        TextView tvItem;

        ViewHolderTiny(View itemView) {
            super(itemView);
            // Both ids must exist in item_tickets_trf_fragment.
            tvItem = itemView.findViewById(R.id.grid_item_tv);
            ivItem = itemView.findViewById(R.id.grid_item_iv);
        }
    }

    /**
     * The listener is read at click time, so setting it after rows are bound still works for those
     * rows.
     */
    public void setOnItemClickListener(OnShopingItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolderTiny holder, final int position) {
        holder.tvItem.setText(dates.get(position).getLabel());
        ImageUtil.loadImage(holder.ivItem, dates.get(position).getIcon());
        // The position is captured at bind time. After the list changes, notify the adapter so
        // rows rebind with current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dates.get(position), position);
                }
            }
        });
    }

    @Override
    public ViewHolderTiny onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tickets_trf_fragment, parent, false);
        return new ViewHolderTiny(itemView);
    }
}
