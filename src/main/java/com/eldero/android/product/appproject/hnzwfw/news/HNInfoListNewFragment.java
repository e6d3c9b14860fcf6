/*
 * Shows a lazily loaded, pull-to-refresh list of InfoBean items for one resource id. Items are
 * laid out as a two-column grid when commonType is "5" and as a single-column list otherwise.
 * initView reads the arguments from newInstance, creates only one of the two adapters, and wires
 * refresh, load-more and item clicks; onFirstUserVisible then starts the first query and refresh.
 * The presenter's results come back through the InfoListContract.View callbacks, which feed the
 * chosen adapter, stop the refresh layout's animations and toggle the progress bar and the
 * empty-data text. Every adapter access is guarded by the same commonType check.
 */
package com.eldero.android.product.appproject.hnzwfw.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseLazyFragment;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoListGridAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HNInfoListNewFragment extends BaseLazyFragment<InfoListPresenter> implements InfoListContract.View {
  /**
   * Bundle keys for the newInstance arguments, read back in initView; TITLE is read in
   * onUserVisible.
   */
  public final static String RESOURCE_ID = "RESOURCE_ID";
  public final static String COMMON_TYPE = "COMMON_TYPE";
  public final static String IS_SEARCH = "IS_SEARCH";
  public final static String SHOW_TOOLBAR = "showToolbar";
  private final static String TITLE = "TITLE";

  @BindView(R.id.toolbar)
  HomeToolBar mHomeToolBar;
  @BindView(R.id.info_refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.info_rv)
  RecyclerView infoRv;
  @BindView(R.id.search_rl)
  RelativeLayout searchRl;
  @BindView(R.id.list_topmessage)
  TopPromptMessage listtopmessage;
  @BindView(R.id.info_progressbar)
  ProgressBar infoPb;
  @BindView(R.id.info_nodata_tv)
  TextView nodataTv;
  @BindView(R.id.tv_title)
  TextView tv_title;


  /**
   * Copied from the arguments in initView. Without arguments they keep Java defaults, so
   * commonType stays null and list mode is used.
   */
  private int isSearch;
  private String resourceId;
  private String commonType;
  private boolean showToolbar;

  private DelegateAdapter delegateAdapter;
  private InfoListNewAdapter mListAdapter;
  private InfoListGridAdapter mGridAdapter;

  /**
   * Static default title, used by instances whose arguments carry no title. It is applied in
   * onUserVisible.
   */
  public static String title = "资讯";

  /**
   * Overwriting the static title affects every instance, so later instances without a TITLE
   * argument show the most recent title passed here.
   */
  public static HNInfoListNewFragment newInstance(String resourceId, String commonType, int search,String title) {
    // Stored in the static field and in the arguments bundle.
    HNInfoListNewFragment.title = title;
    HNInfoListNewFragment fragment = newInstance(resourceId, commonType, search, false);
    // getArguments() is non-null here because the four-argument overload always sets a bundle.
    fragment.getArguments().putString(TITLE, title);
    return fragment;
  }

  public static HNInfoListNewFragment newInstance(String resourceId, String commonType, int search) {
    return newInstance(resourceId, commonType, search, false);
  }

  public static HNInfoListNewFragment newInstance(String resourceId, String commonType, int search, boolean showToolbar) {
    Bundle bundle = new Bundle();
    bundle.putString(RESOURCE_ID, resourceId);
    bundle.putString(COMMON_TYPE, commonType);
    bundle.putInt(IS_SEARCH, search);
    bundle.putBoolean(SHOW_TOOLBAR, showToolbar);
    HNInfoListNewFragment fragment = new HNInfoListNewFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Holds the list from the most recent showRefreshList; load-more uses its size to decide whether
   * page 2 is requested.
   */
  private List<InfoBean> firstInfoBeans = new ArrayList<>();

  @Override
  protected int getContentViewId() {
    return R.layout.hn_infolist_new_fragment;
  }

  @Override
  protected void onFirstUserVisible() {
    // The progress bar stays up until showInfo or showNodata hides it.
    infoPb.setVisibility(View.VISIBLE);
    nodataTv.setVisibility(View.GONE);
    presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
    presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
  }

  @Override
  public void onUserInvisible() {
    // Video and audio are stopped only in list mode, because in grid mode mListAdapter is null.
    if (!"5".equals(commonType)) {
      JZVideoPlayer.releaseAllVideos();
      mListAdapter.stopAudio();
    }
  }

  @Override
  protected void onUserVisible() {
    Bundle args = getArguments();
    // The TITLE argument wins. The static title is the fallback both when the key is missing and
    // when there are no arguments.
    tv_title.setText(args != null ? args.getString(TITLE, title) : title);
    tv_title.setTypeface(Typeface.DEFAULT_BOLD);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      // Reapplies the white status bar from initView whenever the fragment is shown again.
      BarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.white), true);
    }
  }


  @Override
  protected void initData() {

  }


  @Override
  protected void initView() {
    BarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.white), true);
    Bundle bundle = getArguments();
    if (bundle != null) {
      resourceId = bundle.getString(RESOURCE_ID, "");
      commonType = bundle.getString(COMMON_TYPE, "");
      isSearch = bundle.getInt(IS_SEARCH, 0);
      showToolbar = bundle.getBoolean(SHOW_TOOLBAR, false);
    }
    mHomeToolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
    // Any nonzero search flag shows the search row.
    searchRl.setVisibility(isSearch != 0 ? View.VISIBLE : View.GONE);
    if ("5".equals(commonType)) {
      // Grid mode uses two columns, 12dp side padding, 10dp top and bottom padding, and 10dp gaps.
      GridLayoutHelper helper = new GridLayoutHelper(2);
      helper.setPadding(DensityUtils.dp2px(12), DensityUtils.dp2px(10), DensityUtils.dp2px(12), DensityUtils.dp2px(10));
      helper.setVGap(DensityUtils.dp2px(10));
      helper.setHGap(DensityUtils.dp2px(10));
      helper.setAutoExpand(false);
      mGridAdapter = new InfoListGridAdapter(helper);
    } else {
      mListAdapter = new InfoListNewAdapter(new LinearLayoutHelper(), getActivity());
    }

    VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
    infoRv.setLayoutManager(layoutManager);
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    infoRv.setRecycledViewPool(viewPool);
    // View type 0 may keep up to 10 recycled holders in this pool.
    viewPool.setMaxRecycledViews(0, 10);

    delegateAdapter = new DelegateAdapter(layoutManager, true);
    infoRv.setAdapter(delegateAdapter);
    if ("5".equals(commonType)) {
      delegateAdapter.addAdapter(mGridAdapter);
    } else {
      delegateAdapter.addAdapter(mListAdapter);
    }
    refreshLayout.setOnRefreshListener(refreshlayout ->
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false));

    refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
      // The last item in the adapter supplies orderId, topId and time as the paging cursor; with
      // an empty adapter, a blank InfoBean's values are sent instead.
      InfoBean infoBean = new InfoBean();
      if ("5".equals(commonType)) {
        if (mGridAdapter.getInfos().size() > 0) {
          infoBean = mGridAdapter.getInfos().get(mGridAdapter.getItemCount() - 1);
        }
      } else {
        if (mListAdapter.getInfos().size() > 0) {
          infoBean = mListAdapter.getInfos().get(mListAdapter.getItemCount() - 1);
        }
      }
      String orderId = String.valueOf(infoBean.getOrderId());
      String topId = String.valueOf(infoBean.getTopId());
      String time = infoBean.getTime();

      // This uses integer division. If LIST_COUNT were 10, a first page of 10 to 19 items gives 1
      // and requests page 2, while 0 to 9 items give 0 and end loading with a toast. Because
      // firstInfoBeans changes only on refresh, the test looks at the first page, not at pages
      // loaded later.
      if (firstInfoBeans != null && firstInfoBeans.size() / BaseConfig.LIST_COUNT == 1) {
        presenter.requestMore(resourceId, topId, orderId, time, 2, BaseConfig.LIST_COUNT);
      } else {
        refreshLayout.finishLoadMore();
        if (!NetworkUtils.isConnected()) {
          ToastUtils.showShort(R.string.net_error);
        } else {
          // Connected but the first page was short, so the literal message is toasted instead of
          // sending a request.
          ToastUtils.showShort("暂无更多数据");
        }
      }
    });
    if ("5".equals(commonType)) {
      mGridAdapter.setOnItemClickListener((infoBean, position) ->
          ListIntentMethod.intentActivity(getActivity(), (InfoBean) infoBean, ""));
    } else {
      mListAdapter.setOnItemClickListener((infoBean, position) ->
          ListIntentMethod.intentActivity(getActivity(), infoBean, ""));
    }
  }

  @Override
  public void setPresenter() {
    presenter = new InfoListPresenter();
  }

  /**
   * Hides both the progress bar and the empty text while items are shown, toasting a network error
   * first if offline.
   */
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

  /**
   * Local results reach the adapter without touching the refresh layout. showInfo hides the empty
   * text even when the local list is empty.
   */
  @Override
  public void showLocalList(List<InfoBean> infoBeans) {
    showInfo();
    if ("5".equals(commonType)) {
      mGridAdapter.notifyRefresh(infoBeans);
    } else {
      mListAdapter.notifyRefresh(infoBeans);
    }
  }

  @Override
  public void showBannerList(List<InfoBean> b, List<String> banner, List<String> bannerlink) {
  }

  @Override
  public void showLocalBanner(List<InfoBean> b, List<String> banner, List<String> bannerlink) {
  }

  @Override
  public void showRefreshList(List<InfoBean> firstInfoBeans) {
    // Kept for the load-more check. The adapter's list, not this argument, decides between
    // showInfo and showNodata.
    this.firstInfoBeans = firstInfoBeans;
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    // Every completion path resets the no-more-data flag so load-more stays available; the check
    // in the load-more listener decides whether to page instead.
    refreshLayout.setNoMoreData(false);
    if ("5".equals(commonType)) {
      mGridAdapter.notifyRefresh(firstInfoBeans);
      if (mGridAdapter.getInfos() != null && mGridAdapter.getInfos().size() > 0) {
        showInfo();
      } else {
        showNodata();
      }
    } else {
      mListAdapter.notifyRefresh(firstInfoBeans);
      if (mListAdapter.getInfos() != null && mListAdapter.getInfos().size() > 0) {
        showInfo();
      } else {
        showNodata();
      }
    }
  }

  @Override
  public void showMoreInfoList(List<InfoBean> infoBeans) {
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    refreshLayout.setNoMoreData(false);
    if ("5".equals(commonType)) {
      mGridAdapter.notifyMore(infoBeans);
    } else {
      mListAdapter.notifyMore(infoBeans);
    }
  }

  @Override
  public void showRefreshError() {
    // On a failed refresh, existing items stay visible; the empty text appears only when the
    // adapter holds nothing.
    if ("5".equals(commonType)) {
      if (mGridAdapter.getInfos() != null && mGridAdapter.getInfos().size() > 0) {
        showInfo();
      } else {
        showNodata();
      }
    } else {
      if (mListAdapter.getInfos() != null && mListAdapter.getInfos().size() > 0) {
        showInfo();
      } else {
        showNodata();
      }
    }
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    refreshLayout.setNoMoreData(false);
  }

  @Override
  public void showMoreError() {
    // A failed load-more keeps the current items and toasts only when offline.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShort(R.string.net_error);
    }
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    refreshLayout.setNoMoreData(false);
  }

  @Override
  public void showEmptyView() {

  }

  @Override
  public void showTopMessage(String message) {
    listtopmessage.setVisibility(View.VISIBLE);
    listtopmessage.showview(R.color.prompt_text_color1, 0, message, R.color.prompt_text_color2, 0);
    // The prompt hides itself 2000 ms after being shown, and each call posts its own hide.
    listtopmessage.postDelayed(() -> HNInfoListNewFragment.this.listtopmessage.setVisibility(View.GONE),
        2000);
  }

  @Override
  public void toastMessage(String msg) {

  }
}
