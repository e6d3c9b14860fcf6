/*
 * Shows one user's collected light apps as a four-column grid with pull-to-refresh. The user id
 * arrives as an Intent extra set by intentActivity and is read in initView. It is sent with every
 * FavoriteAppPresenter.requestCollectionList call: at start, on pull, and whenever a "collect"
 * event appears on RxBus. The presenter answers through showCollectionList, showEmptyView or
 * toastMessage, and each of these ends the refresh animation.
 */
package com.eldero.android.product.component.favorite.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.favorite.contract.FavoriteAppContract;
import com.eldero.android.product.component.favorite.presenter.FavoriteAppPresenter;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.utils.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class FavoriteAppActivity extends BaseActivity<FavoriteAppPresenter> implements FavoriteAppContract.View {
    public static final String USERID = "userid";
    @BindView(R.id.favorite_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.favorite_rv)
    RecyclerView favoriteRv;
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    private LightAppAdapter lightAppAdapter;
    private String userid;

    /**
     * Starts this screen with userid stored under USERID, which initView reads back.
     */
    public static void intentActivity(Activity activity, String userid) {
        Intent intent = new Intent();
        intent.setClass(activity, FavoriteAppActivity.class);
        intent.putExtra(USERID, userid);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.favorite_app_activity;
    }

    @Override
    protected void initView() {
        // Without the extra, userid stays null and is passed on to the presenter as null.
        if (getIntent() != null) {
            userid = getIntent().getStringExtra(USERID);
        }
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        favoriteRv.setLayoutManager(layoutManager);
        // A dedicated pool keeps up to 10 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(0, 10);
        favoriteRv.setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        favoriteRv.setAdapter(delegateAdapter);
        // Four cells per row. With auto-expand off, a last row with fewer apps keeps the normal
        // cell width instead of stretching its cells.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setMarginTop(DensityUtils.dp2px(10));
        gridLayoutHelper.setAutoExpand(false);
        lightAppAdapter = new LightAppAdapter(gridLayoutHelper, "2");
        delegateAdapter.addAdapter(lightAppAdapter);

        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            presenter.requestCollectionList(userid);
        });
        lightAppAdapter.setOnItemClickListener((bean, position) -> AppWebviewActivity.intentActivity(FavoriteAppActivity.this, bean.getUrl(), bean.getAppname(), "", "", bean.getAppid(), bean.getAppname(), "true"));
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }
    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        presenter.requestCollectionList(userid);
        // Any "collect" event reloads the list. bindToLifecycle ends the subscription along with
        // the activity's lifecycle.
        RxBus.getInstace().toObservable("collect")
                .compose(bindToLifecycle())
                .subscribe(rxEventMsg -> presenter.requestCollectionList(userid));
    }

    @Override
    public void setPresenter() {
        presenter = new FavoriteAppPresenter();
    }

    @Override
    public void toastMessage(String msg) {
        // Request failures arrive here too, so finishing the refresh here keeps the spinner from
        // running on after an error.
        refreshLayout.finishRefresh();
        ToastUtils.showShort(msg);
    }

    @Override
    public void showEmptyView() {
        // Only stops the refresh; the grid keeps whatever it showed before.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showCollectionList(List<LightAppBean> collectionList) {
        refreshLayout.finishRefresh();
        lightAppAdapter.notifyRefresh(collectionList);
    }
}
