/*
 * Manages a channel's columns in the same two lists as the dialog version, but as an embedded
 * fragment with no close or edit button. The host turns edit mode on and off through startEditMode
 * and finishEditMode. initData requests both column sets for the channel, and showColumnList and
 * noShowColumnList build new adapters and wire their taps. In edit mode, only grid positions at or
 * past BaseConfig.CANDELETECOLUMNNUM can move to the hidden list, so the leading columns stay in
 * place. A tapped hidden column is appended to the grid. Each change is saved by the presenter and
 * reported to the OnChangedListener.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnManagerAdapter;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.column.listener.OnStartDragListener;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

public class ColumnManagerFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View, OnStartDragListener {

    @BindView(R.id.mine_channel_rv)
    RecyclerView mineRv;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;
    private String channelid;
    private ColumnManagerAdapter mineAdapter, moreAdapter;
    private OnMineItemClickListener mOnMineItemClickListener;
    private OnChangedListener mOnChangedListener;
    private ItemTouchHelper itemTouchHelper;
    public static final String CHANNEL_ID = "CHANNEL_ID";

    /**
     * Puts the channel id in the arguments under CHANNEL_ID, where initData reads it back.
     */
    public static ColumnManagerFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);
        ColumnManagerFragment fragment = new ColumnManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_manage_fragment;
    }


    @Override
    protected void initView() {
        mineRv.setLayoutManager(new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
        mineRv.setItemAnimator(new DefaultItemAnimator());
        moreRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        moreRv.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            channelid = bundle.getString(CHANNEL_ID);
        }
        // Two separate requests for the same channel, differing only in the second argument.
        presenter.getAllcolInfo(channelid, "0");
        presenter.getAllcolInfo(channelid, "1");


    }

    /**
     * Detaches the previous helper before attaching one for the new mine adapter, so repeated
     * showColumnList calls leave a single drag handler on mineRv.
     */
    private void initItemDragHelper() {
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback(mineAdapter);
        if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mineRv);
        mineAdapter.setItemDragHelperCallback((ItemDragHelperCallback) callback);
    }

    /**
     * These do nothing until the mine adapter exists, so the host may call them before data has
     * loaded.
     */
    public void startEditMode(){
        if (mineAdapter != null){
            mineAdapter.setEdit(true);
        }
    }

    public void finishEditMode(){
        if (mineAdapter != null){
            mineAdapter.setEdit(false);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showNodataView() {

    }

    @Override
    public void showColumnList(List<ResourceBean> list) {

        mineAdapter = new ColumnManagerAdapter(list, 0, this);
        mineRv.setAdapter(mineAdapter);
        initItemDragHelper();
        mineAdapter.setOnItemClickListener((view, pos) -> {
            if (mineAdapter.isEdit()) {
                // Taps below BaseConfig.CANDELETECOLUMNNUM are ignored without feedback. With a
                // limit of N, only the columns from position N onward can be hidden. There is no
                // double-tap guard and no minimum count here.
                if (pos >= BaseConfig.CANDELETECOLUMNNUM) {
                    ResourceBean resourceBean = mineAdapter.getList().get(pos);
                    resourceBean.setIsShow("0");
                    // Builds the hidden list from this single column if no adapter exists yet;
                    // otherwise the column is inserted at the top. pos is passed unchanged to
                    // deleteColumn after removal.
                    if (moreAdapter == null) {
                        List<ResourceBean> moreList = new ArrayList<>();
                        moreList.add(0, resourceBean);
                        noShowColumnList(moreList);
                    } else {
                        moreAdapter.add(0, resourceBean);
                    }
                    mineAdapter.delete(pos);
                    moreRv.scrollToPosition(0);
                    //删除本地栏目位置
                    presenter.updateIsShow(resourceBean, channelid);
                    if (mOnChangedListener != null)
                        mOnChangedListener.deleteColumn(pos);
                }
            } else {
                if (mOnMineItemClickListener != null)
                    mOnMineItemClickListener.onItemClick(pos);
            }
        });

        // After a drag, the full grid order is saved and then the from and to indices are
        // forwarded.
        mineAdapter.setMoveListener((fromPosition, toPosition) -> {

            presenter.updateOrderId(mineAdapter.getList(), channelid);
            if (mOnChangedListener != null) mOnChangedListener.moveColumn(fromPosition, toPosition);
        });

    }

    @Override
    public void noShowColumnList(List<ResourceBean> list) {
        moreAdapter = new ColumnManagerAdapter(list, 1, this);
        moreRv.setAdapter(moreAdapter);

        moreAdapter.setOnItemClickListener((view, pos) -> {
            if (DoubleClickUtils.isDoubleClick() || pos < 0) return;

            ResourceBean resourceBean = moreAdapter.getList().get(pos);
            resourceBean.setIsShow("1");
            // With no grid adapter yet, showColumnList builds one from just this column with order
            // id 0. That call also sets up dragging and grid taps.
            if (mineAdapter == null) {
                resourceBean.setOrderid(0);
                List<ResourceBean> mineList = new ArrayList<>();
                mineList.add(0, resourceBean);
                showColumnList(mineList);
            } else if (mineAdapter.getItemCount() == 0) {
                resourceBean.setOrderid(0);
                mineAdapter.add(0, resourceBean);
            } else {
                resourceBean.setOrderid(mineAdapter.getList().get(mineAdapter.getItemCount()-1).getOrderid()+1);
                mineAdapter.add(mineAdapter.getItemCount(), resourceBean);
            }
            // The column leaves the hidden list only after the grid holds it. Then the change is
            // saved and reported.
            moreAdapter.delete(pos);

//            更新本地栏目位置
            presenter.updateIsShow(resourceBean, channelid);
            if (mOnChangedListener != null) mOnChangedListener.addColumn(resourceBean);
        });


    }

    @Override
    public void toastMessage(String msg) {

    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }


    public void setOnMineItemClickListener(OnMineItemClickListener mOnMineItemClickListener) {
        this.mOnMineItemClickListener = mOnMineItemClickListener;
    }

    public void setOnChangedListener(OnChangedListener mOnChangedListener) {
        this.mOnChangedListener = mOnChangedListener;
    }

    //单击事件
    public interface OnMineItemClickListener {
        /**
         * Receives the grid position of a column tapped outside edit mode.
         */
        void onItemClick(int pos);
    }

    //改变栏目
    public interface OnChangedListener {
        /**
         * deleteColumn gets the index the column had before removal. addColumn gets the bean
         * already marked shown with its new order id. moveColumn gets the drag's from and to
         * indices.
         */
        void deleteColumn(int pos);
        void addColumn(ResourceBean resourceBean);
        void moveColumn(int begin, int end);
    }
}
