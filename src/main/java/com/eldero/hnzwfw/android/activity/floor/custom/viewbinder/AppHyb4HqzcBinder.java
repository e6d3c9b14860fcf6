/*
 * Binds a policy card: it wires the header and the two entry tiles to FloorClickUtil, starts four
 * independent POST requests, and sets up three tabs that share one RecyclerView. The statistics
 * response fills three counters. The three list responses are kept in the fields sxtjData,
 * zcsxData and zcjdData. A tab tap restyles the tabs through selectTab and rebuilds the shared
 * list from the matching field with one of the three nested row binders. Only the first list is
 * drawn when it arrives, and only if tab 1 is still selected at that moment. Each row binder fills
 * its texts, opens a detail page by the row's id on tap, and hides the bottom divider on the last
 * row.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4HqzcBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *  惠企政策
 */
public class AppHyb4HqzcBinder implements QUIAdapterBinder {

    /*
     * 惠企政策列表数据
     */
    private JSONArray sxtjData = null;
    /**
     * Filled by the policyNewPage callback and read by the second tab's handler. It stays null
     * until that response arrives, so an earlier tap only restyles the tabs and leaves the list as
     * it was.
     */
    private JSONArray zcsxData = null;
    /**
     * Filled by the policyInterpretation callback and read only by the third tab's handler.
     */
    private JSONArray zcjdData = null;

    @Override
    public boolean accept(int position, Object item) {
        // Matches only the exact bean class, so a subclass of AppHyb4HqzcBean is not bound here.
        return item.getClass() == AppHyb4HqzcBean.class;
    }

