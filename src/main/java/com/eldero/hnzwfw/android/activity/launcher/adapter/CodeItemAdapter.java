/*
 * Shows ServiceCenterResponse item beans as grid cells with a label and an icon, and reports cell
 * taps to an optional OnItemClickListener. The caller passes in the list and may set the listener
 * at any time. On a tap the listener receives the bean and its position, and taps do nothing until
 * a listener is set.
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
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnItemClickListener;

import java.util.ArrayList;

/**
 * describe 公安卡片的适配器
 */
public class CodeItemAdapter extends RecyclerView.Adapter<CodeItemAdapter.ViewHolderTiny> {
    private Context context;
    private ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> dates;
    protected OnItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mOnItemClickListener;

    public CodeItemAdapter(Context context, ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> datas) {
        this.context = context;
        this.dates = datas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return dates == null ? 0 : dates.size();
    }

    public void setOnItemClickListener(OnItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolderTiny holder, final int position) {
        // The label is trimmed before it is shown and must not be null. The icon value is handed
        // to ImageUtil.loadImage together with the image view it should fill.
        holder.tvItem.setText(dates.get(position).getLabel().trim());
        ImageUtil.loadImage(holder.ivItem,dates.get(position).getIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so a listener set after binding
                // still gets taps on rows already shown. The bean is fetched from the list at tap
                // time, using the position captured at bind time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dates.get(position), position);
                }
            }
        });
    }

    @Override
    public ViewHolderTiny onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_code_fragment, parent, false);
        return new ViewHolderTiny(view);
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        TextView tvItem;
        ImageView ivItem;

        ViewHolderTiny(View view) {
            super(view);
            tvItem = (TextView) view.findViewById(R.id.grid_item_tv);
            ivItem = view.findViewById(R.id.grid_item_iv);
        }
    }
}
