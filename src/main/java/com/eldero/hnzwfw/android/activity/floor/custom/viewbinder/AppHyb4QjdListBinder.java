/*
 * Binds a floor that lists flagship sites for an area code, split into two tabs backed by the "XZ"
 * and "YQ" arrays of one response. fetchDate posts the floor's config.areaCode and passes the
 * result, or null on failure, to the completion in bindDataToView. That completion collapses the
 * floor to zero height when there is no result or when both arrays are empty. Otherwise it shows
 * the tabs that have data, fills the shared RecyclerView with up to three entries of the selected
 * tab through initItemData, and wires the tab, "more" and arrow taps. The nested item binder draws
 * each entry, and a tap on an entry saves that site as the current location and flagship, then
 * posts an event.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.Transformation;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.CompletionWithThree;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.app.flagship.FlagshipManager;
import com.galteno.hyb.app.flagship.HybFlagshipSelectActivity;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4QjdListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AppHyb4QjdListBinder implements QUIAdapterBinder {
    /**
     * Claims only items whose runtime class is exactly AppHyb4QjdListBean.
     */
    @Override
    public boolean accept(int position, Object itemData) {
        return itemData.getClass() == AppHyb4QjdListBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb_4_qjd_list;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
        AppHyb4QjdListBean floorData = (AppHyb4QjdListBean) item;
        // The request runs on every bind, and all view changes happen inside the completion, after
        // the response or the failure arrives.
        fetchDate(floorData.config.areaCode, new CompletionWithOne() {
            @Override
            public void completion(Object data) {
                JSONObject resultObject = (JSONObject) data;
                // The cast to RecyclerView.LayoutParams assumes floor_parent is the row placed
                // directly in the outer RecyclerView. These same params are reused below for both
                // the zero-height and the WRAP_CONTENT cases.
                ViewGroup.MarginLayoutParams floor_parent_layoutParams = (RecyclerView.LayoutParams) holder.findView(R.id.floor_parent).getLayoutParams();
                // A failed request arrives here as null, because fetchDate passes null from
                // onFailed, and it collapses the floor to height 0 without touching either tab.
                if (resultObject == null) {
                    floor_parent_layoutParams.height = 0;
                    holder.findView(R.id.floor_parent).setLayoutParams(floor_parent_layoutParams);
                    return;
                }
                JSONArray xzArray = resultObject.getJSONArray("XZ");
                // With no XZ entries, the first tab is hidden and the second tab's label is made
                // bold. Both labels always get the same color, so only the typeface marks which
                // tab is selected.
                if (xzArray == null || xzArray.size() == 0) {
                    holder.findView(R.id.rl_qz).setVisibility(View.GONE);
                    TextView tv_qz = (TextView) holder.findView(R.id.tv_qz);
                    tv_qz.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                    tv_qz.setTypeface(null, Typeface.NORMAL);

                    TextView tv_yq = (TextView) holder.findView(R.id.tv_yq);
                    tv_yq.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                    tv_yq.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.findView(R.id.rl_qz).setVisibility(View.VISIBLE);
                    holder.findView(R.id.rv).setVisibility(View.VISIBLE);
                    // At most three entries are shown. With 5 XZ entries, size is 3 and subList(0,
                    // 3) is used; with 2 entries, size is 2. The sublist is wrapped in a new
                    // JSONArray before it goes to initItemData.
                    int size = xzArray.size() < 3 ? xzArray.size() : 3;
                    List<Object> qzDatas = xzArray.subList(0, size);
                    initItemData(holder, new JSONArray(qzDatas), itemEvent);
                    TextView tv_qz = (TextView) holder.findView(R.id.tv_qz);
                    tv_qz.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                    tv_qz.setTypeface(null, Typeface.BOLD);

                    TextView tv_yq = (TextView) holder.findView(R.id.tv_yq);
                    tv_yq.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                    tv_yq.setTypeface(null, Typeface.NORMAL);

                    // Indicator 1 marks the first tab as active whenever XZ has data.
                    holder.findView(R.id.v_indicator_1).setVisibility(View.VISIBLE);
                    holder.findView(R.id.v_indicator_2).setVisibility(View.GONE);
                }
                JSONArray yqArray = resultObject.getJSONArray("YQ");
                if (yqArray == null || yqArray.size() == 0) {
                    holder.findView(R.id.rl_yq).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.rl_yq).setVisibility(View.VISIBLE);
                    holder.findView(R.id.rv).setVisibility(View.VISIBLE);
                    // YQ entries are loaded into the list only when XZ is empty. Otherwise XZ
                    // stays the default tab, and YQ entries appear only after their tab is tapped.
                    if (xzArray == null || xzArray.size() == 0) {
                        int size = yqArray.size() < 3 ? yqArray.size() : 3;
                        List<Object> yqDatas = yqArray.subList(0, size);
                        initItemData(holder, new JSONArray(yqDatas), itemEvent);
                    }
                }
                // When only YQ has data, the indicator moves to the second tab, matching the bold
                // label set above.
                if ((xzArray == null || xzArray.size() == 0) && yqArray != null && yqArray.size() != 0) {
                    holder.findView(R.id.v_indicator_1).setVisibility(View.GONE);
                    holder.findView(R.id.v_indicator_2).setVisibility(View.VISIBLE);
                }
                // With both arrays empty, the floor collapses to height 0 and no listeners are
                // attached; any other combination restores WRAP_CONTENT.
                if ((xzArray == null || xzArray.size() == 0) && (yqArray == null || yqArray.size() == 0)) {
                    floor_parent_layoutParams.height = 0;
                    holder.findView(R.id.floor_parent).setLayoutParams(floor_parent_layoutParams);
                } else {
                    floor_parent_layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.findView(R.id.floor_parent).setLayoutParams(floor_parent_layoutParams);
                    // rl_qz is GONE when XZ is null or empty, so this tap only arrives when
                    // xzArray holds entries. It selects the first tab again and rebuilds the list
                    // from the first three XZ entries.
                    holder.findView(R.id.rl_qz).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            TextView tv_qz = (TextView) holder.findView(R.id.tv_qz);
                            tv_qz.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                            tv_qz.setTypeface(null, Typeface.BOLD);

                            TextView tv_yq = (TextView) holder.findView(R.id.tv_yq);
                            tv_yq.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                            tv_yq.setTypeface(null, Typeface.NORMAL);
                            holder.findView(R.id.rv).setVisibility(View.VISIBLE);
                            int size = xzArray.size() < 3 ? xzArray.size() : 3;
                            List<Object> qzDatas = xzArray.subList(0, size);
                            initItemData(holder, new JSONArray(qzDatas), itemEvent);
                            holder.findView(R.id.v_indicator_1).setVisibility(View.VISIBLE);
                            holder.findView(R.id.v_indicator_2).setVisibility(View.GONE);
                        }
                    });
                    // Mirrors the first-tab listener for YQ; rl_yq is GONE when yqArray is null or
                    // empty.
                    holder.findView(R.id.rl_yq).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            TextView tv_qz = (TextView) holder.findView(R.id.tv_qz);
                            tv_qz.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                            tv_qz.setTypeface(null, Typeface.NORMAL);

                            TextView tv_yq = (TextView) holder.findView(R.id.tv_yq);
                            tv_yq.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                            tv_yq.setTypeface(null, Typeface.BOLD);

                            holder.findView(R.id.rv).setVisibility(View.VISIBLE);
                            int size = yqArray.size() < 3 ? yqArray.size() : 3;
                            List<Object> yqDatas = yqArray.subList(0, size);
                            initItemData(holder, new JSONArray(yqDatas), itemEvent);
                            holder.findView(R.id.v_indicator_1).setVisibility(View.GONE);
                            holder.findView(R.id.v_indicator_2).setVisibility(View.VISIBLE);
                        }
                    });
                    // tv_more and iv_right behave the same: each records an analytics click and
                    // then opens HybFlagshipSelectActivity with the binder's context.
                    holder.findView(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            new AnalyticsRecord().onClick();
                            Intent intent = new Intent(context, HybFlagshipSelectActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    holder.findView(R.id.iv_right).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            new AnalyticsRecord().onClick();
                            Intent intent = new Intent(context, HybFlagshipSelectActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a new 3-column vertical GridLayoutManager and adapter each time a tab is shown,
     * replacing whatever list the RecyclerView held. With the three-entry cap, a tab fills at most
     * one row. The outer ItemEvent is passed on to the new adapter.
     */
    private void initItemData(QUIAdapterHolder holder, JSONArray itemDatas, ItemEvent itemEvent) {
        RecyclerView rc = (RecyclerView) holder.findView(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getItemView().getContext(), 3, GridLayoutManager.VERTICAL, false);
        rc.setLayoutManager(gridLayoutManager);
        QUIRecyclerAdapter recyclerAdapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), itemEvent);
        recyclerAdapter.getAdapterAttacher().addBinder(new AppHyb4QjdListItemBinder(itemDatas));
        List dataList = FloorListUtils.convert2ObjectList(itemDatas);
        rc.setAdapter(recyclerAdapter);
        recyclerAdapter.getAdapterDatas().setDatas(dataList);
    }

    /**
     * Draws one flagship site: the "picture" image with all corners rounded (radius 8, margin 0)
     * and the "shortName" label.
     */
    public class AppHyb4QjdListItemBinder implements QUIAdapterBinder {
        JSONArray itemDates;

        public AppHyb4QjdListItemBinder(JSONArray itemDates) {
            this.itemDates = itemDates;
        }

        @Override
        public boolean accept(int i, Object itemData) {
            return itemData.getClass() == JSONObject.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_4_qjd_list_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int i, Object item, ItemEvent itemEvent) {
            JSONObject qjdObject = (JSONObject) item;
            ImageView iv_background = (ImageView) holder.findView(R.id.iv_background);
            Transformation[] transformations = new Transformation[]{new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)};
            ImageUtil.loadImage(iv_background, qjdObject.getString("picture"), transformations);
            TextView tv_name = (TextView) holder.findView(R.id.tv_name);
            tv_name.setText(qjdObject.getString("shortName"));
            RelativeLayout rl_root = (RelativeLayout) holder.findView(R.id.rl_root);
            rl_root.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // A tap resolves the site's "areaCode" and "currentAreaCode" through
                    // cityManager into province, city and county Sites. The completion stores them
                    // as the current location and records the raw JSON object as the last flagship
                    // before posting the event.
                    cityManager.getInstance().getCityInfoByLevel2AreaCode(qjdObject.getString("areaCode"), qjdObject.getString("currentAreaCode"), new CompletionWithThree() {
                        @Override
                        public void completion(Object provinceData, Object cityData, Object coundsData) {
                            cityManager.getInstance().saveCurrentLocationWithProvinceInfo((Sites) provinceData, (Sites) cityData, (Sites) coundsData);
                            FlagshipManager.getInstance().setLastFlagShip(qjdObject);
                            // notify listeners that the selected flagship site changed
                            EventBusUtil.post(Event.create(1537));
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts {"areaCode": areaCode} to flagship/list/site/areaCode and passes the result unchanged
     * to the completion. On failure, the code and message are dropped and the completion receives
     * null, which bindDataToView treats as no data.
     */
    private void fetchDate(String areaCode, CompletionWithOne completionWithOne) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("areaCode", areaCode);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("flagship/list/site/areaCode"), jsonObject, this.getClass(),
                new serviceManager.callback() {
                    @Override
                    public void onFailed(String code, String msg) {

                        completionWithOne.completion(null);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        completionWithOne.completion(object);
                    }
                });
    }
}
