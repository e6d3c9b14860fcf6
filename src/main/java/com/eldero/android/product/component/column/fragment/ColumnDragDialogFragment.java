/*
 * Full-screen dialog where the user reorders, adds and removes the columns of one channel.
 * initView builds a four-span grid with an ItemTouchHelper and a ColumnDragAdapter that starts
 * empty. initData reads the channel id and asks the presenter for two lists, which arrive through
 * showColumnList for mine and noShowColumnList for the others. Each edit made in the adapter comes
 * back through its item listener as an isShow flag and orderid update sent to the presenter, and
 * is then passed to an optional OnChangedListener. Taps on mine items go to
 * OnMineItemClickListener.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.BaseDialogFragment;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnDragAdapter;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class ColumnDragDialogFragment extends BaseDialogFragment<ColumnPresenter> implements ColumnContract.View {
	@BindView(R.id.recy)
	RecyclerView mRecy;
	@BindView(R.id.manager_close_iv)
	ImageView manager_close_iv;

	private OnChangedListener mOnChangedListener;
	private ItemTouchHelper helper;

	private ColumnDragAdapter adapter;

	private OnMineItemClickListener mOnMineItemClickListener;

	public static final String CHANNEL_ID = "CHANNEL_ID";
	private String channelid;

	/**
	 * Passing the id through the argument bundle lets a fragment recreated by the system read it
	 * again in initData.
	 */
	public static ColumnDragDialogFragment newInstance(String channelid) {

		Bundle args = new Bundle();
		args.putString(CHANNEL_ID, channelid);
		ColumnDragDialogFragment fragment = new ColumnDragDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/*
	 * 1.onStart : kuandu
	 */
	@Override
	public void onStart() {
		super.onStart();

		// With no dialog there is no window to style, so it returns early.
		if (getDialog() == null) {
			return;
		}

		Window window = getDialog().getWindow();
		if (window == null) {
			return;
		}
		window.setBackgroundDrawable(null);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		window.setWindowAnimations(R.style.ColumnDialogAnimation);
		WindowManager.LayoutParams params = window.getAttributes();
		// Full screen width and height with no dimming behind the dialog.
		params.width = ScreenUtils.getScreenWidth();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.dimAmount = 0f;
		window.setAttributes(params);
	}

	@Override
	protected void initView() {

		final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
		mRecy.setLayoutManager(manager);


		ItemDragHelperCallback callback = new ItemDragHelperCallback();
		helper= new ItemTouchHelper(callback);
		helper.attachToRecyclerView(mRecy);

		// Both lists start empty and are filled by showColumnList and noShowColumnList; those
		// dereference adapter, so they must run after initView.
		adapter = new ColumnDragAdapter(getActivity(), helper, new ArrayList<>(), new ArrayList<>());


		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Type 1 items take one of the four cells, so four sit in a row; every other type
				// fills the whole row of 4.
				return (adapter.getItemViewType(position) != 1) ? 4 : 1;
			}
		});
		mRecy.setAdapter(adapter);



		adapter.setOnMyChannelItemClickListener(new ColumnDragAdapter.OnMyChannelItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				if (mOnMineItemClickListener != null) {
					mOnMineItemClickListener.onItemClick(position);
				}
			}

			@Override
			public void addColumn(ResourceBean resourceBean) {
				// "1" marks the column as shown. Its orderid follows the last mine item, e.g. last
				// orderid 7 gives 8. An empty mine list makes get(size - 1) throw.
				resourceBean.setIsShow("1");
				List<ResourceBean> mine = adapter.getmMyChannelItems();
				ResourceBean lastMine = mine.get(mine.size()-1);
				resourceBean.setOrderid(lastMine.getOrderid()+1);
				presenter.updateIsShow(resourceBean,channelid);
				if(mOnChangedListener != null){
					mOnChangedListener.addColumn(resourceBean);
				}
			}

			@Override
			public void deleteColumn(int position) {

				List<ResourceBean> mine = adapter.getmMyChannelItems();
				List<ResourceBean> more = adapter.getmOtherChannelItems();

				// position is taken as an index into the mine list, whose entry is marked "0"
				// (hidden).
				ResourceBean resourceBean = mine.get(position);
				resourceBean.setIsShow("0");

				// With no other columns the removed one gets orderid 1; otherwise one more than
				// the first other item, e.g. first orderid 3 gives 4.
				int len = more.size();
				if(len==0){
					resourceBean.setOrderid(1);
				}else{
					ResourceBean firstMore = more.get(0);
					resourceBean.setOrderid(firstMore.getOrderid()+1);
				}
				presenter.updateIsShow(resourceBean,channelid);
				if(mOnChangedListener != null){
					mOnChangedListener.deleteColumn(position);
				}
			}

			@Override
			public void moveColumn(int from, int to) {
				// The whole mine list is sent rather than the two positions, which only go to the
				// outside listener.
				presenter.updateOrderId(adapter.getmMyChannelItems(),channelid);
				if(mOnChangedListener != null){
					mOnChangedListener.moveColumn(from,to);
				}
			}
		});


		manager_close_iv.setOnClickListener(v -> dismiss());

	}

	@Override
	protected void initData() {
		Bundle extras = getArguments();
		if(extras!=null){
			// Without arguments channelid stays null and is passed as such to the presenter.
			channelid = extras.getString(CHANNEL_ID);
		}
		// "0" and "1" match the isShow values set in addColumn and deleteColumn; both requests use
		// the id read above.
		presenter.getAllcolInfoBack(channelid,"0");
		presenter.getAllcolInfo(channelid,"1");
	}

	@Override
	protected int getContentViewId() {
		return R.layout.column_drag_dialog_fragment;
	}

	@Override
	public void showColumnList(List<ResourceBean> list) {
		adapter.setmMyChannelItems(list);
	}

	@Override
	public void noShowColumnList(List<ResourceBean> list) {
		adapter.setmOtherChannelItems(list);
	}

	@Override
	public void showEmptyView() {

	}

	@Override
	public void showNodataView() {

	}

	@Override
	public void toastMessage(String errmsg) {

	}

	@Override
	public void setPresenter() {
		// Each fragment builds its own presenter.
		presenter = new ColumnPresenter();
	}

	public void setOnMineItemClickListener(OnMineItemClickListener listener) {
		this.mOnMineItemClickListener = listener;
	}


	public void setOnChangedListener(OnChangedListener onChangedListener) {
		mOnChangedListener = onChangedListener;
	}

	public interface OnMineItemClickListener {
		void onItemClick(int position);
	}

	public interface OnChangedListener {
		void addColumn(ResourceBean resourceBean);

		void deleteColumn(int position);

		void moveColumn(int from, int to);
	}
}
