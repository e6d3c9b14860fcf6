/*
 * Shows a paged list of business items for one type, with a banner for department or theme sorting
 * and a title row above the items. initView builds a vlayout RecyclerView with three stacked
 * sub-adapters and wires pull-to-refresh and load-more to presenter.requestBusByType; answers come
 * back through showBusinessList or toastMessage. curPage holds the next page to ask for: it
 * advances when a page arrives and is reset to 1 on refresh. businessEntities is the list the item
 * adapter shows.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.activity.DeptSortActivity;
import com.eldero.android.product.appproject.hnzwfw.business.activity.ThemeSortActivity;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter.BusSortDetBannerAdapter;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter.BusinessItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter.OnlyTitleAdapter;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp.BusinessConstract;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp.BusinessPresenter;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNWebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FRBusinessFragment extends BaseFragment<BusinessPresenter> implements BusinessConstract.View{
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_nodata_tv)
    TextView tv_nodata;
    @BindView(R.id.home_progressbar)
    ProgressBar progressBar;

    private BusSortDetBannerAdapter busSortDetBannerAdapter;
    private OnlyTitleAdapter onlyTitleAdapter;
    private BusinessItemAdapter businessItemAdapter;
    private DelegateAdapter delegateAdapter;

    /**
     * Order matters: banner, then title, then items gives the top-to-bottom order inside the
     * delegate adapter.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    /**
     * After a first-page response this is the presenter's own list object, so later pages are
     * appended into it.
     */
    private List<BusinessEntity> businessEntities = new ArrayList<>();
    /**
     * Page counter of this instance; initView resets it to 1.
     */
    public int curPage = 1;
    /**
     * Type of this instance, set by newInstance and kept in its arguments.
     */
    public String type = "2";
    /**
     * type goes into both the field and the arguments bundle, because only the arguments survive
     * when Android recreates the fragment; initView reads it back from them.
     */
    public static FRBusinessFragment newInstance(String from){
        Bundle bundle = new Bundle();
        bundle.putString("type", from);
        FRBusinessFragment fragment = new FRBusinessFragment();
        fragment.type = from;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.business_base_fragment;
    }

    @Override
    protected void initView() {
        // The counter may still hold a later page from an earlier view, so every new view starts
        // from page 1.
        curPage = 1;
        if (getArguments() != null) {
            type = getArguments().getString("type", type);
        }
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(virtualLayoutManager);
        // 创建唯一的RecycledViewPool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the shared pool at 10 spare views of view type 0 and 1 spare view of view type 1.
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1,1);
        homeRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        initAdapters();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over. The banner and title are hidden, and the list is replaced
                // by a new empty one rather than cleared, so the old list object is left
                // untouched. Then page 1 is requested.
                curPage = 1;
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                busSortDetBannerAdapter.hide();
                onlyTitleAdapter.hide();
                businessEntities = new ArrayList<>();
                businessItemAdapter.notifyChange(businessEntities);
                presenter.requestBusByType(type,curPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                tv_nodata.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Load-more keeps the current list and asks for curPage, which already points one
                // past the last page received.
                presenter.requestBusByType(type,curPage);
            }
        });

    }

    /**
     * Creates new sub-adapters on every call and appends them to mAdapters, so callers must empty
     * mAdapters first; otherwise the delegate adapter would receive the old ones as well. Banner
     * and title start hidden until a non-empty first page arrives.
     */
    private void initAdapters(){
        busSortDetBannerAdapter = new BusSortDetBannerAdapter(new SingleLayoutHelper());
        onlyTitleAdapter = new OnlyTitleAdapter(new SingleLayoutHelper());
        businessItemAdapter = new BusinessItemAdapter(new LinearLayoutHelper());
        busSortDetBannerAdapter.hide();
        onlyTitleAdapter.hide();
        mAdapters.add(busSortDetBannerAdapter);
        mAdapters.add(onlyTitleAdapter);
        mAdapters.add(businessItemAdapter);
        delegateAdapter.addAdapters(mAdapters);
        // Repeated taps are ignored, and the handler dispatches on the clicked child view's id;
        // any other id does nothing. Both sort screens receive this fragment's type.
        busSortDetBannerAdapter.setOnItemViewClickListener((o, view, i) -> {
            if(DoubleClickUtils.isDoubleClick()){
                return;
            }
            switch (view.getId()){
                case R.id.tv_dept://按部门
                    DeptSortActivity.intentActivity(getActivity(),type);
                    break;
                case R.id.tv_theme://按主题
                    ThemeSortActivity.intentActivity(getActivity(),type);
                    break;
            }
        });
        businessItemAdapter.setOnItemClickListener((o, i) -> {
            if(DoubleClickUtils.isDoubleClick()){
                return;
            }
            // Only BusinessEntity items open a web page, built from the item's id and its
            // canHandle value.
            if(o instanceof BusinessEntity){
                BusinessEntity businessEntity = (BusinessEntity) o;
                HNWebviewActivity.intentActivity(getActivity(),"https://app.portal.example/jmportal/web/details/index.html?id="+businessEntity.getId()+"&fromType="+businessEntity.getCanHandle(),"","","");
            }
        });

    }

    @Override
    protected void initData() {
        presenter.requestBusByType(type,curPage);
    }

    @Override
    public void setPresenter() {
        presenter = new BusinessPresenter();
    }

    @Override
    public void toastMessage(String message) {
        // Stops both refresh indicators and hides the progress bar. The message text itself is not
        // displayed; a toast appears only when NetworkUtils reports no connection.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        tv_nodata.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort("网络连接失败！");
        }
        // The no-data label appears only while on page 1 with an empty or null list; on a later
        // page the items already on screen stay.
        if(curPage==1&&(businessEntities==null||businessEntities.size()<=0)){
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBusinessList(List<BusinessEntity> businessEntities) {
        progressBar.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Example: curPage 1 with 10 items rebuilds the adapters, shows the banner and title and
        // sets curPage to 2. An empty or null first page only shows the no-data label and leaves
        // curPage at 1.
        if(curPage==1){
            this.businessEntities = businessEntities;
            if(businessEntities!=null&&businessEntities.size()>0){
                // Rebuilds from scratch. The old sub-adapters are removed, mAdapters is replaced
                // so that initAdapters starts from an empty list, and the RecyclerView is
                // reattached to the delegate adapter.
                delegateAdapter.removeAdapters(mAdapters);
                mAdapters = new LinkedList<>();

                homeRv.removeAllViews();
                homeRv.setAdapter(delegateAdapter);
                initAdapters();

                // Must follow initAdapters, which hides both of these.
                busSortDetBannerAdapter.show();
                onlyTitleAdapter.show();
                tv_nodata.setVisibility(View.GONE);
                curPage++;//下次加载更多的页面请求
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
        }else{
            // Only a null list ends paging with a toast and keeps curPage. A non-null list, even
            // an empty one, is appended and advances the counter; for example, page 2 with 10
            // items makes curPage 3.
            if(businessEntities==null){
                ToastUtils.showShort("暂无更多数据");
            }else{
                curPage++;
                this.businessEntities.addAll(businessEntities);
            }
        }
        businessItemAdapter.notifyChange(this.businessEntities);
    }

    @Override
    public void showEmptyView() {

    }
}
