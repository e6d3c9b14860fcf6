/*
 * Paged list of authorization records for Constant.idCard, with pull to refresh, load-more and tap
 * to open the detail screen. getData first makes sure Constant.IP is known, fetching it from
 * Constant.getIP when null and storing it in shared static state for later URLs. If that lookup
 * fails, a dialog is shown whose close button calls sendFail and finishes the screen. refresh,
 * loadMore and the response callbacks share pageIndex and isInfLoadEnd: refresh resets to page 1,
 * loadMore advances, and responses for a superseded page are dropped. A receiver registered in
 * initView refreshes the list whenever the detail screen broadcasts the refresh action.
 */
package net.quamebex.android.datasdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.adapter.AuthRecordAdapter;
import net.quamebex.android.datasdk.bean.AuthDataList;
import net.quamebex.android.datasdk.bean.BaseBean;
import net.quamebex.android.datasdk.constant.Constant;
import net.quamebex.android.datasdk.dialog.TipDialog;
import net.quamebex.android.datasdk.myview.recycleview.LoadMoreListener;
import net.quamebex.android.datasdk.myview.recycleview.LoadMoreRecyclerView;
import net.quamebex.android.datasdk.myview.recycleview.LoadingMoreFooter;
import net.quamebex.android.datasdk.myview.recycleview.RecycleViewDivider;
import net.quamebex.android.datasdk.okhttp.OkHttp;
import net.quamebex.android.datasdk.utils.JsonUtils;

/**
 * 授权记录
 */

public class DataAuthHistoryActivity extends DataBaseActivity {


    private SwipeRefreshLayout swipeRefresh;
    private LoadMoreRecyclerView recycleView;

    private AuthRecordAdapter authRecordAdapter;
    /**
     * Set once a later page returns fewer than PAGE_SIZE records; it blocks further load-more
     * until refresh clears it.
     */
    private boolean isInfLoadEnd = false;

    /**
     * Pages are numbered from 1.
     */
    private static final int START = 1;
    private static final int PAGE_SIZE = 20;
    private int pageIndex = START;

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

