/*
 * Sorts a floor's component beans into top, content and bottom groups by each bean's code string,
 * and builds a vertical RecyclerView adapter for each group. filter walks the input once, writes
 * position fields into the beans' config, and hands the three lists to a CallBack; the three
 * adapter builders are then fed those lists. The first header-type bean goes to the top group and
 * every later one falls into content. News and hybAnchorList beans go to the bottom, and
 * everything else is content. Each builder gets its adapter from
 * FloorAdapterHelper.containerAdapter, sets up the layout manager and loads the data.
 */
package com.eldero.hnzwfw.android.activity.floor.config;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppDiscountTicketBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHealthCardBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHomeCalendarBarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHomeNewCalendarBarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHomeNewsBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHomeSearchBarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHomeWeatherBarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4HotItemsBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4HqzcBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4LocalWeatherBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4MyAccountBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4MyAssetBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4MyIdCardsBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4MyNoticeBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4MyServiceFootprintBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4QjdListBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHyb4TopBarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybActivityListBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybAnchorListBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybArticleListBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybBizImageTextGridBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybChangeSiteBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybCompanyInfoBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybHydRecommendBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybLatestAppointmentBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybMSJxNoticeBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybMyInfoBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybMyLicenseBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybSearchBarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybTitleBarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybUniversalCalendarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHybUniversalNoticeBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppHzyMineInfoBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppMineHonorBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppMineInfoBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppMinePointsBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppMyCertificateBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppNavBeanBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppNewNavBarBeanBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppNewSearchBarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppOneCodeCarTitleBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppOnecodeConcertFontBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppOnecodeConcertInfoBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppOnecodeVenueServiceBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppTopBarBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.viewbinder.AppWorkMyIdCardBinder;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeNewsBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeSearchBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybSearchBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybTitleBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppNavBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOneCodeCarTitleBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppTopBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.NavBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.affairs.AppHybAnchorListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @program: 楼层组件模块分类器
 * @description: 对楼层的组件进行分类
 **/
public class ComponentFilter {

    /**
     * Receives the three buckets (content, top, bottom), each in input order. It is called
     * synchronously, on the caller's thread, and only for a non-empty input list.
     */
    public interface CallBack {
        /**
         * filter passes its otherList here as contentList, so the first argument carries every
         * bean that was neither placed at the top nor sent to the bottom; the argument order
         * differs from the order in which filter declares the lists.
         */
        void onResult(List<BaseComponentBean> contentList, List<BaseComponentBean> topList, List<BaseComponentBean> bottomList);
    }

    /**
     * Initialization-on-demand holder: the JVM creates sInstance when Holder is first loaded,
     * which happens on the first getInstance call, and class loading guarantees that creation
     * happens once even across threads.
     */
    private static class Holder {
        private static final ComponentFilter sInstance = new ComponentFilter();
    }

    /**
     * Every caller shares the one instance; it keeps no fields, so nothing carries over between
     * filter calls except the changes made to the beans themselves.
     */
    public static ComponentFilter getInstance() {
        return Holder.sInstance;
    }

