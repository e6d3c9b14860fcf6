/*
 * Binds an article-list floor: it requests the first page of news for the configured column, then
 * fills a nested list or shows a no-data image. bindDataToView starts getData, whose callbacks
 * call either initView or showNoData. Both callbacks drop results whose request token no longer
 * matches the tag on the item view, since the holder may have been rebound meanwhile. initView
 * shows a more entry when the response's total exceeds its pageSize, and hands each record to
 * AppHybArticleListItemBinder. That binder builds the title and a source/date line from the
 * floor's string config flags.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybArticleListBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 */
public class AppHybArticleListBinder implements QUIAdapterBinder {


    /**
     * 请求资讯列表
     */
    private void getData(final QUIAdapterHolder holder, final AppHybArticleListBean appHybArticleListBean) {
        // The request always asks for page 1 and sends config.max as the page size.
        JSONObject object = new JSONObject();
        object.put("columnCode", appHybArticleListBean.config.columnCode);
        object.put("pageNum", 1);
        object.put("pageSize", appHybArticleListBean.config.max);
        // A new token per request is stored on the item view under the key R.id.item_rv. Each bind
        // replaces it, so only the latest request for this holder may change the views.
        final Object requestToken = new Object();
        holder.getItemView().setTag(R.id.item_rv, requestToken);
        serviceManager.getWithUrl(serviceHost.waterBearBuildUrl("waterbear/news/list/by/columnCode"), object, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object response) {
                // Identity comparison: a response for an earlier bind of a reused holder is
                // dropped.
                if (holder.getItemView().getTag(R.id.item_rv) != requestToken) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) response;
                // Any missing level ends in the no-data view: a null response, no newsInfoList, or
                // a null or empty records array.
                if (jsonObject == null) {
                    showNoData(holder,appHybArticleListBean);
                    return;
                }
                JSONObject newsInfoList = jsonObject.getJSONObject("newsInfoList");
                if (newsInfoList == null) {
                    showNoData(holder,appHybArticleListBean);
                    return;
                }
                JSONArray jsonArray = newsInfoList.getJSONArray("records");
                if (jsonArray == null || jsonArray.size() == 0) {
                    showNoData(holder,appHybArticleListBean);
                } else {
                    // initView receives newsInfoList itself, which carries total, pageSize and
                    // records.
                    initView(holder, appHybArticleListBean, newsInfoList);
                }

            }

