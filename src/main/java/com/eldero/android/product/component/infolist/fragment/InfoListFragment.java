/*
 * Shows one news column in a SingleLayoutListView with pull-to-refresh and automatic load-more,
 * fed by InfoListPresenter. A commonType of "5" selects InfoListTwoAdapter and any other value
 * selects InfoListAdapter. Only the chosen adapter is created, so every method checks commonType
 * again before touching one. On first visibility it loads the cached list and then requests fresh
 * data, and the presenter's callbacks update the adapter, the progress bar and the empty text. The
 * banner callbacks do nothing here.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListTwoAdapter;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopPromptMessage;

import java.util.List;

public class InfoListFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View {

	public static final String RESOURCE_ID = "RESOURCE_ID";
	public static final String COMMON_TYPE = "COMMON_TYPE";
	public static final String IS_SEARCH = "IS_SEARCH";
	/**
	 * After initView only one of these is non-null, chosen by commonType.
	 */
	private InfoListAdapter mListAdapter;
	private InfoListTwoAdapter mListTwoAdapter;
	private String resourceId;
	private String commonType;
	private int isSearch;
	@BindView(R.id.infolist)
	SingleLayoutListView infoLv;
	@BindView(R.id.search_rl)
	RelativeLayout searchRl;// 搜索部分
	@BindView(R.id.info_progressbar)
	ProgressBar infoPb;
	@BindView(R.id.list_topmessage)
	TopPromptMessage listtopmessage;
	@BindView(R.id.info_nodata_tv)
	TextView nodataTv;

	@Override
	protected int getContentViewId() {
		return R.layout.infolist_fragment;
	}

	/**
	 * 新闻列表的实例化
	 * 
	 * @param resourceId
	 *            栏目id
	 */
	public static InfoListFragment newInstance(String resourceId, String commonType, int isSearch) {
		Bundle bundle = new Bundle();
		bundle.putString(RESOURCE_ID, resourceId);
		bundle.putString(COMMON_TYPE, commonType);
		bundle.putInt(IS_SEARCH, isSearch);
		InfoListFragment mFragment = new InfoListFragment();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing id or type becomes an empty string; any type but "5" selects
			// InfoListAdapter, and that includes null when there are no arguments.
			resourceId = bundle.getString(RESOURCE_ID, "");
			commonType = bundle.getString(COMMON_TYPE,"");
			isSearch = bundle.getInt(IS_SEARCH, 0);
		}
		searchRl.setVisibility(isSearch==0?View.GONE:View.VISIBLE);

		// listview显示样式
		infoLv.setCanRefresh(true);
		infoLv.setCanLoadMore(true);
		infoLv.setAutoLoadMore(true);

		//commonType为5时使用另一种适配器
		if ("5".equals(commonType)) {
			mListTwoAdapter = new InfoListTwoAdapter(getActivity());
			infoLv.setAdapter(mListTwoAdapter);
		} else {
			mListAdapter = new InfoListAdapter(getActivity());
			infoLv.setAdapter(mListAdapter);
		}

		//搜索模块点击事件
		searchRl.setOnClickListener(view -> {
			Intent mIntent = new Intent();
			mIntent.setClass(getActivity(), SearchActivity.class);
			mIntent.putExtra("resourceid", resourceId);
			startActivity(mIntent);
		});
		//下拉刷新
		infoLv.setOnRefreshListener(() -> presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false));

		//上拉加载更多
		infoLv.setOnLoadListener(() -> {
			// With an empty list the paging keys come from this blank InfoBean rather than from a
			// list item, and the request is still sent.
			InfoBean infoBean = new InfoBean();
			if ("5".equals(commonType)) {
				if (mListTwoAdapter.getList().size() > 0) {
					// The two branches find the last index differently: getList().size() - 1 here
					// and getCount() - 1 below.
					infoBean = mListTwoAdapter.getList().get(mListTwoAdapter.getList().size() - 1);//新闻列表
				}
			} else {
				if (mListAdapter.getList().size() > 0) {
					infoBean = mListAdapter.getList().get(mListAdapter.getCount() - 1);//新闻列表
				}
			}

			String orderId = String.valueOf(infoBean.getOrderId());
			String topId = String.valueOf(infoBean.getTopId());
			String dbtime = infoBean.getTime();
			presenter.requestMore(resourceId, topId, orderId, dbtime, 2, BaseConfig.LIST_COUNT);
		});

		//新闻列表界面点击事件
		infoLv.setOnItemClickListener((parent, view, position, id) -> {
			// 如果是双击的化阻止
			if (DoubleClickUtils.isDoubleClick()) {
				return;
			}
			// 列表带有头部，所以position要减1。
			if (!"5".equals(commonType)) {
				// For example, a tap at position 3 opens list item 2. When commonType is "5", taps
				// do nothing here.
				ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(position - 1), "");
			}
		});

	}

	@Override
	public void setPresenter() {
		presenter = new InfoListPresenter();
	}

	private void showInfo() {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(R.string.net_error);
		}
		infoPb.setVisibility(View.GONE);
		nodataTv.setVisibility(View.GONE);
	}

	private void showNodata() {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(R.string.net_error);

		}
		infoPb.setVisibility(View.GONE);
		nodataTv.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onFirstUserVisible() {
		/**
		 * 首次显示时先取列表本地缓存
		 */
		infoPb.setVisibility(View.VISIBLE);
		nodataTv.setVisibility(View.GONE);
		// The cached list is requested before the network refresh.
		presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
		/**
		 * 再请求列表接口
		 */
		presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
	}

	@Override
	public void showLocalList(List<InfoBean> infoList) {
		showInfo();
		if ("5".equals(commonType)) {
			mListTwoAdapter.notifyRefresh(infoList);
		} else {
			mListAdapter.notifyRefresh(infoList);
		}
	}

	@Override
	public void showRefreshList(List<InfoBean> infoList) {
		// Clears any load failure flag and closes both indicators before the new list is shown.
		infoLv.setLoadFailed(false);
		infoLv.onRefreshComplete();
		infoLv.onLoadMoreComplete();
		if ("5".equals(commonType)) {
			mListTwoAdapter.notifyRefresh(infoList);
			// The empty text shows only when the active adapter has no items after the refresh.
			if ((mListTwoAdapter.getList() != null && mListTwoAdapter.getList().size() > 0)) {
				showInfo();
			} else {
				showNodata();
			}
		} else {
			mListAdapter.notifyRefresh(infoList);
			if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0)) {
				showInfo();
			} else {
				showNodata();
			}
		}
	}

	@Override
	public void showMoreInfoList(List<InfoBean> infoList) {
		// A null or empty page marks loading as failed after a "no more content" toast; a
		// non-empty page clears that flag. In both cases the page is still passed to notifyMore.
		if (infoList != null && infoList.size() > 0) {
			infoLv.setLoadFailed(false);
		} else {
			ToastUtils.showShort("没有更多内容");
			infoLv.setLoadFailed(true);
		}
		infoLv.onLoadMoreComplete();
		if ("5".equals(commonType)) {
			mListTwoAdapter.notifyMore(infoList);
		} else {
			mListAdapter.notifyMore(infoList);
		}
	}

	@Override
	public void toastMessage(String msg) {

	}

	@Override
	public void showLocalBanner(List<InfoBean> bannerList, List<String> urlList, List<String> captionList) {
	}

	@Override
	public void showBannerList(List<InfoBean> bannerList, List<String> urlList, List<String> captionList) {
	}

	@Override
	public void showEmptyView() {
	}

	@Override
	public void showRefreshError() {
		// A failed refresh keeps the current items; the empty text appears only when the active
		// adapter is empty.
		if ("5".equals(commonType)) {
			if ((mListTwoAdapter.getList() != null && mListTwoAdapter.getList().size() > 0)) {
				showInfo();
			} else {
				showNodata();
			}
		} else {
			if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0)) {
				showInfo();
			} else {
				showNodata();
			}
		}
		// Unlike showRefreshList, this closes only the refresh indicator.
		infoLv.setLoadFailed(false);
		infoLv.onRefreshComplete();
	}

	@Override
	public void showMoreError() {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShort(R.string.net_error);

		}

		// Clears the failure flag here as well, unlike an empty page in showMoreInfoList.
		infoLv.setLoadFailed(false);
		infoLv.onLoadMoreComplete();
	}

	@Override
	public void showTopMessage(String txt) {
		listtopmessage.setVisibility(View.VISIBLE);
		// The message hides itself after 2000 ms, and each call schedules its own hide.
		listtopmessage.showview(R.color.prompt_text_color1, 0, txt, R.color.prompt_text_color2, 0);
		listtopmessage.postDelayed(new Runnable() {

			@Override
			public void run() {
				listtopmessage.setVisibility(View.GONE);
			}
		}, 2000);
	}

	@Override
	public void onUserInvisible() {
		// When commonType is "5", mListAdapter is null, so videos and audio are stopped only when
		// InfoListAdapter is in use.
		if (!"5".equals(commonType)) {
			JZVideoPlayer.releaseAllVideos();
			mListAdapter.stopAudio();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The list's audio player is released with the page, whichever adapter shows the list.
		(mListAdapter != null ? mListAdapter : mListTwoAdapter).releaseAudio();
	}
}