    /**
     * dropList must not be null, since size() is called on it directly. Each non-null bean must
     * have a non-null code, and a bean whose code names one of the header or bottom types must be
     * of the matching bean class, or the cast throws ClassCastException. Null beans are skipped
     * and appear in no list. The beans are changed in place: their config fields are overwritten,
     * so calling filter twice on the same beans rewrites them.
     */
    public void filter(List<BaseComponentBean> dropList, boolean isAppTab, CallBack callBack) {

        if (dropList.size() > 0) {

            List<BaseComponentBean> topList = new ArrayList<>();
            List<BaseComponentBean> bottomList = new ArrayList<>();
            List<BaseComponentBean> otherList = new ArrayList<>();

            int n = dropList.size();

            // Only ever 0 or 1: it rises only in the branch taken while it is not 1, so just the
            // first header-type bean of the list goes to the top and every later one is set to
            // "other". For input [topBar, appNav, news, a bean of any other code] the result is
            // top [topBar], content [appNav, that other bean], bottom [news], and appNav gets
            // positionIndex 1.
            int topHeaderCount = 0;
            for (int i = 0; i < n; i++) {

                BaseComponentBean bean = dropList.get(i);
                if (bean != null) {
                    if (bean.code.equals("appHomeSearchBar")) {
                        AppHomeSearchBean newSearchBean = (AppHomeSearchBean) bean;
                        // A demoted search bar gets positionIndex 1 and the top one gets 0;
                        // isAppTab is copied into the config whichever branch runs.
                        if (topHeaderCount == 1) {
                            newSearchBean.config.positionType = "other";
                            newSearchBean.config.positionIndex = 1;
                        } else {
                            newSearchBean.config.positionType = "top";
                            newSearchBean.config.positionIndex = 0;
                            topHeaderCount++;
                        }
                        newSearchBean.config.isAppTab = isAppTab;
                        filterInner(newSearchBean, i, newSearchBean.config.positionType, topList, bottomList, otherList);
                    } else if (bean.code.equals("appNav")) {
                        AppNavBean navBean = (AppNavBean) bean;

                        if (topHeaderCount == 1) {
                            navBean.config.positionType = "other";
                            navBean.config.positionIndex = 1;
                        } else {
                            navBean.config.positionType = "top";
                            navBean.config.positionIndex = 0;
                            topHeaderCount++;
                        }

                        // isAppTab is written for search bars, appNav, navBar, topBar and both hyb
                        // bars, but not for card headers, news or anchor lists.
                        navBean.config.isAppTab = isAppTab;
                        filterInner(navBean, i, navBean.config.positionType, topList, bottomList, otherList);
                    } else if (bean.code.equals("navBar")) {
                        NavBarBean newNavBarBeanBean = (NavBarBean) bean;

                        if (topHeaderCount == 1) {
                            newNavBarBeanBean.config.positionType = "other";
                            newNavBarBeanBean.config.positionIndex = 1;
                        } else {
                            newNavBarBeanBean.config.positionType = "top";
                            newNavBarBeanBean.config.positionIndex = 0;
                            topHeaderCount++;
                        }
                        newNavBarBeanBean.config.isAppTab = isAppTab;

                        filterInner(newNavBarBeanBean, i, newNavBarBeanBean.config.positionType, topList, bottomList, otherList);
                    } else if (bean.code.equals("onecodeCardHeader")) {
                        // Card headers take part in the one-header rule and increment the counter,
                        // but unlike the other header types they get no positionIndex and no
                        // isAppTab value here.
                        AppOneCodeCarTitleBean oneCarTitleBean = (AppOneCodeCarTitleBean) bean;
                        if (topHeaderCount == 1) {
                            oneCarTitleBean.config.positionType = "other";
                        } else {
                            oneCarTitleBean.config.positionType = "top";
                            topHeaderCount++;
                        }
                        filterInner(oneCarTitleBean, i, oneCarTitleBean.config.positionType, topList, bottomList, otherList);
                    } else if (bean.code.equals("news")) {
                        AppHomeNewsBean newNewsBean = (AppHomeNewsBean) bean;
                        // News beans always go to the bottom group and leave the header counter
                        // untouched, so a news bean placed before the first header does not stop
                        // that header from reaching the top.
                        newNewsBean.config.positionType = "bottom";
                        filterInner(newNewsBean, i, "bottom", topList, bottomList, otherList);
                    } else if (bean.code.equals("topBar")) {
                        AppTopBarBean tobBarBean = (AppTopBarBean) bean;
                        if (topHeaderCount == 1) {
                            tobBarBean.config.positionType = "other";
                            tobBarBean.config.positionIndex = 1;
                        } else {
                            tobBarBean.config.positionType = "top";
                            tobBarBean.config.positionIndex = 0;
                            topHeaderCount++;
                        }
                        tobBarBean.config.isAppTab = isAppTab;
                        filterInner(tobBarBean, i, tobBarBean.config.positionType, topList, bottomList, otherList);
                    } else if (bean.code.equals("hybSearchBar")) {
                        AppHybSearchBarBean hybSearchBar = (AppHybSearchBarBean) bean;
                        // Here a demoted bar records its own input index i as positionIndex,
                        // instead of the fixed 1 used by the earlier header types; a hybSearchBar
                        // at index 3 after a topBar gets positionIndex 3.
                        if (topHeaderCount == 1) {
                            hybSearchBar.config.positionType = "other";
                            hybSearchBar.config.positionIndex = i;
                        } else {
                            hybSearchBar.config.positionType = "top";
                            hybSearchBar.config.positionIndex = 0;
                            topHeaderCount++;
                        }
                        hybSearchBar.config.isAppTab = isAppTab;
                        filterInner(hybSearchBar, i, hybSearchBar.config.positionType, topList, bottomList, otherList);
                    } else if (bean.code.equals("hybTitleBar")) {
                        AppHybTitleBarBean hybTitleBar = (AppHybTitleBarBean) bean;
                        // As with hybSearchBar, a demoted title bar records its input index i, not
                        // 1.
                        if (topHeaderCount == 1) {
                            hybTitleBar.config.positionType = "other";
                            hybTitleBar.config.positionIndex = i;
                        } else {
                            hybTitleBar.config.positionType = "top";
                            hybTitleBar.config.positionIndex = 0;
                            topHeaderCount++;
                        }
                        hybTitleBar.config.isAppTab = isAppTab;
                        filterInner(hybTitleBar, i, hybTitleBar.config.positionType, topList, bottomList, otherList);
                    } else if (bean.code.equals("hybAnchorList")) {
                        AppHybAnchorListBean anchorListBean = (AppHybAnchorListBean) bean;
                        // Anchor lists, like news, always go to the bottom and do not count as
                        // headers.
                        anchorListBean.config.positionType = "bottom";
                        filterInner(anchorListBean, i, "bottom", topList, bottomList, otherList);
                    } else {
                        // Any code not matched above, including unknown ones, lands in the content
                        // group with its config left as it was.
                        filterInner(bean, i, "other", topList, bottomList, otherList);
                    }
                }
            }

            // A null callBack is allowed; the config changes on the beans still happen, but the
            // grouped lists are dropped.
            if (callBack != null) {
                callBack.onResult(otherList, topList, bottomList);
            }

        }
    }

