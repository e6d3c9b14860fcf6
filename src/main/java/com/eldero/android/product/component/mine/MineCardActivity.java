/*
 * Lists every sample card in a plain list and opens the tapped card's page in the app web view,
 * titled with the card's name. Paging, auto load and pull-to-refresh are all turned off, because
 * the rows come from the fixed local list built by MineCardEntity.getCardList(). That method
 * builds a new list on each call, so the adapter and the click handler each read their own copy,
 * and both copies have the same order.
 */
package com.eldero.android.product.component.mine;

import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.mine.adapter.MineCardAcAdapter;
import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * 我的证件（全部证件）Activity
 */
public class MineCardActivity extends BaseActivity {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.infolist)
    SingleLayoutListView mListView;

    private MineCardAcAdapter acAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_activity;
    }

    @Override
    public void setPresenter() {
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), false);
        mTopToolBar.setTitle("全部证件");
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);

        // The card set is fixed and local, so the list view gets no load-more or refresh gestures.
        mListView.setCanLoadMore(false);
        mListView.setAutoLoadMore(false);
        mListView.setCanRefresh(false);
        acAdapter = new MineCardAcAdapter(this, MineCardEntity.getCardList());
        mListView.setAdapter(acAdapter);

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // --防止多次点击-- //
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Subtracts one from the clicked position to get the card index, so position 1 opens
            // the first card. This only lines up because getCardList returns the same cards in the
            // same order each time it is called.
            MineCardEntity entity = MineCardEntity.getCardList().get(position - 1);
            AppWebviewActivity.intentActivity(this, entity.getOpenUrl(), entity.getCardName(), "", "");
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void toastMessage(String message) {
    }

    @Override
    public void showEmptyView() {
    }

}
