/*
 * Shows the user's subscribed resources and lets them open one, pin or unpin it, or unsubscribe
 * from it. initData starts queryMycates and requestBookcates(""). showResourceList fetches the
 * user's list for loginId only when resources exist and otherwise shows the empty state, and
 * showMyList fills the adapter. A long press stores pressedPosition and opens a dialog;
 * unsubscribing calls requstAddCates with that position, then refreshItem removes the row or
 * resetItem just closes the dialog. "subscribe" events posted by SubscribeListActivity trigger
 * queryMycates again while this activity is alive.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.subscribe.SubscribeContract;
import com.eldero.android.product.component.subscribe.SubscribePresenter;
import com.eldero.android.product.component.subscribe.adapter.SubscribeMyListAdapter;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.utils.RxEventMsg;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopToolBar;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @description 订阅界面
 */
public class SubscribeMyListActivity extends BaseActivity<SubscribePresenter> implements SubscribeContract.View {
    @BindView(R.id.top_toolbar)
    TopToolBar mTopToolBar;
    @BindView(R.id.my_subscribe_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.my_subscribe_info_list)
    SingleLayoutListView listview;
    @BindView(R.id.my_subscribe_add)
    TextView addTv;
    @BindView(R.id.nodata_layout)
    LinearLayout nodatalayout;
    /**
     * Same key string as in SubscribeListActivity, declared separately in each class.
     */
    private static final String LOGID_ID = "LOGID_ID";
    private String loginId;
    private SubscribeMyListAdapter mAdapter;
    /**
     * Adapter index of the long-pressed row, i.e. the ListView position minus one. showDialog's
     * unsubscribe handler and refreshItem both read it.
     */
    private int pressedPosition;
    /**
     * Dialog from the latest long press; each long press replaces it, and refreshItem and
     * resetItem dismiss it.
     */
    private AlertDialog mAlertDialog;

    public static void intent(Activity pActivity, String loginId){
        Intent intent = new Intent();
        intent.putExtra(LOGID_ID, loginId);
        intent.setClass(pActivity, SubscribeMyListActivity.class);
        pActivity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.subscribe_my_infolist;
    }

    @Override
    protected void initView() {
        loginId = getIntent().getStringExtra(LOGID_ID);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // The right toolbar button and addTv both open the full catalog with the same loginId.
        mTopToolBar.setOnRightClickListener(() -> SubscribeListActivity.intent(SubscribeMyListActivity.this, loginId));//进入栏目列表
        progressBar.setVisibility(View.VISIBLE);
        // Refresh and load-more are switched off, so the list shows only what showMyList supplies.
        listview.setCanLoadMore(false);
        listview.setAutoLoadMore(false);
        listview.setCanRefresh(false);
        mAdapter = new SubscribeMyListAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnItemLongClickListener(((adapterView, view, position, l) -> {
            // ListView positions are one ahead of adapter indices, e.g. a long press at position 3
            // opens the dialog for adapter item 2.
            pressedPosition = position-1;
            showDialog(mAdapter.getList().get(pressedPosition));//弹出退订或置顶弹窗
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            return true;
        }));
        listview.setOnItemClickListener((adapterView, view, position, l) -> {
            // Uses the same minus-one offset as the long-press handler.
            SubscribeInfoBean infoBean = mAdapter.getList().get(position-1);
            // Copies the subscribed item's fields into a ResourceBean, which
            // WrapFragmentActivity.intent receives to open that resource.
            ResourceBean bean = new ResourceBean();
            bean.setResourceId(infoBean.getResourceid());
            bean.setResourceName(infoBean.getResourcename());
            bean.setResourceType(infoBean.getResourcetype());
            bean.setCommonType(infoBean.getCommontype());
            bean.setHudongType(infoBean.getHudongtype());
            bean.setHudongUrl(infoBean.getHudongurl());
            bean.setIslogin(infoBean.getIslogin());
            bean.setBannerid(infoBean.getBannerid());
            bean.setWeibotype(infoBean.getWeibotype());
            bean.setIssearch(Integer.valueOf(infoBean.getIssearch()));
            WrapFragmentActivity.intent(SubscribeMyListActivity.this, bean);
        });
        addTv.setOnClickListener(view -> SubscribeListActivity.intent(SubscribeMyListActivity.this, loginId));

    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        presenter.queryMycates();
        // An empty class id is passed here, unlike the per-category calls in
        // SubscribeListActivity.
        presenter.requestBookcates("");
        // compose(bindToLifecycle()) ends this subscription with the activity's lifecycle, so
        // events stop reaching a destroyed screen.
        RxBus.getInstace().toObservable("subscribe")
                .compose(bindToLifecycle())
                .subscribe(new Consumer<RxEventMsg>() {
                    @Override
                    public void accept(RxEventMsg rxEventMsg) throws Exception {
                        // Each "subscribe" event, such as one posted after a subscribe in
                        // SubscribeListActivity, reloads the user's list.
                        presenter.queryMycates();
                    }
                });
    }
    @Override
    public void setPresenter(){
        this.presenter = new SubscribePresenter();
    }

