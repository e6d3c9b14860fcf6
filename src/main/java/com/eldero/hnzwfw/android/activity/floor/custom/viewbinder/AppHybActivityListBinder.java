/*
 * Shows the activities for one classify name. Each bind posts a request to
 * ConstantApi.OkCalendarTop, then either fills an inner vertical RecyclerView or shows a no-data
 * image sized from the config width. A token tagged on the item view lets replies from an older
 * bind of the same view be ignored. The inner AppHybActivityListItemBinder renders each activity
 * as a row with image, title, optional location and date range, and opens the activity's link on
 * tap. The reply's top-level more flag decides whether a see-more entry appears.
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
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.TimeUtils;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybActivityListBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;

import java.util.ArrayList;
import java.util.List;

public class AppHybActivityListBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object data) {
        return data.getClass() == AppHybActivityListBean.class;
    }

    private void getData(QUIAdapterHolder holder, AppHybActivityListBean config) {
        JSONObject param = new JSONObject();
        // classifies is a one-element array holding the configured classify name, code is the page
        // code, and n is the configured maximum count.
        param.put("classifies", new String[]{config.config.classifyName});
        param.put("code", BaseConfig.PAGECODE);
        param.put("n", Integer.valueOf(config.config.max));
        // Each call creates a new token object. A later bind on the same item view overwrites the
        // tag, so a slower reply to an earlier request finds a different object and returns
        // without touching the views. The item_rv id is used here only as the tag key.
        final Object requestToken = new Object();
        holder.getItemView().setTag(R.id.item_rv, requestToken);
        serviceManager.postWithUrl(ConstantApi.OkCalendarTop, param, getClass(), new serviceManager.callback() {

            @Override
            public void onFailed(String code, String message) {
                if (holder.getItemView().getTag(R.id.item_rv) != requestToken) {
                    return;
                }
                // Any failure, whatever its code or message, shows the empty state.
                showNoData(holder, config);
            }

            @Override
            public void onSuccess(Object result) {
                if (holder.getItemView().getTag(R.id.item_rv) != requestToken) {
                    return;
                }
                // Only the first element of the reply is used. The empty state is shown when the
                // reply is null or empty, when its first element is null, or when that element's
                // activities list is missing or empty.
                JSONArray jsonArray = (JSONArray) result;
                if(jsonArray==null||jsonArray.size()==0){
                    showNoData(holder, config);
                    return;
                }
                JSONObject json = jsonArray.getJSONObject(0);
                if(json==null){
                    showNoData(holder, config);
                    return;
                }
                JSONArray activities = json.getJSONArray("activities");
                if(activities==null || activities.size()==0){
                    showNoData(holder, config);
                    return;
                }
                initView(holder,json);


            }
        });
    }

    /**
     * Creates a new adapter and layout manager on every successful reply, so no rows from an
     * earlier bind stay in the inner list.
     */
    private void initView(QUIAdapterHolder holder, JSONObject json) {
        RelativeLayout rlMore = (RelativeLayout)holder.findView(R.id.rl_more);
        // getBooleanValue yields false when more is absent, and that hides the see-more entry.
        boolean more = json.getBooleanValue("more");
        if(more){//是否展示查看更多
            rlMore.setVisibility(View.VISIBLE);
            rlMore.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // See-more routes to a fixed calendar key whose only URL parameter is the page
                    // code.
                    List<FloorClickUtil.UrlParam> paramList = new ArrayList<>();
                    paramList.add(new FloorClickUtil.UrlParam("code", BaseConfig.PAGECODE));
                    FloorClickUtil.Click("juminrili",paramList);
                }
            });
        }else{
            rlMore.setVisibility(View.GONE);
        }

        RecyclerView recycleView = (RecyclerView) holder.findView(R.id.item_rv);
        recycleView.setVisibility(View.VISIBLE);
        // Hides the empty state that showNoData may have shown during an earlier bind of this
        // reused view.
        View hybNoData = holder.findView(R.id.hyb_no_data);
        hybNoData.setVisibility(View.GONE);
        QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), null);
        recycleView.setLayoutManager(new LinearLayoutManager(holder.getItemView().getContext(), RecyclerView.VERTICAL,false));
        recycleView.setAdapter(adapter);
        if (json.getJSONArray("activities").size() != 0) {
            // The item binder receives the whole reply object, not one activity, so it can read
            // reply-level fields such as more.
            adapter.getAdapterAttacher().addBinder(new AppHybActivityListItemBinder(json));
            List list = FloorListUtils.convert2ObjectList(json.getJSONArray("activities"));
            adapter.getAdapterDatas().setDatas(list);
        }
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {
        AppHybActivityListBean config = (AppHybActivityListBean) data;
        // Nothing is cached, so each bind, including a rebind of the same position, sends a new
        // request.
        getData(holder,config);
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to the outer binder.
     * bizData is the full reply, not a single row.
     */
    public class AppHybActivityListItemBinder implements QUIAdapterBinder {


        private JSONObject bizData;

        public AppHybActivityListItemBinder(JSONObject bizData) {

            this.bizData = bizData;
        }

        @Override
        public boolean accept(int i, Object o) {
            // Matches only data whose class is exactly JSONObject.
            return o.getClass() == JSONObject.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {


            JSONObject item = (JSONObject) data;
            RelativeLayout rlRoot = (RelativeLayout) holder.findView(R.id.rl_root);


            rlRoot.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The link is read at tap time, and a null or empty link makes the tap do
                    // nothing. Any other link is opened as an enabled online link with a fixed
                    // display name that needs neither login nor face check.
                    String link = item.getString("link");

                    if (link != null && !"".equals(link)) {
                        LinkConfig linkConfig = new LinkConfig();
                        linkConfig.url =link;
                        linkConfig.disable = 0;
                        linkConfig.urlType ="online";
                        linkConfig.urlName="缺省服务";
                        linkConfig.requireLogin = false;
                        linkConfig.requireFace = false;
                        FloorClickUtil.Click(linkConfig);


                    }
                }
            });
            ImageView ivLeftIcon = (ImageView) holder.findView(R.id.iv_left_icon);

            String picLink = item.getString("picLink");
            ImageUtil.loadImage(ivLeftIcon, picLink);
            TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
            String activityTitle = item.getString("activityTitle");
            tvTitle.setText(activityTitle);

            String location = item.getString("location");
            // A missing or empty location hides the whole location row. Both branches set
            // visibility because a reused row may hold the other state.
            if (location == null || "".equals(location)) {
                View llLocation = holder.findView(R.id.ll_location);
                llLocation.setVisibility(View.GONE);
            } else {
                View llLocation = holder.findView(R.id.ll_location);
                llLocation.setVisibility(View.VISIBLE);
                TextView tvLocation = (TextView) holder.findView(R.id.tv_location);
                tvLocation.setText(location);
            }


            TextView tvTime = (TextView) holder.findView(R.id.tv_time);
            // Both dates are formatted with the yyyy.M.d pattern, which drops leading zeros from
            // the month and day, and the two are joined by a fixed separator.
            long activityStartDate = item.getLongValue("activityStartDate");
            long activityEndDate = item.getLongValue("activityEndDate");
            String startTime = TimeUtils.formatDate(context, activityStartDate, "yyyy.M.d");
            String endTime = TimeUtils.formatDate(context, activityEndDate, "yyyy.M.d");
            tvTime.setText(startTime + " 至 " + endTime);

            boolean more = bizData.getBooleanValue("more");
            if (!more) {
                JSONArray activities = bizData.getJSONArray("activities");
                activities.size();
            }


        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_activity_list_item;
        }
    }

    /**
     * Shows the empty state and hides both the inner list and the see-more entry; initView undoes
     * all three.
     */
    void showNoData(QUIAdapterHolder holder, AppHybActivityListBean config) {
        ViewGroup hybNoData = holder.findView(R.id.hyb_no_data);
        hybNoData.setVisibility(View.VISIBLE);

        // The image is half the configured width wide, and as tall as that half divided by
        // 1.2565789, with both sizes converted by spx2Lpx. For example, width 750 gives 375 wide
        // and about 298.4 tall in design units.
        float noDataHeight = config.width / 2f / 1.2565789f;
        ImageView ivNoDate = holder.findView(R.id.iv_no_data);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivNoDate.getLayoutParams();
        layoutParams.height = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(), noDataHeight);
        layoutParams.width = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(), config.width / 2);
        ivNoDate.setLayoutParams(layoutParams);
        RecyclerView recycleView = (RecyclerView) holder.findView(R.id.item_rv);
        recycleView.setVisibility(View.GONE);
        RelativeLayout rlMore = (RelativeLayout)holder.findView(R.id.rl_more);
        rlMore.setVisibility(View.GONE);
    }

    @Override
    public int getBinderContentView() {
        // Container layout holding the see-more entry, the inner item_rv list and the hyb_no_data
        // empty state.
        return R.layout.floor_custom_hyb_activity_list_items;
    }
}
