/*
 * Shows one RecyclerView list for column management: a header, the user's columns, a second header
 * and the remaining columns. Adapter positions map onto the two lists with fixed offsets, and
 * clicks, delete taps and drags edit those lists in place while telling an optional listener.
 * ItemDragHelperCallback calls onItemMove during a drag, and a long press starts the drag through
 * the given ItemTouchHelper. The first CANDELETECOLUMNNUM user columns can neither be deleted nor
 * moved.
 */
package com.eldero.android.product.component.column.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.config.BaseConfig;

import java.util.Collections;
import java.util.List;

/**
 * 栏目管理：“我的栏目”（可点击、拖动排序、点删除图标移到下面）与“更多栏目”（点击加到我的栏目）。
 * 条目类型：0 我的栏目标题，1 栏目，2 更多栏目标题。
 */
public class ColumnDragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemDragHelperCallback.OnItemMoveListener {

    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);

        void addColumn(ResourceBean resourceBean);

        void deleteColumn(int position);

        void moveColumn(int from, int to);
    }

    private static final int TYPE_MY_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_OTHER_HEADER = 2;

    private final Activity mActivity;
    private final ItemTouchHelper mItemTouchHelper;
    /**
     * Lists are held as passed in, so edits made here change the caller's lists too.
     */
    private List<ResourceBean> mMyChannelItems;
    private List<ResourceBean> mOtherChannelItems;
    private OnMyChannelItemClickListener mListener;

    public ColumnDragAdapter(Activity activity, ItemTouchHelper helper, List<ResourceBean> myItems, List<ResourceBean> otherItems) {
        this.mActivity = activity;
        this.mItemTouchHelper = helper;
        this.mMyChannelItems = myItems;
        this.mOtherChannelItems = otherItems;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.mListener = listener;
    }

    public List<ResourceBean> getmMyChannelItems() {
        return mMyChannelItems;
    }

    /**
     * Replaces the list and redraws everything, with no diffing.
     */
    public void setmMyChannelItems(List<ResourceBean> items) {
        this.mMyChannelItems = items;
        notifyDataSetChanged();
    }

    public List<ResourceBean> getmOtherChannelItems() {
        return mOtherChannelItems;
    }

    public void setmOtherChannelItems(List<ResourceBean> items) {
        this.mOtherChannelItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout: 0 header, 1..m user columns, m+1 second header, then the others. With m=3 and 2
        // others, position 4 is the second header and the count is 7.
        if (position == 0) {
            return TYPE_MY_HEADER;
        }
        if (position == mMyChannelItems.size() + 1) {
            return TYPE_OTHER_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mMyChannelItems.size() + mOtherChannelItems.size() + 2;
    }

    /**
     * True for positions 1..m, the user's columns.
     */
    private boolean isMine(int position) {
        return position > 0 && position <= mMyChannelItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.column_manager_mine_item, parent, false);
            return new ItemHolder(view);
        }
        // Headers are plain TextViews built in code; the anonymous subclass is needed because
        // ViewHolder is abstract.
        TextView header = new TextView(mActivity);
        // 12dp in pixels: density 2.0 gives 24px.
        int pad = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        header.setTextColor(Color.DKGRAY);
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_HEADER) {
            ((TextView) holder.itemView).setText("我的栏目（长按拖动排序）");
            return;
        }
        if (type == TYPE_OTHER_HEADER) {
            ((TextView) holder.itemView).setText("更多栏目（点击添加）");
            return;
        }
        ItemHolder item = (ItemHolder) holder;
        boolean mine = isMine(position);
        // Other columns start after both headers: with m=3, position 5 is other index 0.
        ResourceBean bean = mine ? mMyChannelItems.get(position - 1) : mOtherChannelItems.get(position - mMyChannelItems.size() - 2);
        item.nameTv.setText(bean.getResourceName());
        // Delete icon appears only on user columns at index CANDELETECOLUMNNUM or later; earlier
        // ones stay fixed.
        item.deleteIv.setVisibility(mine && position - 1 >= BaseConfig.CANDELETECOLUMNNUM ? View.VISIBLE : View.GONE);
        item.itemView.setOnClickListener(v -> {
            // Position is read at click time, since drags and inserts move items without rebinding
            // this holder.
            int pos = holder.getAdapterPosition();
            if (isMine(pos)) {
                if (mListener != null) {
                    mListener.onItemClick(v, pos - 1);
                }
            } else if (pos > mMyChannelItems.size() + 1) {
                // The picked column is reported, then moved to the end of the user's list.
                ResourceBean other = mOtherChannelItems.get(pos - mMyChannelItems.size() - 2);
                if (mListener != null) {
                    mListener.addColumn(other);
                }
                mOtherChannelItems.remove(other);
                mMyChannelItems.add(other);
                notifyDataSetChanged();
            }
        });
        item.deleteIv.setOnClickListener(v -> {
            // Minus one for the header; a stale or out-of-range position is ignored.
            int pos = holder.getAdapterPosition() - 1;
            if (pos < 0 || pos >= mMyChannelItems.size()) {
                return;
            }
            // Listener is called before removal, so index pos still points at the deleted column.
            if (mListener != null) {
                mListener.deleteColumn(pos);
            }
            ResourceBean removed = mMyChannelItems.remove(pos);
            // Removed column goes to the top of the other list.
            mOtherChannelItems.add(0, removed);
            notifyDataSetChanged();
        });
        item.itemView.setOnLongClickListener(v -> {
            // A long press on another column starts no drag; returning true still consumes the
            // event.
            if (isMine(holder.getAdapterPosition()) && mItemTouchHelper != null) {
                mItemTouchHelper.startDrag(holder);
            }
            return true;
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Refuses moves into, out of or within the fixed leading columns and across the header
        // boundary, returning false with nothing changed.
        if (!isMine(fromPosition) || !isMine(toPosition)
                || toPosition - 1 < BaseConfig.CANDELETECOLUMNNUM || fromPosition - 1 < BaseConfig.CANDELETECOLUMNNUM) {
            return false;
        }
        // Swaps list entries by index (position minus the header), and the listener gets those
        // same list indexes.
        Collections.swap(mMyChannelItems, fromPosition - 1, toPosition - 1);
        notifyItemMoved(fromPosition, toPosition);
        if (mListener != null) {
            mListener.moveColumn(fromPosition - 1, toPosition - 1);
        }
        return true;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView deleteIv;

        ItemHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_name_tv);
            deleteIv = itemView.findViewById(R.id.item_delete_iv);
        }
    }
}