    @Override
    public int getBinderContentView() {
        // This layout must contain every view id looked up below, including rv, the three labels
        // and the three indicators.
        return R.layout.floor_custom_hyb_4_hqzc;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
        // accept admits only AppHyb4HqzcBean items, so the cast holds for every item this binder
        // is given.
        AppHyb4HqzcBean bean = (AppHyb4HqzcBean) item;

        // The header "more" link and the right arrow each log a click through AnalyticsRecord and
        // then route by a fixed key with no extra parameters.
        holder.findView(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new AnalyticsRecord().onClick();
                FloorClickUtil.Click("haiyidui",null);
            }
        });

        holder.findView(R.id.iv_right).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new AnalyticsRecord().onClick();
                FloorClickUtil.Click("hqzcmore",null);
            }
        });

        // The left tile reads bean.config.wyzzc, and the right tile below mirrors it with znppzc.
        holder.findView(R.id.rl_left).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new AnalyticsRecord().onClick();
                // The tile routes by source only when both $sourceName and $sourceType are
                // non-empty. If either is empty, for example a name with an empty type, it routes
                // through linkConfig instead.
                if( TextUtils.isEmpty(bean.config.wyzzc.$sourceType) || TextUtils.isEmpty(bean.config.wyzzc.$sourceName)){
                    FloorClickUtil.Click(bean.config.wyzzc.linkConfig);
                }else {
                    FloorClickUtil.Click(bean.config.wyzzc.$sourceName,bean.config.wyzzc.$sourceType,null);
                }
            }
        });

        holder.findView(R.id.rl_right).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new AnalyticsRecord().onClick();
                if( TextUtils.isEmpty(bean.config.znppzc.$sourceType) || TextUtils.isEmpty(bean.config.znppzc.$sourceName)){
                    FloorClickUtil.Click(bean.config.znppzc.linkConfig);
                }else {
                    FloorClickUtil.Click(bean.config.znppzc.$sourceName,bean.config.znppzc.$sourceType,null);
                }
            }
        });

        // The counters are filled only when a non-null JSON object comes back. On failure they
        // keep whatever the layout or an earlier bind showed.
        fetchPolicyStatistics(new CompletionWithOne() {
            @Override
            public void completion(Object obj) {
                // Missing keys read as 0, so the counters show "0", "0.0" and "0".
                // The amount keeps the server's decimal digits in plain form, and the count shows
                // as a whole number.
                JSONObject result = (JSONObject) obj;
                // 设置相应字段的内容
                ((TextView)holder.findView(R.id.tv_sxzc_num)).setText(Integer.toString(result.getIntValue("policyNum")));
                ((TextView)holder.findView(R.id.tv_dxje_num)).setText(toPlainAmount(result.getBigDecimal("cashAmount")));
                ((TextView)holder.findView(R.id.tv_dxbs_num)).setText(Long.toString(result.getLongValue("cashNum")));
            }
        });

        // 设置 tv : 默认设置
        // The first tab is the default selection, matching the list that the recommendPage
        // response draws on arrival.
        selectTab(holder, 1);

        // The first tab's list is drawn as soon as its data arrives while that tab is selected. The second and third
        // tabs just store their data and draw it when tapped.
        fetchRecommendPage(new CompletionWithOne() {
            @Override
            public void completion(Object obj) {
                // The field outlives this bind, so the latest response is what later taps on the
                // first tab draw from.
                sxtjData = (JSONArray) obj;
                // Indicator 1's visibility shows whether tab 1 is still selected. If the user
                // tapped tab 2 before this response arrived, indicator 1 is GONE, the list is not
                // replaced, and tab 2's rows stay.
                if(sxtjData!=null && holder.findView(R.id.v_indicator_1).getVisibility() == View.VISIBLE){
                    initSxtjItemData(holder, sxtjData, itemEvent);
                }
            }
        });
        fetchPolicyNewPage(new CompletionWithOne() {
            @Override
            public void completion(Object obj) {
                // The data is only stored here; the second tab's handler draws it.
                zcsxData = (JSONArray) obj;
            }
        });
        fetchPolicyInterpretation(new CompletionWithOne() {
            @Override
            public void completion(Object obj) {
                zcjdData = (JSONArray) obj;
            }
        });
        // Every tab handler restyles all three labels and all three indicators through selectTab, so
        // exactly one label is dark and bold and one indicator is visible.
        holder.findView(R.id.ll_hqzc_item1).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                selectTab(holder, 1);
                // A null field means the response has not arrived or came back empty. The tab is
                // still restyled, but the list keeps its earlier rows.
                if(sxtjData!=null){
                    initSxtjItemData(holder, sxtjData, itemEvent);
                }
            }
        });
        holder.findView(R.id.ll_hqzc_item2).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                selectTab(holder, 2);
                if(zcsxData!=null){
                    initZcsxItemData(holder, zcsxData, itemEvent);
                }
            }
        });
        holder.findView(R.id.ll_hqzc_item3).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                selectTab(holder, 3);
                if(zcjdData!=null){
                    initZcjdItemData(holder, zcjdData, itemEvent);
                }
            }
        });
    }

    /**
     * Styles tab n (1 to 3) as selected: its label dark and bold with its indicator shown, the
     * other labels grey and normal with their indicators hidden.
     */
    private static void selectTab(QUIAdapterHolder holder, int n) {
        // Labels and indicators are paired by array index, so tab n uses index n - 1. For example,
        // n = 2 selects tv_zcsx and v_indicator_2.
        int[] labels = {R.id.tv_sxtj, R.id.tv_zcsx, R.id.tv_zcjd};
        int[] indicators = {R.id.v_indicator_1, R.id.v_indicator_2, R.id.v_indicator_3};
        for (int i = 0; i < labels.length; i++) {
            // A value of n outside 1 to 3 matches no index, which leaves every label grey and
            // every indicator hidden.
            boolean selected = i + 1 == n;
            TextView label = (TextView) holder.findView(labels[i]);
            String color = selected ? "#333333" : "#999999";
            label.setTextColor(ColorUtil.parseColor(color, color));
            label.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // Hidden indicators use GONE, and the first-list callback checks indicator 1's
            // visibility to learn which tab is selected.
            holder.findView(indicators[i]).setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    private static String toPlainAmount(BigDecimal value) {
        // toPlainString writes the number without an exponent and keeps its scale. For example,
        // 1.5E+3 shows as "1500" and 12.50 keeps its trailing zero.
        return value == null ? "0.0" : value.toPlainString();
    }

    // 政策统计数据
    private void fetchPolicyStatistics(CompletionWithOne completionWithOne) {
        // The request is posted with no body. A null result ends the call without a callback, and
        // onFailed does nothing, so after an error the completion never runs.
        serviceManager.postWithUrl(servicesHost.pubBuildUrl("BenefitingEnterprises/policyStatistics"), null, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object obj) {
                JSONObject jsonObject = (JSONObject) obj
                        ;
                if (jsonObject == null) {
                    return;
                }
                completionWithOne.completion(jsonObject);
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    // 政策数据
    private void fetchRecommendPage(CompletionWithOne completionWithOne) {
        // This follows the same shape as the statistics call but expects a JSON array. A null
        // array ends the call without calling back, and the two fetches below work the same way.
        serviceManager.postWithUrl(servicesHost.pubBuildUrl("BenefitingEnterprises/recommendPage"), null, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object obj) {
                JSONArray jsonArray = (JSONArray) obj;
                if (jsonArray == null) {
                    return;
                }
                completionWithOne.completion(jsonArray);
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    // 政策数据
    private void fetchPolicyNewPage(CompletionWithOne completionWithOne) {
        serviceManager.postWithUrl(servicesHost.pubBuildUrl("BenefitingEnterprises/policyNewPage"), null, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object obj) {
                JSONArray jsonArray = (JSONArray) obj;
                if (jsonArray == null) {
                    return;
                }
                completionWithOne.completion(jsonArray);
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    // 政策数据
    private void fetchPolicyInterpretation(CompletionWithOne completionWithOne) {
        serviceManager.postWithUrl(servicesHost.pubBuildUrl("BenefitingEnterprises/policyInterpretation"), null, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object obj) {
                JSONArray jsonArray = (JSONArray) obj;
                if (jsonArray == null) {
                    return;
                }
                completionWithOne.completion(jsonArray);
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    // 设置item数据
    private void initSxtjItemData(QUIAdapterHolder holder, JSONArray dataArray, ItemEvent itemEvent) {
        // All three list builders target the same rv, so whichever one runs last decides which
        // rows are shown.
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        // A new layout manager and adapter are built on every call rather than reused, so each tab
        // switch replaces the whole list.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getItemView().getContext(), LinearLayoutManager.VERTICAL, false));
        QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), itemEvent);
        // The row binder receives the same array so it can tell which row is last.
        adapter.getAdapterAttacher().addBinder(new AppHyb4SxtjItemBinder(dataArray));
        List list = FloorListUtils.convert2ObjectList(dataArray);
        recyclerView.setAdapter(adapter);
        adapter.getAdapterDatas().setDatas(list);
    }
    /**
     * Same steps as initSxtjItemData, using the second tab's row binder.
     */
    private void initZcsxItemData(QUIAdapterHolder holder, JSONArray dataArray, ItemEvent itemEvent) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getItemView().getContext(), LinearLayoutManager.VERTICAL, false));
        QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), itemEvent);
        adapter.getAdapterAttacher().addBinder(new AppHyb4ZcsxItemBinder(dataArray));
        List list = FloorListUtils.convert2ObjectList(dataArray);
        recyclerView.setAdapter(adapter);
        adapter.getAdapterDatas().setDatas(list);
    }
    /**
     * Same steps again, using the third tab's row binder.
     */
    private void initZcjdItemData(QUIAdapterHolder holder, JSONArray dataArray, ItemEvent itemEvent) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getItemView().getContext(), LinearLayoutManager.VERTICAL, false));
        QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), itemEvent);
        adapter.getAdapterAttacher().addBinder(new AppHyb4ZcjdItemBinder(dataArray));
        List list = FloorListUtils.convert2ObjectList(dataArray);
        recyclerView.setAdapter(adapter);
        adapter.getAdapterDatas().setDatas(list);
    }

    // 定义 item的 binder
    public static class AppHyb4SxtjItemBinder implements QUIAdapterBinder {
        /**
         * This array is read only for its size, in the last-row check.
         */
        private JSONArray dataArray;

        public AppHyb4SxtjItemBinder(JSONArray dataArray) {
            this.dataArray = dataArray;
        }

        @Override
        public boolean accept(int position, Object item) {
            // Any JSONObject is accepted, so in this adapter every JSONObject row goes to this one
            // binder.
            return item.getClass() == JSONObject.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_4_hqzc_sxtj_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
            JSONObject sxtjBean = (JSONObject) item;

            ((TextView)holder.findView(R.id.tv_title)).setText(sxtjBean.getString("name"));
            // 处理时间
            TextView ltv1 = (TextView) holder.findView(R.id.tv_item_1);
            // getIntValue turns a missing day into 0, which takes the hide branch. Any non-zero
            // value, including a negative one, is formatted into the text and shown.
            if(sxtjBean.getIntValue("day") != 0){
                ltv1.setText(String.format("剩%d天", sxtjBean.getIntValue("day")));
                holder.findView(R.id.rl_item_1).setVisibility(View.VISIBLE);
            }else {
                // 无剩余天数时隐藏
                holder.findView(R.id.rl_item_1).setVisibility(View.GONE);
            }
            ((TextView)holder.findView(R.id.tv_item_2)).setText(sxtjBean.getString("moneyTag"));
            ((TextView)holder.findView(R.id.tv_item_3)).setText(sxtjBean.getString("organizationName"));

            ((RelativeLayout) holder.findView(R.id.floor_parent)).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The row's id is the only URL parameter passed with the route key. A missing
                    // id is passed as null.
                    List<FloorClickUtil.UrlParam> extParamList = new ArrayList();
                    extParamList.add(0, new FloorClickUtil.UrlParam("id", sxtjBean.getString("id")));
                    FloorClickUtil.Click("hqzctuijian",extParamList);
                }
            });

            // The divider is hidden only under the last row. For example, with 3 rows position 2
            // hides it while positions 0 and 1 show it. Both branches set visibility because a
            // holder's views can be reused for another position.
            if(position == (dataArray.size()-1)){
                holder.findView(R.id.v_bottom).setVisibility(View.GONE);
            }else {
                holder.findView(R.id.v_bottom).setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Row binder for the second tab: title, topics, publish date and organization, with the same
     * id routing and last-row divider rule.
     */
    public static class AppHyb4ZcsxItemBinder implements QUIAdapterBinder {
        private JSONArray dataArray;

        public AppHyb4ZcsxItemBinder(JSONArray dataArray) {
            this.dataArray = dataArray;
        }

        @Override
        public boolean accept(int position, Object item) {
            return item.getClass() == JSONObject.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_4_hqzc_zcsx_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
            JSONObject zcsxBean = (JSONObject) item;

            ((TextView)holder.findView(R.id.tv_title)).setText(zcsxBean.getString("title"));
            ((TextView)holder.findView(R.id.tv_item_1)).setText(zcsxBean.getString("topics"));
            ((TextView)holder.findView(R.id.tv_item_2)).setText(zcsxBean.getString("publishDate"));
            ((TextView)holder.findView(R.id.tv_item_3)).setText(zcsxBean.getString("organizationName"));

            ((RelativeLayout) holder.findView(R.id.floor_parent)).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    List<FloorClickUtil.UrlParam> extParamList = new ArrayList();
                    extParamList.add(0, new FloorClickUtil.UrlParam("id", zcsxBean.getString("id")));
                    // Same id routing as the first tab's rows, under this tab's own route key.
                    FloorClickUtil.Click("hqzcshangxin",extParamList);
                }
            });

            if(position == (dataArray.size()-1)){
                holder.findView(R.id.v_bottom).setVisibility(View.GONE);
            }else {
                holder.findView(R.id.v_bottom).setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Row binder for the third tab: two meta fields instead of three, with the same id routing and
     * last-row divider rule.
     */
    public static class AppHyb4ZcjdItemBinder implements QUIAdapterBinder {
        private JSONArray dataArray;

        public AppHyb4ZcjdItemBinder(JSONArray dataArray) {
            this.dataArray = dataArray;
        }

        @Override
        public boolean accept(int position, Object item) {
            return item.getClass() == JSONObject.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_4_hqzc_zcjd_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
            JSONObject zcjdBean = (JSONObject) item;

            ((TextView)holder.findView(R.id.tv_title)).setText(zcjdBean.getString("title"));
            ((TextView)holder.findView(R.id.tv_item_left)).setText(zcjdBean.getString("publishDate"));
            ((TextView)holder.findView(R.id.tv_item_right)).setText(zcjdBean.getString("organizationName"));

            ((RelativeLayout) holder.findView(R.id.floor_parent)).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    List<FloorClickUtil.UrlParam> extParamList = new ArrayList();
                    extParamList.add(0, new FloorClickUtil.UrlParam("id", zcjdBean.getString("id")));
                    FloorClickUtil.Click("hqzcjiedu",extParamList);
                }
            });

            if(position == (dataArray.size()-1)){
                holder.findView(R.id.v_bottom).setVisibility(View.GONE);
            }else {
                holder.findView(R.id.v_bottom).setVisibility(View.VISIBLE);
            }
        }
    }
}
