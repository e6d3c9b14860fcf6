/*
 * Shows the search screen: before a search it lists saved history keys and hot keys, and after a
 * search it lists matching apps and news items. Lookups and searches go through SearchPresenter,
 * which calls back into the SearchContract.View methods here. The history and hot-key callbacks
 * can arrive in either order, so the adapters they build are kept in fields and each callback
 * rebuilds the whole section list. A search reads the edit text, saves the keyword to history and
 * requests page 1. Tapping a key or a "more" row either searches again or opens SearchMoreActivity
 * with the same keyword.
 */
package com.eldero.android.product.component.search;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.widget.EditTextWithDelete;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索模块-搜索主页Activity
 */

public class SearchActivity extends BaseActivity<SearchPresenter>
        implements SearchContract.View {

    //顶部toolbar
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    //搜索输入框
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_et)
    EditTextWithDelete keywordEdit;

    //刷新容器，无数据提示
    @BindView(R.id.proRelLayout)
    LinearLayout proRelLayout;
    @BindView(R.id.txt_nodata)
    TextView txt_nodata;
    
    //RecyclerView
    @BindView(R.id.info_rv)
    RecyclerView infoRv;

    //栏目id
    private String resourceid = "";
    //关键字
    private String keyword = "";

    //RecyclerView :历史记录/热门搜索的代理adapter
    private List<DelegateAdapter.Adapter> mAdapters;
    private DelegateAdapter delegateAdapter;
    /**
     * Stay null until their list first arrives non-empty. They are kept so that whichever of
     * showHistory and showHotKeys runs second can re-add the other section.
     */
    private TitleAdapter hotTitleAdapter,hisTitleAdapter;
    private SearchKeysAdapter hotKeysAdapter,hisKeysAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.search_infolist;
    }

    @Override
    protected void initView() {
        /*改变状态栏颜色*/
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), false);

        /*添加返回点击事件*/
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);

        /*给搜索按钮添加点击事件*/
        searchTv.setOnClickListener(v -> search_txtClick());

        /*给EditText添加回车响应*/
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search key runs the same path as the search button and returns true
            // to consume the action; other actions return false so default handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search_txtClick();
                return true;
            }
            return false;
        });

        /*初始化RecyclerView*/
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        infoRv.setLayoutManager(virtualLayoutManager);
        //设置recycledViewPool,让多个同类型的Group间能共用Item
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Allows up to 20 recycled views of view type 0 in the pool that all sections share.
        viewPool.setMaxRecycledViews(0, 20);
        infoRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        infoRv.setAdapter(delegateAdapter);

        /*搜索删除回调*/
        keywordEdit.setOnDeleteListener(() -> {
            txt_nodata.setVisibility(View.GONE);
            presenter.queryHistory();
            presenter.queryHotKeys();
        });
    }

    @Override
    protected void initData() {
        //获取栏目id
        Intent intent = getIntent();
        resourceid = intent.getStringExtra("resourceid");
        //查询历史记录和热门搜索
        presenter.queryHistory();
        presenter.queryHotKeys();
    }

    /**
     * 搜索按钮点击事件
     */
    private void search_txtClick(){
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation, so it also closes when the input is rejected.
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);

        //如果输入为空直接返回
        keyword = keywordEdit.getText().toString().trim();
        if ("".equals(keyword)) {
            ToastUtils.showShort(R.string.search_toast_one);
            return;
        }
        keyword = keyword.trim();
        if("".equals(keyword)) {
            ToastUtils.showShort(R.string.search_toast_two);
            return;
        }

        //显示刷新
        txt_nodata.setVisibility(View.GONE);
        proRelLayout.setVisibility(View.VISIBLE);
        // The keyword is saved to history, then a search asks for num "3" and page 1; the results
        // arrive in showRefreshList.
        presenter.saveHistory(keyword);
        //请求数据
        presenter.requestRefresh(keyword,resourceid,"3",1);
    }

    @Override
    public void setPresenter() {
        presenter = new SearchPresenter();
    }

    @Override
    public void showEmptyView() {
        // Only hides the progress container; the current list and the no-data text are left
        // unchanged.
        proRelLayout.setVisibility(View.GONE);
    }

    /**
     * 成功获取热门搜索数据
     */
    @Override
    public void showHotKeys(List<SearchHistoryBean> keys) {
        // A null or empty hot list changes nothing, so whatever is shown stays.
        if(keys != null && keys.size() > 0){
            //初始化Adapter
            showRvAdapter();

            // History goes first when it already exists. With 2 history keys and 4 hot keys the
            // order is history title, history keys, hot title, hot keys.
            if(hisKeysAdapter != null && hisTitleAdapter != null){
                mAdapters.add(hisTitleAdapter);
                mAdapters.add(hisKeysAdapter);
            }

            hotTitleAdapter = new TitleAdapter(new LinearLayoutHelper(),"热门搜索");
            hotKeysAdapter = showKeys(keys);
            mAdapters.add(hotTitleAdapter);
            mAdapters.add(hotKeysAdapter);
            //调用addAdapters方法将adapter加进去
            delegateAdapter.addAdapters(mAdapters);

            // Tapping a hot key puts it in the edit text and searches as if it had been typed.
            hotKeysAdapter.setOnItemClickListener(key -> {
                keywordEdit.setText(key);
                search_txtClick();
            });
        }
    }

    @Override
    public void showHistory(List<SearchHistoryBean> keys) {
        //初始化Adapter
        showRvAdapter();
        if(keys != null && keys.size() > 0){
            // This title is built with the CLEAR mode; its click handler below deletes all
            // history.
            hisTitleAdapter = new TitleAdapter(new LinearLayoutHelper(),"历史记录",TitleAdapter.CLEAR);
            hisKeysAdapter = showKeys(keys);
            mAdapters.add(hisTitleAdapter);
            mAdapters.add(hisKeysAdapter);

            if(hotTitleAdapter != null && hotKeysAdapter != null){
                mAdapters.add(hotTitleAdapter);
                mAdapters.add(hotKeysAdapter);
            }
            //调用addAdapters方法将adapter加进去
            delegateAdapter.addAdapters(mAdapters);

            hisTitleAdapter.setOnClickListener(v -> presenter.deleteAllHistory());

            hisKeysAdapter.setOnItemClickListener(key -> {
                keywordEdit.setText(key);
                search_txtClick();
            });

        }else{
            // Clearing these fields keeps a later showHotKeys from re-adding stale history; the
            // hot section, if already loaded, is shown alone.
            hisTitleAdapter = null;
            hisKeysAdapter = null;
            if(hotTitleAdapter != null && hotKeysAdapter != null){
                mAdapters.add(hotTitleAdapter);
                mAdapters.add(hotKeysAdapter);
            }
            delegateAdapter.addAdapters(mAdapters);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void showRvAdapter(){
        // Detaches the previous sections and starts a new empty list. Callers append sections in
        // order and then call addAdapters once.
        delegateAdapter.removeAdapters(mAdapters);
        mAdapters = new LinkedList<>();
        infoRv.removeAllViews();
        infoRv.setAdapter(delegateAdapter);
    }

    /**
     * 显示关键字
     */
    private SearchKeysAdapter showKeys(List<SearchHistoryBean> keys){
        // Three columns: 7 keys fill rows of 3, 3 and 1. With autoExpand off, the lone item on the
        // last row stays one column wide.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        // Adds 5dp of padding on the left and right of the grid and none on top or bottom.
        gridLayoutHelper.setPadding(DensityUtils.dp2px(5),0,
                DensityUtils.dp2px(5),0);
        return new SearchKeysAdapter(gridLayoutHelper,keys);
    }

    @Override
    public void showRefreshList(List<InfoBean> infoList, List<LightAppBean> appList) {
        //关闭无网络提示，加载失败提示，
        proRelLayout.setVisibility(View.GONE);
        txt_nodata.setVisibility(View.GONE);

        //初始化Adapter
        showRvAdapter();
        
        //如果获取到的数据都为空,显示空页面提示
        if((infoList == null || infoList.size() <= 0) && (appList == null || appList.size() <=0)){
            txt_nodata.setVisibility(View.VISIBLE);
        }else{
            //进行添加列表数据
            if(appList != null && appList.size() >0){
                // Each section is a title, the list, and a "more" row on a white background with a
                // 10dp bottom margin.
                TitleAdapter titleAdapter = new TitleAdapter(new LinearLayoutHelper(),"服务应用");
                mAdapters.add(titleAdapter);

                SeachInfoAdapter listAdapter = new SeachInfoAdapter(new LinearLayoutHelper(),this,SeachInfoAdapter.APP);
                mAdapters.add(listAdapter);
                listAdapter.setAppBeans(appList);

                LinearLayoutHelper helper = new LinearLayoutHelper();
                helper.setBgColor(Color.WHITE);
                helper.setMargin(0,0,0, DensityUtils.dp2px(10));
                TitleAdapter moreAda = new TitleAdapter(helper,"查看更多服务应用",TitleAdapter.APPMORE);
                mAdapters.add(moreAda);

                moreAda.setOnClickListener(v -> {
                    // A double tap opens the page once, not twice.
                    if (DoubleClickUtils.isDoubleClick()) return;
                    //进入 更多 页面
                    Intent intent = new Intent();
                    intent.setClass(this, SearchMoreActivity.class);
                    intent.putExtra("resourceid",resourceid);
                    intent.putExtra("keyword",keyword);
                    // The type extra tells SearchMoreActivity which of the two lists to page
                    // through.
                    intent.putExtra("type",SearchMoreActivity.APP);
                    startActivity(intent);
                });
            }

            if(infoList != null && infoList.size() > 0){
                TitleAdapter titleAdapter = new TitleAdapter(new LinearLayoutHelper(),"新闻信息");
                mAdapters.add(titleAdapter);

                SeachInfoAdapter listAdapter = new SeachInfoAdapter(new LinearLayoutHelper(),this,SeachInfoAdapter.INFO);
                mAdapters.add(listAdapter);
                listAdapter.setInfoList(infoList);

                LinearLayoutHelper helper = new LinearLayoutHelper();
                helper.setBgColor(Color.WHITE);
                helper.setMargin(0,0,0, DensityUtils.dp2px(10));
                TitleAdapter moreAda = new TitleAdapter(helper,"查看更多新闻信息",TitleAdapter.APPMORE);
                mAdapters.add(moreAda);

                moreAda.setOnClickListener(v -> {
                    if (DoubleClickUtils.isDoubleClick()) return;
                    //进入 更多 页面
                    Intent intent = new Intent();
                    intent.setClass(this, SearchMoreActivity.class);
                    intent.putExtra("resourceid",resourceid);
                    intent.putExtra("keyword",keyword);
                    intent.putExtra("type",SearchMoreActivity.INFO);
                    startActivity(intent);
                });
            }

            //调用addAdapters方法将adapter加进去
            delegateAdapter.addAdapters(mAdapters);
        }
    }

    @Override
    public void showMoreList(List<InfoBean> infoList, List<LightAppBean> appList) {

    }

    @Override
    public void toastMessage(String messsage) {

    }
}
