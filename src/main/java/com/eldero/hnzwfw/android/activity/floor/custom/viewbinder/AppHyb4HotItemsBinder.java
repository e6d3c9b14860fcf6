/*
 * Builds the hot-search floor of the service page: a title row above a vertical list that mixes
 * hot affairs and hot services. Binding first collapses the title, then getData either shows the
 * JSON array cached in shared preferences or calls fetchDate, which posts to the search/hot-search
 * endpoint. A non-empty result expands the title, fills a fresh inner adapter and overwrites the
 * cache, while an empty or failed result collapses the title. The change button re-runs getData in
 * refresh mode, which shows the cache at once and then always fetches. The inner binder renders
 * each JSONObject row, sets its click target from its type field and hides the divider under the
 * last row.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.request.HotAffairsReq;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4HotItemsBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页面热门搜索楼层。
 */
public class AppHyb4HotItemsBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int position, Object dataItem) {
        // Matches the exact runtime class, so a subclass of the bean is not claimed by this
        // binder.
        return dataItem.getClass() == AppHyb4HotItemsBean.class;
    }

    /**
     * Hides the title row by setting its height to 0 rather than changing its visibility; the cast
     * requires the row's parent to be a LinearLayout.
     */
    private void setGone(QUIAdapterHolder holder) {
        RelativeLayout rl_title = (RelativeLayout)holder.findView(R.id.rl_title);
        //获取控件对象后，在java代码中动态修改其属性
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rl_title.getLayoutParams();
        param.height = 0;
        rl_title.setLayoutParams(param);
    }
    private void setVisible(QUIAdapterHolder holder) {
        RelativeLayout rl_title = (RelativeLayout)holder.findView(R.id.rl_title);
        //获取控件对象后，在java代码中动态修改其属性
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rl_title.getLayoutParams();
        // Restores the title height by converting 82 design units into pixels for the current
        // screen, undoing the 0 set by setGone.
        param.height = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(),82);;
        rl_title.setLayoutParams(param);
    }

    /**
     * Builds the request body from the floor config and reports through completionWithOne, passing
     * either a non-empty JSONArray or null; callers treat null as nothing to show.
     */
    private void fetchDate(AppHyb4HotItemsBean item ,CompletionWithOne completionWithOne) {
        JSONObject jsonObject = new JSONObject();
        /** 共xx条 */
        jsonObject.put("total",item.config.showCount);
        /** 热门服务 */
        JSONObject hotSearchServiceVO = new JSONObject();
        hotSearchServiceVO.put("serviceNum",item.config.hotServiceCount);
        /** 热词搜索 */
        JSONObject affairsVO = new JSONObject();
        affairsVO.put("agentTypeCode",item.config.agentTypeCode);
        affairsVO.put("id",item.config.subjectID);
        affairsVO.put("n",item.config.hotAffairCount);
        // The region is taken from the most detailed city the city manager holds, so results
        // follow the user's currently selected area.
        affairsVO.put("regionId", cityManager.getInstance().getMostDetailedCityInfo().areaCode);

        jsonObject.put("hotSearchServiceVO",hotSearchServiceVO);
        jsonObject.put("affairsVO",affairsVO);

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("search/hot-search"), jsonObject, getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String code, String msg) {
                // A failed request is reported the same way as an empty result, so the floor
                // collapses instead of showing an error.
                completionWithOne.completion(null);
            }

            @Override
            public void onSuccess(Object o) {
                // The success payload is cast straight to JSONArray, so any other payload type
                // throws here.
                JSONArray jsonArray = (JSONArray) o;
                if (jsonArray.size() <= 0) {
                    completionWithOne.completion(null);
                }else{
                    completionWithOne.completion(jsonArray);
                }
            }
        });
    }

    /**
     * Each call creates a new adapter and attaches it to the list, which drops rows from any
     * earlier call before cache or network data is added.
     */
    private void getData(Context context, final AppHyb4HotItemsBean item,QUIAdapterHolder holder,boolean isFistRequest){
        HotAffairsReq req = new HotAffairsReq();
        req.n = item.config.showCount;
        req.agentTypeCode = item.config.agentTypeCode;
        req.id = item.config.subjectID;


        final RecyclerView mRecyclerView = holder.findView(R.id.item_rv);
        //点击事件
        ItemEvent itemEvent = new ItemEvent() {
            @Override
            public void onItemClick(int subPosition, int position, Object object) {
            }
        };
        final QUIRecyclerAdapter mRecyclerAdapter = new QUIRecyclerAdapter(context, itemEvent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mRecyclerAdapter);
        String hotItemInfo = ApSharePreferenceManager.getHotItemInfoV2();
        // On the first bind a cached list skips the network entirely, so the cache is refreshed
        // only through the change button.
        if (isFistRequest) {
            if (hotItemInfo !="") {
                setVisible(holder);
                JSONArray jsonArray = JSONUtil.json2Bean(hotItemInfo, JSONArray.class);
                // The inner binder is given the row count so it can recognise the last row and
                // hide its divider.
                mRecyclerAdapter.getAdapterAttacher().addBinder(new AppHyb4HotItemBinder(jsonArray.size()));
                mRecyclerAdapter.getAdapterDatas().setDatas(jsonArray);
            } else {
                //请求新数据
                fetchDate(item, new CompletionWithOne() {
                    @Override
                    public void completion(final Object o) {
                        if (o != null) {
                            setVisible(holder);
                            JSONArray hotItemArray = (JSONArray) o;
                            mRecyclerAdapter.getAdapterAttacher().addBinder(new AppHyb4HotItemBinder(hotItemArray.size()));
                            mRecyclerAdapter.getAdapterDatas().setDatas(hotItemArray);
                            // The fresh result replaces the cache that the next first bind will
                            // read.
                            ApSharePreferenceManager.setHotItemInfoV2(hotItemArray.toJSONString());
                        } else {
                            //数据为空，隐藏
                            setGone(holder);
                        }
                    }
                });
            }
        }else{
            // In refresh mode any cached rows are shown at once, and the request below then
            // replaces them with server data.
            if (hotItemInfo != "") {
                setVisible(holder);
                JSONArray jsonArray = JSONUtil.json2Bean(hotItemInfo, JSONArray.class);
                mRecyclerAdapter.getAdapterAttacher().addBinder(new AppHyb4HotItemBinder(jsonArray.size()));
                mRecyclerAdapter.getAdapterDatas().setDatas(jsonArray);
            }
            fetchDate(item, new CompletionWithOne() {
                @Override
                public void completion(Object o) {
                    if (o != null) {
                        setVisible(holder);

                        JSONArray hotItemArray = (JSONArray) o;
                        mRecyclerAdapter.getAdapterAttacher().addBinder(new AppHyb4HotItemBinder(hotItemArray.size()));
                        mRecyclerAdapter.getAdapterDatas().setDatas(hotItemArray);
                        ApSharePreferenceManager.setHotItemInfoV2(hotItemArray.toJSONString());
                    } else {
                        //数据为空，隐藏
                        setGone(holder);
                    }
                }
            });
        }
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, int itemPosition, Object dataItem, ItemEvent viewEvent) {
        // Starts collapsed, so the title only appears once cached or fetched rows are available.
        setGone(holder);
        final AppHyb4HotItemsBean item = (AppHyb4HotItemsBean) dataItem;

        TextView view_title = holder.findView(R.id.tv_title);
        String title = item.config.title;
        // A null or empty configured title leaves the layout's default text in place.
        if (title != null&&!title.equals("")) {
            view_title.setText(item.config.title);
        }
        getData(context,item,holder,true);

        LinearLayout ll_change = holder.findView(R.id.ll_change);
        ll_change.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                    // Refresh mode: the cache is shown first, then the list is always fetched
                    // again.
                    getData(context,item,holder,false);
            }
        });

    }

    /**
     * Binds one hot row; total is the number of rows in its list and is used only for the divider
     * check.
     */
    public class AppHyb4HotItemBinder implements QUIAdapterBinder {
        private int total = 0;

        public AppHyb4HotItemBinder(int total) {
            super();
            this.total = total;
        }


        @Override
        public boolean accept(int position, Object dataItem) {
            // Only plain JSONObject elements of the result array are accepted as rows.
            return dataItem.getClass() == JSONObject.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int itemPosition, Object dataItem, ItemEvent viewEvent) {
            final JSONObject hybHotItemsBean = (JSONObject) dataItem;

            RelativeLayout rl_root = holder.findView(R.id.rl_root);
            // Type 2 is a hot affair, whose name and affairId come from govLabelAffairDTO; the id
            // is passed as resourceId to the handling-guideline page.
            if (hybHotItemsBean.getString("type").equals("2")) {
                rl_root.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        List<FloorClickUtil.UrlParam> fUrlParams = new ArrayList<>();
                       fUrlParams.add(new FloorClickUtil.UrlParam("resourceId", hybHotItemsBean.getJSONObject("govLabelAffairDTO").getString("affairId")));
                        FloorClickUtil.Click("handling-guideline", fUrlParams);
                    }
                });
                TextView view_itemname = holder.findView(R.id.item_name);
                view_itemname.setText(hybHotItemsBean.getJSONObject("govLabelAffairDTO").getString("affairName"));
            } else if (hybHotItemsBean.getString("type").equals("1")) {
                rl_root.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        FloorClickUtil.Click(hybHotItemsBean.getJSONObject("searchHotServiceDTO").getString("sourceName"), hybHotItemsBean.getJSONObject("searchHotServiceDTO").getString("sourceType"), null);
                    }
                });
                TextView view_itemname = holder.findView(R.id.item_name);
                view_itemname.setText(hybHotItemsBean.getJSONObject("searchHotServiceDTO").getString("displayName"));
            }

            View view_line = holder.findView(R.id.line);
            // Hides the divider only under the last row: with total 5, position 4 hides it and
            // positions 0 to 3 show it.
            view_line.setVisibility(itemPosition == total - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hybhotitem;
        }
    }


    @Override
    public int getBinderContentView() {
        // Layout for the whole floor, holding the title row, the change button and the inner list.
        return R.layout.floor_custom_hybhotitems;
    }


}
