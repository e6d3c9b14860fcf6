/*
 * Lists the columns of one channel in a two-column vertical grid; tapping one opens it in
 * WrapFragmentActivity. initView reads the channel id from the arguments and sets up the grid.
 * initData asks the presenter for the column data, and showColumnList builds a fresh adapter
 * around each list it receives. The other view callbacks do nothing.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnLevelAdapter;

import java.util.List;

public class ColumnLevelFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View{
	@BindView(R.id.column_rv)
	RecyclerView columnRv;

	public static final String CHANNEL_ID = "CHANNEL_ID";
	private String channelid;

	public static ColumnLevelFragment newInstance(String channelid) {

		Bundle args = new Bundle();
		args.putString(CHANNEL_ID, channelid);
		ColumnLevelFragment fragment = new ColumnLevelFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initView() {
		Bundle extras = getArguments();
		if(extras!=null){
			// Without arguments channelid stays null and is passed as such to both presenter
			// calls.
			channelid = extras.getString(CHANNEL_ID);
		}
		columnRv.setLayoutManager(new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false));
		columnRv.setItemAnimator(new DefaultItemAnimator());

	}

	@Override
	protected void initData() {
		// Both calls pass an empty second argument, unlike the "0" and "1" used by the drag
		// dialog.
		presenter.getAllcolInfo(channelid, "");
		presenter.requestAllcolUrl(channelid,"");
	}

	@Override
	public void showColumnList(List<ResourceBean> list) {
		// A new adapter replaces the old one on each call, so a repeated callback shows only the
		// latest list.
		ColumnLevelAdapter adapter = new ColumnLevelAdapter(list);
		columnRv.setAdapter(adapter);
		adapter.setOnItemClickListener((view, position) -> {
			// The bean comes from the list captured for this adapter, at the tapped position.
			WrapFragmentActivity.intent(getActivity(),list.get(position));
		});
	}

	@Override
	public void noShowColumnList(List<ResourceBean> list) {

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
		presenter = new ColumnPresenter();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.column_fragment;
	}

}
