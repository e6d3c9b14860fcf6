/*
 * Renders a recommendation list floor. The binder wires a "more" link from the bean's config,
 * attaches an empty vertical list, and posts config.type to a service. A non-empty JSONArray
 * response installs the item binder and the data on that same adapter. Each row shows a title, a
 * government name and a publish date, and opens the row's url through a LinkConfig built with
 * fixed settings.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybHydRecommendBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.List;

public class AppHybHydRecommendBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int viewType, Object data) {
        return data.getClass() == AppHybHydRecommendBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int position, Object data, ItemEvent itemEvent) {
        final AppHybHydRecommendBean bean = (AppHybHydRecommendBean) data;
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findView(R.id.rl_more);
        relativeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Source name and type take precedence when both are non-empty; otherwise
                // linkConfig is used, and with neither the tap does nothing.
                if (!TextUtils.isEmpty(bean.config.$sourceType) && !TextUtils.isEmpty(bean.config.$sourceName)) {
                    FloorClickUtil.Click(bean.config.$sourceName,bean.config.$sourceType,null);
                }else if (bean.config.linkConfig != null) {
                    FloorClickUtil.Click(bean.config.linkConfig);
                }

            }
        });
        RecyclerView recyclerView = (RecyclerView) viewHolder.findView(R.id.item_rv);
        // A null ItemEvent is passed because row clicks are handled by the item binder's own
        // listener.
        QUIRecyclerAdapter quiRecyclerAdapter = new QUIRecyclerAdapter(context, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(quiRecyclerAdapter);
        // A new adapter and request are created on every bind, so a response fills only the
        // adapter it was started with.
        getDataByType(bean.config.type,quiRecyclerAdapter);
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb_hyd_recommend_items;
    }

    /**
     * Sends {"code": type} to the recommend/type service and loads the resulting rows into the
     * given adapter.
     */
    private void getDataByType(String type,final QUIRecyclerAdapter adapter) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code",type);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("recommend/type"), jsonObject,getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                // An empty array, like a failure, leaves the adapter with no binder and no data,
                // so the list stays blank.
                JSONArray array = (JSONArray) result;
                if (array.size() != 0) {
                    // Each adapter receives one response, so the item binder is added to it at
                    // most once.
                    adapter.getAdapterAttacher().addBinder(new AppHybHydRecommendItemBinder());
                    List<Object> datas = FloorListUtils.convert2ObjectList(array);
                    adapter.getAdapterDatas().setDatas(datas);
                }
            }

            @Override
            public void onFailed(String err_code, String err_msg) {

            }
        });
    }

    /**
     * The item binder matches rows whose element is exactly a JSONObject, as held in the response
     * array.
     */
    public class AppHybHydRecommendItemBinder implements QUIAdapterBinder {

        @Override
        public boolean accept(int viewType, Object data) {
            return data.getClass() == JSONObject.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int position, Object data, ItemEvent itemEvent) {
            final JSONObject item = (JSONObject) data;
            RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findView(R.id.rl_root);
            relativeLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The link is always an online, enabled url that needs neither login nor a
                    // face check. Only the url comes from the row.
                    LinkConfig linkConfig = new LinkConfig();
                    linkConfig.urlType = "online";
                    linkConfig.urlName = "缺省服务";
                    linkConfig.ssoType = "personOrLegal";
                    linkConfig.url = item.getString("url");
                    linkConfig.disable = 0;
                    linkConfig.requireLogin = false;
                    linkConfig.requireFace = false;
                    FloorClickUtil.Click(linkConfig);
                }
            });
            TextView tv_item_title = (TextView) viewHolder.findView(R.id.tv_item_title);
            // getString gives null for a missing key, and TextView shows null as empty text.
            tv_item_title.setText(item.getString("title"));
            TextView tv_item_gov_name = (TextView) viewHolder.findView(R.id.tv_item_gov_name);
            tv_item_gov_name.setText(item.getString("govName"));
            TextView tv_item_pub_time = (TextView) viewHolder.findView(R.id.tv_item_pub_time);
            tv_item_pub_time.setText(item.getString("publishDate"));
        }



        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_hyd_recommend_item;
        }
    }

}