            @Override
            public void onFailed(String code, String message) {
                // Failures are token-checked the same way before showing no data.
                if (holder.getItemView().getTag(R.id.item_rv) != requestToken) {
                    return;
                }
                showNoData(holder,appHybArticleListBean);
            }
        });
    }

    private void initView(final QUIAdapterHolder holder, final AppHybArticleListBean appHybArticleListBean, JSONObject jsonObject) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_more);
        // getIntValue yields 0 for a missing key, so a response without total hides the more
        // entry. Example: total 25 with pageSize 10 shows it, and total 10 with pageSize 10 hides
        // it.
        int total = jsonObject.getIntValue("total");
        int pageSize = jsonObject.getIntValue("pageSize");
        if (total > pageSize) {
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
                    urlParams.add(new FloorClickUtil.UrlParam("columnCode", appHybArticleListBean.config.columnCode));
                    // Opens the full article list for the same column.
                    FloorClickUtil.Click("articleList", urlParams);
                }
            });
        } else {
            relativeLayout.setVisibility(View.GONE);
        }

        RecyclerView rv = (RecyclerView) holder.findView(R.id.item_rv);
        // Undoes an earlier showNoData on a reused holder.
        rv.setVisibility(View.VISIBLE);
        holder.findView(R.id.hyb_no_data).setVisibility(View.GONE);
        QUIRecyclerAdapter quiRecyclerAdapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), null);
        rv.setLayoutManager(new LinearLayoutManager(holder.getItemView().getContext(), RecyclerView.VERTICAL, false));
        rv.setAdapter(quiRecyclerAdapter);
        JSONArray records = jsonObject.getJSONArray("records");
        // With an empty records array no binder or data is set and the list stays empty, though
        // getData only calls this method with non-empty records.
        if(records.size() != 0){
            // The item binder gets the whole newsInfoList object as bizData.
            quiRecyclerAdapter.getAdapterAttacher().addBinder(new AppHybArticleListItemBinder(appHybArticleListBean, jsonObject));
            List<Object> datas = FloorListUtils.convert2ObjectList(jsonObject.getJSONArray("records"));
            quiRecyclerAdapter.getAdapterDatas().setDatas(datas);
        }
    }

    @Override
    public boolean accept(int position, Object data) {
        return data.getClass() == AppHybArticleListBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {
        AppHybArticleListBean appHybArticleListBean = (AppHybArticleListBean) data;
        getData(holder, appHybArticleListBean);
    }

    /**
     * 显示无消息图片
     */
    void showNoData(final QUIAdapterHolder holder,AppHybArticleListBean bean){
        ((ViewGroup) holder.findView(R.id.hyb_no_data)).setVisibility(View.VISIBLE);
        // The image is half the floor width wide and that half divided by zoom tall, both in spx
        // before spx2Lpx converts them. Example: width 750 gives 375 wide and about 298.4 high.
        float zoom = 1.2565789f;
        float hspx = (bean.width/ 2f) / zoom;
        ImageView ivNodata =(ImageView) holder.findView(R.id.iv_no_data);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivNodata.getLayoutParams();
        layoutParams.height = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(),hspx);
        layoutParams.width = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(),(bean.width/ 2));
        ivNodata.setLayoutParams(layoutParams);

        ((RecyclerView)holder.findView(R.id.item_rv)).setVisibility(View.GONE);
        holder.findView(R.id.rl_more).setVisibility(View.GONE);
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb_article_list_items;
    }

    /**
     * Binds one record, a JSONObject from records. The floor config sets its title line count and
     * the layout of its source/date line.
     */
    public class AppHybArticleListItemBinder implements QUIAdapterBinder {
        private AppHybArticleListBean appHybArticleListBean;
        private JSONObject bizData;

        public AppHybArticleListItemBinder(AppHybArticleListBean appHybArticleListBean, JSONObject jsonObject) {
            this.appHybArticleListBean = appHybArticleListBean;
            bizData = jsonObject;
        }

        @Override
        public boolean accept(int position, Object data) {
            return data.getClass() == JSONObject.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {
            final JSONObject bean = (JSONObject) data;
            RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_root);
            relativeLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
                    // Opens the article detail page with the record's newsId as id.
                    urlParams.add(new FloorClickUtil.UrlParam("id", bean.getString("newsId")));
                    FloorClickUtil.Click("articleDetail", urlParams);
                }
            });
            TextView tvTitle = (TextView) holder.findView(R.id.tv_item_title);
            tvTitle.setText("");
            tvTitle.setMaxLines(appHybArticleListBean.config.maxRows);
            tvTitle.setText(bean.getString("title"));

            TextView tv_item_left = (TextView) holder.findView(R.id.tv_item_left);
            // Flags are strings compared with "true" or "false", so null or any other value counts
            // as neither. Only showSource equal to "false" together with an empty sourceLabel
            // takes the source-less layout; anything else goes to the else branch.
            if("false".equals(appHybArticleListBean.config.showSource) && "".equals(appHybArticleListBean.config.sourceLabel)){
                if("".equals(appHybArticleListBean.config.dateTimeLabel) && "false".equals(appHybArticleListBean.config.showDate) && "false".equals(appHybArticleListBean.config.showTime)){
                    // With no label and neither date nor time to show, the line is hidden and the
                    // method returns, so the arrow check below is skipped for this record.
                    holder.findView(R.id.ll_subTitle).setVisibility(View.GONE);
                    return;
                }else{
                    // Without a source, the date/time goes into the left text and the right text
                    // is hidden.
                    holder.findView(R.id.tv_item_right).setVisibility(View.GONE);
                    tv_item_left.setText("");
                    String dateTimeLabel = appHybArticleListBean.config.dateTimeLabel;
                    if(!"".equals(dateTimeLabel)){
                        tv_item_left.setText(dateTimeLabel + "：");
                    }
                    String date = bean.getString("date");
                    // The date string is cut by index: with both flags it keeps the first 16
                    // characters, with the date alone the first 10, with the time alone characters
                    // 11 to 15. The string must be at least that long. With neither flag "true",
                    // only the label is shown.
                    if("true".equals(appHybArticleListBean.config.showDate)){
                        if("true".equals(appHybArticleListBean.config.showTime)){
                            tv_item_left.append(date.substring(0,16));
                        }else{
                            tv_item_left.append(date.substring(0,10));
                        }
                    }else if("true".equals(appHybArticleListBean.config.showTime)){
                        tv_item_left.append(date.substring(11,16));
                    }
                }
            }else{
                // Source layout: label and source on the left, and date/time on the right using
                // the same cuts as above.
                tv_item_left.setText("");
                String sourceLabel = appHybArticleListBean.config.sourceLabel;
                if(!"".equals(sourceLabel)){
                    tv_item_left.setText(sourceLabel + "：");
                }
                if("true".equals(appHybArticleListBean.config.showSource)) {
                    tv_item_left.append(bean.getString("source"));
                }

                TextView tv_item_right = (TextView) holder.findView(R.id.tv_item_right);
                tv_item_right.setText("");
                String dateTimeLabel = appHybArticleListBean.config.dateTimeLabel;
                if(!"".equals(dateTimeLabel)){
                    tv_item_right.setText(dateTimeLabel + "：");
                }
                String date = bean.getString("date");
                if("true".equals(appHybArticleListBean.config.showDate)){
                    if("true".equals(appHybArticleListBean.config.showTime)){
                        tv_item_right.append(date.substring(0,16));
                    }else{
                        tv_item_right.append(date.substring(0,10));
                    }
                }else if("true".equals(appHybArticleListBean.config.showTime)){
                    tv_item_right.append(date.substring(11,16));
                }
            }
            // Only showArrow equal to "false" hides the arrow.
            if("false".equals(appHybArticleListBean.config.showArrow)){
                holder.findView(R.id.iv_right).setVisibility(View.GONE);
            }
            int total = bizData.getIntValue("total");
            int pageSize = bizData.getIntValue("pageSize");
            if(total <= pageSize){
                bizData.getJSONArray("records").size();
            }
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_article_list_item;
        }
    }
}
