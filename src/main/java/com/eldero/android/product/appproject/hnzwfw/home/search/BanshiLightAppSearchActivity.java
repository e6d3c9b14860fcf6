/*
 * Runs a keyword search screen that shows hot and history keyword chips before a search and, after
 * one, a single RecyclerView with three stacked result sections: service apps, matters and info
 * items. initView builds nine section adapters in a fixed order (a title, a list and a "more"
 * footer for each section) and hands them to one DelegateAdapter, and initData asks the presenter
 * for hot and history words. search_txtClick can be reached from the search button, the keyboard
 * search key, pull-to-refresh or a tapped chip. It saves the keyword as history and asks the
 * presenter for matters and for info plus apps. The presenter answers through the View callbacks,
 * which fill each section, cap it at four rows and toggle the empty message.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.example.library.AutoFlowLayout;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.home.search.adapter.BanshiInfoAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.adapter.ItemTitleAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.adapter.LightAppInfoAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.adapter.LoadMoreAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.adapter.OnlyTitleInfolistAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.adapter.SearchFlowAdapter;
import com.eldero.android.product.appproject.hnzwfw.home.search.bean.KeyWordsBean;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.activity.MoreBanshiSearchActivity;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.activity.MoreInfoSearchActivity;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.activity.MoreLightAppSearchActivity;
import com.eldero.android.product.appproject.hnzwfw.home.search.mvp.BanShiLightAppSearchConstract;
import com.eldero.android.product.appproject.hnzwfw.home.search.mvp.BanshiLightAppSearchPresenter;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNWebviewActivity;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.widget.EditTextWithDelete;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BanshiLightAppSearchActivity extends BaseActivity<BanshiLightAppSearchPresenter>  implements BanShiLightAppSearchConstract.View {
    @BindView(R.id.top_toolbar)
    JmTopBar topBar;
    @BindView(R.id.search_et)
    EditTextWithDelete keywordEdit;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.autoflow_historysearch)
    AutoFlowLayout autoflow_historysearch;
    @BindView(R.id.autoflow_hotsearch)
    AutoFlowLayout autoflow_hotsearch;


    private DelegateAdapter delegateAdapter;
    /**
     * The order in which initAdapters adds to this list is the on-screen order of the sections,
     * because DelegateAdapter lays its sub-adapters out one after another in list order.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new LinkedList<>();
    private ItemTitleAdapter fuwuTitleAdapter;
    private LightAppInfoAdapter lightAppInfoAdapter;
    private LoadMoreAdapter lightLoadMoreAdapter;
    private ItemTitleAdapter banshiTitleAdapter;
    private BanshiInfoAdapter banshiInfoAdapter;
    private LoadMoreAdapter banshiLoadMoreAdapter;
    private ItemTitleAdapter infolistTitleAdapter;
    private OnlyTitleInfolistAdapter titleInfolistAdapter;
    private LoadMoreAdapter infoLoadMoreAdapter;


    @BindView(R.id.info_rv)
    RecyclerView infoRv;
    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.please_message)
    TextView please_message;
    @BindView(R.id.proRelLayout)
    LinearLayout proRelLayout;
    @BindView(R.id.home_nodata_tv)
    TextView tv_nodata;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.ll_flow_parent)
    LinearLayout ll_flow_parent;
    @BindView(R.id.ll_hot_history)
    LinearLayout historyWordsParent;
    @BindView(R.id.ll_hot_search)
    LinearLayout hotWordsParent;
    @BindView(R.id.tv_hot_search)
    TextView tv_hot_search;
    @BindView(R.id.tv_hot_history)
    TextView tv_hot_history;


    private List<KeyWordsBean> keyWordsBeans = new ArrayList<>();
    private List<KeyWordsBean> historyWords = new ArrayList<>();
    private SearchFlowAdapter hotWordsAdapter;
    private SearchFlowAdapter historyWordsAdapter;
    /**
     * Holds the most recent history entry built by search_txtClick before it is handed to the
     * presenter.
     */
    private KeyWordsBean keyWordsBean;
    /**
     * The same mark is written on saved history words and used to query and delete them, so all
     * three presenter calls address one group of history.
     */
    private String type = "HN_SEARCH_TYPE";
    /**
     * Last trimmed keyword that was searched; the three "more" footers pass it on to their
     * follow-up screens.
     */
    private String keyword = "";
    /**
     * The three result lists stay null until their first result arrives; showEmptyView treats null
     * and empty alike when deciding on the no-data message.
     */
    private List<BusinessEntity> matterDetailEntities;
    private List<InfoBean> infoBeans;
    private List<LightAppBean> lightAppBeans;
    /**
     * Read from preferences in initView with an empty default and sent with every requestRefresh
     * call.
     */
    private String resourceid = "";
    /**
     * toastMessage matches incoming messages against NO_HOTWORDS and NO_HISTORYWORDS to hide the
     * matching chip panel instead of showing a toast.
     */
    public static final String NO_HOTWORDS = "暂无热门搜索词";
    public static final String NO_HISTORYWORDS = "暂无搜索历史词";
    public static final String NO_LIGHTAPPS = "未搜索到服务项";
    public static final String NO_BANSHIS = "未搜索到办事项";


    /**
     * Starts the screen with no extras; all state is loaded in initView and initData.
     */
    public static void intent(Activity activity){
        activity.startActivity(new Intent(activity,BanshiLightAppSearchActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tlj_banshi_fuwu_activity;
    }

    @Override
    protected void initView() {
        topBar.setTitle("搜索");
        topBar.setOnLeftClickListener(this::onBackPressed);
        BarUtils.setStatusBarColor(this,Color.parseColor("#FFFFFF"),true);
        // Load-more is off, so the list can only be refreshed by pulling, which reruns the current
        // search.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        resourceid = SPUtils.init().getString("SEARCH_RESOURCE_ID","");
        initAdapters();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        infoRv.setLayoutManager(layoutManager);
        // A dedicated pool caps how many views of each view type are kept for reuse: one each for
        // types 98 and 99, and ten each for types 0, 1 and 2.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(98, 1);
        viewPool.setMaxRecycledViews(99, 1);
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 10);
        viewPool.setMaxRecycledViews(2, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        infoRv.setAdapter(delegateAdapter);
        // initAdapters must already have filled mAdapters, otherwise the list would have no
        // sections.
        delegateAdapter.addAdapters(mAdapters);
        // Must run after initAdapters, since it registers listeners on the section adapters that
        // initAdapters creates.
        setOnClick();
    }

    /**
     * Creates each section as a title, a list that starts empty and a "more" footer, each with its
     * own LinearLayoutHelper, then queues the nine adapters in display order.
     */
    private void initAdapters(){

        LinearLayoutHelper fuwullh = new LinearLayoutHelper();
        fuwuTitleAdapter = new ItemTitleAdapter(fuwullh, "服务事项");
        lightAppInfoAdapter = new LightAppInfoAdapter(new LinearLayoutHelper(),new ArrayList<>());
        lightLoadMoreAdapter = new LoadMoreAdapter(new LinearLayoutHelper(),"查看更多服务应用");

        LinearLayoutHelper banshilh = new LinearLayoutHelper();
        banshiTitleAdapter = new ItemTitleAdapter(banshilh, "相关服务");
        banshiInfoAdapter = new BanshiInfoAdapter(new LinearLayoutHelper(), new ArrayList<>());
        banshiLoadMoreAdapter = new LoadMoreAdapter(new LinearLayoutHelper(),"查看更多事项服务");

        LinearLayoutHelper infoTitlelh = new LinearLayoutHelper();
        infolistTitleAdapter = new ItemTitleAdapter(infoTitlelh, "相关资讯");
        LinearLayoutHelper infolh = new LinearLayoutHelper();
        titleInfolistAdapter = new OnlyTitleInfolistAdapter(infolh, new ArrayList<>());
        infoLoadMoreAdapter = new LoadMoreAdapter(new LinearLayoutHelper(),"查看更多政策法规");

        mAdapters.add(fuwuTitleAdapter);
        mAdapters.add(lightAppInfoAdapter);
        mAdapters.add(lightLoadMoreAdapter);

        mAdapters.add(banshiTitleAdapter);
        mAdapters.add(banshiInfoAdapter);
        mAdapters.add(banshiLoadMoreAdapter);

        mAdapters.add(infolistTitleAdapter);
        mAdapters.add(titleInfolistAdapter);
        mAdapters.add(infoLoadMoreAdapter);

    }

    private void setOnClick(){

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_txtClick();
            }
        });
        // Accepts both the IME search action and an enter key code as the action id; returning
        // true consumes the action so the keyboard does nothing further.
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_ENTER) {
                search_txtClick();
                return true;
            }
            return false;
        });

        // Clearing the text returns to the chip view: results and the empty message are hidden,
        // pull-to-refresh is disabled, and both chip lists are reloaded so any keyword saved by
        // the last search can appear.
        keywordEdit.setOnDeleteListener(() -> {
            tv_nodata.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            ll_flow_parent.setVisibility(View.VISIBLE);
            proRelLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);

            presenter.requestHotWords("74");
            presenter.queryHistoryWords(type);
        });
        iv_delete.setOnClickListener(v -> {
            // Repeated taps inside the double-click window are ignored, so one delete request goes
            // out per tap burst.
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (presenter!=null) {
                presenter.deleteHistoryWordsByType(type);
            }

        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                search_txtClick();
            }
        });

        // Tapped info items open through ListIntentMethod; anything that is not an InfoBean is
        // ignored.
        titleInfolistAdapter.setOnClickListener((o,p)->{
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (o!=null && o instanceof InfoBean){
                ListIntentMethod.intentActivity(this,(InfoBean)o,"");
            }
        });
        banshiLoadMoreAdapter.setOnClickListener(()->{
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // A fresh matter carries the keyword to the next screen as its taskName, so the shown
            // first matter keeps its own name.
            if (matterDetailEntities!=null && matterDetailEntities.size()>0){
                BusinessEntity businessEntity = new BusinessEntity();
                businessEntity.setTaskName(keyword);
                MoreBanshiSearchActivity.intentActivity(this,businessEntity);
            }
        });
        // The footer only acts once apps have been loaded, and it passes the keyword as resName
        // with an empty resourceId.
        lightLoadMoreAdapter.setOnClickListener(()->{
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (lightAppBeans!=null && lightAppBeans.size()>0){
                InfoBean infoBean = new InfoBean();
                infoBean.setResName(keyword);
                infoBean.setResourceId("");
                MoreLightAppSearchActivity.newInstance(this,infoBean);
            }
        });
        infoLoadMoreAdapter.setOnClickListener(()->{
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            // A fresh bean carries the keyword as resName with an empty resourceId, so the shown
            // first info keeps its own.
            if (infoBeans!=null && infoBeans.size()>0){
                InfoBean infoBean = new InfoBean();
                infoBean.setResName(keyword);
                infoBean.setResourceId("");
                MoreInfoSearchActivity.newInstance(this,infoBean);
            }
        });


    }

    @Override
    protected void initData() {
        // Pull-to-refresh starts enabled here, but the clear-text listener turns it off again.
        proRelLayout.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(true);
        //请求热门搜索词
        presenter.requestHotWords("74");
        //请求历史搜索词
        presenter.queryHistoryWords(type);
    }


    /**
     * Hides the keyboard, then validates and runs a search. Trimming means a blank entry such as "
     * " becomes "" and only produces the toast.
     */
    private void search_txtClick() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        keyword = keywordEdit.getText().toString().trim();
        if (keyword != null
                && !TextUtils.isEmpty(keyword)) {
            ll_flow_parent.setVisibility(View.GONE);
            proRelLayout.setVisibility(View.VISIBLE);
            keyWordsBean = new KeyWordsBean();
            keyWordsBean.setTime(System.currentTimeMillis());
            keyWordsBean.setKeyword(keyword);
            keyWordsBean.setMark(type);
            // The keyword is saved to history before either request goes out, on every valid
            // submission.
            presenter.insertHistoryWord(keyWordsBean);
            // The two requests come back separately through showMatterList and showRefreshList.
            // Each of those calls finishLoad and updates only its own sections.
            presenter.requestMatterInfos(keyword);
            presenter.requestRefresh(keyword,resourceid);
        } else {
            ToastUtils.showShort("请输入有效关键词");
        }

    }


    @Override
    public void setPresenter() {
        presenter = new BanshiLightAppSearchPresenter();
    }

    /**
     * Ends the refresh spinner and shows the no-data text only when matters, apps and info are all
     * null or empty. For example, if matters come back empty while apps and info are still null,
     * the text appears; a later showRefreshList then hides it again through finishLoad.
     */
    @Override
    public void showEmptyView() {
        refreshLayout.finishRefresh(true);
        proRelLayout.setVisibility(View.GONE);
        if ((matterDetailEntities==null || matterDetailEntities.size()<=0) &&
        (lightAppBeans==null || lightAppBeans.size()<=0) && (infoBeans == null || infoBeans.size()==0)){
            tv_nodata.setVisibility(View.VISIBLE);
        }else {
            tv_nodata.setVisibility(View.GONE);
        }

    }

    /**
     * Routes presenter messages: the two "no words" messages hide their chip panel, and any other
     * non-empty message is shown as a short toast.
     */
    @Override
    public void toastMessage(String msg) {
        proRelLayout.setVisibility(View.GONE);
        if (msg!=null && msg.equals(NO_HOTWORDS)){
            hotWordsParent.setVisibility(View.GONE);
        }else if (msg.equals(NO_HISTORYWORDS)){
            historyWordsParent.setVisibility(View.GONE);
        }else{
            if (!TextUtils.isEmpty(msg))
                ToastUtils.showShort(msg);
        }

    }

    @Override
    public void showMatterList(List<BusinessEntity> list) {
        finishLoad();
        matterDetailEntities = list;
        banshiTitleAdapter.show();
        banshiLoadMoreAdapter.hide();
        // Returning here leaves the title shown and the footer hidden without touching the list.
        if (banshiInfoAdapter == null) {
            return;
        }
        if (matterDetailEntities!=null && matterDetailEntities.size()>0){
            if (this.matterDetailEntities.size() > 4) {
                banshiInfoAdapter.notifyChange(this.matterDetailEntities.subList(0, 4));
                banshiLoadMoreAdapter.show();
            } else {
                banshiInfoAdapter.notifyChange(this.matterDetailEntities);
            }
            // Each tap builds a details page address from the entity's id and canHandle value and
            // opens it in HNWebviewActivity with empty extra arguments.
            banshiInfoAdapter.setOnClickListener((o, p) -> {
                if (o instanceof BusinessEntity && o != null) {
                    BusinessEntity entity = (BusinessEntity) o;
                    String url = "https://app.wssp.hainan.gov.cn/jmportal/web/hainnandetails/index.html?id="
                            + entity.getId() + "&fromType=" + entity.getCanHandle();
                    HNWebviewActivity.intentActivity(this, url, "",
                            "", "");
                }
            });
        }else{

            // An empty or null result clears the rows and hides the title, then re-checks whether
            // all three sections are empty.
            banshiInfoAdapter.notifyChange(this.matterDetailEntities);
            banshiTitleAdapter.hide();
            showEmptyView();
        }

    }

    /**
     * Shared by every result callback: it stops the refresh animation, reveals the result list and
     * hides the progress view and the empty message.
     */
    private void finishLoad(){
        refreshLayout.finishRefresh(true);
        refreshLayout.setVisibility(View.VISIBLE);
        proRelLayout.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
    }

    @Override
    public void showKeyWords(List<KeyWordsBean> list) {
        tv_nodata.setVisibility(View.GONE);
        proRelLayout.setVisibility(View.GONE);
        keyWordsBeans = list;
        if (keyWordsBeans != null ) {
            autoflow_hotsearch.removeAllViews();
            hotWordsParent.setVisibility(View.VISIBLE);
            hotWordsAdapter = new SearchFlowAdapter(this, keyWordsBeans);
            autoflow_hotsearch.setAdapter(hotWordsAdapter);
            hotWordsAdapter
                    .setOnItemClickListener((data, p) -> {
                        if (data instanceof KeyWordsBean) {
                            String history_key = ((KeyWordsBean) data).getKeyword();
                            if (history_key != null && !TextUtils.isEmpty(history_key)) {
                                keywordEdit.setText(history_key);
                                keywordEdit.setSelection(history_key
                                        .length());
                                search_txtClick();
                            }
                        }
                    });
        }
    }

    @Override
    public void showHistoryWords(List<KeyWordsBean> list) {
        tv_nodata.setVisibility(View.GONE);
        autoflow_historysearch.removeAllViews();
        historyWords = list;
        historyWordsAdapter = new SearchFlowAdapter(this, historyWords);
        autoflow_historysearch.setAdapter(historyWordsAdapter);
        historyWordsParent.setVisibility(View.VISIBLE);
        if (historyWordsAdapter!=null) {
            historyWordsAdapter
                    .setOnItemClickListener((data, p) -> {
                        if (data instanceof KeyWordsBean) {
                            String history_key = ((KeyWordsBean) data).getKeyword();
                            if (history_key != null && !TextUtils.isEmpty(history_key)) {
                                keywordEdit.setText(history_key);
                                keywordEdit.setSelection(history_key
                                        .length());
                                search_txtClick();
                            }
                        }
                    });

        }
    }

    @Override
    public void showRefreshList(List<InfoBean> list1, List<LightAppBean> list2) {
        finishLoad();
        infoBeans = list1;
        lightAppBeans = list2;

        //相关资讯
        infoLoadMoreAdapter.hide();
        // Returning here also skips the app section below, leaving its previous content in place.
        if (titleInfolistAdapter ==null){
            return;
        }
        if (this.infoBeans != null && this.infoBeans.size()>0) {
            infolistTitleAdapter.show();

            // Info shows its footer from four items upward, while apps and matters need more than
            // four. So exactly four info items show all four rows plus the footer.
            if (this.infoBeans.size() >= 4) {
                infoLoadMoreAdapter.show();
                titleInfolistAdapter.notifyChange(this.infoBeans.subList(0,4));
            } else {
                titleInfolistAdapter.notifyChange(this.infoBeans);
            }
        }else{
            // An empty info result clears the rows, hides the title and runs the all-empty check;
            // the app section is still updated afterward.
            titleInfolistAdapter.notifyChange(this.infoBeans);
            infolistTitleAdapter.hide();
            showEmptyView();
        }

        //应用服务
        lightLoadMoreAdapter.hide();
        if (lightAppInfoAdapter == null) {
            return;
        }
        // Same four-row cap as matters: for example, seven apps show four rows and the footer.
        if (lightAppBeans!=null && lightAppBeans.size()>0){
            fuwuTitleAdapter.show();
            if (lightAppBeans.size()>4){
                lightAppInfoAdapter.notifyChange(lightAppBeans.subList(0, 4));
                lightLoadMoreAdapter.show();
            }else {
                lightAppInfoAdapter.notifyChange(lightAppBeans);
            }

            // A tapped app opens in AppWebviewActivity with its url, name and id; the name is
            // passed twice, in two argument positions.
            lightAppInfoAdapter.setOnClickListener((o,p)->{
                if (o instanceof LightAppBean){
                    LightAppBean lightAppBean = (LightAppBean) o;
                    AppWebviewActivity.intentActivity(this,lightAppBean.getUrl(),lightAppBean.getAppname(),"","",
                            lightAppBean.getAppid(),lightAppBean.getAppname(),"");
                }
            });

        }else {
            lightAppInfoAdapter.notifyChange(lightAppBeans);
            fuwuTitleAdapter.hide();
            showEmptyView();
        }

    }

    @Override
    public void showRefreshError() {
        finishLoad();
        infoBeans = new ArrayList<>();
        titleInfolistAdapter.notifyChange(new ArrayList<>());
        showEmptyView();
        infolistTitleAdapter.hide();
        infoLoadMoreAdapter.hide();

    }
}
