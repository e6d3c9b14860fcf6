/*
 * Backs one grid of channel columns: the user's own ("mine", type 0) or the remaining ones
 * ("more"). Its data is a ResourceBean list shared by reference with the caller. One view type is
 * fixed for the whole adapter by the constructor's type, so onCreateViewHolder inflates one of two
 * layouts and wires tap, delete and touch handlers to each new holder. Edit mode, switched by
 * setEdit, shows delete icons and lets items at or beyond BaseConfig.CANDELETECOLUMNNUM start a
 * drag on touch, while earlier positions stay fixed. As the drag callback's move listener,
 * onItemMove reorders the list and reports the move to an optional MoveListener.
 */
package com.eldero.android.product.component.column.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.column.listener.MyRecyclerListener;
import com.eldero.android.product.component.column.listener.OnStartDragListener;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*******************************************************************************
 * 栏目管理的Adapter
 ********************************************************************************/
public class ColumnManagerAdapter extends RecyclerView.Adapter
        implements ItemDragHelperCallback.OnItemMoveListener {
    /**
     * Receives row taps and delete-icon taps; each call passes the tapped view and the holder's
     * layout position.
     */
    private MyRecyclerListener.ItemClickListener mOnItemClickListener;

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, so add,
     * delete and onItemMove change the caller's list too.
     */
    private List<ResourceBean> list = new ArrayList<>();

    /**
     * 0 selects the mine layout for every row; any other value selects the more layout.
     */
    private int mType;

    /**
     * Told to begin a drag when a touch lands on a movable item in edit mode.
     */
    private final OnStartDragListener mDragStartListener;

    //manager : my mine and more

    private final int MINE_COLUMN = 0;
    /**
     * View-type codes: MINE_COLUMN is 0 and MORE_COLUMN is 1.
     */
    private final int MORE_COLUMN = MINE_COLUMN + 1;

    /**
     * Drives the delete icon's visibility in onBindViewHolder and whether row taps and drags are
     * honoured.
     */
    private boolean isEdit = false;

    /**
     * Read only when a holder is created, so it must be set before the first rows are built; its
     * long-press flag is switched on every touch.
     */
    private ItemDragHelperCallback mItemDragHelperCallback;

    /*
     * 1. 构造方法 : type 为 0 时显示我的栏目，否则显示更多栏目
     */
    public ColumnManagerAdapter(List<ResourceBean> list, int type,
                                OnStartDragListener mDragStartListener) {
        super();
        this.list = list;
        this.mType = type;
        this.mDragStartListener = mDragStartListener;
    }

    /*
     * 2. setOnItemClickListener : 设置点击监听
     */
    public void setOnItemClickListener(MyRecyclerListener.ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
        this.mItemDragHelperCallback = itemDragHelperCallback;
    }

    /**
     * Notified after onItemMove has reordered the list, with the original from and to positions.
     */
    private MyRecyclerListener.MoveListener mMoveListener;

    public void setMoveListener(MyRecyclerListener.MoveListener moveListener) {
        this.mMoveListener = moveListener;
    }

    /*
     * 3. setEdit : 设置是否编辑模式
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Full rebind so every visible row recomputes its delete icon for the new mode.
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return this.isEdit;
    }

    /*
     * 4. add : 添加item
     */
    public void add(int position, ResourceBean resourceBean) {
        // position may equal the list size to append; a larger value makes the list throw before
        // any notification.
        list.add(position, resourceBean);
        notifyItemInserted(position);
    }

    public List<ResourceBean> getList(){
        return this.list;
    }

    /*
     * 5. delete : 删除item
     */
    public void delete(int position) {
        // Removes by index; a position outside the list throws before any notification is sent.
        list.remove(position);
        notifyItemRemoved(position);
    }

    /*
     * 6. getItemViewType : 获取Item类型
     */
    @Override
    public int getItemViewType(int position) {
        // The type depends only on mType, never on position, so one adapter never mixes layouts.
        if (mType == 0) {
            return MINE_COLUMN;
        } else {
            return MORE_COLUMN;
        }
    }

    /*
     * 7. onCreateViewHolder : 创建Item视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == MINE_COLUMN) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.column_manager_mine_item, parent, false);

            MineViewHolder mineViewHolder = new MineViewHolder(view);

            // Only mine rows get touch, tap and delete handlers; more rows get just a tap handler,
            // and each handler is skipped if its listener was not yet set.
            handleLongPress(mineViewHolder);

            handleMineOnClick(mineViewHolder);

            handleDeleteClick(mineViewHolder);

            return mineViewHolder;

        } else if (viewType == MORE_COLUMN) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.column_manager_more_item, parent, false);

            MoreViewHolder moreViewHolder = new MoreViewHolder(view);

            handleMoreOnClick(moreViewHolder);

            return moreViewHolder;
        }

        return null;
    }
    @SuppressLint("ClickableViewAccessibility")
    private void handleLongPress(final MineViewHolder mineViewHolder) {


        // Without a drag callback no touch listener is set, so rows in this adapter cannot be
        // dragged.
        if (mItemDragHelperCallback != null) {
            mineViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Position is read at touch time, not when the holder is built, so it stays
                    // right after moves. If BaseConfig.CANDELETECOLUMNNUM is 2, rows 0 and 1
                    // disable long press and never start a drag, while row 3 starts one.
                    if (isEdit() && mineViewHolder.getLayoutPosition() >= BaseConfig.CANDELETECOLUMNNUM) { // 如果是编辑模式，且不是Head部分
                        mItemDragHelperCallback.setLongPressEnabled(true);
                        // The drag starts on the first finger-down rather than after a long press.
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            mDragStartListener.onStartDrag(mineViewHolder);
                        }
                    } else {
                        mItemDragHelperCallback.setLongPressEnabled(false);
                    }
                    // Returning false leaves the event unconsumed, so the row's click listener
                    // still runs.
                    return false;
                }
            });
        }
    }

    private void handleMineOnClick(final MineViewHolder mineViewHolder) {
        if (mOnItemClickListener != null) {
            mineViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps are ignored in edit mode; only the delete icon reports then.
                    if (!isEdit) {
                        mOnItemClickListener.OnItemClickListener(v, mineViewHolder.getLayoutPosition());
                    }
                }
            });
        }
    }

    private void handleDeleteClick(final MineViewHolder mineViewHolder) {
        if (mOnItemClickListener != null) {
            mineViewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the icon view itself, not the row, and fires whatever the mode,
                    // though the icon is visible only in edit mode at deletable positions.
                    mOnItemClickListener.OnItemClickListener(v, mineViewHolder.getLayoutPosition());
                }
            });
        }
    }

    private void handleMoreOnClick(final MoreViewHolder moreViewHolder) {
        if (mOnItemClickListener != null) {
            moreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnItemClickListener(v, moreViewHolder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the switch, so a position outside the list throws for either type.
        ResourceBean resourceBean = list.get(position);

        switch (holder.getItemViewType()) {
            case MINE_COLUMN:

                MineViewHolder mineViewHolder = (MineViewHolder) holder;
                mineViewHolder.nameTv.setText(resourceBean.getResourceName());

                // Same threshold as the touch listener, so fixed head items never show the icon.
                if (isEdit && position>= BaseConfig.CANDELETECOLUMNNUM) {
                    mineViewHolder.deleteIv.setVisibility(View.VISIBLE);
                } else {
                    mineViewHolder.deleteIv.setVisibility(View.GONE);
                }
                break;
            case MORE_COLUMN:

                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;

                moreViewHolder.nameTv.setText(resourceBean.getResourceName());

                break;
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 我的栏目的ViewHolder
     */
    private static class MineViewHolder extends RecyclerView.ViewHolder {


        private TextView nameTv;
        private ImageView deleteIv;


        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        MineViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_name_tv);
            deleteIv = (ImageView) itemView.findViewById(R.id.item_delete_iv);
        }
    }

    /**
     * 更多栏目的ViewHolder
     */
    private static class MoreViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;

        MoreViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_more_tv);
        }
    }

    /*
     * 8. onItemMove : 处理Item移动回调
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Refuses drops into the fixed head positions; the list is left untouched and false is
        // returned.
        if (toPosition < BaseConfig.CANDELETECOLUMNNUM) {
            return false;
        }

        // Animates the move first; the list is then brought into line with it.
        notifyItemMoved(fromPosition, toPosition);
        ResourceBean resourceBean = list.get(fromPosition);
        // Neighbouring items just trade places, e.g. from 4 to 5.
        if (Math.abs(fromPosition - toPosition) == 1) {
            Collections.swap(list, fromPosition, toPosition);
        } else {
            if (fromPosition - toPosition > 0) {
                // Moving up, e.g. from 5 to 2: inserting at 2 shifts the original item to 6, which
                // is the index removed, leaving it at 2.
                list.add(toPosition, resourceBean);
                list.remove(fromPosition + 1);
            } else {
                // Moving down, e.g. from 2 to 5: the copy goes in at 6, after current item 5, then
                // removing index 2 shifts it back to 5.
                list.add(toPosition + 1, resourceBean);
                list.remove(fromPosition);
            }
        }
        // Reported only once the list matches the new order.
        if (mMoveListener != null) {
            mMoveListener.OnItemMovedListener(fromPosition, toPosition);
        }
        return true;
    }
}
