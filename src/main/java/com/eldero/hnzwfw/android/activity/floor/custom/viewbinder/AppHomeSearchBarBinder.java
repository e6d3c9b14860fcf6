/*
 * Renders the home search bar: the current city label, a location icon that opens
 * CitySelectActivity, and a single row of configured icons. bindDataToView sizes the floor for the
 * status bar, wires the clicks, fills the icon grid, and then calls initSite to read the city from
 * the "Properties" preferences. It is registered for bus events, and handleEvent reloads the label
 * when city events arrive. For code 1537 it also posts a SelectedCityEventBean, which
 * AppHomeWeatherBarBinder.onChooseCity uses to fetch the weather again.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.custom.adpter.AppHomeSearchBarIconAdatper;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeSearchBean;
import com.eldero.hnzwfw.android.activity.launcher.activity.CitySelectActivity;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.SelectedCityEventBean;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields are public and are replaced on every bind. The event handlers update whichever
 * views were bound last.
 */
public class AppHomeSearchBarBinder implements QUIAdapterBinder {
    private Context context;
    public ImageView ivLocation;
    public TextView tvLocation;
    public RecyclerView iconRv;
    public AppHomeSearchBarIconAdatper appHomeSearchBarIconAdatper;
    public AppHomeSearchBean mAppHomeSearchBean;
    /**
     * Set by initSite or handleEvent. refreshSite does nothing while it is still null.
     */
    private APSharedPreferences areaSp;
    private String areaname = "";
    private String areashortname = "";
    private String serialNo = "";
    private String areaCode = "";

    //获取当前城市配置信息
    private void initSite() {
        areaSp = SharedPreferencesManager.getInstance(context, "Properties");
        serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
        areaname = areaSp.getString("areaname", BaseConfig.AREA_NAME);
        areashortname = areaSp.getString("shortName", BaseConfig.SHORT_NAME);
        areaCode = areaSp.getString("areaCode", BaseConfig.AREA_CODE);
        // The full area name is used when the short name is empty.
        if (!TextUtils.isEmpty(areashortname) && tvLocation != null) {
            if (areashortname.length() > 3) {
                tvLocation.setText(areashortname.substring(0, 3) + "..");
            } else {
                tvLocation.setText(areashortname);
            }
        } else {
            if (areaname.length() > 3) {
                tvLocation.setText(areaname.substring(0, 3) +"..");
            } else {
                tvLocation.setText(areaname);
            }
        }
    }

    /**
     * Like initSite, but it only re-reads the names when a label view exists, and it needs areaSp
     * to be set beforehand.
     */
    private void refreshSite() {
        if(areaSp == null){
            return;
        }
        serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
        if (tvLocation != null) {
            areashortname = areaSp.getString("shortName", BaseConfig.SHORT_NAME);
            areaname = areaSp.getString("areaname", BaseConfig.AREA_NAME);
            if (!TextUtils.isEmpty(areashortname)) {
                if (areashortname.length() > 3) {
                    tvLocation.setText(areashortname.substring(0, 3)+ "..");
                } else {
                    tvLocation.setText(areashortname);
                }
            } else {
                if (areaname.length() > 3) {
                    tvLocation.setText(areaname.substring(0, 3) +"..");
                } else {
                    tvLocation.setText(areaname);
                }
            }
        }
    }

    @Override
    public boolean accept(int i, Object o) {
        return o.getClass() == AppHomeSearchBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder quiAdapterHolder, int i, Object o, ItemEvent itemEvent) {
        // Registration lets handleEvent receive bus events for this binder.
        EventBusUtil.register(this);
        this.context = context;
        RelativeLayout floorParent = (RelativeLayout) quiAdapterHolder.findView(R.id.floor_parent);
        ivLocation = (ImageView) quiAdapterHolder.findView(R.id.iv_location);
        tvLocation = (TextView) quiAdapterHolder.findView(R.id.tv_location);
        iconRv = (RecyclerView) quiAdapterHolder.findView(R.id.icon_rv);

        mAppHomeSearchBean = (AppHomeSearchBean) o;
        // The floor is 40 dp tall, plus the status bar height when it is the first floor of an app
        // tab, so its content sits below the status bar.
        ViewGroup.MarginLayoutParams margin = (RecyclerView.LayoutParams)floorParent.getLayoutParams();
        int top = ScreenUtil.dip2px(context, 40.0F);
        int statusBarHeight = (mAppHomeSearchBean.config.positionIndex == 0 && mAppHomeSearchBean.config.isAppTab) ? StatusBarUtil.getStatusBarHeight(context) : 0;
        margin.height =  top + statusBarHeight;
        floorParent.setLayoutParams(margin);

        // With no icon items, the method returns before wiring the location clicks, filling the
        // grid and calling initSite. The location label is then never set.
        if(mAppHomeSearchBean.items.size() <= 0){
            return;
        }
        tvLocation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AnalyticsRecord record = new AnalyticsRecord();
                record.onClick();
                context.startActivity(new Intent(context, CitySelectActivity.class));
            }
        });

        ivLocation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AnalyticsRecord record = new AnalyticsRecord();
                record.onClick();
                context.startActivity(new Intent(context, CitySelectActivity.class));

            }
        });
        appHomeSearchBarIconAdatper = new AppHomeSearchBarIconAdatper(context, mAppHomeSearchBean.items);
        // The span count equals the number of items, so every icon fits in one row; five items
        // give five columns.
        iconRv.setLayoutManager(new GridLayoutManager(context, mAppHomeSearchBean.items.size()));
        iconRv.setAdapter(appHomeSearchBarIconAdatper);
        // Runs last because it needs tvLocation from the findView calls above.
        initSite();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event event) {
        // For code 1537, it reloads the preferences and the label, then announces a city change so
        // other floors refresh.
        if (event.getCode() == 1537) {
            areaSp = SharedPreferencesManager.getInstance(context, "Properties");
            refreshSite();
            SelectedCityEventBean selectedCityEventBean = new SelectedCityEventBean();
            selectedCityEventBean.isChangeCity = true;
            EventBus.getDefault().post(selectedCityEventBean);
        }else if(event.getCode() == 1539){
            initSite();
        }
    }


    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_apphomesearchbar;
    }


}
