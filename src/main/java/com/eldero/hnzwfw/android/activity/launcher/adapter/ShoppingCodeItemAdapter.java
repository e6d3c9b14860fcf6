/*
 * Shows shopping-code service items as rows with an icon and a label, and hands taps to an outside
 * listener. The adapter does no navigation itself. onItemClick receives the tapped item and its
 * position, and when no listener has been set, taps do nothing.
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
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ServiceCenterResponse;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnShopingItemClickListener;

import java.util.ArrayList;

public class ShoppingCodeItemAdapter extends RecyclerView.Adapter<ShoppingCodeItemAdapter.ViewHolderTiny> {

    protected OnShopingItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mOnItemClickListener;
    private Context context;
    /**
     * Held by reference; a null list shows zero rows.
     */
    private ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> dates;

    public ShoppingCodeItemAdapter(Context context, ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates==null?0:dates.size();
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        ImageView ivItem;
        TextView tvItem;
        ViewHolderTiny(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.grid_item_tv);
            ivItem = itemView.findViewById(R.id.grid_item_iv);
        }
    }

    public void setOnItemClickListener(OnShopingItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolderTiny holder,final int position) {
        // The label is trimmed, so leading or trailing spaces do not shift the text; getLabel must
        // return non-null here.
        holder.tvItem.setText(dates.get(position).getLabel().trim());
        ImageUtil.loadImage(holder.ivItem,dates.get(position).getIcon());
        // This is a plain click listener, not the no-double-click kind, so every tap reaches the
        // listener. The listener field is read at tap time, so a listener set after binding still
        // receives taps.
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_shopping_code_fragment, parent, false);
        return new ViewHolderTiny(itemView);
    }

}