    /**
     * Routes by exact string match: "top" and "bottom" select those lists, and any other value,
     * "other" included, goes to otherList. Since beans are appended one by one, each group keeps
     * the input order.
     */
    private void filterInner(BaseComponentBean bean, int index,
                             String type, List<BaseComponentBean> topList,
                             List<BaseComponentBean> bottomList,
                             List<BaseComponentBean> otherList) {
        if (type.equals("top")) {
            topList.add(bean);
        } else if (type.equals("bottom")) {
            bottomList.add(bean);
        } else {
            otherList.add(bean);
        }
    }

    /**
     * 获取顶部布局
     *
     * @param context
     * @param dropList
     * @param recyclerView
     * @param itemEvent
     * @return
     */
    public QUIRecyclerAdapter getTopContentRecyclerAdapter(
            Context context,
            List<BaseComponentBean> dropList,
            RecyclerView recyclerView,
            ItemEvent itemEvent, int top) {
        // One binder is added per bean whose code is a header type, in list order, so two beans
        // with the same code add two binders of the same class; beans of other codes add none. The
        // loop reads bean.code directly, so the list must hold no null beans, which is true of
        // lists produced by filter.
        List<Object> itemData = FloorDataUtils.convert2ObjList(dropList);
        List<QUIAdapterBinder> viewBinders = new ArrayList<>();
        // An empty dropList leaves viewBinders empty; the RecyclerView is still configured and an
        // adapter is still returned.
        if (dropList != null && dropList.size() > 0) {
            for (BaseComponentBean bean : dropList) {

                // The codes checked here are the header types that filter can place at the top;
                // news, hybAnchorList and other codes fall through without a binder.
                if (bean.code.equals("appHomeSearchBar")) {
                    viewBinders.add(new AppHomeSearchBarBinder());
                } else if (bean.code.equals("appNav")) {
                    viewBinders.add(new AppNavBeanBinder());
                } else if (bean.code.equals("navBar")) {
                    viewBinders.add(new AppNewNavBarBeanBinder());
                } else if (bean.code.equals("onecodeCardHeader")) {
                    viewBinders.add(new AppOneCodeCarTitleBinder());
                } else if (bean.code.equals("topBar")) {
                    viewBinders.add(new AppTopBarBinder());
                } else if (bean.code.equals("hybSearchBar")) {
                    viewBinders.add(new AppHybSearchBarBinder());
                } else if (bean.code.equals("hybTitleBar")) {
                    viewBinders.add(new AppHybTitleBarBinder());
                }
                // Every bean in the list, matched or not, gets offsetY set to the top argument.
                bean.offsetY = top;
            }
        }

        // The adapter is returned without being attached: this method only sets the layout
        // manager, animator and fixed-size flag on recyclerView, so attaching the adapter is left
        // to the caller.
        QUIRecyclerAdapter rotateAdapter = FloorAdapterHelper.containerAdapter(context, viewBinders, itemEvent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize(true) tells RecyclerView that changes to the adapter's items do not
        // change its own size, so it can skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        rotateAdapter.getAdapterDatas().setDatas(itemData);

        return rotateAdapter;
    }

    /**
     * 获取中部布局
     *
     * @param context
     * @param dropList
     * @param recyclerView
     * @param itemEvent
     * @return
     */
    public QUIRecyclerAdapter getContentRecyclerAdapter(
            Context context,
            List<BaseComponentBean> dropList,
            RecyclerView recyclerView,
            ItemEvent itemEvent) {

        // Unlike the top and bottom builders, the binder set is fixed and does not depend on
        // dropList, so any bean handled by one of these binders can be shown in the content list;
        // offsetY is not touched here.
        List<Object> itemData = FloorDataUtils.convert2ObjList(dropList);
        List<QUIAdapterBinder> viewBinders = new ArrayList<>();
        viewBinders.add(new AppHyb4TopBarBinder());
        viewBinders.add(new AppHyb4MyNoticeBinder());
        viewBinders.add(new AppHyb4MyAccountBinder());
        viewBinders.add(new AppHyb4LocalWeatherBinder());
        viewBinders.add(new AppHyb4MyIdCardsBinder());
        viewBinders.add(new AppHyb4QjdListBinder());
        viewBinders.add(new AppHyb4HqzcBinder());
        viewBinders.add(new AppHyb4MyAssetBinder());
        viewBinders.add(new AppHyb4MyServiceFootprintBinder());
        viewBinders.add(new AppHyb4HotItemsBinder());

        viewBinders.add(new AppHomeSearchBarBinder());
        viewBinders.add(new AppHomeCalendarBarBinder());
        viewBinders.add(new AppHomeNewCalendarBarBinder());
        viewBinders.add(new AppHomeWeatherBarBinder());
        viewBinders.add(new AppNavBeanBinder());
        viewBinders.add(new AppMineInfoBinder());
        viewBinders.add(new AppMineHonorBinder());
        viewBinders.add(new AppMinePointsBinder());
        viewBinders.add(new AppWorkMyIdCardBinder());


        viewBinders.add(new AppHomeNewsBinder());
        viewBinders.add(new AppOneCodeCarTitleBinder());
        viewBinders.add(new AppDiscountTicketBinder());
        viewBinders.add(new AppOnecodeVenueServiceBinder());
        viewBinders.add(new AppMyCertificateBinder());


        viewBinders.add(new AppHealthCardBinder());


        viewBinders.add(new AppOnecodeConcertFontBinder());
        viewBinders.add(new AppOnecodeConcertInfoBinder());

        viewBinders.add(new AppNewNavBarBeanBinder());
        viewBinders.add(new AppNewSearchBarBinder());

        viewBinders.add(new AppHzyMineInfoBinder());

        viewBinders.add(new AppTopBarBinder());
        viewBinders.add(new AppHybSearchBarBinder());
        viewBinders.add(new AppHybChangeSiteBinder());
        viewBinders.add(new AppHybMyInfoBinder());
        viewBinders.add(new AppHybCompanyInfoBinder());
        viewBinders.add(new AppHybTitleBarBinder());
        viewBinders.add(new AppHybMyLicenseBinder());
        viewBinders.add(new AppHybAnchorListBinder());

        viewBinders.add(new AppHybLatestAppointmentBinder());

        viewBinders.add(new AppHybBizImageTextGridBinder());
        viewBinders.add(new AppHybHydRecommendBinder());
        viewBinders.add(new AppHybUniversalNoticeBinder());
        viewBinders.add(new AppHybArticleListBinder());
        viewBinders.add(new AppHybActivityListBinder());
        viewBinders.add(new AppHybUniversalCalendarBinder());


        viewBinders.add(new AppHybMSJxNoticeBinder());

        // Built the same way as the top adapter: a vertical LinearLayoutManager, the default item
        // animator and a fixed size, with the data loaded last and the adapter returned
        // unattached.
        QUIRecyclerAdapter rotateAdapter = FloorAdapterHelper.containerAdapter(context, viewBinders, itemEvent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        rotateAdapter.getAdapterDatas().setDatas(itemData);

        return rotateAdapter;
    }

    /**
     * 获取底部布局
     *
     * @param context
     * @param dropList     底部的组件列表
     * @param recyclerView 控件（布局用）
     * @param itemEvent
     * @return
     */
    public QUIRecyclerAdapter getBottomContentRecyclerAdapter(
            Context context,
            List<BaseComponentBean> dropList,
            RecyclerView recyclerView,
            ItemEvent itemEvent) {

        // Binders are added only for hybAnchorList beans, one per such bean; other codes in the
        // bottom list, such as news, add no binder here.
        List<Object> itemData = FloorDataUtils.convert2ObjList(dropList);
        List<QUIAdapterBinder> viewBinders = new ArrayList<>();
        if (dropList != null && dropList.size() > 0) {
            for (BaseComponentBean bean : dropList) {
                if (bean.code.equals("hybAnchorList")) {
                    viewBinders.add(new AppHybAnchorListBinder());
                }
            }
        }

        QUIRecyclerAdapter rotateAdapter = FloorAdapterHelper.containerAdapter(context, viewBinders, itemEvent);
        // Here the orientation and reverseLayout=false are passed to the constructor, and the
        // anonymous subclass overrides canScrollVertically, so this list's own layout manager does
        // not handle vertical scroll gestures.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                // the list itself never scrolls vertically
                return false;
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // As in the other builders, the data is set on the adapter last, and the adapter is
        // returned without being attached to recyclerView.
        rotateAdapter.getAdapterDatas().setDatas(itemData);

        return rotateAdapter;
    }
}