    @Override
    public void showResourceList(List<SubscribeInfoBean> infoList){
        // A non-empty resource list leads on to the per-user request for loginId. A null or empty
        // one goes straight to the empty state with the progress bar hidden.
        if (infoList != null && infoList.size() > 0) {
            presenter.requestMyCateslist(loginId);
        } else {
            showErrorView();
        }
    }
    @Override
    public void showMyList(List<SubscribeInfoBean> myList) {
        // The adapter is refilled first so that showErrorView checks the new list size.
        mAdapter.notifyChanged(myList);
        showErrorView();
    }
    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {
        progressBar.setVisibility(View.GONE);
        // The no-data layout appears exactly when the adapter list is empty, e.g. after the last
        // subscription is removed.
        if (mAdapter.getList().size()>0) {
            nodatalayout.setVisibility(View.GONE);
        } else {
            nodatalayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshItem(int position, int type) {
        mAlertDialog.dismiss();
        // Removes the entry at the long-pressed index in pressedPosition and ignores both arguments.
        mAdapter.getList().remove(pressedPosition);
        // notifyDataSetChanged is needed after removing from the adapter's list directly so the
        // ListView redraws, and showErrorView then shows the empty layout if that was the last
        // row.
        mAdapter.notifyDataSetChanged();
        showErrorView();
    }

    @Override
    public void resetItem(int position, int type) {
        // Only closes the dialog; the list is left unchanged.
        mAlertDialog.dismiss();
    }

    @Override
    public void showErrorMessage(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void showClassList(List<SubscribeClassifyBean> list) {

    }

    @Override
    public void toastMessage(String message) {

    }

    private void showDialog(SubscribeInfoBean infoBean){
        // A new dialog is built on every long press, and mAlertDialog then points to it.
        mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        Window window = mAlertDialog.getWindow();
        // Showing the dialog before setContentView keeps AlertDialog's own content setup, which
        // runs on show, from overwriting the custom layout.
        mAlertDialog.show();
        // Without a window the dialog stays open with no custom layout and no listeners.
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.subscribe_dialog);
        window.setGravity(Gravity.CENTER);//可设置动画
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take input-method focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is 85% of the screen width, e.g. 1080 px gives 918 px.
        p.width = (int) (dm.widthPixels * 0.85);
        window.setAttributes(p);
        TextView title = (TextView) window.findViewById(R.id.dialog_title);
        TextView stick = (TextView) window.findViewById(R.id.dialog_stick);
        TextView unsubscribe = (TextView) window.findViewById(R.id.dialog_cancle);
        ProgressBar pb = (ProgressBar) window.findViewById(R.id.dialog_progressbar);
        title.setText(infoBean.getResourcename());
        // A nonzero topid marks the item as pinned, so the button offers to unpin it; zero offers
        // to pin it.
        if (infoBean.getTopid()!=0) {
            stick.setText(R.string.subscribe_top_cancle);
        } else {
            stick.setText(R.string.subscribe_top);
        }
        // Sends stickItem with false to unpin or true to pin, reloads the list and closes the
        // dialog without waiting for a result.
        stick.setOnClickListener(view -> {//栏目置顶
            if (infoBean.getTopid()!=0) {//如果已置顶，则取消置顶
                presenter.stickItem(infoBean.getResourceid(), false);
            } else {//置顶功能
                presenter.stickItem(infoBean.getResourceid(), true);
            }
            presenter.queryMycates();
            mAlertDialog.dismiss();
        });
        // Unsubscribing reuses the subscribe call from SubscribeListActivity, with 2 as the type
        // and pressedPosition as the row.
        unsubscribe.setOnClickListener(view -> {//退订
            // Back presses and outside touches are ignored from now on, so the dialog stays open
            // until refreshItem or resetItem dismisses it.
            mAlertDialog.setCancelable(false);
            mAlertDialog.setCanceledOnTouchOutside(false);
            // The dialog's progress bar shows that the request is pending until refreshItem or
            // resetItem dismisses the dialog.
            pb.setVisibility(View.VISIBLE);
            presenter.requstAddCates(infoBean.getResourceid(),loginId,2, pressedPosition);
        });
    }

}
