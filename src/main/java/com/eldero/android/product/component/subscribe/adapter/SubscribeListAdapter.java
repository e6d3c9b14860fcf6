/*
 * Shows each SubscribeInfoBean as a row built in code: the name on the left and a button whose
 * text and colour come from isSubscribed. A button click asks the listener to subscribe (type 1)
 * or cancel (type 2), based on the state at click time. The caller then reports the outcome
 * through changeItem on success or reserItem on failure. Both rewrite subscribed for that position
 * and redraw only that row, while changeList replaces the whole data set.
 */
package com.eldero.android.product.component.subscribe.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅页右侧的栏目列表：每行栏目名加“订阅/已订阅”按钮。
 */
public class SubscribeListAdapter extends RecyclerView.Adapter<SubscribeListAdapter.ItemHolder> {

    /**
     * Callbacks for row clicks; position is the holder's adapter position at click time and can be
     * RecyclerView.NO_POSITION (-1) while the list is being rebuilt.
     */
    public interface ListItemListener {
        /**
         * @param type     1 订阅，2 取消订阅
         * @param position 条目位置
         */
        void OnAddBtnClick(String resourceId, int type, int position);

        void OnItemClickListener(View view, int position);
    }

    /**
     * Holds the caller's list itself, not a copy, so subscribed changes made here are seen by
     * whoever passed it in, and the other way round.
     */
    private List<SubscribeInfoBean> mList = new ArrayList<>();
    private ListItemListener mListener;

    public void setListener(ListItemListener listener) {
        this.mListener = listener;
    }

    public void changeList(List<SubscribeInfoBean> list) {
        // A null list becomes empty, so getItemCount and binding never see null.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * 订阅或取消订阅成功
     */
    public void changeItem(int position, int type) {
        // Positions outside the list, such as -1 from a click during a rebuild, are ignored.
        if (position >= 0 && position < mList.size()) {
            // A successful type 1 marks the row subscribed, and a successful type 2 marks it
            // unsubscribed.
            mList.get(position).setSubscribed(type == 1);
            notifyItemChanged(position);
        }
    }

    /**
     * 订阅或取消订阅失败，按钮恢复原状
     */
    public void reserItem(int position, int type) {
        if (position >= 0 && position < mList.size()) {
            // Restores the state before the click: a failed subscribe (type 1) leaves it
            // unsubscribed, and a failed cancel leaves it subscribed.
            mList.get(position).setSubscribed(type != 1);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12dp in pixels, e.g. 36 px at density 3; the button uses half of it (18 px) top and
        // bottom.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(parent.getContext());
        name.setTextColor(Color.DKGRAY);
        // Width 0 with weight 1 lets the name take all the space the button leaves, which keeps
        // the button at the right edge.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView btn = new TextView(parent.getContext());
        btn.setPadding(pad, pad / 2, pad, pad / 2);
        btn.setTextColor(Color.WHITE);
        row.addView(btn);
        return new ItemHolder(row, name, btn);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SubscribeInfoBean bean = mList.get(position);
        holder.nameTv.setText(bean.getResourcename());
        holder.addBtn.setText(bean.isSubscribed() ? "已订阅" : "订阅");
        holder.addBtn.setBackgroundColor(bean.isSubscribed() ? Color.GRAY : Color.parseColor("#1E6FD9"));
        holder.addBtn.setOnClickListener(v -> {
            if (mListener != null) {
                // The type is read from the bean when clicked, so it matches whatever state the
                // row shows at that moment.
                mListener.OnAddBtnClick(bean.getResourceid(), bean.isSubscribed() ? 2 : 1, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnItemClickListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView addBtn;

        ItemHolder(View itemView, TextView nameTv, TextView addBtn) {
            super(itemView);
            this.nameTv = nameTv;
            this.addBtn = addBtn;
        }
    }
}
