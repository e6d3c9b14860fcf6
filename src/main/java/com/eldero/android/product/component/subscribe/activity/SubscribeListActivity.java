/*
 * Shows a two-pane subscription catalog: categories on the left and the resources of the chosen
 * category on the right, each with a subscribe button. initData shows the progress bar and asks
 * the presenter for categories. showClassList then selects the first category and asks for its
 * resources, which arrive in showResourceList. A subscribe tap sends the row position to
 * presenter.requstAddCates, and refreshItem or resetItem later updates that same row. The
 * choicePosition field is shared between the category click handler and showClassList.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.subscribe.SubscribeContract;
import com.eldero.android.product.component.subscribe.SubscribePresenter;
import com.eldero.android.product.component.subscribe.adapter.SubscribeClassifyAdapter;
import com.eldero.android.product.component.subscribe.adapter.SubscribeListAdapter;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.widget.TopToolBar;

import java.util.List;

/**
 * @description 订阅全部界面
 */
public class SubscribeListActivity extends BaseActivity<SubscribePresenter> implements SubscribeContract.View {
    @BindView(R.id.top_toolbar)
    TopToolBar mTopToolBar;
    @BindView(R.id.subscribe_classify_listview)
    ListView classify_listview;//左侧分类
    @BindView(R.id.subscribe_info_listview)
    RecyclerView info_listview;//右侧列表
    @BindView(R.id.subscribe_nodata)
    TextView nodataTv;
    @BindView(R.id.subscribe_progressbar)
    ProgressBar subscribe_progressbar;
    /**
     * Read from the launching intent in initView and passed with every subscribe request; it stays
     * null if the activity was started without the extra.
     */
    private String loginId;
    /**
     * Extra key used both by intent() to store the login id and by initView to read it back.
     */
    private static final String LOGID_ID = "LOGID_ID";
    /**
     * Index of the highlighted category; showClassList resets it to 0 each time a new category
     * list arrives.
     */
    private int choicePosition = 0;
    private SubscribeClassifyAdapter classAdapter;
    private SubscribeListAdapter listAdapter;

    /**
     * Launch helper that puts loginId under LOGID_ID, the only key initView reads.
     */
    public static void intent(Activity pActivity, String loginId) {
        Intent intent = new Intent();
        intent.putExtra(LOGID_ID, loginId);
        intent.setClass(pActivity, SubscribeListActivity.class);
        pActivity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.subscribe_infolist;
    }

    @Override
    protected void initView() {
        loginId = getIntent().getStringExtra(LOGID_ID);
        classAdapter = new SubscribeClassifyAdapter(this);
        classify_listview.setAdapter(classAdapter);
        // Vertical, non-reversed layout for the right-hand resource list.
        info_listview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        info_listview.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new SubscribeListAdapter();
        info_listview.setAdapter(listAdapter);
        //分类点击事件
        classify_listview.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row index picks the category directly, e.g. tapping the third row gives
            // position 2 and loads the class id of classList item 2.
            choicePosition = position;
            // Only queryBookcates is called on a tap, whereas showClassList also calls
            // requestBookcates for the first category.
            presenter.queryBookcates(classAdapter.getClassList().get(choicePosition).getClassid());
            classAdapter.notifyChangeItem(choicePosition);
        });
        //右侧列表item（订阅按钮点击事件）
        listAdapter.setListener(new SubscribeListAdapter.ListItemListener() {
            // The row position is handed to the presenter so that refreshItem or resetItem can
            // later address the same row.
            @Override
            public void OnAddBtnClick(String resourceId, int type, int position) {
                //请求订阅接口，重置列表
                presenter.requstAddCates(resourceId, loginId, type, position);
            }

            @Override
            public void OnItemClickListener(View view, int position) {
            }
        });
        // The toolbar's left button behaves like the system back key.
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {
        // The progress bar stays visible until showResourceList or showErrorView hides it.
        subscribe_progressbar.setVisibility(View.VISIBLE);
        presenter.querySubClassify();
        presenter.requestSubClassify();
    }

    @Override
    public void setPresenter() {
        this.presenter = new SubscribePresenter();
    }

    @Override
    public void showClassList(List<SubscribeClassifyBean> classList) {
        // Selection is reset before the list is applied, so an index left over from an earlier,
        // longer list cannot be used.
        choicePosition = 0;
        // On a null or empty list nothing is reloaded, and showErrorView decides from whatever the
        // adapter already holds.
        if (classList != null && classList.size() > 0) {
            classAdapter.notifyChanged(classList, choicePosition);
            presenter.queryBookcates(classList.get(choicePosition).getClassid());
            presenter.requestBookcates(classList.get(choicePosition).getClassid());
        }
        // Also runs on success, where it only hides the progress bar and toggles the no-data text
        // by category count.
        showErrorView();
    }

    @Override
    public void showResourceList(List<SubscribeInfoBean> resourceList) {
        subscribe_progressbar.setVisibility(View.GONE);
        listAdapter.changeList(resourceList);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {
        subscribe_progressbar.setVisibility(View.GONE);
        // The no-data text depends only on the number of categories, never on how many resources
        // the right list holds.
        if (classAdapter.getClassList().size() > 0) {
            nodataTv.setVisibility(View.GONE);
        } else {
            nodataTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMyList(List<SubscribeInfoBean> myList) {

    }

    @Override
    public void refreshItem(int position, int type) {
        // The "subscribe" event posted after the row update is the topic SubscribeMyListActivity
        // observes, and it re-runs queryMycates when the event arrives.
        listAdapter.changeItem(position, type);//更新右侧列表（订阅变为已订阅）
        //通知我的订阅界面刷新（订阅或取消订阅）
        RxBus.getInstace().post("subscribe",null);
    }

    @Override
    public void resetItem(int position, int type) {
        // Unlike refreshItem, this posts no "subscribe" event, so the my-subscriptions screen is
        // not told to reload.
        listAdapter.reserItem(position, type);//更新右侧列表（取消订阅）
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void toastMessage(String message) {

    }
}
