/*
 * Shows the stored favorite info items in a single non-paging list and opens the tapped item.
 * Every resume asks FavoritePresenter.queryList for fresh data, and the presenter answers through
 * showList or showEmptyView, both of which refill the adapter built in initView. onDestroy
 * releases that adapter's audio.
 */
package com.eldero.android.product.component.favorite.activity;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.favorite.contract.FavoriteContract;
import com.eldero.android.product.component.favorite.presenter.FavoritePresenter;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity<FavoritePresenter> implements FavoriteContract.View {


  @BindView(R.id.top_toolbar)
  JmTopBar mTopToolBar;

  @BindView(R.id.infolist) SingleLayoutListView mListView;

  private InfoListAdapter mListAdapter;

  private View mEmptyView;


  /**
   * Reloads on each return to the foreground, not only when the screen is created.
   */
  @Override protected void onResume() {
    super.onResume();
    presenter.queryList();
  }

  @Override protected int getContentViewId() {
    return R.layout.infolist_activity;
  }

  @Override protected void initView() {
    mTopToolBar.setTitle(R.string.favorite_title);
    BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), false);
    mTopToolBar.setOnLeftClickListener(this::onBackPressed);

    // Paging and pull-to-refresh are switched off, since one query returns the whole list.
    mListView.setCanLoadMore(false);
    mListView.setAutoLoadMore(false);
    mListView.setCanRefresh(false);
    mListAdapter = new InfoListAdapter(this);
    mListView.setAdapter(mListAdapter);
    // The click position runs one ahead of the adapter's list, so a tap at position 1 opens list
    // item 0.
    mListView.setOnItemClickListener((parent, view, position, id) -> {
      ListIntentMethod.intentActivity(this, mListAdapter.getList().get(position - 1), "");
    });
  }

  @Override protected void initData() {

  }

  @Override public void setPresenter() {
    presenter = new FavoritePresenter();
  }

  @Override public void toastMessage(String msg) {

  }

  @Override public void showList(List<InfoBean> list) {
    mListAdapter.notifyRefresh(list);

  }

  @Override public void showEmptyView() {
    // Clearing the adapter first stops items from an earlier showList from staying behind the
    // empty view.
    mListAdapter.notifyRefresh(new ArrayList<>());
    // Drops the view added by a previous call. This can run after every resume, so empty views
    // would otherwise pile up in the parent.
    if (mEmptyView != null) ((ViewGroup) mListView.getParent()).removeView(mEmptyView);
    // Inflated against the list only to resolve its layout attributes, then sized to fill and
    // added to the list's parent.
    View view = LayoutInflater.from(this).inflate(R.layout.favorite_nodata_bg, mListView, false);
    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    ((ViewGroup) mListView.getParent()).addView(view);
    mListView.setEmptyView(view);
    mEmptyView = view;

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The list's audio player is released with the screen.
    mListAdapter.releaseAudio();
  }
}
