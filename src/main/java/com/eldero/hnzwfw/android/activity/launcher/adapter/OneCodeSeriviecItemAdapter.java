/*
 * Shows a row of card services where one entry at a time is highlighted. The index in
 * currentPosition picks the colored icon and the highlight title color for that row, and every
 * other row gets the gray icon and the plain title color. The highlight changes either from
 * outside through setCurrentPosition or from a tap on a row. Both paths redraw the whole list, and
 * a tap also posts a bus event carrying the new index.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetCardListResponse;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;

import java.util.ArrayList;

/**
 * Description: 一码通
 */
public class OneCodeSeriviecItemAdapter extends RecyclerView.Adapter<OneCodeSeriviecItemAdapter.ViewHolderTiny> {

    private Context context;

    private ArrayList<GetCardListResponse.BodyBean> mBodies;

    /**
     * Index of the highlighted row, starting at the first row and read by every bind, so changing
     * it needs a full redraw to update both the old and the new row.
     */
    private int currentPosition = 0;

    public OneCodeSeriviecItemAdapter(Context context, ArrayList<GetCardListResponse.BodyBean> bodies) {
        this.context = context;
        this.mBodies = bodies;
    }

    @Override
    public int getItemCount() {
        return mBodies == null ? 0 : mBodies.size();
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        ImageView itemIv;
        View lineRight;
        TextView itemTitle;

        ViewHolderTiny(View itemView) {
            super(itemView);
            itemIv = itemView.findViewById(R.id.grid_item_iv);
            itemTitle = itemView.findViewById(R.id.grid_item_tv);
            lineRight = itemView.findViewById(R.id.line_right);
        }
    }

    /**
     * 切换 tab 的位置
     * @param position
     */
    public void setCurrentPosition(final int position) {
        // An empty list has no row to highlight, so nothing changes.
        if (mBodies.size() == 0) {

            return;
        }
        // Out-of-range requests are ignored and keep the old highlight: with 4 cards, position 4
        // gives 5 > 4 and returns without redrawing.
        if (position + 1 > mBodies.size()) {
            return;
        }
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderTiny holder, final int position) {

        GetCardListResponse.BodyBean bodyBean = mBodies.get(position);

        // The last row of each group of three hides its right divider; other rows show it.
        if ((position + 1) % 3 == 0) {

            holder.lineRight.setVisibility(View.GONE);
        } else {
            holder.lineRight.setVisibility(View.VISIBLE);
        }
        // If either icon is missing, the row is cleared and binding stops here, so that row gets
        // no image, title or click listener.
        if (TextUtils.isEmpty(bodyBean.icon) || TextUtils.isEmpty(bodyBean.iconGray)) {
            holder.itemIv.setImageDrawable(null);
            holder.itemTitle.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        // The highlighted row loads the icon field and all others load iconGray; both are
        // non-empty here because of the check above.
        ImageUtil.loadImage(holder.itemIv, currentPosition == position ? bodyBean.icon : bodyBean.iconGray);
        String name = bodyBean.name;
        holder.itemTitle.setText(TextUtils.isEmpty(name) ? "" : name);
        holder.itemTitle.setTextColor(Color.parseColor(currentPosition == position ? "#328FFA" : "#5C6166"));
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener keeps the position it was bound with. The whole list is redrawn
                // because the previously highlighted row must switch back to gray. Event id 772
                // carries the new index to bus subscribers.
                currentPosition = position;
                notifyDataSetChanged();
                EventBusUtil.post(Event.create(772, currentPosition));
            }
        });
    }

    @Override
    public ViewHolderTiny onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_onecode_service, parent, false);
        return new ViewHolderTiny(itemView);
    }

}
