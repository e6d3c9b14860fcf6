/*
 * Lays out discount tickets in a two-column grid of cards, each showing title, location, price and
 * image. Binding sets alternating margins so the two columns sit apart. A tap opens the ticket
 * through FloorClickUtil, which routes either by the ticket's source name and type or by its link
 * configuration. An item click listener can be set from outside and is stored in
 * mOnItemClickListener.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppDiscountTicketBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnTicketItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class OneCodeTicketstemAdapter extends RecyclerView.Adapter<OneCodeTicketstemAdapter.ViewHolderTiny> {

    /**
     * Set through setOnItemClickListener; it stays null until one is given.
     */
    protected OnTicketItemClickListener<AppDiscountTicketBean.AppDiscountTicketItem> mOnItemClickListener;
    private Context context;
    /**
     * Held by reference, so outside changes to the list appear after a notify; a null list shows
     * zero rows.
     */
    private List<AppDiscountTicketBean.AppDiscountTicketItem> dates;

    public OneCodeTicketstemAdapter(Context context, ArrayList<AppDiscountTicketBean.AppDiscountTicketItem> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        CardView cvRoot;
        ImageView ivItem;
        //地点
        TextView tvItem;
        //标题
        TextView tvItemContent;
        //价格
        TextView tvItemPrice;

        ViewHolderTiny(View itemView) {
            super(itemView);
            cvRoot = itemView.findViewById(R.id.cv_root);
            tvItem = itemView.findViewById(R.id.grid_item_tv);
            tvItemContent = itemView.findViewById(R.id.grid_item_tv_content);
            tvItemPrice = itemView.findViewById(R.id.grid_item_tv_price);
            ivItem = itemView.findViewById(R.id.grid_item_iv);
        }
    }

    public void setOnItemClickListener(OnTicketItemClickListener<AppDiscountTicketBean.AppDiscountTicketItem> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolderTiny holder, final int position) {
        holder.tvItemContent.setText(dates.get(position).title);
        holder.tvItem.setText(dates.get(position).location);
        holder.tvItemPrice.setText(dates.get(position).price);
        ImageUtil.loadImage(holder.ivItem, dates.get(position).image);

        // The cast requires cvRoot to be the row's root view, laid out directly by the
        // RecyclerView; layout params of any other type would fail the cast.
        ViewGroup.MarginLayoutParams rec_position = (RecyclerView.LayoutParams) holder.cvRoot.getLayoutParams();
        // The left column gets a 7dp right gap and the right column a 7dp left gap, both with 15dp
        // on top and 1px on the other sides. Position 0 gives (0+1)%2 = 1, so it takes the
        // left-column margins; position 1 gives 0 and takes the right-column ones.
        if ((position + 1) % 2 != 0) {
            rec_position.setMargins(1, DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 7), 1);
        } else {
            rec_position.setMargins(DensityUtil.dp2px(context, 7), DensityUtil.dp2px(context, 15), 1, 1);
        }
        holder.cvRoot.setLayoutParams(rec_position);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Source name and type are used only when both are present; otherwise the ticket's
                // linkConfig decides where the tap goes.
                if (!TextUtils.isEmpty(dates.get(position).$sourceType) && !TextUtils.isEmpty(dates.get(position).$sourceName)) {
                    FloorClickUtil.Click(dates.get(position).$sourceName, dates.get(position).$sourceType, null);
                } else {
                    FloorClickUtil.Click(dates.get(position).linkConfig);
                }
            }
        });
    }

    @Override
    public ViewHolderTiny onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tickets_trf_fragment, parent, false);
        return new ViewHolderTiny(itemView);
    }


}
