/*
 * Shows UserCertsBean entries from HightCodeResponse as grid cells with the certificate type name
 * and the card logo. Taps are reported to an optional OnHightCodeItemClickListener. The caller
 * supplies the list and may set the listener later. A tap passes the bean and its position, and
 * nothing happens when no listener is set.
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
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.HightCodeResponse;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnHightCodeItemClickListener;

import java.util.ArrayList;

/**
 * describe 高新卡片的适配器
 */
public class HightCodeItemAdapter extends RecyclerView.Adapter<HightCodeItemAdapter.ViewHolderTiny> {
    private Context context;
    private ArrayList<HightCodeResponse.BodyBean.UserCertsBean> dates;
    protected OnHightCodeItemClickListener<HightCodeResponse.BodyBean.UserCertsBean> mOnItemClickListener;

    public HightCodeItemAdapter(Context context, ArrayList<HightCodeResponse.BodyBean.UserCertsBean> datas) {
        this.context = context;
        this.dates = datas;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never touches it.
        return dates == null ? 0 : dates.size();
    }

    public void setOnItemClickListener(OnHightCodeItemClickListener<HightCodeResponse.BodyBean.UserCertsBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolderTiny holder, final int position) {
        // The type name is trimmed for display and must not be null. The logo value goes to
        // ImageUtil.loadImage together with the cell's image view.
        holder.tvItem.setText(dates.get(position).getCertTypeName().trim());
        ImageUtil.loadImage(holder.ivItem,dates.get(position).getBrightCodeCardLogo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at tap time, not bind time, so a listener set after rows are
                // bound still works. The clicked bean is looked up by the position captured at
                // bind; for example, the first cell reports position 0.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dates.get(position), position);
                }
            }
        });
    }

    @Override
    public ViewHolderTiny onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hight_code_fragment, parent, false);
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
