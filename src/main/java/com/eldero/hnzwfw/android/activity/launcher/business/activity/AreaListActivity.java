/*
 * Lists InfoBean areas for a resource id in a pull-to-refresh RecyclerView laid out by vlayout.
 * intentActivity stores title and resourceid in static fields and starts the activity. initView
 * reads them, wires the list, refresh and retry controls, and makes the first request. getAreaList
 * asks BusinessModel for the list and posts the result to the main looper, where loading, empty
 * and offline views are switched and areaItemAdpater is refilled. Item clicks send each InfoBean's
 * url either to ZUtils.intentWXMINPROGRAM or to H5Util.openView.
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
import android.text.TextUtils;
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
import com.eldero.hnzwfw.android.activity.launcher.business.adapter.AreaItemAdpater;
import com.eldero.hnzwfw.android.activity.launcher.business.model.BusinessModel;
import com.eldero.hnzwfw.android.activity.launcher.business.model.InfoBean;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.BarUtils;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.MyView;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.NetworkUtils;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.RequestDataCallBack;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.ZUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.eldero.hnzwfw.android.activity.launcher.business.activity
 * @描述: 区列表
 */
public class AreaListActivity extends Activity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView homeRv;
    private List<InfoBean> infoBeans = new ArrayList<>();
    private RelativeLayout bad_netword_rl;
    private ProgressBar home_progressbar;
    private TextView tv_nodata, tv_title, refresh_tv;
    private ImageView iv_back;
    /**
     * A single adapter with a LinearLayoutHelper, created together with the field so that
     * initAdapters and getAreaList work on the same instance.
     */
    private AreaItemAdpater areaItemAdpater = new AreaItemAdpater(new LinearLayoutHelper());
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    /**
     * Set by intentActivity before the activity starts instead of being passed as Intent extras.
     * They are shared by every instance, so a later intentActivity call changes the resourceid an
     * already open screen uses on its next refresh.
     */
    public static String title,resourceid;
    /**
     * Handler on the main looper; the request callback posts to it so that view changes run on the
     * main thread whichever thread calls back.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public static void intentActivity(Activity context,String userTitle,String userResourceid){
        title = userTitle;
        resourceid = userResourceid;
        Intent intent = new Intent(context, AreaListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_list_main);
        initView();
    }

    protected void initView() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.home_refresh_layout);
        homeRv = (RecyclerView) findViewById(R.id.home_rv);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        home_progressbar = (ProgressBar) findViewById(R.id.home_progressbar);
        bad_netword_rl = findViewById(R.id.bad_netword_rl);
        refresh_tv = findViewById(R.id.refresh_tv);
        // title is still null here unless intentActivity set it before this screen was created.
        tv_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        homeRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // This list gets its own pool, which keeps at most 10 recycled holders of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        homeRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        // Must run after delegateAdapter exists, because it registers areaItemAdpater with it.
        initAdapters();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getAreaList();
            }
        });
        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the offline panel and shows the progress bar; the request callback
                // hides the progress bar again.
                bad_netword_rl.setVisibility(View.GONE);
                home_progressbar.setVisibility(View.VISIBLE);
                getAreaList();
            }
        });
        // First load, made once the list, refresh and retry controls are wired.
        getAreaList();
    }

    private void getAreaList() {
        new BusinessModel().requestAreaList(resourceid, new RequestDataCallBack() {
            @Override
            public void callBack(boolean isSucess, Object resultObject) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every outcome first ends the refresh animation and hides the offline
                        // panel, the progress bar and the no-data text, so only the branches below
                        // decide what is shown.
                        refreshLayout.finishRefresh();
                        bad_netword_rl.setVisibility(View.GONE);
                        home_progressbar.setVisibility(View.GONE);
                        tv_nodata.setVisibility(View.GONE);
                        if (isSucess) {
                            // A successful result that is not a List changes nothing more, so the
                            // previous items stay visible.
                            if (resultObject instanceof List) {
                                // Unchecked cast: the elements are taken to be InfoBean. The field
                                // is replaced by each successful list.
                                infoBeans = (List<InfoBean>) resultObject;
                                if (infoBeans != null && infoBeans.size() > 0) {
                                    areaItemAdpater.notifyChange(infoBeans);
                                }else {
                                    // A null or empty list shows the no-data text and clears the
                                    // adapter.
                                    tv_nodata.setVisibility(View.VISIBLE);
                                    areaItemAdpater.notifyChange(new ArrayList<>());
                                }
                            }
                        }else {
                            // On failure with no connection, the offline panel shows with an empty
                            // list. A failure while connected shows the no-data text but keeps the
                            // previous items.
                            if (!NetworkUtils.isConnected()) {//无网络
                                bad_netword_rl.setVisibility(View.VISIBLE);
                                areaItemAdpater.notifyChange(new ArrayList<>());
                            } else {
                                tv_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 加入到Adapter中
     *
     */
    private void initAdapters() {
        // mAdapters holds only areaItemAdpater, and addAdapters hands that list to
        // delegateAdapter.
        mAdapters.add(areaItemAdpater);
        delegateAdapter.addAdapters(mAdapters);
        areaItemAdpater.setOnItemClickListener(new MyView.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // Click payloads that are not InfoBean are ignored.
                if (object instanceof InfoBean) {
                    InfoBean infoBean = (InfoBean) object;
                    if (!TextUtils.isEmpty(infoBean.getUrl())){
                        // A url containing /pages/index/index goes to ZUtils.intentWXMINPROGRAM
                        // with empty first two arguments, but only when ZUtils.isWxAppInstalled
                        // reports true; otherwise the click does nothing. Any other non-empty url
                        // opens through H5Util.openView.
                        if (infoBean.getUrl().contains("/pages/index/index")){
                            if (ZUtils.isWxAppInstalled(AreaListActivity.this)){
                                ZUtils.intentWXMINPROGRAM(AreaListActivity.this,"","",infoBean.getUrl());
                            }
                        }else {
                            H5Util.openView(infoBean.getUrl());
                        }
                    }else {
                        Toast.makeText(AreaListActivity.this, "暂无跳转地址", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
