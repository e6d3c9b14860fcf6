/*
 * Shows a full-screen dialog for managing a channel's columns as two lists: the shown columns in a
 * four-wide grid that can be reordered by dragging, and the hidden columns in a vertical list
 * below. initData asks the presenter for both sets for the channel id held in the arguments, and
 * showColumnList and noShowColumnList fill the two lists, each building a fresh adapter and wiring
 * its taps. In edit mode, a tap on a shown column moves it to the top of the hidden list. A tap on
 * a hidden column appends it to the grid at any time. Every move and reorder is saved through the
 * presenter and reported to the OnChangedListener.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;
import com.eldero.android.product.component.BaseDialogFragment;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnManagerAdapter;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.column.listener.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

public class ColumnManagerDialogFragment extends BaseDialogFragment<ColumnPresenter>
        implements ColumnContract.View, OnStartDragListener {

    @BindView(R.id.manager_close_iv)
    ImageView closeIv;
    @BindView(R.id.edit_tv)
    JmRoundTextView editTv;
    @BindView(R.id.my_column_hint_tv)
    TextView columnHintTv;
    @BindView(R.id.mine_channel_rv)
    RecyclerView mineRv;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;
    /**
     * Channel id read from the arguments in initData and passed with every presenter request and
     * save.
     */
    private String channelid;
    private ColumnManagerAdapter mineAdapter, moreAdapter;
    private OnMineItemClickListener mOnMineItemClickListener;
    private OnChangedListener mOnChangedListener;
    private ItemTouchHelper itemTouchHelper;
    public static final String CHANNEL_ID = "CHANNEL_ID";

    /**
     * Stores the channel id in the arguments under CHANNEL_ID so initData can read it back,
     * including after the fragment is recreated.
     */
    public static ColumnManagerDialogFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);
        ColumnManagerDialogFragment fragment = new ColumnManagerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog and its window exist. If either is null the default
        // dialog look is kept. Otherwise the window gets no background drawable, resizes for the
        // soft keyboard, uses the column animation and spans the full screen width and height.
        if (getDialog() != null){
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow == null) return;
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialogWindow.setWindowAnimations(R.style.ColumnDialogAnimation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0f;  //去除黑色的阴影
            dialogWindow.setAttributes(lp);
        }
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
        // 关闭
        closeIv.setOnClickListener(v -> dismiss());
        // 编辑
        editTv.setOnClickListener(v -> {
            columnHintTv.setText(mineAdapter.isEdit() ? "点击进入栏目" : "拖动排序");
            editTv.setText(mineAdapter.isEdit() ? "编辑" : "完成");
            mineAdapter.setEdit(!mineAdapter.isEdit());
            
        });
        // Installs empty adapters on both lists. This way the edit button and the hidden-list tap
        // handler, which both read mineAdapter, have an adapter before any data arrives.
        noShowColumnList(new ArrayList<>());
        showColumnList(new ArrayList<>());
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
     * A new ItemTouchHelper is built for each new mine adapter. The old one is first detached from
     * mineRv so only one helper handles drags. The same callback is also handed to the adapter.
     */
    private void initItemDragHelper() {
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback(mineAdapter);
        if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mineRv);
        mineAdapter.setItemDragHelperCallback((ItemDragHelperCallback) callback);
    }

    /**
     * These edit switches do nothing while mineAdapter is null, and they change neither the edit
     * button text nor the hint.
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
                // Taps flagged by the double-click check with argument 100 are ignored, so one
                // column is not moved twice.
                if (DoubleClickUtils.isDoubleClick(100)) return;
                // At least one column must stay shown. With two items, tapping one moves it; with
                // a single item only the toast appears.
                if (mineAdapter.getItemCount() >= 2) {
                    // The column is marked hidden, placed at index 0 of the hidden list, then
                    // removed from the grid. pos still holds its old grid index when passed to
                    // deleteColumn.
                    ResourceBean resourceBean = mineAdapter.getList().get(pos);
                    resourceBean.setIsShow("0");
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
                } else {
                    ToastUtils.showShort("至少保留一个栏目");
                }
            } else {
                // Outside edit mode a tap only reports the grid position to the
                // OnMineItemClickListener, if one is set.
                if (mOnMineItemClickListener != null)
                    mOnMineItemClickListener.onItemClick(pos);
            }
        });

        // Called by the adapter after a drag move. The whole current order of the grid is saved,
        // not just the two positions, and then the from and to indices are forwarded.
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
            // Double taps and negative positions are ignored before the list is indexed.
            if (DoubleClickUtils.isDoubleClick() || pos < 0) return;

            ResourceBean resourceBean = moreAdapter.getList().get(pos);
            resourceBean.setIsShow("1");
            // The new column takes order id 0 in an empty grid. Otherwise it takes one more than
            // the last grid item's id and goes to the end; for example, a last id of 5 gives 6.
            if(mineAdapter.getItemCount() == 0 ){
                resourceBean.setOrderid(0);
                mineAdapter.add(0, resourceBean);
            }
            else{
                resourceBean.setOrderid(mineAdapter.getList().get(mineAdapter.getItemCount()-1).getOrderid()+1);
                mineAdapter.add(mineAdapter.getItemCount(), resourceBean);
            }

            // The column leaves the hidden list only after it is in the grid. Then its shown state
            // is saved and addColumn receives the updated bean.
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
         * deleteColumn gets the grid index the column had before removal. addColumn gets the bean
         * already marked shown with its new order id. moveColumn gets the drag's from and to
         * indices.
         */
        void deleteColumn(int pos);
        void addColumn(ResourceBean resourceBean);
        void moveColumn(int begin, int end);
    }
}
