/*
 * Shows a one-line weather text for the city stored in the "Properties" preferences.
 * bindDataToView reads the city, registers this binder on the default EventBus once, and calls
 * getWeather. getWeather sends a WeatherReq through Location.queryWeather and writes the reply
 * into tvWeather. When a SelectedCityEventBean with isChangeCity arrives, onChooseCity re-reads
 * the city and fetches again. destroyTask removes the registration.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.Location;
import com.eldero.hnzwfw.android.activity.appserver.request.WeatherReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.StringResponse;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeSearchBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeWeatherBean;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.SelectedCityEventBean;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppHomeWeatherBarBinder implements QUIAdapterBinder {
    private TextView tvWeather;
    /**
     * Holds the view and city state from the latest bind; onChooseCity and getWeather read these
     * fields.
     */
    private List<AppHomeSearchBean.AppHomeSearchItem> mAppHomeSearchItem = new ArrayList<>();
    private AppHomeWeatherBean mAppHomeWeatherBean;
    private APSharedPreferences areaSp;
    private String serialNo;
    private String areaname;
    private String areaCode;
    private Context mContext;

    /**
     * Uses the stored area name as cityName and the serial number as cityCode. It needs tvWeather
     * to be bound first, because both callbacks write to it.
     */
    private void getWeather() {
        WeatherReq req = new WeatherReq();
        req.cityName = areaname;
        req.cityCode = serialNo;
        new Location().queryWeather(req, new GetAppServerByStringData() {
            @Override
            public void success(String message) {
                StringResponse s = JSON.parseObject(message, StringResponse.class);
                tvWeather.setVisibility(View.VISIBLE);
                // The reply is parsed as a StringResponse, and its body is shown as the weather
                // text.
                tvWeather.setText(s.body);
            }

            @Override
            public void error(String message) {
                // INVISIBLE hides the text on error but keeps its space, so the bar layout does
                // not shift.
                tvWeather.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean accept(int i, Object o) {
        return o.getClass() == AppHomeWeatherBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder quiAdapterHolder, int i, Object o, ItemEvent itemEvent) {
        mContext = context;
        mAppHomeWeatherBean = (AppHomeWeatherBean) o;
        // The check keeps repeated binds from registering twice, since a second register call for
        // the same subscriber fails.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvWeather = (TextView) quiAdapterHolder.findView(R.id.tv_weather);
        areaSp = SharedPreferencesManager.getInstance(mContext, "Properties");
        serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
        areaname = areaSp.getString("areaname", BaseConfig.AREA_NAME);
        areaCode = areaSp.getString("areaCode", BaseConfig.AREA_CODE);
        getWeather();
    }

    /**
     * The owner calls this to stop city-change events; it does nothing if the binder was never
     * registered.
     */
    public void destroyTask() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseCity(SelectedCityEventBean event) {
        // Events without isChangeCity are ignored. For a real change, the city is read from
        // preferences again and a new weather request is sent.
        if (event != null && event.isChangeCity) {
            areaSp = SharedPreferencesManager.getInstance(mContext, "Properties");
            serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
            areaname = areaSp.getString("areaname", BaseConfig.AREA_NAME);
            areaCode = areaSp.getString("areaCode", BaseConfig.AREA_CODE);
            getWeather();
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_apphomeweatherbar;
    }


}
