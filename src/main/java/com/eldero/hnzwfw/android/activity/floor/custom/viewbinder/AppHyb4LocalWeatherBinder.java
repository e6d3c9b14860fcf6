/*
 * Shows a local weather card by posting the configured city to a weather endpoint and laying out
 * the returned day entries in a four-column grid. Every bind sends the request. A non-empty array
 * response replaces the grid's rows with a fresh adapter and the nested item binder. A null, empty
 * or failed response leaves the grid unchanged. The item binder fills the icon, date and
 * temperature, highlights position 0, and labels every other position by its week number.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4LocalWeatherBean;

import java.util.List;

/**
 *  本地实况天气
 */
public class AppHyb4LocalWeatherBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object item) {
        return item.getClass() == AppHyb4LocalWeatherBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb_4_local_weather;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
        AppHyb4LocalWeatherBean bean = (AppHyb4LocalWeatherBean) item;

       // 请求本地天气
        JSONObject object = new JSONObject();
        // The city from the bean's config is the only field in the request body.
        object.put("city", bean.config.city);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("weather/query/infor/new"), object, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object obj) {
                JSONArray jsonArray = (JSONArray) obj;
                if (jsonArray == null || jsonArray.size() == 0) {
                    return;
                }
                initItemData(holder, jsonArray, itemEvent);
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });

    }

    // 设置item数据
    private void initItemData(QUIAdapterHolder holder, JSONArray dataArray, ItemEvent itemEvent) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        // The grid has four columns per row. For example, seven days fill one row of four and one
        // row of three.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.getItemView().getContext(), 4, GridLayoutManager.VERTICAL, false));
        QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), itemEvent);
        // The item binder gets the same array that backs the adapter's list.
        adapter.getAdapterAttacher().addBinder(new AppHyb4LocalWeatherItemBinder(dataArray));
        List list = FloorListUtils.convert2ObjectList(dataArray);
        recyclerView.setAdapter(adapter);
        adapter.getAdapterDatas().setDatas(list);
    }

    // 定义 item的 binder
    public static class AppHyb4LocalWeatherItemBinder implements QUIAdapterBinder {
        private JSONArray dataArray;

        public AppHyb4LocalWeatherItemBinder(JSONArray dataArray) {
            this.dataArray = dataArray;
        }

        @Override
        public boolean accept(int position, Object item) {
            return item.getClass() == JSONObject.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_4_local_weather_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
            JSONObject itemBean = (JSONObject) item;
            if(itemBean == null) return;
            ImageUtil.loadImage((ImageView)holder.findView(R.id.iv_day), itemBean.getString("url"));
            TextView weekDay = (TextView) holder.findView(R.id.tv_day);
            TextView weekDate = (TextView) holder.findView(R.id.tv_day_date);
            weekDate.setText(itemBean.getString("dateStr"));
            TextView tmpC = (TextView) holder.findView(R.id.tv_tmp);
            // The temperature string is shown with ℃ appended, so "26" becomes "26℃".
            tmpC.setText(itemBean.getString("temperature")+"℃");
            // Keep the layout's initial look on first bind and restore it on every bind.
            ImageView todayIv = (ImageView) holder.findView(R.id.iv_today);
            if (weekDay.getTag() == null) {
                // These defaults are captured once per row view in this order: day text, the three
                // text color lists, then the today icon. Indexes 0 to 4 below read them back in
                // the same order.
                weekDay.setTag(new Object[]{weekDay.getText(), weekDay.getTextColors(), weekDate.getTextColors(), tmpC.getTextColors(), todayIv.getDrawable()});
            }
            Object[] defaults = (Object[]) weekDay.getTag();
            weekDay.setText((CharSequence) defaults[0]);
            weekDay.setTextColor((ColorStateList) defaults[1]);
            weekDate.setTextColor((ColorStateList) defaults[2]);
            tmpC.setTextColor((ColorStateList) defaults[3]);
            todayIv.setImageDrawable((Drawable) defaults[4]);
            String[] weekHz = new String[]{"星期一", "星期二","星期三","星期四","星期五","星期六","星期日"};
            // The first entry keeps the layout's default day text instead of a week name, gets the
            // current-day icon, and turns all three texts white.
            if(position == 0){
                ImageView iv = (ImageView)holder.findView(R.id.iv_today);
                iv.setImageResource(R.mipmap.hyb_4_weather_current_day);
                // 设置颜色
                weekDay.setTextColor(Color.parseColor("#FFFFFF"));
                weekDate.setTextColor(Color.parseColor("#FFFFFF"));
                tmpC.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                // week runs from 1 to 7 and maps to weekHz indexes 0 to 6. For example, "1" picks
                // the first label and "7" picks the last.
                weekDay.setText(weekHz[Integer.parseInt(itemBean.getString("week"))-1]);
            }
        }
    }
}
