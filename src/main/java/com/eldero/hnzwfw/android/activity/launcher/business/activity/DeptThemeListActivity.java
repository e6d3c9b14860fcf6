/*
 * Shows a paged, pull-to-refresh list of business entries, loaded either as a department list or
 * as a theme list depending on the static isDept flag, and opens a detail page in an H5 view when
 * an item is tapped. Callers set the static type, isDept, title and keyword through
 * intentActivity. onCreate then builds the views, wires one BusinessItemAdapter into a vlayout
 * DelegateAdapter and fires the first request. Both request methods share the static curPage
 * counter and the businessEntities list: page 1 replaces the list and rebuilds the adapter chain,
 * while later pages append to it. Results arrive through a callback and are posted to the
 * main-thread handler before any view is touched.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.BusinessItemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.business.model.BusinessEntity;
import com.eldero.hnzwfw.android.activity.launcher.business.model.BusinessModel;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.BarUtils;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.MyView;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.NetworkUtils;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.RequestDataCallBack;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeptThemeListActivity extends Activity {
    // Set by intentActivity before the activity is started
    public static String type = "1";
    /**
     * Next page to request. initView and pull-to-refresh reset it to 1, and it is incremented only
     * when a response carries at least one item. For example, page 1 with 10 items moves it to 2,
     * and an empty page 2 leaves it at 2, so the next load-more asks for page 2 again.
     */
    public static int curPage = 1;
    /**
     * Picks requestDeptList when true and requestThemeList when false, at each of the four places
     * a request is made.
     */
    public static boolean isDept = true;
    public static String title = "";
    public static String keyword = "";

    private RecyclerView homeRv;
    private RelativeLayout bad_netword_rl;
    private TextView refresh_tv;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_nodata;
    private ProgressBar home_progressbar;

    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Bound to the main looper so callback results are applied to views on the UI thread, whatever
     * thread the callback itself runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Adapters currently registered with delegateAdapter. Replaced with a fresh LinkedList when
     * page 1 returns data, so initAdapters can register a new BusinessItemAdapter in place of the
     * old one.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private BusinessItemAdapter businessItemAdapter;
    /**
     * Backing list passed to the adapter on every notifyChange. On page 1 it becomes the response
     * list itself, and later pages append to that same list.
     */
    private List<BusinessEntity> businessEntities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dept_theme_list);
        initView();
    }

    public static void intentActivity(Activity activity, String fromType, boolean isFromDept, String fromTitle, String fromKeyWord) {
        type = fromType;
        isDept = isFromDept;
        title = fromTitle;
        keyword = fromKeyWord;
        activity.startActivity(new Intent(activity, DeptThemeListActivity.class));
    }

    /**
     * Creates a new BusinessItemAdapter with a linear layout helper, adds it to mAdapters and
     * registers that whole list with delegateAdapter, so delegateAdapter must exist before this
     * runs. Called once from initView and again each time page 1 returns data.
     */
    private void initAdapters() {
        businessItemAdapter = new BusinessItemAdapter(new LinearLayoutHelper());
        mAdapters.add(businessItemAdapter);

        delegateAdapter.addAdapters(mAdapters);

        businessItemAdapter.setOnItemClickListener(new MyView.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Only BusinessEntity items respond. The entity id becomes the id query parameter
                // of the details page, so id 42 gives a URL ending in ?id=42, which H5Util opens.
                if (data instanceof BusinessEntity) {
                    BusinessEntity busItem = (BusinessEntity) data;
                    String h5url = "http://app.portal.example/jmportal/webapp/details/index.html?id=" + busItem.getId();
                    Log.i("DeptThemeList", "h5url====" + h5url);
                    H5Util.openView(h5url);
                }
            }
        });

    }

    /**
     * Resets curPage to 1 because the static value can be left over from an earlier instance. It
     * then binds the views, sets up the recycler and the listeners, and issues the first request
     * for the chosen list type.
     */
    protected void initView() {
        curPage = 1;
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        refreshLayout = findViewById(R.id.home_refresh_layout);
        homeRv = findViewById(R.id.home_rv);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_nodata = findViewById(R.id.tv_nodata);
        home_progressbar = findViewById(R.id.home_progressbar);
        bad_netword_rl = findViewById(R.id.bad_netword_rl);
        refresh_tv = findViewById(R.id.refresh_tv);

        tv_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        homeRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool keeps up to 10 recycled views of view type 0 and one of view type 1.
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 1);
        homeRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        // Must follow the creation of delegateAdapter, because initAdapters registers into it.
        initAdapters();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts over from page 1. The shown list is cleared at once and the spinner is
                // shown; the callback replaces businessEntities and rebuilds the adapter once data
                // arrives.
                curPage = 1;
                businessEntities = new ArrayList<>();
                businessItemAdapter.notifyChange(businessEntities);
                home_progressbar.setVisibility(View.VISIBLE);
                if (!isDept) {
                    requestThemeList(type, keyword);
                } else {
                    requestDeptList(type, keyword);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests curPage as it stands, which the last non-empty response has already
                // advanced.
                if (!isDept) {
                    requestThemeList(type, keyword);
                } else {
                    requestDeptList(type, keyword);
                }
            }
        });

        if (!isDept) {
            requestThemeList(type, keyword);
        } else {
            requestDeptList(type, keyword);
        }

        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry button: hides the network-error panel and asks again for the current page
                // with the same type and keyword.
                bad_netword_rl.setVisibility(View.GONE);
                home_progressbar.setVisibility(View.VISIBLE);
                if (!isDept) {
                    requestThemeList(type, keyword);
                } else {
                    requestDeptList(type, keyword);
                }
            }
        });
    }

    /**
     * Hides the no-data label, then asks BusinessModel for page curPage of the theme list. The
     * answer is handled on the main thread through handler.
     */
    private void requestThemeList(String type, String keyword) {
        tv_nodata.setVisibility(View.GONE);
        new BusinessModel().requestThemeList(type, keyword, curPage, new RequestDataCallBack() {
            @Override
            public void callBack(boolean isSuccess, final Object obj) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every response, success or failure, clears the spinner and the error
                        // panel and ends both the refresh and load-more animations, so the
                        // SmartRefreshLayout does not stay in a loading state.
                        bad_netword_rl.setVisibility(View.GONE);
                        home_progressbar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (isSuccess) {
                            // On success, obj is cast to the page's BusinessEntity list, which may
                            // be null.
                            List<BusinessEntity> fromList = (List<BusinessEntity>) obj;
                            // If page 1 has items, businessEntities takes the list, curPage
                            // becomes 2, and the adapter chain is rebuilt; notifyChange below then
                            // fills the new adapter. If page 1 has no items, the no-data label is
                            // shown and curPage stays at 1.
                            if (curPage == 1) {
                                businessEntities = fromList;
                                if (fromList != null && fromList.size() > 0) {
                                    curPage++;

                                    // Removing the old adapters before mAdapters is reset keeps
                                    // the previous BusinessItemAdapter from staying in
                                    // delegateAdapter next to the new one.
                                    delegateAdapter.removeAdapters(mAdapters);
                                    mAdapters = new LinkedList<>();

                                    // Clearing the child views and reattaching delegateAdapter
                                    // makes the recycler lay out again with the new adapter chain.
                                    homeRv.removeAllViews();
                                    homeRv.setAdapter(delegateAdapter);
                                    initAdapters();


                                } else {
                                    tv_nodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // On later pages a null or empty list counts as the end of data.
                                // A list with data is appended and advances curPage.
                                if (fromList == null || fromList.size() == 0) {
                                    Toast.makeText(DeptThemeListActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                } else {
                                    curPage++;
                                    businessEntities.addAll(fromList);
                                }
                            }
                            // Pushes the current list into whichever BusinessItemAdapter
                            // initAdapters created most recently.
                            businessItemAdapter.notifyChange(businessEntities);
                        } else {
                            // On failure, the network-error panel is shown when there is no
                            // connection. Otherwise a String obj is shown as a toast, and any
                            // other obj is ignored.
                            if (!NetworkUtils.isConnected()) {
                                bad_netword_rl.setVisibility(View.VISIBLE);
                            } else if (obj instanceof String) {
                                Toast.makeText(DeptThemeListActivity.this, String.valueOf(obj), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Handles responses the same way as requestThemeList, but asks BusinessModel for the
     * department list. Any change to paging or error handling must be made in both methods to keep
     * the two list types consistent.
     */
    private void requestDeptList(String type, String keyword) {
        tv_nodata.setVisibility(View.GONE);
        new BusinessModel().requestDeptList(type, keyword, curPage, new RequestDataCallBack() {
            @Override
            public void callBack(boolean isSuccess, final Object obj) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bad_netword_rl.setVisibility(View.GONE);
                        home_progressbar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (isSuccess) {
                            List<BusinessEntity> fromList = (List<BusinessEntity>) obj;
                            if (curPage == 1) {
                                businessEntities = fromList;
                                if (fromList != null && fromList.size() > 0) {
                                    curPage++;

                                    delegateAdapter.removeAdapters(mAdapters);
                                    mAdapters = new LinkedList<>();

                                    homeRv.removeAllViews();
                                    homeRv.setAdapter(delegateAdapter);
                                    initAdapters();


                                } else {
                                    tv_nodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // With curPage at 2, a page of 5 items is appended and moves
                                // curPage to 3. A null or empty page shows a toast and keeps
                                // curPage at 2.
                                if (fromList == null || fromList.size() == 0) {
                                    Toast.makeText(DeptThemeListActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                } else {
                                    curPage++;
                                    businessEntities.addAll(fromList);
                                }
                            }
                            businessItemAdapter.notifyChange(businessEntities);
                        } else {
                            if (!NetworkUtils.isConnected()) {
                                bad_netword_rl.setVisibility(View.VISIBLE);
                            } else if (obj instanceof String) {
                                Toast.makeText(DeptThemeListActivity.this, String.valueOf(obj), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }
}
