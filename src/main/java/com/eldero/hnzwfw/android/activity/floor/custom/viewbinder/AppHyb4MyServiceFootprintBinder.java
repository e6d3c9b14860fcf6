/*
 * Binds a floor that shows the user's recent service footprint as a wrapping row of entries, or a
 * sized empty-state panel instead. When neither login check passes, it shows the empty state
 * without making a request. Otherwise it posts a request for up to 20 entries and chooses between
 * the list and the empty state in the callback. The list is filled by the nested item binder,
 * which draws each JSONObject entry as an icon and a display name and sends taps to
 * FloorClickUtil. setNoData serves all three empty paths: not logged in, a failed request, and a
 * missing or empty "footprint" array.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyServiceFootprintBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.List;

public class AppHyb4MyServiceFootprintBinder implements QUIAdapterBinder {
    /**
     * Claims only items whose runtime class is exactly AppHyb4MyServiceFootprintBean, so
     * subclasses are not accepted.
     */
    @Override
    public boolean accept(int i, Object itemData) {
        return itemData.getClass() == AppHyb4MyServiceFootprintBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb_4_my_service_footprint;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int i, Object item, ItemEvent itemEvent) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // The empty state is shown only when isLogin and isLegalLogin are both false; either one
        // being true is enough to go on and fetch the footprint.
        if (!userLogInService.isLogin() && !userLogInService.isLegalLogin()) {
            setNoData(holder);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Asks the service for at most 20 footprint entries.
        jsonObject.put("count", 20);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("service/footprint/getOpenServiceDistinct"), jsonObject, JSONObject.class,
                new serviceManager.callback() {
                    @Override
                    public void onFailed(String code, String msg) {
                        setNoData(holder);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        JSONObject jsonObject = (JSONObject) object;
                        JSONArray jsonArray = jsonObject.getJSONArray("footprint");
                        // The response is cast to JSONObject; a missing "footprint" array and an
                        // empty one both fall back to setNoData.
                        if (jsonArray == null || jsonArray.size() == 0) {
                            setNoData(holder);
                            return;
                        }
                        // Hides the empty panel before showing the list, because an earlier bind
                        // of this holder may have made it visible through setNoData.
                        holder.findView(R.id.rl_no_data).setVisibility(View.GONE);
                        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
                        // The cast assumes the RecyclerView sits in a LinearLayout. Its height is
                        // spx2Lpx(context, 308), the same value setNoData gives the empty panel,
                        // so the floor keeps one height in both states.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                        layoutParams.height = FloorScreenUtil.spx2Lpx(context, 308);
                        layoutParams.setMargins(FloorScreenUtil.spx2Lpx(context, 42), FloorScreenUtil.spx2Lpx(context, 4), FloorScreenUtil.spx2Lpx(context, 42), 0);
                        recyclerView.setLayoutParams(layoutParams);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Builds a new FlexboxLayoutManager and adapter on every successful bind,
                        // so nothing from a previous list carries over; ROW direction lays the
                        // entries out left to right and wraps them.
                        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
                        layoutManager.setFlexDirection(FlexDirection.ROW);
                        // The adapter's ItemEvent does nothing; taps are handled by the listener
                        // that the item binder sets on each entry's root view.
                        QUIRecyclerAdapter recyclerAdapter = new QUIRecyclerAdapter(context, new ItemEvent() {
                            @Override
                            public void onItemClick(int i, int i1, Object o) {

                            }
                        });
                        recyclerAdapter.getAdapterAttacher().addBinder(new AppHyb4MyServiceFootprintItemBinder());
                        // The nested binder accepts only elements of this list whose class is
                        // exactly JSONObject.
                        List dataList = FloorListUtils.convert2ObjectList(jsonArray);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.getAdapterDatas().setDatas(dataList);
                    }
                });
    }

    /**
     * Replaces the list with the empty-state panel and sizes it, with every size passed through
     * spx2Lpx: panel height 308, image 260 by 206 with a top margin of 24, and a top margin of 16
     * on the error text. It takes its Context from the holder's item view rather than from a
     * parameter.
     */
    private void setNoData(QUIAdapterHolder holder) {
        holder.findView(R.id.rv).setVisibility(View.GONE);
        RelativeLayout rl_nodata = (RelativeLayout) holder.findView(R.id.rl_no_data);
        rl_nodata.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams rl_nodata_params = (LinearLayout.LayoutParams) rl_nodata.getLayoutParams();
        rl_nodata_params.height = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(), 308);
        rl_nodata.setLayoutParams(rl_nodata_params);
        ImageView iv_nodata = (ImageView) holder.findView(R.id.iv_no_data);
        iv_nodata.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams iv_nodata_params = (RelativeLayout.LayoutParams) iv_nodata.getLayoutParams();
        iv_nodata_params.width = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(), 260);
        iv_nodata_params.height = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(), 206);
        iv_nodata.setLayoutParams(iv_nodata_params);
        iv_nodata_params.setMargins(0, FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(), 24), 0, 0);
        TextView tv_nodata = (TextView) holder.findView(R.id.tv_error);
        RelativeLayout.LayoutParams tv_nodata_parmas = (RelativeLayout.LayoutParams) tv_nodata.getLayoutParams();
        tv_nodata_parmas.setMargins(0, FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(), 16), 0, 0);
    }

    /**
     * Draws one footprint entry with a margin of 12 on every side, the "displayName" text and the
     * "icon" image.
     */
    public class AppHyb4MyServiceFootprintItemBinder implements QUIAdapterBinder {
        @Override
        public boolean accept(int i, Object itemData) {
            return itemData.getClass() == JSONObject.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_4_my_service_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int i, Object item, ItemEvent itemEvent) {
            JSONObject serviceItem = (JSONObject) item;
            RelativeLayout rl_root = (RelativeLayout) holder.findView(R.id.rl_root);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rl_root.getLayoutParams();
            layoutParams.setMargins(FloorScreenUtil.spx2Lpx(context, 12), FloorScreenUtil.spx2Lpx(context, 12), FloorScreenUtil.spx2Lpx(context, 12), FloorScreenUtil.spx2Lpx(context, 12));
            // A tap passes the entry's "sourceName" and "sourceType" to FloorClickUtil.Click, with
            // null as the third argument.
            rl_root.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    FloorClickUtil.Click(serviceItem.getString("sourceName"), serviceItem.getString("sourceType"), null);
                }
            });
            TextView textView = (TextView) holder.findView(R.id.item_name);
            ImageView iv_service_icon = (ImageView) holder.findView(R.id.iv_service_icon);
            textView.setText(serviceItem.getString("displayName"));
            String imageUrl = serviceItem.getString("icon");
            // A null or empty icon URL clears the drawable, so a recycled holder does not keep the
            // previous entry's icon.
            if (imageUrl != null && !imageUrl.equals("")) {
                ImageUtil.loadImage(iv_service_icon, imageUrl);
            } else {
                iv_service_icon.setImageDrawable(null);
            }
        }
    }
}