        //设置刷新的颜色
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        // The spinner's start and end offsets are given in pixels.
        swipeRefresh.setProgressViewOffset(false, 200, 300);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        recycleView = (LoadMoreRecyclerView) findViewById(R.id.recycleView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        LoadingMoreFooter footer = new LoadingMoreFooter(this);
        recycleView.addFootView(footer);
        recycleView.loadMoreComplete();
        recycleView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        initAdapter();

        // Loading starts after the adapter is attached, so setData always has an adapter to fill.
        getData();

        recycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter maps the position to a record id; gotoDetail ignores empty ids.
                gotoDetail(authRecordAdapter.getItemIdByPosition(position));

            }
        });
        //注册刷新广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refresh");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mRefreshBroadcastReceiver, intentFilter);

    }

    /**
     * 根据授权记录id跳转到授权详情
     *
     * @param authRecordId 授权记录id
     */
    private void gotoDetail(String authRecordId) {
        if (!TextUtils.isEmpty(authRecordId)) {
            Intent intent = new Intent(this, DataAuthDetailActivity.class);
            intent.putExtra(DataAuthDetailActivity.AUTH_RECORD_ID, authRecordId);
            startActivity(intent);
        }
    }

    private void loadMore() {
        if (!isInfLoadEnd) {
            // The page number is advanced before the request; a failed request rolls it back.
            pageIndex++;
            getAuthList();
        } else {
            recycleView.loadMoreEnd();
        }

    }

    private void initAdapter() {
        authRecordAdapter = new AuthRecordAdapter(this);
        recycleView.setAdapter(authRecordAdapter);
    }

    void getData() {
        // Once the static base address is known, later openings skip the lookup and go straight to
        // page 1.
        if (Constant.IP != null) {
            refresh();
            return;
        }
        showLoadingDialog("");
        OkHttp okHttp = new OkHttp();
        okHttp.getMap(Constant.getIP, null, new OkHttp.OnPostListener() {
            @Override
            public void onFailure(String errorResult) {
                hideLoadingDialog();
                new TipDialog(DataAuthHistoryActivity.this)
                        .setTitle("提示")
                        .setMessage(errorResult)
                        .setOk("关闭", new TipDialog.OnButtonClickListener() {
                            @Override
                            public void onClick() {
                                // Closing the error dialog calls sendFail and ends the screen,
                                // since no list can be loaded without a base address.
                                sendFail();
                                finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JsonUtils.toObject(result, BaseBean.class);
                hideLoadingDialog();
                if (baseBean.isSuccess()) {
                    // The returned data string becomes the base address for this screen and the
                    // detail screen.
                    Constant.IP = baseBean.getData();
                    refresh();
                } else {
                    new TipDialog(DataAuthHistoryActivity.this)
                            .setTitle("提示")
                            .setMessage(baseBean.getMsg())
                            .setOk("关闭", new TipDialog.OnButtonClickListener() {
                                @Override
                                public void onClick() {
                                    sendFail();
                                    finish();
                                }
                            })
                            .show();
                }
            }
        });
    }

    private void refresh() {
        // Resetting paging makes the next response replace the list instead of appending to it.
        isInfLoadEnd = false;
        pageIndex = START;
        getAuthList();
    }

    /**
     * 获取授权列表
     */
    private void getAuthList() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> condition = new HashMap<>();
        // The body looks like {"condition":{"idCard":...},"current":2,"size":20}.
        condition.put("idCard", Constant.idCard);
        map.put("condition", condition);
        map.put("current", pageIndex);
        map.put("size", PAGE_SIZE);
        // Captures the page this request is for. If refresh resets pageIndex to 1 while page 3 is
        // pending, the page 3 response no longer matches and is dropped.
        final int requestPage = pageIndex;
        showLoadingView();
        OkHttp okHttp = new OkHttp();
        String url = Constant.IP + Constant.authPage;
        okHttp.postJson(url, JsonUtils.toJson(map), new OkHttp.OnPostListener() {
            @Override
            public void onFailure(String errorResult) {
                hideLoadingView();
                // Rolls back only if this is still the current page and beyond the first; e.g.
                // page 3 fails, pageIndex returns to 2, and the next load-more retries page 3.
                if (requestPage == pageIndex && requestPage > START) {
                    pageIndex--;
                }
                toastBad(errorResult);
            }

            @Override
            public void onSuccess(String result) {
                // A stale success returns before hideLoadingView, leaving the spinner to the newer
                // request.
                if (requestPage != pageIndex) {
                    return;
                }
                BaseBean baseBean = JsonUtils.toObject(result, BaseBean.class);
                hideLoadingView();
                if (baseBean.isSuccess()) {
                    AuthDataList authDataList = JsonUtils.toObject(baseBean.getData(), AuthDataList.class);
                    setData(authDataList);
                } else {
                    toastBad(baseBean.getMsg());
                }
            }
        });
    }

    private void setData(AuthDataList authDataList) {
        if (authDataList == null) {
            return;
        }
        // Pages after the first are appended and the first page replaces the list. End detection
        // runs only for later pages, so a short first page still lets one more load-more request
        // page 2.
        if (pageIndex > START) {
            authRecordAdapter.addResults(authDataList.records);
            if ((authDataList.records == null || authDataList.records.size() < PAGE_SIZE)) {
                isInfLoadEnd = true;
                recycleView.loadMoreEnd();
            }
        } else {
            authRecordAdapter.setResults(authDataList.records);
            recycleView.loadMoreComplete();
        }
    }

    private void showLoadingView() {
        swipeRefresh.setRefreshing(true);
    }

    private void hideLoadingView() {
        swipeRefresh.setRefreshing(false);
        // Also ends the recycler view's own refresh state.
        recycleView.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the refresh action, the one in the registered filter, triggers a reload.
            if (action.equals("action.refresh")) {
                refresh();
            }
        }
    };

    @Override
    protected String getTitleName() {
        return "数据授权记录";
    }

    /**
     * One-unit divider whose footer count of 1 matches the LoadingMoreFooter added in initView.
     */
    protected RecycleViewDivider getDivider() {
        RecycleViewDivider mItemDecoration = new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.data_common_divider_color));
        mItemDecoration.setFooterCount(1);
        return mItemDecoration;
    }
}
