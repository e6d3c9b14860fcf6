/*
 * Runs a keyword search screen that shows search history and hot keywords before a search and
 * grouped results after one, all as sections of one vlayout DelegateAdapter on a single
 * RecyclerView. initData asks the SearchPresenter for history and hot keys, and the presenter
 * answers through showHistory and showHotKeys. A search from the button, the keyboard's search
 * action or a tapped keyword goes through search_txtClick, which saves the keyword and requests
 * results delivered to showRefreshList. Each of those callbacks discards the current section list
 * and builds a new one, reusing cached history and hot adapters so history always sits above hot
 * keys. The keyword and resourceid fields are shared with the rows that open SearchMoreActivity.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search;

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
import com.eldero.android.product.component.search.SeachInfoAdapter;
import com.eldero.android.product.component.search.SearchContract;
import com.eldero.android.product.component.search.SearchHistoryBean;
import com.eldero.android.product.component.search.SearchKeysAdapter;
import com.eldero.android.product.component.search.SearchMoreActivity;
import com.eldero.android.product.component.search.SearchPresenter;
import com.eldero.android.product.component.search.TitleAdapter;
import com.eldero.android.product.widget.EditTextWithDelete;

import java.util.LinkedList;
import java.util.List;

public class HNSearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {
    @BindView(R.id.top_toolbar)
    JmTopBar jmTopBar;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_et)
    EditTextWithDelete keywordEdit;
    @BindView(R.id.proRelLayout)
    LinearLayout proRelLayout;
    @BindView(R.id.txt_nodata)
    TextView txt_nodata;
    @BindView(R.id.info_rv)
    RecyclerView infoRv;
    /**
     * Cached so that whichever of showHistory and showHotKeys runs second can rebuild both
     * sections. The hot pair is kept once set, while the history pair is reset to null when
     * history comes back empty.
     */
    private TitleAdapter hotTitleAdapter;
    private SearchKeysAdapter hotKeysAdapter;
    private TitleAdapter hisTitleAdapter;
    private SearchKeysAdapter hisKeysAdapter;
    /**
     * Sections currently added to delegateAdapter, in display order. showRvAdapter replaces this
     * with a new empty list after removing the old sections.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    private DelegateAdapter delegateAdapter;
    /**
     * resourceid comes from the launching Intent. keyword is the last searched text, and it is
     * what the more rows pass on, not whatever is in the edit box at tap time.
     */
    private String resourceid = "", keyword = "";

    @Override
    protected int getContentViewId() {
        return R.layout.hn_search_infolist;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        jmTopBar.setOnLeftClickListener(this::onBackPressed);
        searchTv.setOnClickListener(v -> search_txtClick());
        // Only the keyboard's search action runs a search and is consumed. Other actions return
        // false so their default handling goes ahead.
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索的时候隐藏软键盘
                search_txtClick();
                return true;
            }
            return false;
        });
        //设置RecycleView缓存池缓存
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        infoRv.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled views of view type 0 in a pool owned by this list.
        viewPool.setMaxRecycledViews(0, 20);
        infoRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        infoRv.setAdapter(delegateAdapter);
        //清空输入后重新显示历史记录和热门搜索
        keywordEdit.setOnDeleteListener(() -> {
            txt_nodata.setVisibility(View.GONE);
            presenter.queryHistory();
            presenter.queryHotKeys();
        });
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the Intent lacks this extra, so resourceid may become
        // null instead of the empty default.
        resourceid = getIntent().getStringExtra("resourceid");
        presenter.queryHistory();
        presenter.queryHotKeys();
    }

    private void search_txtClick() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        keyword = keywordEdit.getText().toString().trim();
        // A blank or whitespace-only entry shows the first toast and sends no request.
        if (!"".equals(keyword)) {
            keyword = keyword.trim();
            if (!"".equals(keyword)) {
                //第一次请求刷新数据
                txt_nodata.setVisibility(View.GONE);
                proRelLayout.setVisibility(View.VISIBLE);
                // The keyword is saved to history before the request. Results come back through
                // showRefreshList.
                presenter.saveHistory(keyword);
                presenter.requestRefresh(keyword, resourceid, "3", 1);
            } else {
                ToastUtils.showShort(R.string.search_toast_two);
            }
        } else {
            //空字符串
            ToastUtils.showShort(R.string.search_toast_one);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new SearchPresenter();
    }

    @Override
    public void showEmptyView() {
        proRelLayout.setVisibility(View.GONE);
    }

    @Override
    public void showHotKeys(List<SearchHistoryBean> hotKeys) {
        // A null or empty hot list leaves the current sections untouched.
        if (hotKeys != null && hotKeys.size() > 0) {
            showRvAdapter();
            // If history already arrived, its sections are re-added first so history stays above
            // hot keys after the rebuild.
            if (hisKeysAdapter != null && hisTitleAdapter != null) {
                mAdapters.add(hisTitleAdapter);
                mAdapters.add(hisKeysAdapter);
            }
            hotTitleAdapter = new TitleAdapter(new LinearLayoutHelper(), "热门搜索");
            hotKeysAdapter = showKeys(hotKeys);
            mAdapters.add(hotTitleAdapter);
            mAdapters.add(hotKeysAdapter);
            delegateAdapter.addAdapters(mAdapters);
            // Tapping a key fills the edit box and searches it, which also saves that key to
            // history again.
            hotKeysAdapter.setOnItemClickListener(k -> {
                keywordEdit.setText(k);
                search_txtClick();
            });
        }
    }

    @Override
    public void showHistory(List<SearchHistoryBean> historyKeys) {
        // Unlike showHotKeys, this clears the list even when history is empty.
        showRvAdapter();
        if (historyKeys != null && historyKeys.size() > 0) {
            // The CLEAR title's click handler asks the presenter to delete all history.
            hisTitleAdapter = new TitleAdapter(new LinearLayoutHelper(), "历史记录", TitleAdapter.CLEAR);
            hisKeysAdapter = showKeys(historyKeys);
            mAdapters.add(hisTitleAdapter);
            mAdapters.add(hisKeysAdapter);
            if (hotTitleAdapter != null && hotKeysAdapter != null) {
                mAdapters.add(hotTitleAdapter);
                mAdapters.add(hotKeysAdapter);
            }
            delegateAdapter.addAdapters(mAdapters);
            hisTitleAdapter.setOnClickListener(s -> presenter.deleteAllHistory());
            hisKeysAdapter.setOnItemClickListener(k -> {
                keywordEdit.setText(k);
                search_txtClick();
            });
        } else {
            // Dropping the history adapters keeps a later showHotKeys from re-adding old history.
            hisTitleAdapter = null;
            hisKeysAdapter = null;
            if (hotTitleAdapter != null && hotKeysAdapter != null) {
                mAdapters.add(hotTitleAdapter);
                mAdapters.add(hotKeysAdapter);
            }
            delegateAdapter.addAdapters(mAdapters);
        }
    }

    private void showRvAdapter() {
        // Removes the old sections, starts a fresh list, clears child views and sets the same
        // adapter on the RecyclerView again.
        delegateAdapter.removeAdapters(mAdapters);
        mAdapters = new LinkedList<>();
        infoRv.removeAllViews();
        infoRv.setAdapter(delegateAdapter);
    }

    private SearchKeysAdapter showKeys(List<SearchHistoryBean> keysList) {
        // Uses a three-column grid with auto expand off, so a short last row is not stretched,
        // plus 5dp side padding on white.
        GridLayoutHelper keysLayout = new GridLayoutHelper(3);
        keysLayout.setAutoExpand(false);
        keysLayout.setBgColor(Color.WHITE);
        keysLayout.setPadding(DensityUtils.dp2px(5), 0, DensityUtils.dp2px(5), 0);
        return new SearchKeysAdapter(keysLayout, keysList);
    }

    @Override
    public void showRefreshList(List<InfoBean> infos, List<LightAppBean> lightAppBeans) {
        // Hides the progress and no-data views, then empties the list, so an empty result ends
        // with only the no-data text.
        proRelLayout.setVisibility(View.GONE);
        txt_nodata.setVisibility(View.GONE);
        showRvAdapter();
        // Builds up to two sections, apps first then news, each made of a title, an item list and
        // a more row. A section is added only when its list is non-empty; for example, 2 apps and
        // no news give three adapters.
        if (infos != null && infos.size() > 0 || lightAppBeans != null && lightAppBeans.size() > 0) {
            //显示标题和更多
            if (lightAppBeans != null && lightAppBeans.size() > 0) {
                TitleAdapter titleAdapter = new TitleAdapter(new LinearLayoutHelper(), "服务应用");
                mAdapters.add(titleAdapter);
                SeachInfoAdapter appAdapter = new SeachInfoAdapter(new LinearLayoutHelper(), this, SeachInfoAdapter.APP);
                mAdapters.add(appAdapter);
                appAdapter.setAppBeans(lightAppBeans);
                //查看更多
                LinearLayoutHelper moreLayoutHelper = new LinearLayoutHelper();
                moreLayoutHelper.setBgColor(Color.WHITE);
                moreLayoutHelper.setMargin(0, 0, 0, DensityUtils.dp2px(10));
                TitleAdapter moreTitle = new TitleAdapter(moreLayoutHelper, "查看更多服务应用", TitleAdapter.APPMORE);
                moreTitle.setOnClickListener(s -> {
                    // Repeated quick taps are ignored so SearchMoreActivity is not opened twice.
                    if (DoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(HNSearchActivity.this, SearchMoreActivity.class);
                    intent.putExtra("resourceid", resourceid);
                    intent.putExtra("keyword", keyword);
                    // This row passes SearchMoreActivity.APP as the type, while the news row below
                    // passes INFO with the same keyword and resourceid.
                    intent.putExtra("type", SearchMoreActivity.APP);
                    startActivity(intent);
                });
                mAdapters.add(moreTitle);
            }
            if (infos != null && infos.size() > 0) {
                TitleAdapter titleAdapter = new TitleAdapter(new LinearLayoutHelper(), "新闻信息");
                mAdapters.add(titleAdapter);
                SeachInfoAdapter infoAdapter = new SeachInfoAdapter(new LinearLayoutHelper(), this, SeachInfoAdapter.INFO);
                mAdapters.add(infoAdapter);
                infoAdapter.setInfoList(infos);
                //查看更多
                LinearLayoutHelper moreLayoutHelper = new LinearLayoutHelper();
                moreLayoutHelper.setBgColor(Color.WHITE);
                moreLayoutHelper.setMargin(0, 0, 0, DensityUtils.dp2px(10));
                TitleAdapter moreTitle = new TitleAdapter(moreLayoutHelper, "查看更多新闻信息", TitleAdapter.APPMORE);
                moreTitle.setOnClickListener(s -> {
                    if (DoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(HNSearchActivity.this, SearchMoreActivity.class);
                    intent.putExtra("resourceid", resourceid);
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("type", SearchMoreActivity.INFO);
                    startActivity(intent);
                });
                mAdapters.add(moreTitle);
            }
            delegateAdapter.addAdapters(mAdapters);
        } else {
            // Neither list has items, so only the no-data text shows over the emptied list.
            txt_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMoreList(List<InfoBean> infos, List<LightAppBean> lightAppBeans) {

    }

    @Override
    public void toastMessage(String message) {

    }
}
